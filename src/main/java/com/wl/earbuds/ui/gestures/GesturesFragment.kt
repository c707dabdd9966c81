/*
 * Runs the earbud gesture settings screen. Two radio buttons switch a RecyclerView between the
 * left and right gesture lists and animate the matching earbud image into view. Gesture, battery
 * and online updates from CurrentDeviceManager flow into leftData/rightData and into updateStatus.
 * updateStatus grays the list and closes an open dialog for a side that went unavailable. Tapping
 * an item opens a bottom dialog. Confirming it copies the current GestureState with one field
 * replaced and passes the result to setGesture. The lazy animator sets read the image widths on
 * first use, so they depend on layout having happened.
 */
package com.wl.earbuds.ui.gestures

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.wanlang.base.BaseDialog
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setGesture
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.GestureBean
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.databinding.FragmentGesturesBinding
import com.wl.earbuds.ui.adapter.GestureAdapter
import com.wl.earbuds.ui.dialog.GestureCommandBottomDialog
import com.wl.earbuds.utils.generateLeftGestureData
import com.wl.earbuds.utils.generateRightGestureData
import com.wl.earbuds.utils.getOperateEarbudsLeftRes
import com.wl.earbuds.utils.getOperateEarbudsRightRes
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration
import com.wl.resource.R

class GesturesFragment : BaseFragment<GesturesViewModel, FragmentGesturesBinding>() {

    /**
     * Holds the most recently shown dialog so updateStatus can close it when its side becomes
     * unavailable. It is overwritten on each show and not cleared on dismiss.
     */
    private var mOperateDialog: GestureCommandBottomDialog? = null

    /**
     * Both lists are replaced as whole objects on every gesture update, not changed in place.
     * Until the first update they stay empty, so the adapter starts with an empty list.
     */
    private var leftData = mutableListOf<GestureBean>()
    private var rightData = mutableListOf<GestureBean>()

    private val mGestureAdapter by lazy {
        GestureAdapter(leftData).apply {
            // Taps are ignored while the device is offline or while the earbud for the selected
            // side reports off. This keeps the dialog from opening for a side that cannot take the
            // command.
            setOnItemClickListener { _, _, position ->
                if (CurrentDeviceManager.isOnline().not()) return@setOnItemClickListener

                val batteryState = CurrentDeviceManager.batteryState
                if (mDatabind.rbLeft.isChecked) {
                    if (batteryState.isLeftOn.not()) {
                        return@setOnItemClickListener
                    }
                }

                if (mDatabind.rbRight.isChecked) {
                    if (batteryState.isRightOn.not()) {
                        return@setOnItemClickListener
                    }
                }

                val operation = getItem(position).operation
                // The !! throws if no device is set, even though the device was reported online
                // above.
                showGestureDialog(operation, CurrentDeviceManager.ugDevice!!.type)
            }
        }
    }

    /**
     * Fades the right image out while sliding it right by its own width, and fades the left image
     * in from one width to the left. The widths are captured the first time this is used. If the
     * views had zero width then, only the alpha changes on every later run.
     */
    private val mLeftAnimatorSet by lazy {
        val iv_earbuds_right = mDatabind.ivEarbudsRight
        val iv_earbuds_left = mDatabind.ivEarbudsLeft

        val earbuds_right_anim_1 = ObjectAnimator.ofFloat(iv_earbuds_right, "alpha", 1f, 0f)
        val earbuds_right_anim_2 = ObjectAnimator.ofFloat(
            iv_earbuds_right,
            "translationX",
            0f,
            iv_earbuds_right.width.toFloat()
        )

        val earbuds_left_anim_1 = ObjectAnimator.ofFloat(iv_earbuds_left, "alpha", 0f, 1f)
        val earbuds_left_anim_2 = ObjectAnimator.ofFloat(
            iv_earbuds_left,
            "translationX",
            -iv_earbuds_left.width.toFloat(),
            0f
        )

        // All four animators start together, because every one is chained with with() onto the
        // same play().
        AnimatorSet().apply {
            play(earbuds_right_anim_1)
                .with(earbuds_right_anim_2)
                .with(earbuds_left_anim_1)
                .with(earbuds_left_anim_2)

            addListener(LeftAnimatorListener(this@GesturesFragment))
        }
    }

