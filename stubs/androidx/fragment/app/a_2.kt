// Stands in for a fragment transaction on the given manager: e replaces, c allows reordering, g commits.
package androidx.fragment.app

class a_2(manager: FragmentManager) {
    private val transaction = manager.beginTransaction()

    fun e(fragment: Fragment, containerId: Int) {
        transaction.replace(containerId, fragment)
    }

    fun c() {
        transaction.setReorderingAllowed(true)
    }

    fun g() {
        transaction.commit()
    }
}
