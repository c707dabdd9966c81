/*
 * Edits the name of the current device. The field starts with CurrentDeviceManager.name. Confirm
 * stores a renamed copy in the database, makes that copy the current device and then navigates to
 * home.
 */
package com.wl.earbuds.ui.settings

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.wl.db.UgDatabaseUtil
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentEarbudsNameBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.showMsg
import com.wl.resource.R
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * Renames the saved earbuds; an empty name is refused.
 */
class EarbudsNameFragment : BaseFragment<BaseViewModel, FragmentEarbudsNameBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.earbuds_name)) {
            safeNav { nav().navigateUp() }
        }
        mDatabind.etName.setText(CurrentDeviceManager.name)
        mDatabind.btnConfirm.setOnClickListener {
            // Trimmed, so a name made only of spaces counts as empty.
            val name = mDatabind.etName.text.toString().trim()
            // With no current device the tap does nothing, and not even the empty-name message is
            // shown.
            val ugDevice = CurrentDeviceManager.ugDevice ?: return@setOnClickListener
            if (name.isEmpty()) {
                showMsg(getString(R.string.name_is_empty))
                return@setOnClickListener
            }
            val renamed = ugDevice.copy(name = name)
            lifecycleScope.launch {
                // If getUgDeviceDao returns null, nothing is stored, yet the current device below
                // still takes the new name.
                UgDatabaseUtil.getUgDeviceDao()?.updateUgDevice(renamed)
                CurrentDeviceManager.ugDevice = renamed
                // Navigation waits for the database write, since it runs after it in the same
                // coroutine.
                safeNav { nav().navigate(com.wl.earbuds.R.id.action_earbudsName_to_home) }
            }
        }
    }
}
