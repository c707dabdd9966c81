/*
 * Sets up the platform android.widget.Toolbar for the app's pages. initCloseWithMenu builds on
 * initClose and adds a more button aligned to the end.
 */
package com.wl.earbuds.utils.ext

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toolbar
import com.wl.resource.R

/**
 * Shows [title] and a navigation button that calls [back]: a back arrow, or with [showBack] false
 * (the home tabs) the button that leads to the device list.
 */
fun Toolbar.initClose(title: String, showBack: Boolean = true, back: () -> Unit = {}): Toolbar {
    this.title = title
    setNavigationIcon(if (showBack) R.mipmap.arrow_back else R.mipmap.ic_dual_earbuds)
    setNavigationOnClickListener { back() }
    return this
}

/**
 * Shows [title], the device-list button that calls [onLeftClick] and a "more" button at the end
 * that calls [onRightClick] with itself (the anchor of a menu).
 */
fun Toolbar.initCloseWithMenu(title: String, onLeftClick: () -> Unit, onRightClick: (View) -> Unit): Toolbar {
    initClose(title, false, onLeftClick)
    // An existing iv_more is reused, so calling this twice on one toolbar does not add a second
    // button.
    val more = findViewById<View>(com.wl.earbuds.R.id.iv_more) ?: ImageView(context).apply {
        id = com.wl.earbuds.R.id.iv_more
        setImageResource(R.mipmap.ic_more)
        addView(this, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
    }
    // Set on every call, replacing the earlier listener.
    more.setOnClickListener(onRightClick)
    return this
}

/** Replaces the title shown. */
fun Toolbar.updateTitle(title: String) {
    this.title = title
}
