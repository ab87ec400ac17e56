package core

import app.bnabusinessdirectory.android.network.response.settingsResponse.AppMonetizationData

/** Orders monetization entries by their order value; entries without one come last. */
class AppMonetizationComparator : Comparator<AppMonetizationData> {
    override fun compare(a: AppMonetizationData, b: AppMonetizationData): Int =
        compareValues(a.order ?: Int.MAX_VALUE, b.order ?: Int.MAX_VALUE)
}
