// Stands in for painterResource.
package c2

import androidx.compose.ui.res.painterResource
import r0.j_2

object d_2 {
    fun a(id: Int, composer: j_2) = composer.call { painterResource(id) }
}
