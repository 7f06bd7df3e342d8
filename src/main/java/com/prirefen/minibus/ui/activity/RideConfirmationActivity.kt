/*
 * Shows the stop name from the intent and waits for the user to acknowledge it.
 */
package com.prirefen.minibus.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.MontsserateRegularEditText

/**
 * Confirms a booking with the pickup stop; "Got it" goes back to a fresh home screen.
 */
class RideConfirmationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_confirmed)
        // A missing stopName extra leaves the field blank.
        findViewById<MontsserateRegularEditText>(R.id.stopNameTV).setText(intent.getStringExtra("stopName"))
        findViewById<View>(R.id.btn_got_it).setOnClickListener {
            val intent = Intent(this, HomeActivityv2::class.java)
            // Clearing the task drops every screen of the booking flow, so pressing back from the
            // new home screen cannot return to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }
}
