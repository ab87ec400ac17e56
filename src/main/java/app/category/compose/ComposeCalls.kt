/*
 * Lets code that holds a Composer explicitly invoke composables that normally receive it
 * implicitly. The call extension casts a composable lambda to a function of (Composer, Int) and
 * runs it with 0 as the changed flags. ComposeCalls accepts the long parameter lists such callers
 * pass and forwards only the values it uses to the real composables; all other arguments are
 * ignored. The file-wide suppression allows calls to declarations that are not visible from this
 * module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.category.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** Runs [content] with this composer, for the composables that are handed their composer. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Composer.call(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 0)

/**
 * The composables that the category list content calls with its composer handed in, with their
 * full parameter lists; values left unset by a defaults mask keep the composable's defaults.
 */
internal object ComposeCalls {
    fun Text(
        text: String, modifier: Modifier, color: Color, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: TextAlign?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle,
        composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = composer.call {
        // Only text, modifier, color, textAlign, overflow, maxLines and style are forwarded. Font
        // size, weight, family, spacing and line height are dropped. A null textAlign becomes
        // Unspecified; overflow 2 gives Ellipsis and any other value gives Clip.
        androidx.compose.material3.Text(
            text, modifier, color, textAlign = textAlign ?: TextAlign.Unspecified,
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            maxLines = if (defaults and (1 shl 13) != 0) Int.MAX_VALUE else maxLines, style = style
        )
    }

    fun Image(
        painter: Painter, contentDescription: String?, modifier: Modifier, alignment: Alignment?, contentScale: ContentScale?,
        alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, defaults: Int
    ) = composer.call {
        // A null alignment falls back to Center and a null contentScale to Fit. When bit 5 (32) of
        // defaults is set, alpha is forced to 1f.
        androidx.compose.foundation.Image(
            painter, contentDescription, modifier, alignment ?: Alignment.Center, contentScale ?: ContentScale.Fit,
            if (defaults and 32 != 0) 1f else alpha, colorFilter
        )
    }

    fun painterResource(id: Int, composer: Composer) = composer.call { androidx.compose.ui.res.painterResource(id) }

    // The placeholder painter shows while the URL loads and the error painter shows if loading
    // fails; changed and defaults are ignored.
    fun rememberAsyncImagePainter(url: String?, placeholder: Painter, error: Painter, composer: Composer, changed: Int, defaults: Int): Painter =
        composer.call { coil.compose.rememberAsyncImagePainter(url, placeholder = placeholder, error = error) }

    // Only the modifier is forwarded, so this draws an empty box; changed is ignored.
    fun Box(modifier: Modifier, composer: Composer, changed: Int) = composer.call { androidx.compose.foundation.layout.Box(modifier) }

    // This and the two measure-policy helpers below forward their arrangement and alignment
    // unchanged to foundation layout.
    fun rememberBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean, composer: Composer) =
        composer.call { androidx.compose.foundation.layout.rememberBoxMeasurePolicy(alignment, propagateMinConstraints) }

    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer) =
        composer.call { androidx.compose.foundation.layout.rowMeasurePolicy(arrangement, alignment) }

    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer) =
        composer.call { androidx.compose.foundation.layout.columnMeasurePolicy(arrangement, alignment) }
}
