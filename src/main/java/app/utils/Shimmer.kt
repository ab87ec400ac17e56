/*
 * Paints a three-stop grey gradient and slides it sideways without end. The element's measured
 * size sets both how far the sweep travels and how wide the gradient is. On the first frame the
 * size is not yet known, so the gradient has zero width.
 */
package app.utils

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

/** A grey highlight that sweeps across the element over and over while content loads. */
fun Modifier.shimmerEffect(): Modifier = composed {
    // Zero until onGloballyPositioned reports the first layout; setting it recomposes with the
    // real bounds.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // Runs from -2 to +2 widths each second and restarts; e.g. width 100 gives -200 to 200, so the
    // band starts left of the element and ends past its right edge.
    val offset by rememberInfiniteTransition(label = "shimmer").animateFloat(
        -2f * size.width, 2f * size.width, infiniteRepeatable(tween(1000)), label = "shimmer"
    )
    // The gradient runs diagonally from (offset, 0) to (offset + width, height).
    background(
        Brush.linearGradient(
            listOf(Color(0xFFB8B5B5), Color(0xFF8F8B8B), Color(0xFFB8B5B5)),
            Offset(offset, 0f), Offset(offset + size.width, size.height.toFloat())
        )
    ).onGloballyPositioned { size = it.size }
}
