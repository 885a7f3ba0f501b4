/*
 * Shows the splash layout for three seconds, then opens MainActivity and finishes itself so back
 * does not return here.
 */
package com.valnorel.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        handler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 3000)
    }

    override fun onDestroy() {
        // Drops the pending launch, so leaving early does not start MainActivity afterwards.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
