/*
 * Finds a layout id in LAYOUTS, checks the root view's tag against that layout's name and builds
 * the matching hand-written binding; an unknown id gives null, and an unknown tag gives 0 from
 * getLayoutId.
 */
package com.wl.green_earbuds

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.wl.green_earbuds.databinding.ActivityMainBindingImpl
import com.wl.green_earbuds.databinding.ActivityWelcomeBindingImpl

/**
 * Maps the layouts of this package's own screens to their bindings, as the committed mapper of
 * com.wl.earbuds does for the rest. A known layout whose root lacks its tag is an error.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val name = LAYOUTS[layoutId] ?: return null
        // The tag must be layout/<name>_0, for example layout/activity_main_0 for activity_main;
        // any other tag, null included, makes require throw IllegalArgumentException.
        require(view.tag == "layout/${name}_0") { "The tag for $name is invalid. Received: ${view.tag}" }
        return when (layoutId) {
            R.layout.activity_main -> ActivityMainBindingImpl(component, view)
            else -> ActivityWelcomeBindingImpl(component, view)
        }
    }

    /**
     * Layouts with several root views are never bound by this mapper.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    /**
     * Reverses the tag rule by scanning LAYOUTS, so a null or unmatched tag returns 0.
     */
    override fun getLayoutId(tag: String?): Int =
        LAYOUTS.entries.firstOrNull { "layout/${it.value}_0" == tag }?.key ?: 0

    override fun convertBrIdToString(localId: Int): String? = null

    companion object {
        private val LAYOUTS = mapOf(
            R.layout.activity_main to "activity_main",
            R.layout.activity_welcome to "activity_welcome"
        )
    }
}