    /**
     * Mirror of the left set: the left image fades out and slides left, while the right image
     * fades and slides in from the right.
     */
    private val mRightAnimatorSet by lazy {
        val iv_earbuds_right = mDatabind.ivEarbudsRight
        val iv_earbuds_left = mDatabind.ivEarbudsLeft

        val earbuds_right_anim_1 = ObjectAnimator.ofFloat(iv_earbuds_right, "alpha", 0f, 1f)
        val earbuds_right_anim_2 = ObjectAnimator.ofFloat(
            iv_earbuds_right,
            "translationX",
            iv_earbuds_right.width.toFloat(),
            0f
        )

        val earbuds_left_anim_1 = ObjectAnimator.ofFloat(iv_earbuds_left, "alpha", 1f, 0f)
        val earbuds_left_anim_2 = ObjectAnimator.ofFloat(
            iv_earbuds_left,
            "translationX",
            0f,
            -iv_earbuds_left.width.toFloat()
        )

        AnimatorSet().apply {
            play(earbuds_right_anim_1)
                .with(earbuds_right_anim_2)
                .with(earbuds_left_anim_1)
                .with(earbuds_left_anim_2)

            addListener(RightAnimatorListener(this@GesturesFragment))
        }
    }

    companion object {
        fun newInstance() = GesturesFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewmodel = mViewModel
        mDatabind.click = ProxyClick()
        initRv()
        initProductRes()
    }

    private fun initRv() {
        mDatabind.rvItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The divider drawable is a 1dp rectangle in the divider color. Its width is the
            // RecyclerView's width at this point, which is 0 if the view has not been laid out
            // yet.
            SpinnerDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL, false, dp2px(18F),
                dp2px(18F)).also { itemDecoration ->
                itemDecoration.setDrawable(GradientDrawable().also { gd ->
                    gd.shape = GradientDrawable.RECTANGLE
                    gd.setSize(width, dp2px(1F))

                    gd.setColor(ContextCompat.getColor(context, R.color.divider))
                })
                addItemDecoration(itemDecoration)
            }

