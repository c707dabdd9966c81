/*
 * Finds the toolbar and the two settings rows with their texts, the name row and the voice row; no
 * variables are held, so the screen sets the texts and handles row clicks itself.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/**
 * Binding of fragment_earbuds_settings: the name and voice rows.
 */
abstract class FragmentEarbudsSettingsBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val clEarbudsName: View = root.findViewById(R.id.cl_earbuds_name)
    val tvName: TextView = root.findViewById(R.id.tv_name)
    val clSelectVoice: View = root.findViewById(R.id.cl_select_voice)
    val tvContent: TextView = root.findViewById(R.id.tv_content)
}

class FragmentEarbudsSettingsBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentEarbudsSettingsBinding(component, root)
