/*
 * Stand-in for the RTSP server library's preview view (com.pedro.library.view.AutoFitTextureView),
 * which no package registry serves: a TextureView that measures itself to the aspect ratio given
 * with setAspectRatio, fitting inside the space its parent offers.
 */
package com.pedro.library.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class AutoFitTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs) {
    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratioWidth == 0 || ratioHeight == 0) return
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val heightForWidth = width * ratioHeight / ratioWidth
        if (height == 0 || heightForWidth <= height) {
            setMeasuredDimension(width, heightForWidth)
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height)
        }
    }
}
