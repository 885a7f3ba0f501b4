/*
 * Robolectric tests of the launcher flow and the main screen's back handling, run on a paused main
 * looper. One test expects the launcher to open the splash, which starts MainActivity once,
 * between 2.9 and 3.1 seconds, then finishes. The other waits for the WebView, then expects back
 * presses to step through its history before a dialog asks to confirm exit.
 */
package com.valnorel.app

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper.getMainLooper
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import java.time.Duration.ofMillis

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Advances the paused main looper's clock by ms, running each task due in that span.
     */
    private fun idle(ms: Long) = shadowOf(getMainLooper()).idleFor(ofMillis(ms))
    private fun dialog() = getLatestDialog() as AlertDialog?

    @Test
    fun start() {
        val intent = getApplication().run { packageManager.getLaunchIntentForPackage(packageName)!! }
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        // A splash destroyed before its delay elapses must not disturb the one built next.
        buildActivity(SplashActivity::class.java).setup().destroy()
        val splash = buildActivity(SplashActivity::class.java, intent).setup().get()
        idle(2900)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(200)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun portalThenBackStepsThroughHistoryThenAsksBeforeExit() {
        val activity = buildActivity(MainActivity::class.java).setup().get()
        val start = System.currentTimeMillis()
        // Sleeps and idles together so wall clock and looper time both advance; the 7 second cap
        // stops the loop if the WebView never appears.
        while (activity.webView == null && System.currentTimeMillis() - start < 7000) {
            Thread.sleep(20)
            idle(20)
        }
        assertTrue(System.currentTimeMillis() - start >= 2900)
        val webView = shadowOf(activity.webView)
        assertTrue(activity.webView!!.isAttachedToWindow && webView.webViewClient != null)
        assertEquals("https://portal.example", webView.lastLoadedUrl)
        webView.pushEntryToHistory("a")
        webView.pushEntryToHistory("b")
        val back = activity.onBackPressedDispatcher
        back.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        back.onBackPressed()
        // Real time passes so the next press counts as a new first press and shows no dialog.
        Thread.sleep(2100)
        back.onBackPressed()
        assertNull(dialog())
        back.onBackPressed()
        dialog()!!.getButton(BUTTON_NEGATIVE).performClick()
        idle(0)
        assertFalse(dialog()!!.isShowing || activity.isFinishing)
        repeat(2) { back.onBackPressed() }
        assertTrue(dialog()!!.isShowing)
        dialog()!!.getButton(BUTTON_POSITIVE).performClick()
        idle(0)
        assertTrue(activity.isFinishing)
    }
}
