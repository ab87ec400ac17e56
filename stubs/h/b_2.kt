// Stands in for the async image painter (Coil's rememberAsyncImagePainter).
package h

import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter
import r0.j_2

object b_2 {
    fun q(url: String?, placeholder: Painter, error: Painter, composer: j_2, changed: Int, defaults: Int): Painter =
        composer.call { rememberAsyncImagePainter(url, placeholder = placeholder, error = error) }
}
