/*
 * Binds the device About page like the app About page, minus the recovery row. Construction finds
 * the toolbar, the texts and the update dot. Setting viewModel mirrors its language and version
 * strings, and setting click sends taps on four rows to the handler.
 */
package com.wl.earbuds.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.R
import com.wl.earbuds.ui.about.DeviceAboutFragment
import com.wl.earbuds.ui.about.DeviceAboutViewModel

/** Binding of fragment_device_about (written by hand, see [BaseBinding]). */
abstract class FragmentDeviceAboutBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    val toolbar = IncludeToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val tvLanguage: TextView = root.findViewById(R.id.tv_language)
    val tvVersion: TextView = root.findViewById(R.id.tv_version)
    val upgradePoint: View = root.findViewById(R.id.upgrade_point)

    var viewModel: DeviceAboutViewModel? = null
        set(value) {
            field = value
            // A null view model leaves both texts showing their previous values, since show
            // returns early on a null field.
            tvLanguage.show(value?.languageStr)
            tvVersion.show(value?.versionStr)
        }

    var click: DeviceAboutFragment.ProxyClick? = null
        set(value) {
            field = value
            // Looked up on each set; the lambdas capture value, so a later set replaces all four
            // listeners.
            root.findViewById<View>(R.id.cl_select_language).setOnClickListener { value?.goLanguage() }
            root.findViewById<View>(R.id.cl_app_version).setOnClickListener { value?.goAppVersion() }
            root.findViewById<View>(R.id.cl_user_protocol).setOnClickListener { value?.goUserProtocol() }
            root.findViewById<View>(R.id.cl_privacy_policy).setOnClickListener { value?.goPrivacyPolice() }
        }
}

class FragmentDeviceAboutBindingImpl(component: DataBindingComponent?, root: View) :
    FragmentDeviceAboutBinding(component, root)
