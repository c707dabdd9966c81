/*
 * Finds the toolbar and the device list at construction; with no variables here, the screen sets
 * up the list and its item clicks itself.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R

/** Binding of fragment_select_device (written by hand, see [BaseBinding]). */
abstract class FragmentSelectDeviceBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val rvItem: RecyclerView = root.findViewById(R.id.rv_item)
}

class FragmentSelectDeviceBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentSelectDeviceBinding(component, root)
