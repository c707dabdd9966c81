/*
 * Finds the toolbar, the left and right bud images and a ring switch for each side at
 * construction; no variables are held, so the screen attaches the switches' listeners and updates
 * the images itself. Each id must exist, or building the binding throws.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/**
 * Binding of fragment_find_earbuds: the buds and a ring switch for each.
 */
abstract class FragmentFindEarbudsBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val ivEarbudsLeft: ImageView = root.findViewById(R.id.iv_earbuds_left)
    val ivEarbudsRight: ImageView = root.findViewById(R.id.iv_earbuds_right)
    val rpvLeft: CompoundButton = root.findViewById(R.id.rpv_left)
    val rpvRight: CompoundButton = root.findViewById(R.id.rpv_right)
}

class FragmentFindEarbudsBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentFindEarbudsBinding(component, root)
