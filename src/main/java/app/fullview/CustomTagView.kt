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
import app.color.ColorParser
import app.data.SettingsManager
import app.pages.PageListItem
import app.utils.ColorConverter

/** One tag row in the text and text-background colours of the tag settings; a tap opens the posts of that tag. */
@Composable
fun CustomTagView(fragmentInstance: TagsFragment, tags: Tags) {
    val settings = SettingsManager.instance?.cachedSettings?.tagsSettings
    Text(
        text = tags.name ?: "",
        color = ColorParser.parseTextColor(settings?.textColorObject?.app_data)?.let(ColorConverter::toColor) ?: Color(0xFF212121),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(ColorParser.parseColor(settings?.textBgColorObject?.app_data)?.let(ColorConverter::toColor) ?: Color(0xFFEEEEEE), RoundedCornerShape(10.dp))
            .clickable { fragmentInstance.onTagSelected(PageListItem(id = tags.id, title = tags.name)) }
            .padding(16.dp)
    )
}
