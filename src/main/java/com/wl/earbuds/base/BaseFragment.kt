package com.wl.earbuds.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Base of every fragment: inflates the layout of the binding class [DB] through data binding,
 * creates the view model [VM], then, once the view exists, calls [initView], [createObserver] and
 * [initData] in this order.
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dbClass = typeArguments(this, BaseFragment::class.java)[1]
        mDatabind = DataBindingUtil.inflate(inflater, requireContext().layoutOf(dbClass), container, false)
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this)[typeArguments(this, BaseFragment::class.java)[0] as Class<VM>]
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}
