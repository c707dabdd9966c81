/*
 * A hand-written binding: views are looked up once, when the binding is built, and click handling
 * is wired through the click setter.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.ui.device.DeviceListActivity

/** Binding of activity_device_list (written by hand, see [BaseBinding]). */
abstract class ActivityDeviceListBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    /**
     * findViewById runs at construction and the types are non-null, so a root without any of these
     * ids throws right away.
     */
    val rvItem: RecyclerView = root.findViewById(R.id.rv_item)
    val tvAddYourDevice: TextView = root.findViewById(R.id.tv_add_your_device)
    val btnAddDevice: View = root.findViewById(R.id.btn_add_device)
    val ivInfo: View = root.findViewById(R.id.iv_info)

    /**
     * Each assignment replaces both listeners. Setting null leaves listeners whose calls reach
     * nothing, because value?. skips them.
     */
    var click: DeviceListActivity.ProxyClick? = null
        set(value) {
            field = value
            btnAddDevice.setOnClickListener { value?.addDevice() }
            ivInfo.setOnClickListener { value?.goAbout() }
        }
}

class ActivityDeviceListBindingImpl(component: DataBindingComponent?, root: View) :
    ActivityDeviceListBinding(component, root)
