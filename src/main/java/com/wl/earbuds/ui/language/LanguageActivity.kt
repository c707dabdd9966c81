/*
 * Lists the languages in a RecyclerView and checks the row whose code equals
 * LanguageUtils.getLanguageType(). A tap on another row saves its code through SettingsUtils and
 * opens a fresh task. That new task finishes every screen, this one included.
 */
package com.wl.earbuds.ui.language

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.LanguageBean
import com.wl.earbuds.databinding.ActivityLanguageBinding
import com.wl.earbuds.ui.adapter.ItemAdapter
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.generateLanguageData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The languages of [generateLanguageData], the chosen one checked. Choosing another stores it (the
 * API requests carry it from then on) and starts the screens again, so that all of them show it.
 */
class LanguageActivity : BaseActivity<BaseViewModel, ActivityLanguageBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.select_language)) { finish() }
        val data = generateLanguageData(this)
        mDatabind.rvItem.layoutManager = LinearLayoutManager(this)
        // The radio button is only drawn as checked here. A choice goes through the row click,
        // which receives the position in data.
        mDatabind.rvItem.adapter = ItemAdapter(R.layout.item_language, data, { view, bean ->
            view.findViewById<TextView>(R.id.tv_language).text = bean.localName
            view.findViewById<TextView>(R.id.tv_language_sample).text = bean.translatedName
            view.findViewById<RadioButton>(R.id.radio_btn).isChecked =
                bean.code == LanguageUtils.getLanguageType()
        }) { onLanguageClick(data[it]) }
    }

    private fun onLanguageClick(bean: LanguageBean) {
        // Tapping the language already in use does nothing, so the screens are not restarted for
        // no change.
        if (bean.code == LanguageUtils.getLanguageType()) return
        SettingsUtils.language = bean.code
        // Home when earbuds are current, else the device list, as the only screen left.
        val home = if (CurrentDeviceManager.ugDevice != null) HomeActivity::class.java else DeviceListActivity::class.java
        // NEW_TASK together with CLEAR_TASK finishes every activity of the task, so no older
        // screen keeps the previous language.
        startActivity(Intent(this, home).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
