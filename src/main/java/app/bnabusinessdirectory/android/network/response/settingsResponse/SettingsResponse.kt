package app.bnabusinessdirectory.android.network.response.settingsResponse

// The app settings; property names are the JSON keys.

class SettingsResponse(
    val _id: String? = null,
    val init_updated_at: String? = null,
    val general1: GeneralSettings? = null,
    val appMonetizationData: AdsData? = null,
    val app_monetization: AppMonetization? = null,
    val categorySettings: CategorySettings? = null,
    val tagsSettings: TagsSettings? = null
)

/** force_app_to_update_latest_version = 1 asks for an immediate update. */
class GeneralSettings(val force_app_to_update_latest_version: Int? = null)

typealias AdsData = List<AppMonetizationData>

/** One ad entry: type e.g. "app_open", adStatus "active" or not; order ranks the entries. */
class AppMonetizationData(
    val type: String? = null,
    val adStatus: String? = null,
    val androidAdUnitId: String? = null,
    val order: Int? = null
)

class AppMonetization(val android: AndroidMonetization? = null)

/** pageListsToggle = 0 switches the page-list ads off. */
class AndroidMonetization(val pageListsToggle: Int? = null, val pageListsAds: List<PageListAd>? = null)

class PageListAd(val ad_unit_id: String? = null, val ad_position: String? = null)

/** A colour setting; app_data holds "#RRGGBB" (several for a gradient). */
class ColorObject(val app_data: String? = null)

class CategorySettings(
    val layout: String? = null,
    val showSearchInHeader: Int? = null,
    val backgroundColorObject: ColorObject? = null,
    val textColorObject: ColorObject? = null,
    val imageOverlayColorObject: ColorObject? = null,
    val tileBackColorObject: ColorObject? = null,
    val imageRatio: String? = null,
    val imageShape: String? = null,
    val columnCount: Int? = null,
    val showCategoryImage: Int? = null
)

class TagsSettings(
    val layout: String? = null,
    val showSearchInHeader: Int? = null,
    val backgroundColorObject: ColorObject? = null,
    val textColorObject: ColorObject? = null,
    val textBgColorObject: ColorObject? = null
)
