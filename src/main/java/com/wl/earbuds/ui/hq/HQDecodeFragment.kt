/*
 * Runs the high-quality decoding screen: a switch turns the feature on or off through
 * switchHqDecode, and a text shows the codec this phone is using. CurrentDeviceManager observers
 * keep the switch and the codec text in sync and leave the page when the device goes offline. The
 * click proxy stores each toggle time in lastClickTime, and onOnlineChange uses it to ignore going
 * offline for 2 seconds after a toggle.
 */
package com.wl.earbuds.ui.hq

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.widget.CompoundButton
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.switchHqDecode
import com.wl.earbuds.bluetooth.utils.BluetoothUtils
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.databinding.FragmentHQDecodeBinding
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.generateCodecText
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.util.getBluetoothManager
import me.hgj.jetpackmvvm.ext.view.gone

/**
 * 高音质
 *
 */
class HQDecodeFragment : BaseFragment<HQDecodeViewModel, FragmentHQDecodeBinding>() {
    companion object {
        fun newInstance() = HQDecodeFragment()
    }

    /**
     * This is null when no BluetoothManager or adapter is available. In that case no entry in the
     * dual device list can match by name.
     */
    private val mBtAdapter: BluetoothAdapter? by lazy {
        requireContext().getBluetoothManager()?.adapter
    }

    // 最近一次切换开关的时间 2秒内离线不退出页面
    private var lastClickTime = 0L

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initTitle()

        // 设备类型为3时 隐藏group2
        if (CurrentDeviceManager.ugDevice!!.type == Constants.PRODUCT_TYPE_MAX5) {
            mDatabind.group2.gone()
        }
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.hq_decode)) {
            safeNav { nav().navigateUp() }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // 设备在线状态变化
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) { onOnlineChange(it) }
        // 设备高音质开关状态变化
        CurrentDeviceManager.observeHqDecodeState(viewLifecycleOwner) { onHqDecodeChange(it) }
        // 设备编码格式变化
        CurrentDeviceManager.observeCodecState(viewLifecycleOwner) { onCodecChange(it) }
    }

    /**
     * 设备是否在线变化
     */
    private fun onOnlineChange(isOnline: Boolean) {
        // Example: going offline 1500 ms after a toggle keeps the page open, while 2500 ms after
        // leaves it. With no toggle yet, lastClickTime is 0, so the gap is always large and the
        // page leaves.
        if (!isOnline && System.currentTimeMillis() - lastClickTime > 2000L) {
            safeNav { nav().navigateUp() }
        }
    }

    // 高音质开关状态变化
    private fun onHqDecodeChange(hqSwitchState: SwitchState) {
        // Any value equal to CurrentDeviceManager.hqState is skipped by checkChangeListener, so
        // setting the switch here does not send it back as a new command.
        mDatabind.switchBtn.isChecked = hqSwitchState.boolean
    }

    /**
     * 编码格式变化
     */
    private fun onCodecChange(codecState: CodecState) {
        // Without the connect permission the adapter name is not read, and the codec text keeps
        // its previous value.
        if (!BluetoothUtils.areConnectPermissionsGranted(requireContext())) {
            return
        }
        val dualDeviceList = CurrentDeviceManager.dualDeviceList
        if (dualDeviceList.isNullOrEmpty()) return
        // 在双设备列表中 找到本机蓝牙名称对应的设备
        val match = dualDeviceList.find { it.name == mBtAdapter?.name }
        if (match != null) {
            // 编码表 比较
            val bean = codecState.codecData.find { it.index == match.index }
            mViewModel.codecStr.set(
                if (bean != null) {
                    generateCodecText(requireContext(), bean.codec)
                } else {
                    ""
                }
            )
        }
    }

    inner class ProxyClick {
        val checkChangeListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                // 如果是和缓存一致 则不处理
                if (isChecked == CurrentDeviceManager.hqState.boolean) return@OnCheckedChangeListener
                mlog("hqDecode switch $isChecked")
                // The time is stored before sending, so an offline event caused by the switch
                // falls within the 2-second grace period.
                lastClickTime = System.currentTimeMillis()
                switchHqDecode(isChecked)
            }
    }
}