            adapter = mGestureAdapter
            // With no item animator, setNewInstance and gray-mode changes redraw the rows at once,
            // without change animations.
            itemAnimator = null
        }
    }

    /**
     * Picks the earbud artwork by device type. The !! throws if no device is set when the view is
     * created.
     */
    private fun initProductRes() {
        mDatabind.ivEarbudsLeft.setImageResource(
            getOperateEarbudsLeftRes(
            CurrentDeviceManager.ugDevice!!.type
        )
        )

        mDatabind.ivEarbudsRight.setImageResource(
            getOperateEarbudsRightRes(
            CurrentDeviceManager.ugDevice!!.type
        )
        )
    }

    override fun createObserver() {
        super.createObserver()
        // The observers are bound to the view lifecycle, so callbacks stop once the view is
        // destroyed and never touch a stale binding.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeGestureState(viewLifecycleOwner, ::onGestureChange)
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner, ::onBatteryChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog("isOnline: $isOnline")
        updateStatus()
    }

    private fun onGestureChange(gestureState: GestureState) {
        // Both sides are rebuilt on every update, but only the checked side is pushed to the
        // adapter. The other list waits until the radio buttons are toggled.
        leftData = generateLeftGestureData(requireContext(), gestureState)
        rightData = generateRightGestureData(requireContext(), gestureState)

        if (mDatabind.rbLeft.isChecked) {
            mGestureAdapter.setNewInstance(leftData)
        } else {
            mGestureAdapter.setNewInstance(rightData)
        }
    }

    private fun onBatteryChange(batteryState: BatteryState) {
        updateStatus()
    }

    /**
     * The selected side is usable only if the device is online and that earbud is on. For example,
     * with left checked, online true and isLeftOn false, isOn is false. The list is then grayed,
     * faded to 0.4, and any open left-side dialog is closed.
     */
    private fun updateStatus() {
        val isOnline = CurrentDeviceManager.isOnline()
        val batteryState = CurrentDeviceManager.batteryState

        if (mDatabind.rbLeft.isChecked) {
            val isOn = batteryState.isLeftOn && isOnline
            mGestureAdapter.setGrayMode(!isOn)
            mDatabind.rvItem.setAnimateAlpha(if (isOn) 1f else 0.4f, true)

            if (isOn.not()) dismissDialog(true)
        } else {
            val isOn = batteryState.isRightOn && isOnline
            mGestureAdapter.setGrayMode(!isOn)
            mDatabind.rvItem.setAnimateAlpha(if (isOn) 1f else 0.4f, true)

            if (isOn.not()) dismissDialog(false)
        }
    }

    /**
     * Closes the dialog only if its operation belongs to the side passed in. For example, with
     * isLeft true, a dialog for RIGHT_DOUBLE stays open.
     */
    private fun dismissDialog(isLeft: Boolean) {
        mOperateDialog?.apply {
            when (this.operation) {
                Operation.LEFT_SINGLE,
                Operation.LEFT_DOUBLE,
                Operation.LEFT_TRIPLE,
                Operation.LEFT_LONG -> {
                    if (isLeft) dismiss()
                }
                Operation.RIGHT_SINGLE,
                Operation.RIGHT_DOUBLE,
                Operation.RIGHT_TRIPLE,
                Operation.RIGHT_LONG -> {
                    if (!isLeft) dismiss()
                }
            }
        }
    }

    private fun showGestureDialog(operation: Operation, type: String) {
        // A new dialog is built on every tap. setListener's result is called with ?. so show is
        // skipped if that result is null.
        GestureCommandBottomDialog(requireContext(), operation, type).also {
            mOperateDialog = it
        }.setListener(object : GestureCommandBottomDialog.OnListener {

            override fun onCancel(dialog: BaseDialog) {
                dialog.dismiss()
            }

            override fun onConfirm(dialog: BaseDialog, type: Operation, gesture: Gesture) {
                // The state is read at confirm time, not when the dialog opened, so updates that
                // arrive while the dialog is open are kept. The when has no else branch, and
                // Kotlin requires a when used as a value to be exhaustive, so the eight branches
                // cover every Operation.
                val gestureState = CurrentDeviceManager.gestureState
                val newGestureState = when (type) {
                    Operation.LEFT_SINGLE -> {
                        gestureState.copy(leftSingle = gesture)
                    }
                    Operation.LEFT_DOUBLE -> {
                        gestureState.copy(leftDouble = gesture)
                    }
                    Operation.LEFT_TRIPLE -> {
                        gestureState.copy(leftTriple = gesture)
                    }
                    Operation.LEFT_LONG -> {
                        gestureState.copy(leftLong = gesture)
                    }
                    Operation.RIGHT_SINGLE -> {
                        gestureState.copy(rightSingle = gesture)
                    }
                    Operation.RIGHT_DOUBLE -> {
                        gestureState.copy(rightDouble = gesture)
                    }
                    Operation.RIGHT_TRIPLE -> {
                        gestureState.copy(rightTriple = gesture)
                    }
                    Operation.RIGHT_LONG -> {
                        gestureState.copy(rightLong = gesture)
                    }
                }

                // The list is not changed here. It refreshes only when observeGestureState
                // delivers the new state.
                setGesture(newGestureState)
                dialog.dismiss()
            }
        })?.show()
    }

    /**
     * Listeners bound through data binding. Checking one button unchecks the other, which fires
     * that button's listener with isChecked false, a no-op. After that, the list is swapped, the
     * status is reapplied for the new side, and the images are animated.
     */
    inner class ProxyClick {
        val onLeftCheckChange = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mDatabind.rbRight.isChecked = false
                mGestureAdapter.setNewInstance(leftData)

                updateStatus()
                startLeftAnim()
            }
        }

        val onRightCheckChange = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mDatabind.rbLeft.isChecked = false
                mGestureAdapter.setNewInstance(rightData)

                updateStatus()
                startRightAnim()
            }
        }
    }

    /**
     * Both directions reuse a single cached AnimatorSet and reapply the 400 ms duration before
     * each start.
     */
    private fun startLeftAnim() {
        mLeftAnimatorSet.setDuration(400).start()
    }

    private fun startRightAnim() {
        mRightAnimatorSet.setDuration(400).start()
    }
}
