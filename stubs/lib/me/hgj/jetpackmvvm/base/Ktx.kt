// Stand-in for JetpackMvvm's Ktx (a content provider the manifest names): keeps the Application and tracks the activities.
package me.hgj.jetpackmvvm.base

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger

/** The running Application, set as the app starts. */
lateinit var appContext: Application

/**
 * Created by Android as the app starts (the manifest names it): records the Application in
 * [appContext] and keeps [KtxActivityManger] up to date with the activities created and destroyed.
 * Robolectric creates no provider of the manifest by itself: a test that needs these calls
 * `Robolectric.setupContentProvider(Ktx::class.java)`.
 */
class Ktx : ContentProvider() {
    override fun onCreate(): Boolean {
        appContext = context!!.applicationContext as Application
        appContext.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                KtxActivityManger.pushActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                KtxActivityManger.popActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
