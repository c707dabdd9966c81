/*
 * Finds the bottom tab RadioGroup at construction; with no variables here, the screen listens to
 * the group and switches the pages above it itself.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.RadioGroup
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/** Binding of fragment_home (written by hand, see [BaseBinding]): the tab row over the pages. */
abstract class FragmentHomeBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val mainBottom: RadioGroup = root.findViewById(R.id.mainBottom)
}

class FragmentHomeBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentHomeBinding(component, root)
