/*
 * Gives activity_welcome an abstract binding that holds its two text views, and a concrete Impl
 * that DataBinderMapperImpl builds.
 */
package com.wl.green_earbuds.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.wl.earbuds.databinding.BaseBinding
import com.wl.green_earbuds.R

/** Binding of activity_welcome (written by hand, see [BaseBinding]). */
abstract class ActivityWelcomeBinding(component: DataBindingComponent?, root: View) :
    BaseBinding(component, root) {
    /**
     * Looked up once from root when the binding is built; because the property type is non-null, a
     * missing id fails at that point.
     */
    val tvWelcome: TextView = root.findViewById(R.id.tv_welcome)
    val tvSlogan: TextView = root.findViewById(R.id.tv_slogan)
}

class ActivityWelcomeBindingImpl(component: DataBindingComponent?, root: View) :
    ActivityWelcomeBinding(component, root)
