/*
 * Draws one tag as a full-width, rounded, tappable row styled from the fragment's tagStyle. A tap
 * hands the fragment a PageListItem built from the tag's id and name.
 */
package app.fullview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.bnabusinessdirectory.android.network.response.Tags
import app.pages.PageListItem
import app.utils.ColorConverter

/** One tag row in the text and text-background colours of the tag settings; a tap opens the posts of that tag. */
@Composable
fun CustomTagView(fragmentInstance: TagsFragment, tags: Tags) {
    val style = fragmentInstance.tagStyle
    // The text colour is used only when its hex is set, else dark grey; the background falls back
    // to light grey. Outer padding comes before background so the margin stays uncoloured.
    // clickable comes after background so the whole rounded area responds. The inner padding comes
    // last to inset the text inside that area.
    Text(
        text = tags.name ?: "",
        color = style.textColor?.takeIf { it.hex != null }?.let(ColorConverter::toTextColor) ?: Color(0xFF212121),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(style.imageOverlayColor?.let(ColorConverter::toColor) ?: Color(0xFFEEEEEE), RoundedCornerShape(10.dp))
            .clickable { fragmentInstance.onTagSelected(PageListItem(id = tags.id, title = tags.name)) }
            .padding(16.dp)
    )
}
