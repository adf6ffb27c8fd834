// Stand-in for com.stfalcon.imageviewer (not served): a full-screen viewer showing one image of a
// list, with only the members the conversation screen uses (Builder, withStartPosition, show).
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor() {
    class Builder<T>(private val context: Context, private val images: List<T>, private val imageLoader: ImageLoader<T>) {
        private var startPosition = 0

        fun withStartPosition(position: Int): Builder<T> = apply { startPosition = position }

        /** Shows the image at the start position full screen; a tap or back closes it. */
        fun show(): StfalconImageViewer<T> {
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val imageView = ImageView(context).apply {
                setBackgroundColor(Color.BLACK)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener { dialog.dismiss() }
            }
            dialog.setContentView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // This stub shows only the start image, with no swiping or zooming, unlike the
            // library, whose viewer pages through the whole list.
            images.getOrNull(startPosition)?.let { imageLoader.loadImage(imageView, it) }
            dialog.show()
            return StfalconImageViewer()
        }
    }
}
