/*
 * Builds a Compose shape whose outline is the largest oval with a fixed width-to-height ratio that
 * fits centred in the given size. The limiting side is chosen first, then the oval's bounding box
 * is centred and drawn as an Android path wrapped in a generic outline.
 */
package app.category.compose

import android.graphics.Path
import android.graphics.RectF
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class AspectRatioOvalOutline(private val aspectRatio: Float) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {

        val width = size.width
        val height = size.height

        val rectWidth: Float
        val rectHeight: Float

        // For a 300x100 size and aspectRatio 1, 300 / 1 > 100, so height limits the oval to
        // 100x100 and left becomes (300 - 100) / 2 = 100.
        if (width / aspectRatio > height) {
            // Constrain by height
            rectHeight = height
            rectWidth = rectHeight * aspectRatio
        } else {
            // Constrain by width
            rectWidth = width
            rectHeight = rectWidth / aspectRatio
        }

        val path = Path()
        val left = (width - rectWidth) / 2f
        val top = (height - rectHeight) / 2f
        val right = (width + rectWidth) / 2f
        val bottom = (height + rectHeight) / 2f

        path.addOval(RectF().apply {
            set(left, top, right, bottom)
        }, Path.Direction.CCW)

        return Outline.Generic(path.asComposePath())
    }
}
