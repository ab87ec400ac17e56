// Stands in for the maker's category and tag list view: a ComposeView that draws through app.category.compose.
package com.appmysite.baselibrary.tagsCat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bnabusinessdirectory.android.R
import app.category.compose.AMSCategoryValue
import app.category.compose.CategoryGridContent
import app.category.compose.CategoryImageRenderer
import app.category.compose.CategoryListContent
import app.category.compose.CategoryListener
import app.category.compose.CategoryViewContent
import app.category.compose.NoPostPlaceholder
import app.category.compose.call
import app.category.compose.ShimmerPlaceholder
import app.pages.PageListItem
import app.utils.ColorConverter
import coil.compose.rememberAsyncImagePainter
import android.util.Log

class AMSCategoryComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val composeView: ComposeView? = ComposeView(context).also { addView(it) }
    var listener: CategoryListener? = null
        private set
    var amsPageListValue: List<PageListItem>? = null
    var textInSide = false
    var pageBackgroundColor = Color.White
    var imageOverlayColor = Color.Transparent
    var tileBackColor = Color.White
    var titleTextColor = Color.Black
    var showImage = true
    var imageRatio = 1f
    var imageShape: Shape = RoundedCornerShape(20.dp)
    val textStyle = TextStyle(fontSize = 16.sp)

    /** Set by the tag list: item taps then select a tag instead of opening a category. */
    private var tagMode = false

    val backgroundColor get() = pageBackgroundColor
    val overlayColor get() = imageOverlayColor
    val itemBackgroundColor get() = tileBackColor
    val textColor get() = titleTextColor
    val hasImage get() = showImage
    /** With an image beside it the label needs no vertical padding of its own. */
    val compactLabelPadding get() = showImage
    val aspectRatio get() = imageRatio
    val imageAspectRatio get() = imageRatio
    val cornerShape get() = imageShape

    fun setPageListener(listener: CategoryListener?) {
        this.listener = listener
    }

    fun setListener(listener: CategoryListener?) = setPageListener(listener)

    fun showNoPostView() = show(NoPostPlaceholder(this))

    /** Shows [items] as a tag list in the colours of [style]. */
    fun e(items: List<PageListItem>, style: AMSCategoryValue) {
        tagMode = true
        amsPageListValue = items
        showImage = false
        titleTextColor = ColorConverter.toTextColor(style.textColor)
        show(CategoryViewContent(this, items, style, 0))
    }

    /** Shows the loading shimmer, or clears it. */
    fun k(showProgress: Boolean) = show(if (showProgress) ShimmerPlaceholder else { _, _ -> })

    fun j(imageRes: Int, showRetry: Boolean) = show(CategoryImageRenderer(this, imageRes, showRetry, 0))

    private fun show(content: (Composer, Int) -> Unit) {
        composeView?.setContent { Column { content(currentComposer, 0) } }
    }

    companion object {
        fun categoryGrid(view: AMSCategoryComposeView, items: List<PageListItem>, style: AMSCategoryValue, composer: Composer, changed: Int) =
            composer.call {
                LazyVerticalGrid(GridCells.Fixed(style.colCount?.takeIf { it > 0 } ?: 2), Modifier.fillMaxSize()) {
                    CategoryGridContent(items, view, R.drawable.img_no_post, view.textStyle)(this)
                }
            }

        fun categoryList(view: AMSCategoryComposeView, items: List<PageListItem>, style: AMSCategoryValue, composer: Composer?, changed: Int) =
            composer!!.call {
                LazyColumn(Modifier.fillMaxSize()) {
                    CategoryListContent(items, view.textInSide, view, style.isInverted)(this)
                }
            }

        fun categoryItem(view: AMSCategoryComposeView, item: PageListItem, modifier: Modifier, composer: Composer, changed: Int) =
            composer.call {
                Text(item.title.orEmpty(), modifier.clickable { handleItemClick(view, item) }.padding(16.dp), view.textColor, style = view.textStyle)
            }

        fun categoryImage(view: AMSCategoryComposeView, category: PageListItem, modifier: Modifier, composer: Composer, changed: Int) =
            composer.call {
                if (view.showImage) {
                    val placeholder = painterResource(R.drawable.img_no_post)
                    val painter = rememberAsyncImagePainter(category.imageUrl, placeholder = placeholder, error = placeholder)
                    Image(painter, "", modifier, contentScale = ContentScale.Crop)
                }
            }

        fun placeholderImage(view: AMSCategoryComposeView, imageRes: Int, showRetry: Boolean, composer: Composer, changed: Int) =
            composer.call {
                Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                    Image(painterResource(imageRes), "")
                    if (showRetry) {
                        TextButton({ view.listener?.onRetry() }) { Text("Retry") }
                    }
                }
            }

        fun handleItemClick(view: AMSCategoryComposeView, item: PageListItem) {
            Log.d("Base Library", "On Item Click")
            val listener = view.listener ?: return
            if (view.tagMode) listener.onTagSelected(item) else listener.onItemClick(item)
        }

        fun handleCategoryClick(view: AMSCategoryComposeView, category: PageListItem) = handleItemClick(view, category)
    }
}
