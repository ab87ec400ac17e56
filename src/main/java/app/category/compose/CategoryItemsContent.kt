/*
 * Builds the UI for one category row of a lazy list by driving the Compose Composer by hand. It
 * opens groups, creates or reuses layout nodes, and gives each node its measure policy,
 * composition locals and key hash. It then emits a category image, a text label and, in two of the
 * layouts, an arrow when the category has children. invoke chooses one of three layouts: compact
 * with icons (label then image, whole row clickable), compact without icons (image, label, arrow)
 * and the default layout (image, label, arrow). Every startReplaceableGroup and startReusableNode
 * is closed by a matching endReplaceableGroup or endNode in reverse order, so any edit must keep
 * those pairs balanced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.category.compose

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.pages.Page
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

/**
 * The per-category item content of the LazyColumn. [compact] selects the compact layout,
 * in which [showIcons] selects the clickable row with the image after the label;
 * otherwise the default layout is used.
 */
internal class CategoryItemsContent(
    private val categories: List<Page>,
    private val compact: Boolean,
    private val view: AMSCategoryComposeView,
    private val showIcons: Boolean
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Runs once per list index. index is the index into categories, composer the composer, and changed the bit
     * flags that the caller passes in.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // dirty starts as the caller's bits. Only the index group at 0x70 is filled in below, and
        // only when the caller left it empty.
        var dirty = changed
        // When bits 0x70 of changed are all clear, that group is filled from composer.changed(index):
        // 0x20 if it returns true, 0x10 if false. For example, changed 0 with index unchanged gives dirty
        // 0x10.
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Mask 0x2D1 keeps bits 0x200, 0x80, 0x40, 0x10 and 0x1. The test passes only when 0x80
        // and 0x10 are set and the others are clear. If skipping is then also true, only skipToGroupEnd() runs and
        // nothing below is built. Dirty 0x90 qualifies; dirty 0xA0 does not.
        if ((dirty and 0x2D1) == 0x90 && composer.skipping) {
            // When skipping, the content already composed for this item stays as it is and none of
            // the groups below are opened.
            composer.skipToGroupEnd()
        } else {
            // index comes from items(size) in CategoryListContent, so it stays within 0 until
            // categories.size. A larger index would make get throw.
            val category = this.categories.get(index)
            // These scope instances, alignments and modifiers are taken once here and shared by
            // every branch below. Modifiers are immutable, so each chain built later from
            // baseModifier or fillMaxWidth is a new value and leaves these untouched.
            val boxScope = BoxScopeInstance
            val topStart = Alignment.TopStart
            val rowScope = RowScopeInstance
            val centerVertically = Alignment.CenterVertically
            val centerEnd = Alignment.CenterEnd
            val baseModifier = Modifier
            val view = this.view
            // The compact branch and the default branch open groups with different keys. Switching
            // compact therefore replaces this item's subtree instead of updating it in place.
            if (this.compact) {
                composer.startReplaceableGroup(-155712516)
                val spacing = 10f
                // Only the first row gets the wider top gap. Index 0 gives 20dp of top padding,
                // and any other index gives 10dp.
                val topPadding = if (index == 0) 20f else spacing
                val fillMaxWidth = Modifier.fillMaxWidth()
                val background = fillMaxWidth.wrapContentHeight().background(Color.White)
                val zero = 0f
                val sidePadding = 16f
                // The padding arguments are start, top, end, bottom. This gives 0dp start,
                // topPadding top, 16dp end and 0dp bottom, so the white box has no left inset and
                // a 16dp right inset.
                val boxModifier = background.padding(zero.dp, topPadding.dp, sidePadding.dp, zero.dp)
                // Opens the Box group, which is closed among the endReplaceableGroup calls after
                // the box's endNode at the bottom of this branch.
                composer.startReplaceableGroup(733328855)
                // This is a Box policy with TopStart alignment and no propagated min constraints.
                // It reaches the node through Updater.set below.
                val boxPolicy = ComposeCalls.rememberBoxMeasurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                // Long.hashCode folds the composite key hash into an Int, and that Int is what the
                // key hash setter receives.
                val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                val boxLocals = composer.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                // materializerOf returns a composable that applies boxModifier to the node. It is
                // only run after the node exists, in the call with SkippableUpdater below.
                val boxContent = materializerOf(boxModifier)
                // invalidApplier throws, so when this check fails composition stops here and no
                // node is created.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // Everything up to the matching endNode near the end of this branch belongs to
                // this node, and nested nodes become its children.
                composer.startReusableNode()
                // On the first composition of this slot, inserting is true and a new node is built
                // from ComposeUiNode.Constructor. On later passes the node already in the slot
                // table is reused through useNode.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                // Updater.set stores the value and runs the setter only when inserting or when the
                // value differs from the remembered one. An unchanged policy or locals map is
                // therefore not re-applied on recomposition.
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written on the inserting pass, and again whenever rememberedValue() no longer
                // matches it. Otherwise the stored value is left as it is.
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    composer.updateRememberedValue(boxKeyHash)
                    composer.apply(boxKeyHash, setKeyHash)
                }
                (boxContent as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                // Opens the box's content group, which is closed by the first endReplaceableGroup
                // after whichever showIcons branch runs.
                composer.startReplaceableGroup(2058660585)
                // With showIcons the whole row carries CategoryOpenAction, with the label first
                // and the image at the end. Without it the row has no action of its own, and each
                // child carries its own.
                if (this.showIcons) {
                    composer.startReplaceableGroup(184543500)
                    // With icons, the row padding is 16dp start and 10dp top, end and bottom.
                    // clickable comes after background and padding, so the tap region is the area
                    // inside that padding.
                    val rowModifier = fillMaxWidth
                        .background(view.itemBackgroundColor, RoundedCornerShape(spacing.dp))
                        .padding(sidePadding.dp, spacing.dp, spacing.dp, spacing.dp)
                        .clickable(onClick = CategoryOpenAction(view, category))
                    composer.startReplaceableGroup(693286680)
                    // This is a Row policy with Arrangement.Start and vertical centering. The row
                    // then repeats the group, node and setter sequence used for the box.
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowContent = materializerOf(rowModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // The row receives both setters that the box applies through Updater.set. Because of
                    // ||, rememberedValue() is compared only when inserting is false.
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setKeyHash)
                    }
                    (rowContent as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    // Opens the row's content group. It is the first group closed after the image
                    // call.
                    composer.startReplaceableGroup(2058660585)
                    val verticalPadding = 30f
                    val defaultLabelPadding = PaddingValues(zero.dp, verticalPadding.dp, spacing.dp, verticalPadding.dp)
                    // By default the label padding is 0dp start, 30dp top, 10dp end and 30dp
                    // bottom. With compactLabelPadding the vertical 30dp drops to 0, leaving only
                    // the 10dp gap before the image.
                    val labelPadding = if (view.compactLabelPadding) PaddingValues(zero.dp, zero.dp, spacing.dp, zero.dp) else defaultLabelPadding
                    val name = category.title
                    // A category with a null title shows an empty label instead of failing.
                    val text = name ?: ""
                    val labelModifier = with(rowScope) {
                        // weight(1f) gives the label all row width left after the image, which
                        // pushes the image to the row's end.
                        baseModifier.padding(labelPadding).weight(1.0f).align(centerVertically)
                    }
                    val textStyle = view.textStyle
                    ComposeCalls.Text(
                        text,
                        labelModifier,
                        view.textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        3,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        3120,
                        55288
                    )
                    // The image carries its own action, CategoryPressAction, besides the
                    // one on the row around it.
                    AMSCategoryComposeView.categoryImage(
                        view,
                        category,
                        with(rowScope) {
                            // CategoryPressAction here and the row's CategoryOpenAction both call
                            // handleCategoryClick with the same view and category, so a tap on the
                            // image and a tap elsewhere on the row reach the same handler. The
                            // image is 70dp wide and fills the row height, and view.imageShape
                            // serves both the transparent background and the clip.
                            baseModifier.width(70f.dp).fillMaxHeight()
                                .background(Color.Transparent, view.imageShape)
                                .aspectRatio(view.imageAspectRatio)
                                .clickable(onClick = CategoryPressAction(view, category))
                                .clip(view.imageShape)
                                .align(centerVertically)
                        },
                        composer,
                        520
                    )
                    // Closes, in reverse order of opening, the row's content group, the row node,
                    // the row's two setup groups and the showIcons group.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                } else {
                    // Without icons the row uses its own group key, so toggling showIcons replaces
                    // the row instead of reusing the other one.
                    composer.startReplaceableGroup(184545466)
                    // Compared with the icon row, the start and end padding are swapped: 10dp
                    // start, 10dp top, 16dp end and 10dp bottom. This row has no clickable of its
                    // own.
                    val rowModifier = fillMaxWidth
                        .background(view.itemBackgroundColor, RoundedCornerShape(spacing.dp))
                        .padding(spacing.dp, spacing.dp, sidePadding.dp, spacing.dp)
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowContent = materializerOf(rowModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setKeyHash)
                    }
                    (rowContent as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // The image is emitted before the label, so it sits at the row's start.
                    AMSCategoryComposeView.categoryImage(
                        view,
                        category,
                        with(rowScope) {
                            baseModifier.width(70f.dp).fillMaxHeight()
                                .background(Color.Transparent, view.imageShape)
                                .aspectRatio(view.imageAspectRatio)
                                .clickable(onClick = CategoryPressAction(view, category))
                                .clip(view.imageShape)
                                .align(centerVertically)
                        },
                        composer,
                        520
                    )
                    val verticalPadding = 30f
                    val endPadding = 20f
                    val defaultLabelPadding = PaddingValues(zero.dp, verticalPadding.dp, endPadding.dp, verticalPadding.dp)
                    // By default the label padding is 0dp start, 30dp top, 20dp end and 30dp
                    // bottom. With compactLabelPadding it becomes 16dp start and 20dp end with no
                    // vertical padding, and the 16dp separates the label from the image.
                    val labelPadding = if (view.compactLabelPadding) PaddingValues(sidePadding.dp, zero.dp, endPadding.dp, zero.dp) else defaultLabelPadding
                    val name = category.title
                    val text = name ?: ""
                    // The label carries its own action, CategorySelectAction, separate from the
                    // image's and the arrow's.
                    val labelModifier = with(rowScope) {
                        // clickable follows padding, so taps inside labelPadding miss
                        // CategorySelectAction. CategorySelectAction calls handleCategoryClick
                        // with the same arguments as the image's CategoryPressAction. weight(1f)
                        // gives the label the width left between the image and the arrow.
                        baseModifier.align(centerVertically).padding(labelPadding)
                            .clickable(onClick = CategorySelectAction(view, category)).weight(1.0f)
                    }
                    val textStyle = view.textStyle
                    ComposeCalls.Text(
                        text,
                        labelModifier,
                        view.textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        3,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        3120,
                        55288
                    )
                    val children = category.children
                    // The arrow is emitted only when children is non-null and has at least one
                    // entry. Every group and node opened inside this if is also closed inside it,
                    // so a null or empty list still leaves the row's own groups balanced.
                    if (children != null && !children.isEmpty()) {
                        val arrowBoxModifier = with(rowScope) {
                            // All four paddings are 0dp, so only the vertical centering has an
                            // effect on this box.
                            baseModifier.padding(zero.dp, zero.dp, zero.dp, zero.dp).align(centerVertically)
                        }
                        // The arrow box repeats the Box setup, reusing nodeFactory and the three
                        // setters taken for the outer box.
                        composer.startReplaceableGroup(733328855)
                        val arrowBoxPolicy = ComposeCalls.rememberBoxMeasurePolicy(topStart, false, composer)
                        composer.startReplaceableGroup(-1323940314)
                        val arrowKeyHash = composer.compositeKeyHashCode.hashCode()
                        val arrowLocals = composer.currentCompositionLocalMap
                        val arrowBoxContent = materializerOf(arrowBoxModifier)
                        if (composer.applier !is Applier<*>) {
                            invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(arrowBoxPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(arrowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != arrowKeyHash) {
                            composer.updateRememberedValue(arrowKeyHash)
                            composer.apply(arrowKeyHash, setKeyHash)
                        }
                        (arrowBoxContent as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        // painterResource loads the ic_arrow_next drawable through the composer.
                        val arrowPainter = ComposeCalls.painterResource(app.bnabusinessdirectory.android.R.drawable.ic_arrow_next, composer)
                        // The arrow has its own action, CategoryArrowClick, so it is not tied
                        // to the label's action.
                        val arrowModifier = with(boxScope) { baseModifier.size(14f.dp).align(centerEnd) }
                            .clickable(onClick = CategoryArrowClick(view, category))
                        // Half-transparent text color, tinted with blend mode 5
                        val arrowTint = view.textColor.copy(alpha = 0.5f)
                        // ColorFilter.tint with SrcIn keeps the drawable's shape and paints it in
                        // arrowTint. For example, opaque black text gives an arrow in black at
                        // half opacity.
                        ComposeCalls.Image(
                            arrowPainter,
                            "",
                            arrowModifier,
                            null,
                            null,
                            0.0f,
                            ColorFilter.tint(arrowTint, BlendMode.SrcIn),
                            composer,
                            56,
                            56
                        )
                        // Closes the arrow's content group, its node and the two setup groups
                        // opened for the arrow box.
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                    }
                    // Closes the row's content group, the row node, the row's two setup groups and
                    // the showIcons=false group, in that order.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                // After either showIcons branch, these calls close the box's content group, the
                // box node, its two setup groups and the compact group.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // Opens the default layout's group, whose key differs from the compact group's.
                composer.startReplaceableGroup(-155707073)
                // A debug line is logged each time this branch composes, and not when the item is
                // skipped.
                Log.d("Base Library", "Inside layout1")
                val zero = 0f
                val fillMaxWidth = Modifier.fillMaxWidth()
                val white = Color.White
                val background = fillMaxWidth.background(white)
                val topPadding = 20f
                val sidePadding = 16f
                // The top padding here is 20dp for every index, unlike the compact layout, where
                // only index 0 gets 20dp. The end inset is 16dp, and there is no
                // wrapContentHeight.
                val boxModifier = background.padding(zero.dp, topPadding.dp, sidePadding.dp, zero.dp)
                composer.startReplaceableGroup(733328855)
                val boxPolicy = ComposeCalls.rememberBoxMeasurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                val boxLocals = composer.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val boxContent = materializerOf(boxModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    composer.updateRememberedValue(boxKeyHash)
                    composer.apply(boxKeyHash, setKeyHash)
                }
                (boxContent as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val rowModifier = with(boxScope) {
                    // The row is centred in the box with a white fill and 10dp rounded corners. It
                    // has no padding or clickable of its own.
                    fillMaxWidth.background(white, RoundedCornerShape(10f.dp)).align(Alignment.Center)
                }
                composer.startReplaceableGroup(693286680)
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowContent = materializerOf(rowModifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    composer.updateRememberedValue(rowKeyHash)
                    composer.apply(rowKeyHash, setKeyHash)
                }
                (rowContent as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // As in the compact row without icons, the image comes first and sits at the row's
                // start.
                AMSCategoryComposeView.categoryImage(
                    view,
                    category,
                    with(rowScope) {
                        baseModifier.width(70f.dp).fillMaxHeight()
                            .background(Color.Transparent, view.imageShape)
                            .aspectRatio(view.imageAspectRatio)
                            .clickable(onClick = CategoryPressAction(view, category))
                            .clip(view.imageShape)
                            .align(centerVertically)
                    },
                    composer,
                    520
                )
                val defaultLabelPadding = PaddingValues(zero.dp, topPadding.dp, sidePadding.dp, topPadding.dp)
                // By default the label padding is 0dp start, 20dp top, 16dp end and 20dp bottom.
                // With compactLabelPadding it is 16dp on both sides and 0dp vertically.
                val labelPadding = if (view.compactLabelPadding) PaddingValues(sidePadding.dp, zero.dp, sidePadding.dp, zero.dp) else defaultLabelPadding
                val name = category.title
                val text = name ?: ""
                val labelModifier = with(rowScope) {
                    baseModifier.align(centerVertically).padding(labelPadding).weight(1.0f)
                }.clickable(onClick = CategoryTapAction(view, category))
                val textStyle = view.textStyle
                ComposeCalls.Text(
                    text,
                    labelModifier,
                    view.textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    3,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    3120,
                    55288
                )
                val children = category.children
                if (children != null && !children.isEmpty()) {
                    // Unlike the compact layout, this arrow box carries no padding modifier, only
                    // vertical centering.
                    val arrowBoxModifier = with(rowScope) { baseModifier.align(centerVertically) }
                    composer.startReplaceableGroup(733328855)
                    val arrowBoxPolicy = ComposeCalls.rememberBoxMeasurePolicy(topStart, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val arrowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val arrowLocals = composer.currentCompositionLocalMap
                    val arrowBoxContent = materializerOf(arrowBoxModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(arrowBoxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(arrowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != arrowKeyHash) {
                        composer.updateRememberedValue(arrowKeyHash)
                        composer.apply(arrowKeyHash, setKeyHash)
                    }
                    (arrowBoxContent as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val arrowPainter = ComposeCalls.painterResource(app.bnabusinessdirectory.android.R.drawable.ic_arrow_next, composer)
                    // In this layout CategoryArrowClickAlt takes the place of the compact
                    // CategoryArrowClick. The size 14 and centerEnd placement are the same.
                    val arrowModifier = with(boxScope) { baseModifier.size(14f.dp).align(centerEnd) }
                        .clickable(onClick = CategoryArrowClickAlt(view, category))
                    // Half-transparent text color, tinted with blend mode 5
                    val arrowTint = view.textColor.copy(alpha = 0.5f)
                    // The arrow is tinted exactly as in the compact layout: SrcIn with the text
                    // colour at alpha 0.5.
                    ComposeCalls.Image(
                        arrowPainter,
                        "",
                        arrowModifier,
                        null,
                        null,
                        0.0f,
                        ColorFilter.tint(arrowTint, BlendMode.SrcIn),
                        composer,
                        56,
                        56
                    )
                    // Closes the arrow's content group, its node and its two setup groups.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                // Closes the row's content group, node and setup groups, then the box's content
                // group, node and setup groups, and finally the default-layout group. This is the
                // exact reverse of the opening order.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
    }
}
