// Stand-in for com.stfalcon.imageviewer (not served): only what the conversation screen uses.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

/** Puts one image of the viewer's list into its view. */
interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
