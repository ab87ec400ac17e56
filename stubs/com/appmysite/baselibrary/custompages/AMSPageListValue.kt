// Stand-in for the base library's page-list entry (com.appmysite.baselibrary.custompages.AMSPageListValue).
package com.appmysite.baselibrary.custompages

class AMSPageListValue {
    /** Title. */
    var a: String? = null
    /** Page id. */
    var b: String? = null
    /** Parent page id. */
    var c: String? = null
    /** Child entries, shown through the row's arrow. */
    var d: List<AMSPageListValue>? = null
}
