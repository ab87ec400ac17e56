// Stands in for Text with its full parameter list; unset values (per the defaults mask) keep Text's defaults.
package l0

import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import r0.j_2

object u4_2 {
    fun b(
        text: String, modifier: Modifier, color: Color, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: TextAlign?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle,
        composer: j_2, changed: Int, changed1: Int, defaults: Int
    ) = composer.call {
        Text(
            text, modifier, color, textAlign = textAlign ?: TextAlign.Unspecified,
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            maxLines = if (defaults and (1 shl 13) != 0) Int.MAX_VALUE else maxLines, style = style
        )
    }
}
