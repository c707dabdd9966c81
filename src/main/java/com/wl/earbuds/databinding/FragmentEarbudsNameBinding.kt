/*
 * Finds the toolbar, the name input and the confirm button at construction; with no variables or
 * listeners here, the screen reads the input and handles the button itself.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R

/**
 * Binding of fragment_earbuds_name: the name field and its confirm button.
 */
abstract class FragmentEarbudsNameBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val etName: EditText = root.findViewById(R.id.et_name)
    val btnConfirm: Button = root.findViewById(R.id.btn_confirm)
}

class FragmentEarbudsNameBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentEarbudsNameBinding(component, root)
