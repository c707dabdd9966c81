// Stand-in for JetpackMvvm's activity stack: only what the app calls (isLast).
package me.hgj.jetpackmvvm.ext.lifecycle

import android.app.Activity

/**
 * The activities that exist, oldest first (filled by [me.hgj.jetpackmvvm.base.Ktx]).
 */
object KtxActivityManger {
    private val activities = mutableListOf<Activity>()

    fun pushActivity(activity: Activity) {
        activities.add(activity)
    }

    fun popActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** True when at most one activity exists: leaving it leaves the app. */
    fun isLast(): Boolean = activities.size <= 1
}
