/*
 * Checks the network layer against ApiStandIn.shared: view models post their results to LiveData,
 * which await reads by idling the main looper, and direct apiService calls expose the headers and
 * query each request carries. Tests set responses with put and clear them afterwards, and stop and
 * start take the server down for a single test.
 */
package com.wl.earbuds.network

import android.os.Looper
import androidx.lifecycle.LiveData
import com.tencent.mmkv.MMKV
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.ui.about.AboutViewModel
import com.wl.earbuds.ui.earbuds.EarbudsViewModel
import com.wl.host.ApiStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val standIn = ApiStandIn.shared

    @Before
    fun setUp() = MMKV.initialize(RuntimeEnvironment.getApplication())

    /** Runs the main looper until the view model posts its answer. */
    private fun <T> LiveData<T>.await(): T {
        // Polls for up to ten seconds, idling the main looper so that posted values are delivered;
        // if nothing arrives, the !! throws and the test fails.
        val end = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }

    @Test
    fun appVersionComesFromTheApi() {
        // Sets the body served for app_version.json; the finally block puts null back so that the
        // body does not carry over into other tests.
        standIn.put("app_version.json", """{"versionCode":57,"versionName":"1.2.0","content":""}""")
        try {
            val state = AboutViewModel().apply { getAppVersion() }.appVersionState.await()
            assertTrue(state.isSuccess())
            assertEquals(57, state.data!!.versionCode)
        } finally {
            standIn.put("app_version.json", null)
        }
    }

    @Test
    fun requestsCarryPlatformAndLanguage() = runBlocking {
        SettingsUtils.language = "en"
        assertTrue(apiService.getProtocol(1).data.content.startsWith("<h3>Privacy policy"))
        // The request must carry a platform header of android and exactly the query
        // type=1&language=en, with the language taken from SettingsUtils.
        assertEquals("android", standIn.lastHeaders!!.getFirst("platform"))
        assertEquals("type=1&language=en", standIn.lastUri!!.query)
    }

    @Test
    fun unknownProductFails() {
        // An unknown product must still post a state, a failed one, or await would time out.
        val state = EarbudsViewModel().apply { getEarbudsVersion("no such product") }.versionState.await()
        assertFalse(state.isSuccess())
    }

    @Test
    fun requestFailsWhileTheApiIsDown() {
        // The server is restarted in finally, so later tests can reach it even when the assertion
        // fails.
        standIn.stop()
        try {
            assertFalse(AboutViewModel().apply { getAppVersion() }.appVersionState.await().isSuccess())
        } finally {
            standIn.start()
        }
    }
}
