/*
 * Holds the same two views as the plain equalizer binding, a toolbar and a preset RadioGroup,
 * under its own layout; no variables are held, so the screen fills and observes the group.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.RadioGroup
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/**
 * Binding of fragment_equlizer_column: the presets of the equalizer, with their icons.
 */
abstract class FragmentEqulizerColumnBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val container: RadioGroup = root.findViewById(R.id.container)
}

class FragmentEqulizerColumnBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentEqulizerColumnBinding(component, root)
