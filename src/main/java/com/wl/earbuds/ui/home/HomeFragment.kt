/*
 * Swaps three tab pages inside one container through the child fragment manager. Each page is
 * tagged tab_0 to tab_2 by its index in tabIds. The radio group's checked id maps to that index,
 * which is both the page to show and the tag used to find it again.
 */
package com.wl.earbuds.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.wl.earbuds.R
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentHomeBinding
import com.wl.earbuds.ui.about.AboutFragment
import com.wl.earbuds.ui.earbuds.EarbudsFragment
import com.wl.earbuds.ui.gestures.GestureHomeFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The start destination of home_navigation: three tabs (device, operate, about) over
 * [EarbudsFragment], [GestureHomeFragment] and [AboutFragment]. Each page is added when its tab is
 * first chosen and then only shown or hidden, so it keeps its state; as children of this
 * destination their nav() finds the home graph.
 */
class HomeFragment : BaseFragment<BaseViewModel, FragmentHomeBinding>() {

    private val tabIds = listOf(
        com.wl.resource.R.id.menu_device,
        com.wl.resource.R.id.menu_operate,
        com.wl.resource.R.id.menu_about
    )

    /** Kept by the fragment, so the chosen tab survives a trip to another destination. */
    private var mCurrentTab = 0

    override fun initView(savedInstanceState: Bundle?) {
        // indexOf gives -1 for an id that is not in tabIds. showPage(-1) then hides every page and
        // shows none.
        mDatabind.mainBottom.setOnCheckedChangeListener { _, checkedId ->
            mCurrentTab = tabIds.indexOf(checkedId)
            showPage(mCurrentTab)
        }
        // check() fires the listener above, which shows the page. When the view is created again,
        // the remembered tab is the one shown.
        mDatabind.mainBottom.check(tabIds[mCurrentTab])
    }

    private fun showPage(index: Int) {
        val transaction = childFragmentManager.beginTransaction()
        for (i in tabIds.indices) {
            val page = childFragmentManager.findFragmentByTag("tab_$i")
            when {
                i != index -> page?.let { transaction.hide(it) }
                // Only a tab with no page under its tag gets a new one, so newPage runs at most
                // once per tab while the pages live in the child manager.
                page == null -> transaction.add(R.id.mainViewpager, newPage(i), "tab_$i")
                else -> transaction.show(page)
            }
        }
        // commitNow applies the transaction at once, so the next tab change already finds the page
        // just added by its tag.
        transaction.commitNow()
    }

    private fun newPage(index: Int): Fragment = when (index) {
        0 -> EarbudsFragment.newInstance()
        1 -> GestureHomeFragment.newInstance()
        else -> AboutFragment.newInstance()
    }
}
