// Stands in for the async image painter: placeholder while the URL loads, the image once decoded, error if it fails.
package h

import android.graphics.BitmapFactory
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r0.j_2

object b_2 {
    fun q(url: String?, placeholder: Painter, error: Painter, composer: j_2, changed: Int, defaults: Int): Painter = composer.call {
        produceState(placeholder, url) {
            value = withContext(Dispatchers.IO) {
                runCatching { BitmapPainter(URL(url).openStream().use(BitmapFactory::decodeStream).asImageBitmap()) }.getOrDefault(error)
            }
        }.value
    }
}
