// Stands in for a composable lambda taking a lazy item scope, the item index, the composer and its flags.
package z0

import r0.j_2

class a_2<S>(key: Int, val block: (S, Int, j_2, Int) -> Unit, tracked: Boolean)
