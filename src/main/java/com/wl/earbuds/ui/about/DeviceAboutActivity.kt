/*
 * Adds no behaviour of its own: initView is empty and the plain BaseViewModel carries no state, so
 * everything shown comes from the activity's layout and graph.
 */
package com.wl.earbuds.ui.about

import android.os.Bundle
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.databinding.ActivityDeviceAboutBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Device About, opened from the device list: hosts the device_about_navigation graph, whose start
 * destination is [DeviceAboutFragment].
 */
class DeviceAboutActivity : BaseActivity<BaseViewModel, ActivityDeviceAboutBinding>() {
    override fun initView(savedInstanceState: Bundle?) {}
}
