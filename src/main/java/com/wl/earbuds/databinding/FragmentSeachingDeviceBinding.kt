/*
 * Finds only the toolbar at construction; nothing else on the searching page is reached through
 * this binding, and it holds no variables.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/** Binding of fragment_seaching_device (written by hand, see [BaseBinding]). */
abstract class FragmentSeachingDeviceBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
}

class FragmentSeachingDeviceBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentSeachingDeviceBinding(component, root)
