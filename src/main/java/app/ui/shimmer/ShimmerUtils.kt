package app.ui.shimmer

import androidx.compose.ui.Modifier
import app.utils.shimmerEffect

/** Shimmer for callers that hold a modifier rather than chain on one. */
object ShimmerUtils {
    fun shimmerEffect(modifier: Modifier) = modifier.shimmerEffect()
}
