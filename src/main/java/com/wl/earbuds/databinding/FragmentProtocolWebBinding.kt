/*
 * Finds the toolbar and the content text at construction and holds no variables, so the screen
 * sets the content text itself.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/** Binding of fragment_protocol_web (written by hand, see [BaseBinding]). */
abstract class FragmentProtocolWebBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val tvContent: TextView = root.findViewById(R.id.tv_content)
}

class FragmentProtocolWebBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentProtocolWebBinding(component, root)
