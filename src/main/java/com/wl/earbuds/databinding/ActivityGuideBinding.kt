/*
 * Finds the guide pager and the start button at construction and forwards taps on the start button
 * to whichever click handler was set last.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.ui.home.GuideActivity

/** Binding of activity_guide (written by hand, see [BaseBinding]). */
abstract class ActivityGuideBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val viewpager: RecyclerView = root.findViewById(R.id.viewpager)
    val btnStart: View = root.findViewById(R.id.btn_start)

    var click: GuideActivity.ProxyClick? = null
        set(value) {
            field = value
            // The lambda captures this value, so a later set replaces the listener; after setting
            // null the button stays clickable but calls nothing.
            btnStart.setOnClickListener { value?.start() }
        }
}

class ActivityGuideBindingImpl(component: DataBindingComponent?, root: View) :
    ActivityGuideBinding(component, root)
