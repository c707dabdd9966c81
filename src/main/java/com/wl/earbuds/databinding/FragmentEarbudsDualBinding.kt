/*
 * Finds the toolbar, the dual-device switch and the container for the connected phones; it holds
 * no variables, so the screen attaches the switch's listener and fills the container itself.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/**
 * Binding of fragment_earbuds_dual: the dual device switch and the connected phones.
 */
abstract class FragmentEarbudsDualBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val switchBtn: CompoundButton = root.findViewById(R.id.switch_btn)
    val container: LinearLayout = root.findViewById(R.id.container)
}

class FragmentEarbudsDualBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentEarbudsDualBinding(component, root)
