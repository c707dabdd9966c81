/*
 * Keeps a fragment's binding and view model when its view is destroyed and recreated. onCreateView
 * reuses the first binding, and onViewCreated runs initView and initData only the first time. Both
 * steps read the fragment's type arguments by reflection.
 */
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
 * [initData] in this order; a view shown again gets only [createObserver].
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    /**
     * Navigation drops the view of a fragment that another destination covers; as the screens
     * keep views they looked up once (by lazy), the first binding is shown again when it returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only the first call inflates; index 1 of the type arguments is the binding class DB.
        if (!::mDatabind.isInitialized) {
            val dbClass = typeArguments(this, BaseFragment::class.java)[1]
            mDatabind = DataBindingUtil.inflate(inflater, requireContext().layoutOf(dbClass), container, false)
        }
        (mDatabind.root.parent as? ViewGroup)?.removeView(mDatabind.root)
        // Each recreation brings a new view lifecycle, so the owner is set again every time.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view shown again is set up already: only the observers of its new lifecycle are added.
        if (::mViewModel.isInitialized) return createObserver()
        // Index 0 is VM; the view model is scoped to the fragment, so it outlives the fragment's
        // views.
        mViewModel = ViewModelProvider(this)[typeArguments(this, BaseFragment::class.java)[0] as Class<VM>]
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}
