/*
 * Finds only the toolbar of the gesture home page; this binding keeps no other view, so the page's
 * content is left to whatever fills its container.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/**
 * Binding of fragment_gesture_home: the toolbar over the container of the gesture page.
 */
abstract class FragmentGestureHomeBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
}

class FragmentGestureHomeBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentGestureHomeBinding(component, root)
