// Stands in for Log.d.
package androidx.appcompat.widget

import android.util.Log

object o_2 {
    fun y(tag: String, message: String) {
        Log.d(tag, message)
    }
}
