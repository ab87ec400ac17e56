/*
 * Emits light-gray boxes inside one replaceable group. Each box is clipped to corners rounded at
 * 15 percent, is 30 dp high and is passed through ShimmerUtils.shimmerEffect. Where they sit
 * depends on the layout that calls this.
 */
package app.category.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.shimmer.ShimmerUtils

object ShimmerPlaceholder : (Composer, Int) -> Unit {
    /**
     * Same (changed and 0xb) check as the placeholders.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) != 2 || !composer.skipping) {
            composer.startReplaceableGroup(550104037)
            // The range 0..10 is inclusive, so eleven boxes are drawn; each is 50 + row * 10 dp
            // wide, so row 0 is 50 dp, row 3 is 80 dp and row 10 is 150 dp.
            for (row in 0..10) {
                ComposeCalls.Box(
                    ShimmerUtils.shimmerEffect(
                        Modifier.clip(RoundedCornerShape(15)).background(Color.LightGray)
                            .size((50 + row * 10).dp, 30.dp)
                    ),
                    composer, 0
                )
            }
            // Closes the group opened by the startReplaceableGroup() call before the loop.
            composer.endReplaceableGroup()
        } else {
            // Keeps the earlier boxes when the change bits equal 2 and the composer is skipping.
            composer.skipToGroupEnd()
        }
    }
}
