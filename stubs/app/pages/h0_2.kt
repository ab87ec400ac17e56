// Stand-in for the base library's page-list placeholder content (app.pages.h0_2.a_5): grey bars on white.
package app.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object h0_2 {
    val a_5: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxSize().background(Color.White).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            repeat(6) { Box(Modifier.size(300.dp, 40.dp).clip(RoundedCornerShape(2)).background(Color.LightGray)) }
        }
    }
}
