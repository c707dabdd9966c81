/*
 * An activity bound to ActivityMainBinding with a plain BaseViewModel, whose view setup does
 * nothing.
 */
package com.wl.green_earbuds.ui

import android.os.Bundle
import com.wl.earbuds.base.BaseActivity
import com.wl.green_earbuds.databinding.ActivityMainBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MainActivity : BaseActivity<BaseViewModel, ActivityMainBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
    }


}
