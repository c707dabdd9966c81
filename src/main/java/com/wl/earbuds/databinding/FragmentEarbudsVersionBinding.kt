/*
 * Finds the toolbar, the two version texts, the latest-version text and the check-and-update
 * button; the binding holds no variables, so the screen fills the texts and handles the button.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/**
 * Binding of fragment_earbuds_version: the firmware versions and the upgrade button.
 */
abstract class FragmentEarbudsVersionBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val tvEarbudsVersion: TextView = root.findViewById(R.id.tv_earbuds_version)
    val tvVersion: TextView = root.findViewById(R.id.tv_version)
    val tvIsLatest: TextView = root.findViewById(R.id.tv_is_latest)
    val btnCheckAndUpdate: Button = root.findViewById(R.id.btn_check_and_update)
}

class FragmentEarbudsVersionBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentEarbudsVersionBinding(component, root)
