/*
 * Finds the toolbar and the RadioGroup for the voice options; no variables are held, so the screen
 * fills the group and listens for the checked option.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.RadioGroup
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/**
 * Binding of fragment_earbuds_voice: the prompt voices.
 */
abstract class FragmentEarbudsVoiceBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val container: RadioGroup = root.findViewById(R.id.container)
}

class FragmentEarbudsVoiceBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentEarbudsVoiceBinding(component, root)
