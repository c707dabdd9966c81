/*
 * Finds only the gesture list, with no toolbar or variables; the screen sets up the list itself,
 * and a missing rv_item id makes construction throw.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/**
 * Binding of fragment_max_lite_gestures: the list of the ANC button's gestures.
 */
abstract class FragmentMaxLiteGesturesBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val rvItem: RecyclerView = root.findViewById(R.id.rv_item)
}

class FragmentMaxLiteGesturesBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentMaxLiteGesturesBinding(component, root)
