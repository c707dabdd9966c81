/*
 * Checks under Robolectric that the base screens wire up data binding: a fragment gets the
 * mapper's Impl binding, registered on its root with the view lifecycle and with its click handler
 * joined, and MainActivity gets the manifest theme, its binding, itself as lifecycle owner, a view
 * model and the language chosen in SettingsUtils.
 */
package com.wl.earbuds.base

import android.content.ComponentName
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.databinding.FragmentNoDeviceFoundBindingImpl
import com.wl.earbuds.databinding.IncludeToolbarBindingImpl
import com.wl.earbuds.ui.device.NoDeviceFoundFragment
import com.wl.earbuds.ui.device.RescanCallback
import com.wl.earbuds.utils.LanguageUtils
import com.wl.green_earbuds.databinding.ActivityMainBindingImpl
import com.wl.green_earbuds.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    @Test
    fun fragmentGetsTheMappersBindingWithItsClickHandlersJoined() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Inflating include_toolbar through DataBindingUtil shows that the mapper returns the Impl
        // class for that layout.
        val toolbar = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), R.layout.include_toolbar, null, false)
        assertTrue(toolbar is IncludeToolbarBindingImpl)

        val fragment = NoDeviceFoundFragment.newInstance()
        var rescans = 0
        // The callback counts calls, so the confirm tap can be shown to reach it exactly once.
        fragment.setRescanCallback(object : RescanCallback {
            override fun onRescan() {
                rescans++
            }
        })
        // commitNow attaches the fragment synchronously, so its view and binding exist when the
        // next lines read them.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.mDatabind as FragmentNoDeviceFoundBindingImpl
        // The binding must be the one registered on the fragment's root view, and its lifecycle
        // owner must be the view lifecycle, not the fragment itself.
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(fragment.requireView()))
        assertSame(fragment.viewLifecycleOwner, binding.lifecycleOwner)
        binding.btnConfirm.performClick()
        assertEquals(1, rescans)
    }

    @Test
    fun mainActivityOpensWithTheManifestThemeItsBindingAndViewModel() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The theme is read from the manifest entry for the activity, not from the running
        // instance.
        val info = app.packageManager.getActivityInfo(ComponentName(app, MainActivity::class.java), 0)
        assertEquals(android.R.style.Theme_Material_Light_NoActionBar, info.themeResource)
        assertTrue(activity.mDatabind is ActivityMainBindingImpl)
        assertSame(activity, activity.mDatabind.lifecycleOwner)
        assertNotNull(activity.mViewModel)
    }

    @Test
    fun activityResourcesUseTheChosenLanguage() {
        SettingsUtils.language = LanguageUtils.LANGUAGE_TYPE_FRENCH
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The French setting must map to Locale.FRENCH, and that locale must come first in the
        // activity's resource configuration.
        assertEquals(Locale.FRENCH, LanguageUtils.getLocalByLanguageType())
        assertEquals(LanguageUtils.getLocalByLanguageType(), activity.resources.configuration.locales[0])
    }
}
