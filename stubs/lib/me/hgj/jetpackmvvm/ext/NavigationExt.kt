// Stand-in for JetpackMvvm's navigation extensions (nav, navigateAction) and the app's own safeNav.
package me.hgj.jetpackmvvm.ext

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The NavController of the graph that holds this fragment. */
fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

/** Follows the action or destination [resId], with [bundle] as arguments. */
fun NavController.navigateAction(resId: Int, bundle: Bundle? = null) {
    // Navigates at once and may throw, unlike JetpackMvvm, which skips calls within 500 ms of the
    // last.
    navigate(resId, bundle)
}

/**
 * Runs the navigation [block] while this fragment is added; a navigation the current destination
 * does not allow (a second tap while the first one moves on) is logged and dropped.
 */
fun Fragment.safeNav(block: () -> Unit) {
    if (!isAdded) return
    try {
        block()
    } catch (e: IllegalArgumentException) {
        Log.w("safeNav", e.message ?: "navigation refused")
    }
}
