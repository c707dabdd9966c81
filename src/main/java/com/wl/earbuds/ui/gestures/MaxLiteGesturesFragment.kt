/*
 * Shows the earbud gesture list and lets the user reassign one gesture through a confirmation
 * bottom dialog. Three CurrentDeviceManager observers drive the screen: gesture updates rebuild
 * the list, and online or battery updates gray the list out and close an open left-side dialog.
 * Tapping a row opens the dialog for that row's operation. Confirming copies the current
 * GestureState with one field changed and sends the whole state through setGesture.
 */
package com.wl.earbuds.ui.gestures

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setGesture
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.GestureBean
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.databinding.FragmentMaxLiteGesturesBinding
import com.wl.earbuds.ui.adapter.GestureAdapter
import com.wl.earbuds.ui.dialog.GestureCommandBottomDialog
import com.wl.earbuds.utils.generateAncGestureData
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration
import com.wl.resource.R
import com.wanlang.base.BaseDialog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 手势控制
 *
 */
class MaxLiteGesturesFragment : BaseFragment<BaseViewModel, FragmentMaxLiteGesturesBinding>() {
    companion object {
        fun newInstance() = MaxLiteGesturesFragment()
    }

    /**
     * Starts empty and is replaced, not edited, on each gesture update. The adapter was built with
     * the earlier list, so onGestureChange must also hand the new list over with setNewInstance.
     */
    private var leftData: MutableList<GestureBean> = mutableListOf()

    // 二次确认弹窗
    private var mOperateDialog: GestureCommandBottomDialog? = null
    /**
     * Built lazily on first access in initRv. The two guards below match the enable rule in
     * updateStatus, so a grayed-out list never opens a dialog.
     */
    private val mGestureAdapter: GestureAdapter by lazy {
        GestureAdapter(leftData).apply {
            setOnItemClickListener { _, _, i ->
                // 耳机不在线 不弹窗
                if (!CurrentDeviceManager.isOnline()) {
                    return@setOnItemClickListener
                }
                // 左耳未连接 不弹窗
                if (!CurrentDeviceManager.batteryState.isLeftOn) {
                    return@setOnItemClickListener
                }
                // Reads the adapter's current data, so the operation comes from the latest list
                // set by onGestureChange.
                val operation = data[i].operation
                showGestureDialog(operation, CurrentDeviceManager.ugDevice!!.type)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRv()
    }

    private fun initRv() {
        mDatabind.rvItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                SpinnerDividerItemDecoration(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false,
                    dp2px(18f),
                    dp2px(18f)
                ).apply {
                    // The divider is a rectangle 1dp high, filled with the resource divider color.
                    setDrawable(
                        GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setSize(mDatabind.rvItem.width, dp2px(1f))
                            setColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.divider
                                )
                            )
                        }
                    )
                }
            )
            adapter = mGestureAdapter
            // With no item animator, the list is redrawn directly on setNewInstance and gray-mode
            // changes.
            itemAnimator = null
        }
    }


    /**
     * Each observer is tied to viewLifecycleOwner, so callbacks stop once the fragment's view is
     * destroyed.
     */
    override fun createObserver() {
        super.createObserver()
        // 设备在线状态变化
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) { onOnlineChange(it) }
        // 设备手势状态变化
        CurrentDeviceManager.observeGestureState(viewLifecycleOwner) { onGestureChange(it) }
        // 设备电量状态变化
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner) { onBatteryChange(it) }
    }

    /**
     * 设备在线状态变化 如果不在线 二次弹窗 收起
     */
    private fun onOnlineChange(isOnline: Boolean) {
        mlog("isOnline: $isOnline")
        updateStatus()
    }

    // 设备手势状态变化
    private fun onGestureChange(gestureState: GestureState) {
        // Each gesture update rebuilds the whole list from the new state instead of patching
        // single rows.
        leftData = generateAncGestureData(requireContext(), gestureState)
        mGestureAdapter.apply {
            setNewInstance(leftData)
        }
    }

    /**
     * 设备电量状态变化 二次弹窗 收起
     */
    private fun onBatteryChange(batteryState: BatteryState) {
        updateStatus()
    }

    /**
     * 在线 且 左耳连接 弹窗 才可用
     */
    private fun updateStatus() {
        // Enabled only when the device is online and the left earbud is on. For example, online
        // with the left earbud off gives gray mode, alpha 0.4 and a dismiss call; online with the
        // left earbud on gives alpha 1.
        val isOnline = CurrentDeviceManager.isOnline()
        val enable =
            CurrentDeviceManager.batteryState.isLeftOn && isOnline
        mGestureAdapter.setGrayMode(!enable)
        mDatabind.rvItem.setAnimateAlpha(if (enable) 1f else .4f, true)
        if (!enable) {
            // Passing true closes only a dialog whose operation is LEFT_*. A dialog for a RIGHT_*
            // operation stays open.
            dismissDialog(true)
        }
    }

    /**
     *  二次弹窗 收起
     */
    private fun dismissDialog(isLeft: Boolean) {
        // Holds the most recently created dialog, or null if none was shown. The side is taken
        // from the dialog's operation, and any other operation falls through to the empty else
        // branch.
        mOperateDialog?.apply {
            when (operation) {
                Operation.LEFT_SINGLE,
                Operation.LEFT_DOUBLE,
                Operation.LEFT_TRIPLE,
                Operation.LEFT_LONG -> {
                    if (isLeft) {
                        dismiss()
                    }
                }

                Operation.RIGHT_SINGLE,
                Operation.RIGHT_DOUBLE,
                Operation.RIGHT_TRIPLE,
                Operation.RIGHT_LONG -> {
                    if (!isLeft) {
                        dismiss()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 二次弹窗
     */
    private fun showGestureDialog(operation: Operation, type: String) {
        // Each tap creates a new dialog and overwrites the stored reference, so dismissDialog only
        // ever sees the latest one.
        mOperateDialog = GestureCommandBottomDialog(requireContext(), operation, type)
        mOperateDialog?.setListener(object : GestureCommandBottomDialog.OnListener {
                override fun onCancel(baseDialog: BaseDialog) {
                    baseDialog.dismiss()
                }

                override fun onConfirm(
                    baseDialog: BaseDialog,
                    type: Operation,
                    gesture: Gesture
                ) {
                    // Starts from the cached state, so only the chosen slot changes. For example,
                    // confirming LEFT_DOUBLE with gesture G sets leftDouble to G and keeps the
                    // other seven slots as they were.
                    var gestureState = CurrentDeviceManager.gestureState
                    gestureState = when (type) {
                        Operation.LEFT_SINGLE -> gestureState.copy(leftSingle = gesture)
                        Operation.LEFT_DOUBLE -> gestureState.copy(leftDouble = gesture)
                        Operation.LEFT_TRIPLE -> gestureState.copy(leftTriple = gesture)
                        Operation.LEFT_LONG -> gestureState.copy(leftLong = gesture)
                        Operation.RIGHT_SINGLE -> gestureState.copy(rightSingle = gesture)
                        Operation.RIGHT_DOUBLE -> gestureState.copy(rightDouble = gesture)
                        Operation.RIGHT_TRIPLE -> gestureState.copy(rightTriple = gesture)
                        Operation.RIGHT_LONG -> gestureState.copy(rightLong = gesture)
                    }
                    // 设置手势操作
                    setGesture(gestureState)
                    // The dialog closes right after setGesture is called, without waiting for the
                    // device to reply.
                    baseDialog.dismiss()
                }
            })?.show()
    }
}
