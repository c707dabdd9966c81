/*
 * initView is empty, so everything this screen shows comes from the fragments inside its layout.
 */
package com.wl.earbuds.ui.home

import android.os.Bundle
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.databinding.ActivityHomeBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The screens of the current earbuds: hosts the home_navigation graph, whose start destination is
 * the tab page [HomeFragment].
 */
class HomeActivity : BaseActivity<BaseViewModel, ActivityHomeBinding>() {
    override fun initView(savedInstanceState: Bundle?) {}
}
