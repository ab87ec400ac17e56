/*
 * Supplies the item content of a lazy grid for a category screen. invoke copies items, imageSize,
 * view and textStyle into locals and defines one composable body keyed by entry index. It wraps
 * that body with composableLambdaInstance and registers items.size entries, so each entry reads
 * items[index] when the grid composes it. The body emits layout nodes by hand in one of two forms.
 * The first is a card box with an optional image, an overlay box and a centered title; the second
 * is a tile box that holds a column with an optional image and a padded title. Taps go to
 * CardItemClick, CardImageClick, TileItemClick or TileImageClick, each given view and the item.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.category.compose

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pages.PageListItem
import app.ui.ModifierUtils
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

/**
 * Fills grid with one entry per element of items, drawn as a card when view.showImage is true and as
 * a tile otherwise.
 */
class CategoryGridContent(
    private val items: List<PageListItem>,
    private val view: AMSCategoryComposeView,
    private val imageSize: Int,
    private val textStyle: TextStyle
) : (LazyGridScope) -> Unit {
    /**
     * Only registers entries; nothing is composed here, and each entry's content runs later when
     * the grid asks for that index.
     */
    override fun invoke(grid: LazyGridScope) {
        // Locals captured by the item lambda below; the lambda reads them every time an entry is
        // composed.
        val items = items
        val imageSize = imageSize
        val view = view
        val textStyle = textStyle
        // The LazyGridItemScope argument is ignored; index selects the element and changed carries
        // the caller's change bits.
        val itemContent = { _: LazyGridItemScope, index: Int, composer: Composer, changed: Int ->
            if (((if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed) and 0x2d1) == 144 && composer.skipping) {
                // When the index bits under 0x70 are unset they are filled from
                // composer.changed(index): 32 if the index changed, 16 if not. Example: changed
                // 128 with an unchanged index gives 144, and 144 and 0x2d1 is 144, so the entry
                // skips if the composer is skipping. With a changed index it gives 160, masked to
                // 128, so the entry composes.
                composer.skipToGroupEnd()
            } else {
                // index comes from grid.items(items.size), so it lies in 0 until items.size for
                // the list captured in this invoke.
                val item = items[index]
                val message = "Image --- " + item.imageUrl
                // Logs the image URL under the tag "Base Library" each time the entry composes,
                // including null URLs.
                Log.d("Base Library", message)
                // true selects the card form, false the tile form.
                val showImage = view.showImage
                val contentScale = ContentScale.Crop
                val alignment = Alignment.Center
                // BoxScopeInstance provides align() for modifiers built outside a Box content
                // lambda.
                val boxScope = BoxScopeInstance
                val contentAlignment = Alignment.TopStart
                if (showImage) {
                    // Card branch; its group key differs from the tile branch's, so a change of
                    // showImage replaces the slots rather than reusing them.
                    composer.startReplaceableGroup(-1054595981)
                    val modifier = Modifier
                    val noPadding = 0f
                    val sidePadding = 16f
                    // Padding arguments are start, top, end, bottom, so the card gets 16 dp above
                    // and 16 dp on its end side and none elsewhere.
                    val padded = ModifierUtils.itemContainer(
                        modifier.padding(noPadding.dp, sidePadding.dp, sidePadding.dp, noPadding.dp)
                    )
                    val fillColor = Color.White
                    // White background and clip share view.cornerShape; height follows width
                    // through view.aspectRatio; a tap on the card goes to CardItemClick.
                    val cardModifier = padded.background(fillColor, view.cornerShape)
                        .clip(view.cornerShape)
                        .aspectRatio(view.aspectRatio)
                        .clickable(onClick = CardItemClick(view, item))
                    // Same box-node steps as in CategoryContentLayout, with children placed at
                    // top-start.
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = ComposeCalls.rememberBoxMeasurePolicy(contentAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val nodeFactory = ComposeUiNode.Constructor
                    val content = materializerOf(cardModifier)
                    // Layout nodes are emitted only when composer.applier is an Applier; any other
                    // value throws here.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // Key hash is applied only on insert or when it differs from the remembered
                    // value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setCompositeKeyHash)
                    }
                    (content as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // This group is opened whether or not the image is drawn, so the slot layout
                    // stays the same when view.hasImage changes.
                    composer.startReplaceableGroup(-1663528428)
                    if (view.hasImage) {
                        // The image fills the card, is cropped with ContentScale.Crop to
                        // view.aspectRatio and clipped to the card shape; its own clickable sends
                        // taps on it to CardImageClick. The same painterResource(imageSize) result
                        // type is built twice for the two painter arguments after the URL.
                        ComposeCalls.Image(
                            ComposeCalls.rememberAsyncImagePainter(item.imageUrl, ComposeCalls.painterResource(imageSize, composer), ComposeCalls.painterResource(imageSize, composer), composer, 576, 504),
                            "",
                            Modifier.fillMaxSize().background(fillColor, view.cornerShape)
                                .aspectRatio(view.aspectRatio)
                                .clip(view.cornerShape)
                                .clickable(onClick = CardImageClick(view, item)),
                            null, contentScale, 0.0f, null, composer, 24624, 104
                        )
                    }
                    composer.endReplaceableGroup()
                    // Emitted after the image, so the overlay box is stacked above it with
                    // view.overlayColor in the same shape and ratio.
                    ComposeCalls.Box(
                        modifier.background(view.overlayColor, view.cornerShape).clip(view.cornerShape).aspectRatio(view.aspectRatio),
                        composer, 0
                    )
                    // Places the title at the box center, since alignment is Alignment.Center.
                    val titleModifier = with(boxScope) { modifier.align(alignment) }
                    val horizontalPadding = 15f
                    val verticalPadding = 10f
                    // 15 dp on the left and right and 10 dp above and below the title.
                    val paddedTitle = titleModifier.padding(
                        horizontalPadding.dp, verticalPadding.dp, horizontalPadding.dp, verticalPadding.dp
                    )
                    // Drawn last, so the title sits above the overlay; a null title shows as an
                    // empty string, centered, in view.textColor and textStyle.
                    ComposeCalls.Text(
                        item.title ?: "", paddedTitle, view.textColor, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 2, false, 0,
                        0, null, textStyle, composer, 0, 48, 62968
                    )
                    // This endReplaceableGroup()/endNode() run closes the five startReplaceableGroup()
                    // calls and the one startReusableNode() call opened earlier in this branch; edit
                    // them together.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                } else {
                    // Tile branch, with its own group key.
                    composer.startReplaceableGroup(-1054593581)
                    val noPadding = 0f
                    val sidePadding = 10f
                    // Without an image the title gets 50 dp of top padding and 10 dp at end and
                    // bottom; with an image it is replaced by 3 dp sides and 6 dp top.
                    var padding = PaddingValues(noPadding.dp, 50.dp, sidePadding.dp, sidePadding.dp)
                    if (view.hasImage) {
                        val imagePadding = 3f
                        padding = PaddingValues(imagePadding.dp, 6.dp, imagePadding.dp, noPadding.dp)
                    }
                    // Full-width base modifier, also reused for the inner column.
                    val fillModifier = Modifier.fillMaxWidth()
                    val edgePadding = 16f
                    // Same 0/16/16/0 dp outer padding as the card, but with no background or
                    // aspect ratio here; a tap on the tile goes to TileItemClick.
                    val tileModifier = ModifierUtils.itemContainer(
                        fillModifier.padding(noPadding.dp, edgePadding.dp, edgePadding.dp, noPadding.dp)
                    ).clickable(onClick = TileItemClick(view, item))
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = ComposeCalls.rememberBoxMeasurePolicy(contentAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val nodeFactory = ComposeUiNode.Constructor
                    val content = materializerOf(tileModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Setter references are kept in locals so the inner column node below reuses
                    // them.
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setCompositeKeyHash)
                    }
                    (content as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // The column spans the full width and is centered inside the tile box.
                    val columnModifier = with(boxScope) { fillModifier.align(alignment) }
                    composer.startReplaceableGroup(-483455358)
                    // Column measure policy: children stacked from the top and aligned to the
                    // start edge.
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                    composer.startReplaceableGroup(-1323940314)
                    // The column is a second node nested inside the tile node, since the tile's
                    // endNode has not yet run; it gets its own key hash.
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnContent = materializerOf(columnModifier)
                    // Same Applier requirement as the outer node.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        // The same ComposeUiNode factory builds the column node.
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setCompositeKeyHash)
                    }
                    (columnContent as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // This group is always opened, as in the card branch, so the slots match
                    // whether or not the image is shown.
                    composer.startReplaceableGroup(-1875976453)
                    if (view.hasImage) {
                        // Tile image with a white rounded background at view.aspectRatio; taps on
                        // it go to TileImageClick.
                        ComposeCalls.Image(
                            ComposeCalls.rememberAsyncImagePainter(item.imageUrl, ComposeCalls.painterResource(imageSize, composer), ComposeCalls.painterResource(imageSize, composer), composer, 576, 504),
                            "",
                            Modifier.fillMaxSize().background(Color.White, view.cornerShape)
                                .aspectRatio(view.aspectRatio)
                                .clickable(onClick = TileImageClick(view, item))
                                .clip(view.cornerShape),
                            null, contentScale, 0.0f, null, composer, 24624, 104
                        )
                    }
                    composer.endReplaceableGroup()
                    // A null title becomes an empty string.
                    val title = item.title.orEmpty()
                    val horizontalAlignment = Alignment.CenterHorizontally
                    // The title is centered horizontally within the column, using the padding
                    // chosen above.
                    ComposeCalls.Text(
                        title, HorizontalAlignElement(horizontalAlignment).padding(padding), view.textColor, 0L, null,
                        null, null, 0L, null, TextAlign.Center, 0L, 2, false, 3, 0, null, textStyle, composer, 0, 3120, 54776
                    )
                    // Closing calls must stay in step with the startReplaceableGroup() and
                    // startReusableNode() calls opened in this branch.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    // These two close the column's node group and its column group; the call after
                    // them closes the tile box's content group.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    // Closes the outer tile node; the three calls after it close the box's node
                    // group, its box group and the tile branch group.
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
        }
        // Wraps itemContent once per invoke as a tracked ComposableLambda with a fixed key; all
        // entries share this one instance.
        val composableItemContent = composableLambdaInstance(2022318209, true, itemContent)
        // Registers one entry per element, none for an empty list; each entry passes its scope,
        // index and current composer with changed 0.
        grid.items(items.size) { composableItemContent(this, it, currentComposer, 0) }
    }
}
