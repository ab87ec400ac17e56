package app.data

import android.content.Context
import api.ApiService
import app.bnabusinessdirectory.android.R

/**
 * Builds the API client for the base URL: the "base_url" value in CMS_SHARED_PREFERENCES when
 * set, else the base_url string resource. init must run first (HomeActivity does it).
 */
object ApiClientProvider {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun baseUrl(): String =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("base_url", null)
            ?: context.getString(R.string.base_url)

    fun get(): ApiService = ApiService(baseUrl())
}
