/*
 * Sets up every activity in onCreate. It finds the subclass's VM and DB type arguments by
 * reflection, inflates the layout named after the binding class, and then hands control to the
 * subclass hooks.
 */
package com.wl.earbuds.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.wl.earbuds.utils.LanguageUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Base of every activity: shows the layout of the binding class [DB] through data binding, creates
 * the view model [VM], then calls [initView], [createObserver] and [initData] in this order. Its
 * resources use the language chosen in the settings.
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : FragmentActivity() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    /**
     * Copies the configuration and sets the chosen locale on it, so every resource this activity
     * looks up uses that language; the incoming context's configuration is left unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(LanguageUtils.getLocalByLanguageType())
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Index 0 is VM and index 1 is DB, in the order the subclass declares them.
        val (vmClass, dbClass) = typeArguments(this, BaseActivity::class.java)
        mDatabind = DataBindingUtil.setContentView(this, layoutOf(dbClass))
        // Lets LiveData used in layout expressions update the views while this activity is alive.
        mDatabind.lifecycleOwner = this
        // Scoped to this activity, so the same instance comes back after a configuration change.
        mViewModel = ViewModelProvider(this)[vmClass as Class<VM>]
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}
