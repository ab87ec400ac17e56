/*
 * Draws a box that fills the space its parent allows, painted with view.backgroundColor, and
 * places a category grid or a category list inside it according to style.uiType. invoke drives the
 * Compose runtime's node steps directly. It opens replaceable groups, then creates or reuses one
 * layout node and sets that node's measure policy, composition locals and key hash. It then runs
 * the modifier's materializer, emits the content and closes everything in reverse order. Any
 * uiType other than 0 or 1 leaves the box empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.category.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

import app.pages.PageListItem

/**
 * Has the (Composer, Int) shape of a compiled composable lambda, so an instance can be passed
 * where such content is expected; view, style and items are only read.
 */
class CategoryContentLayout(
    private val view: AMSCategoryComposeView,
    private val style: AMSCategoryValue,
    private val items: List<PageListItem>
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Renders unless (changed and 0xb) equals 2 and the composer is skipping; e.g. changed of
        // 3 always renders, while changed of 2 defers to composer.skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            val modifier = Modifier
            // The box takes the full width and height its parent allows and is painted with
            // view.backgroundColor.
            val containerModifier = modifier.background(view.backgroundColor).fillMaxWidth().fillMaxHeight()
            composer.startReplaceableGroup(733328855)
            // Box measure policy with children placed at top-start and propagateMinConstraints
            // false.
            val measurePolicy = ComposeCalls.rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            // Hash of the current composite key; it is written to the node below only when it
            // differs from the remembered one.
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val content = materializerOf(containerModifier)
            // Throws unless the composer's applier is an Applier, as in the grid entries.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first composition at this position a new node is built from
            // ComposeUiNode.Constructor; on recomposition the existing node is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is stored and applied only when inserting or when it changed, so a
            // recomposition with the same key leaves the node untouched.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setCompositeKeyHash)
            }
            (content as ComposableLambda)(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Each branch sits in its own group with a distinct key, so a change of uiType between
            // compositions replaces the earlier branch's content instead of matching it slot by
            // slot.
            when (style.uiType) {
                0 -> {
                    composer.startReplaceableGroup(288591604)
                    AMSCategoryComposeView.categoryGrid(view, items, style, composer, 584)
                    composer.endReplaceableGroup()
                }
                1 -> {
                    composer.startReplaceableGroup(288591746)
                    AMSCategoryComposeView.categoryList(view, items, style, composer, 584)
                    composer.endReplaceableGroup()
                }
                else -> {
                    // Opens and closes an empty group, so for a uiType such as 2 or -1 the box
                    // gets no child.
                    composer.startReplaceableGroup(288591880)
                    composer.endReplaceableGroup()
                }
            }
            // Closes in reverse order of opening: the content group, the node, the node group and
            // finally the box group.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        } else {
            // Reached only when the bits under 0xb equal 2 and the composer is skipping; the
            // earlier output is kept.
            composer.skipToGroupEnd()
        }
    }
}
