/*
 * Shows a Compose splash whose progress value fills over a random 3 to 5 seconds, then swaps in a
 * WebView screen for a fixed URL. The activity keeps the WebView handed back by onWebViewCreated,
 * so the back callback registered in onCreate can walk its history. When there is no history left,
 * one back press records the time, and a second press within two seconds asks for confirmation
 * before closing the app.
 */
package com.valnorel.app

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

class MainActivity : ComponentActivity() {

    /**
     * Stays null until WebViewScreen reports its view, so back presses during the splash go
     * straight to the double-press timing.
     */
    var webView: WebView? = null
    private var lastBackTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tangani tombol back menggunakan dispatcher
        onBackPressedDispatcher.addCallback(this) {
            val currentTime = System.currentTimeMillis()
            // Example: a first press at 10000 ms stores 10000, and a press at 11500 ms gives 1500,
            // which is at most 2000, so the dialog opens; the starting value 0 makes any first
            // press fail this test.
            if (currentTime - lastBackTime <= 2000) {
                showExitDialog()
                // Resetting means the next press starts a new two-second window instead of
                // reopening the dialog.
                lastBackTime = 0L
            } else {
                // Jika bisa mundur ke halaman sebelumnya di WebView
                if (webView?.canGoBack() == true) {
                    webView?.goBack()
                } else {
                    // Jika di halaman utama, catat waktu back pertama
                    lastBackTime = currentTime
                }
            }
        }

        setContent {
            var progress by remember { mutableStateOf(0f) }
            var showSplash by remember { mutableStateOf(true) }

            LaunchedEffect(Unit) {
                // Example: 4020 ms gives 80 steps through integer division, so progress rises by
                // 1/80 every 50 ms and reaches exactly 1.0.
                val durationMs = (3000..5000).random()
                val steps = durationMs / 50
                for (i in 1..steps) {
                    delay(50)
                    progress = i.toFloat() / steps
                }
                showSplash = false
            }

            Box(modifier = Modifier.fillMaxSize()) {
                if (showSplash) {
                    SplashWithProgress(progress)
                } else {
                    WebViewScreen(
                        url = "https://portal.example",
                        onWebViewCreated = { webView = it },
                        webView = webView,
                        onBackPress = {} // Dikosongkan karena ditangani oleh Dispatcher di atas
                    )
                }
            }
        }
    }

    private fun showExitDialog() {
        AlertDialog.Builder(this)
            .setTitle("Konfirmasi Keluar")
            .setMessage("Apakah Anda ingin keluar dari ValnoRelApp?")
            .setPositiveButton("Iya") { _, _ ->
                finishAffinity()
            }
            .setNegativeButton("Tidak") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
