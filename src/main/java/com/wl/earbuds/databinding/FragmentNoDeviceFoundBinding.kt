/*
 * Finds the toolbar and the confirm button, and once click is set, sends taps on the confirm
 * button to the handler's rescan.
 */
package com.wl.earbuds.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R
import com.wl.earbuds.ui.device.NoDeviceFoundFragment

/** Binding of fragment_no_device_found (written by hand, see [BaseBinding]). */
abstract class FragmentNoDeviceFoundBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val btnConfirm: View = root.findViewById(R.id.btn_confirm)

    var click: NoDeviceFoundFragment.ProxyClick? = null
        set(value) {
            field = value
            // The lambda captures this value: setting click again replaces the listener, and a
            // null handler leaves a button that calls nothing.
            btnConfirm.setOnClickListener { value?.rescan() }
        }
}

class FragmentNoDeviceFoundBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentNoDeviceFoundBinding(component, root)
