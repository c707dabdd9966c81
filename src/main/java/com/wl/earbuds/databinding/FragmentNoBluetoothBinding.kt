package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * Binding of fragment_no_bluetooth, a layout that no screen inflates: only what the committed mapper constructs.
 */
class FragmentNoBluetoothBindingImpl(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
