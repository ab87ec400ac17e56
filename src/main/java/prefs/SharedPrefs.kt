package prefs

import android.content.Context

object SharedPrefs {
    /** The string stored under key in CMS_SHARED_PREFERENCES, or "0" when there is none. */
    fun get(context: Context, key: String): String =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString(key, "0") ?: "0"
}
