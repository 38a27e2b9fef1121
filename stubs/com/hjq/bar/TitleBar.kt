/*
 * Stand-in for the title-bar widget library (com.hjq.bar), which no package registry serves: a row
 * with a back arrow on the left and a title (android:title in the layout, or setTitle).
 */
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalsanix.sjyc.R

/**
 * In this stub the listener hears only the left view, and the bar has no right view. The library's
 * listener also has title and right clicks.
 */
interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar)
}

class TitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private var listener: OnTitleBarListener? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        val back = ImageView(context)
        back.setImageResource(R.drawable.ic_back)
        back.scaleType = ImageView.ScaleType.CENTER
        back.setOnClickListener { listener?.onLeftClick(this) }
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
        addView(back, LayoutParams(size, size))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val styled = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))
        titleView.text = styled.getText(0)
        styled.recycle()
    }

    fun setTitle(title: CharSequence): TitleBar {
        titleView.text = title
        return this
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener): TitleBar {
        this.listener = listener
        return this
    }
}
