/*
 * Small extensions for toasts, delayed work, dp conversion and taps. dp2px adds 0.5 before
 * truncating, so 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
package com.wl.earbuds.utils.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Shows [msg] in a short toast. */
fun Fragment.showMsg(msg: String) {
    // requireContext() throws when the fragment is not attached, so call this only while it is.
    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
}

/** Shows [msg] in a short toast. */
fun Activity.showMsg(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Runs [block] on the main thread after [delayMs] milliseconds, unless this screen is destroyed
 * first.
 */
fun LifecycleOwner.postDelay(delayMs: Long, block: () -> Unit) {
    // lifecycleScope runs on the main thread, and destroying the owner cancels the pending delay,
    // so block never runs.
    lifecycleScope.launch {
        delay(delayMs)
        block()
    }
}

/** [dp] density-independent pixels in pixels of this screen. */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/** [dp] density-independent pixels in pixels of this view's screen. */
fun View.dp2px(dp: Float): Int = context.dp2px(dp)

/** Runs [action] when this view is tapped. */
fun View.click(action: (View) -> Unit) {
    // Replaces any earlier click listener on this view.
    setOnClickListener(action)
}
