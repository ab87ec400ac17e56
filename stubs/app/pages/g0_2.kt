// Stand-in for the base library's page-list state (app.pages.g0_2), handed to AMSPageListComposeView.r.
package app.pages

class g0_2 {
    var a: String? = null
}
