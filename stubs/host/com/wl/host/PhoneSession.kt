// The phone's part of a run (the README's start command): starts the app under Robolectric as Android does and lets a person drive it from standard input.
package com.wl.host

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.wl.earbuds.utils.Constants
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the API stand-in and pairs an earbuds stand-in (product type from the property
 * `earbuds.type`, else "1"), starts the Application the manifest names, then its launcher activity,
 * and reads commands:
 * `show`, `tap <id-name>`, `type <id-name> <text>`, `back`, `launch`, `shot <file.png>`,
 * `earbuds <field> <value>`, `quit`. Views without an id are named `@n` as `show` lists them, the
 * second and later views of one id `id#2`, `id#3`, ... Activities that the app starts are created
 * (a new task first finishing the old one), and finished ones destroyed, as Android would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneSession {
    private val app get() = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private var lastToast: CharSequence? = null
    private val earbuds = EarbudsStandIn(System.getProperty("earbuds.type") ?: Constants.PRODUCT_TYPE_T6)

    @Test
    fun run() {
        // Android creates the content providers of the manifest as the app starts; Robolectric does not
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // Here each provider is created after the Application's onCreate has run, whereas
            // Android creates them before it.
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        ApiStandIn.shared
        val address = PhoneBluetooth.DEFAULT_ADDRESS
        PhoneBluetooth.pair(earbuds, address)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launcher)
        settle()
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val words = (input.readLine() ?: break).trim().split(Regex("\\s+"), limit = 3)
            try {
                // tap only calls performClick, so touch listeners and pressed states never see it
                // as they would a finger. type sets the whole text at once, with no key events or
                // input-method calls, unlike typing on a device.
                when (words[0]) {
                    "quit" -> break
                    "show", "" -> {}
                    "tap" -> find(words[1]).let { v ->
                        // As a finger does: the touch lands on the nearest clickable view around it.
                        generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v
                    }.performClick()
                    "type" -> (find(words[1]) as EditText).setText(words.getOrElse(2) { "" })
                    "back" -> back()
                    // the app's icon: a task still open only comes to the front
                    "launch" -> if (activities.isEmpty()) open(launcher)
                    "shot" -> shot(File(words[1]))
                    "earbuds" -> earbuds(words[1], words.getOrElse(2) { "" }.split(" "), address)
                    else -> println("unknown \"${words[0]}\"; commands: show, tap <id-name>, type <id-name> <text>, back, launch, shot <file.png>, earbuds <field> <value>, quit")
                }
            } catch (e: Exception) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
            settle()
            show()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // The old activity is paused and stopped before the new one is created, whereas Android
        // stops it only after the new one has resumed.
        activities.lastOrNull()?.pause()?.stop()
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Only NEW_TASK together with CLEAR_TASK is followed. Other flags and launch modes, such
        // as CLEAR_TOP or singleTop, are ignored, and every start builds a new activity on top,
        // unlike Android.
        if (intent.flags and newTask == newTask) {
            activities.onEach { it.get().finish(); it.destroy() }.clear()
        }
        // When this activity finishes, no result reaches the one below it, as
        // startActivityForResult would on Android.
        activities += Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Lets two seconds of the phone's time pass, on the looper's clock and the wall clock that the
     * app's own checks read, giving the earbuds' link time to answer, and follows the activities
     * started and finished.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                val started = shadowOf(app).nextStartedActivity
                val finished = activities.filter { it.get().isFinishing }
                if (started != null) {
                    open(started)
                } else if (finished.isNotEmpty()) {
                    val top = activities.last()
                    for (controller in finished) {
                        if (controller == top) controller.pause().stop()
                        controller.destroy()
                        activities -= controller
                    }
                    if (top in finished) activities.lastOrNull()?.restart()?.resume()
                } else {
                    break
                }
            }
        }
    }

    /**
     * Changes the earbuds from their side: `battery <left> <right> <box>`, `anc <mode> <level>`,
     * `game on|off`, `eq <n>`, `codec <n>`, `find on|off on|off` (left, right), `range on|off`,
     * `inbox on|off` (in the charging box, as a firmware upgrade needs), `corrupt on|off` (the next
     * firmware chunk arrives damaged), `cut <bytes>` (the link drops after that many firmware bytes).
     */
    private fun earbuds(field: String, values: List<String>, address: String) {
        fun on(i: Int) = values[i] == "on"
        when (field) {
            "battery" -> earbuds.setBattery(values[0].toInt(), values[1].toInt(), values[2].toInt())
            "anc" -> earbuds.setAnc(values[0].toInt(), values[1].toInt())
            "game" -> earbuds.setGameMode(on(0))
            "eq" -> earbuds.setEq(values[0].toInt())
            "codec" -> earbuds.setCodec(0, values[0].toInt())
            "find" -> earbuds.setFind(on(0), on(1))
            "range" -> PhoneBluetooth.setInRange(address, on(0))
            "inbox" -> earbuds.inBox = on(0)
            "corrupt" -> earbuds.corruptNextChunk = on(0)
            "cut" -> earbuds.cutTransferAt = values[0].toInt()
            else -> println("earbuds fields: battery, anc, game, eq, codec, find, range, inbox, corrupt, cut")
        }
    }

    /** The windows on screen, lowest first: the top activity's and those opened after it. */
    private fun windows(): List<View> {
        val wm = WindowManagerGlobal.getInstance()
        val roots = wm.viewRootNames.map { wm.getRootView(it) }
        val top = activities.lastOrNull()?.get()?.window?.decorView ?: return emptyList()
        return roots.drop(roots.indexOf(top).coerceAtLeast(0)).filter { it.isShown }
    }

    /** The views worth naming, topmost window first, each with its name. */
    private fun named(): List<Pair<String, View>> {
        val out = mutableListOf<Pair<String, View>>()
        val seen = mutableMapOf<String, Int>()
        fun visit(view: View) {
            if (!view.isShown) return
            val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            if (id != null || (view is TextView && view.text.isNotEmpty()) || view.isClickable) {
                val n = id?.let { seen.merge(it, 1, Int::plus) }
                out += (if (id == null) "@${out.size}" else if (n == 1) id else "$id#$n") to view
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        windows().reversed().forEach(::visit)
        return out
    }

    private fun find(name: String): View =
        named().firstOrNull { it.first == name }?.second ?: error("no view $name on screen")

    private fun show() {
        val activity = activities.lastOrNull()?.get()
        println("== ${activity?.javaClass?.simpleName ?: "(no activity)"}")
        for ((name, view) in named()) {
            val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
            val checked = if (view is Checkable) (if (view.isChecked) " [checked]" else " [unchecked]") else ""
            val enabled = if (view.isEnabled) "" else " [disabled]"
            println("  $name ${view.javaClass.simpleName}$text$checked$enabled")
        }
        val toast = ShadowToast.getTextOfLatestToast()
        if (toast != null && toast != lastToast) println("  toast \"$toast\"")
        lastToast = toast
    }

    private fun back() {
        val windows = windows()
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window?.decorView == windows.lastOrNull() }
        if (dialog != null) dialog.onBackPressed() else activities.lastOrNull()?.get()?.onBackPressed()
    }

    /** Draws the windows on screen into a PNG file. */
    private fun shot(file: File) {
        val metrics = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (window in windows()) {
            // Robolectric places every window at the top left: place it by its gravity, dim behind dialogs
            val params = window.layoutParams as WindowManager.LayoutParams
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val place = Rect()
            Gravity.apply(if (params.gravity == 0) Gravity.CENTER else params.gravity, window.width, window.height,
                Rect(0, 0, bitmap.width, bitmap.height), place)
            canvas.save()
            canvas.translate(place.left.toFloat(), place.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(PhoneSession::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
