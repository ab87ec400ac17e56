package app.data

import android.content.Context
import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList
import app.bnabusinessdirectory.android.network.response.settingsResponse.SettingsResponse
import app.pages.PageListItem
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.google.gson.Gson

/** Reads the stored settings and holds the lists that screens hand to one another. */
class SettingsManager {
    var cachedSettings: SettingsResponse? = null
    var cachedPageList: HashMap<String, GetAllPagesResponseList>? = null
    var cachedPageItems: List<AMSPageListValue>? = null
    var categoryPageList: List<PageListItem>? = null
    var categoriesData: List<PageListItem>? = null

    /** The settings stored as JSON under "settingsData", or null when none (or none readable) are stored. */
    fun loadSettings(context: Context): SettingsResponse? {
        if (cachedSettings == null) {
            val json = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("settingsData", null)
            cachedSettings = try {
                Gson().fromJson(json, SettingsResponse::class.java)
            } catch (e: Exception) {
                null
            }
        }
        return cachedSettings
    }

    /** A path relative to the server is joined to the base URL; absolute URLs stay as they are. */
    fun getImageUrl(path: String?): String? =
        if (path.isNullOrEmpty() || path.contains("://")) path
        else ApiClientProvider.baseUrl().trimEnd('/') + "/" + path.trimStart('/')

    companion object {
        var instance: SettingsManager? = null
    }
}
