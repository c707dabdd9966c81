/*
 * Binds two switches to the find-earbuds command and keeps them in step with CurrentDeviceManager.
 * A user toggle sends findEarbuds only when it differs from the stored find state. The find-state
 * observer then sets the switch, which runs the listener again, but the values now match, so
 * nothing is sent twice. Battery state decides whether each switch can be used, and losing the
 * connection navigates up.
 */
package com.wl.earbuds.ui.find

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.findEarbuds
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.databinding.FragmentFindEarbudsBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.getFindEarbudsLeftRes
import com.wl.earbuds.utils.getFindEarbudsRightRes
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * Rings the left or the right earbud. Each switch follows what that earbud reports and can be
 * used only while that earbud is on; the page closes when the earbuds go offline.
 */
class FindEarbudsFragment : BaseFragment<BaseViewModel, FragmentFindEarbudsBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.find_earbuds)) {
            safeNav { nav().navigateUp() }
        }
        // This needs a current device, because its type picks the two earbud pictures.
        val type = CurrentDeviceManager.ugDevice!!.type
        mDatabind.ivEarbudsLeft.setImageResource(getFindEarbudsLeftRes(type))
        mDatabind.ivEarbudsRight.setImageResource(getFindEarbudsRightRes(type))
        // Setting isChecked from the find-state observer also calls this listener. Comparing with
        // leftFindState keeps that echo from sending the command again. Side 1 is the left bud
        // here, and 2 is the right one below.
        mDatabind.rpvLeft.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != (CurrentDeviceManager.leftFindState.find == Find.LEFT_OPEN)) findEarbuds(isChecked, 1)
        }
        mDatabind.rpvRight.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != (CurrentDeviceManager.rightFindState.find == Find.RIGHT_OPEN)) findEarbuds(isChecked, 2)
        }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) {
            if (!it) safeNav { nav().navigateUp() }
        }
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner) {
            mDatabind.rpvLeft.isEnabled = it.isLeftOn
            mDatabind.rpvRight.isEnabled = it.isRightOn
        }
        CurrentDeviceManager.observeFindState(viewLifecycleOwner) {
            // Each report names one side, so it moves only that switch. For example, RIGHT_CLOSE
            // unchecks the right switch and leaves the left one as it was.
            when (it.find) {
                Find.LEFT_OPEN, Find.LEFT_CLOSE -> mDatabind.rpvLeft.isChecked = it.find == Find.LEFT_OPEN
                Find.RIGHT_OPEN, Find.RIGHT_CLOSE -> mDatabind.rpvRight.isChecked = it.find == Find.RIGHT_OPEN
            }
        }
    }
}
