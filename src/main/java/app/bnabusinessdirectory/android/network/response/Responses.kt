package app.bnabusinessdirectory.android.network.response

// Bodies of the CMS answers; property names are the JSON keys.

class MasterTokenResponse(val access_token: String = "")

class InitApiResponse(val _id: String? = null, val init_updated_at: String? = null)

class LogOutResponse(val message: String? = null)

/** A page or a post; level is the depth below the root pages, content the HTML body. */
class GetAllPagesResponseList(
    val id: String? = null,
    val title: String? = null,
    val slug: String? = null,
    val parent: String? = null,
    val level: Int? = null,
    val status: String? = null,
    val content: String? = null
)

class Categories(
    val id: String? = null,
    val name: String? = null,
    val parent: String? = null,
    val level: Int? = null,
    val image: CategoryImage? = null
)

class CategoryImage(val sourceFile: String? = null)

class Tags(val id: String? = null, val name: String? = null)

/** One value of a filter attribute. */
class Values(var id: String? = null, var name: String? = null)
