/*
 * Waits 1.5 seconds on the main thread, then replaces itself with the home screen.
 */
package com.prirefen.minibus.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.prirefen.minibus.R

/**
 * The launcher: shows the splash screen for a moment, then the home screen.
 */
class SplashActivityV2 : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private val openHome = Runnable {
        startActivity(Intent(this, HomeActivityv2::class.java))
        // Calling finish() keeps the splash out of the back stack.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        handler.postDelayed(openHome, 1500)
    }

    override fun onDestroy() {
        // Cancels the pending jump, so leaving the splash early does not open home afterwards.
        handler.removeCallbacks(openHome)
        super.onDestroy()
    }
}
