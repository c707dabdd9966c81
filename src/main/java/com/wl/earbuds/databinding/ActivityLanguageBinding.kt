/*
 * Finds the toolbar include and the language list once, at construction; both ids must exist in
 * the layout, or construction throws.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R

/** Binding of activity_language (written by hand, see [BaseBinding]). */
abstract class ActivityLanguageBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    /**
     * Wraps the included toolbar in its own IncludeToolbarBinding, so the Toolbar itself is
     * reached as toolbar.toolbar.
     */
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val rvItem: RecyclerView = root.findViewById(R.id.rv_item)
}

class ActivityLanguageBindingImpl(component: DataBindingComponent?, root: View) :
    ActivityLanguageBinding(component, root)
