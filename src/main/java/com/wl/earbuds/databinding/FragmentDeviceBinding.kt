package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * Binding of fragment_device, a layout that no screen inflates: only what the committed mapper constructs.
 */
class FragmentDeviceBindingImpl(component: DataBindingComponent?, root: View) : BaseBinding(component, root)
