/*
 * Shows the devices passed in the DEVICES argument and hands a tapped one to the hosting
 * DeviceScanActivity, which bonds and connects it. Each row's image comes from the product type
 * derived from the device's Bluetooth name.
 */
package com.wl.earbuds.ui.device

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.R
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentSelectDeviceBinding
import com.wl.earbuds.ui.adapter.ItemAdapter
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.getProductImgSmallRes
import com.wl.earbuds.utils.getProductTypeFromBluetoothName
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The earbuds that a search found (argument [DEVICES]); a tap hands the chosen one to
 * [DeviceScanActivity].
 */
class SelectDeviceFragment : BaseFragment<BaseViewModel, FragmentSelectDeviceBinding>() {
    companion object {
        const val DEVICES = "devices"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.title_select_device)) {
            // Close acts like back, so the activity's back handling decides where it goes.
            activity?.onBackPressed()
        }
        val devices = BundleCompat.getParcelableArrayList(
            requireArguments(), DEVICES, BluetoothDevice::class.java
        ) ?: arrayListOf()
        mDatabind.rvItem.layoutManager = LinearLayoutManager(requireContext())
        mDatabind.rvItem.adapter = ItemAdapter(R.layout.item_device, devices, { view, device ->
            val name = device.name ?: ""
            view.findViewById<ImageView>(R.id.iv_product)
                .setImageResource(getProductImgSmallRes(getProductTypeFromBluetoothName(name)))
            view.findViewById<TextView>(R.id.tv_name).text = name
        }) { (activity as? DeviceScanActivity)?.selectDevice(devices[it]) }
    }
}
