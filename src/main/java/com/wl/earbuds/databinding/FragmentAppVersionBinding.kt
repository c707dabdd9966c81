/*
 * Finds the toolbar and the three version texts at construction and holds no variables, so the
 * owning screen writes every text itself; each id must exist in the layout, or construction
 * throws.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/** Binding of fragment_app_version (written by hand, see [BaseBinding]). */
abstract class FragmentAppVersionBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val tvVersion: TextView = root.findViewById(R.id.tv_version)
    val tvIsLatest: TextView = root.findViewById(R.id.tv_is_latest)
    val tvDesc: TextView = root.findViewById(R.id.tv_desc)
}

class FragmentAppVersionBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentAppVersionBinding(component, root)
