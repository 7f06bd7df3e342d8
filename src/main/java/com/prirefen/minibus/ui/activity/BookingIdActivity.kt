/*
 * Shows a booking ticket from a BookingModel passed in the launching Intent under the key "Booking
 * Model". The reference number is split at its first hyphen into a booking number and a count, the
 * layout background is tinted with the booking's colour code, and the toolbar becomes a
 * transparent-black ticket bar whose back arrow closes the screen.
 */
package com.prirefen.minibus.ui.activity

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.MontsserateBoldTextView
import com.prirefen.minibus.model.BookingModel

import kotlinx.android.synthetic.main.activity_booking_id.*

class BookingIdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_id)
        // The extra must be present and a BookingModel; a missing or different value makes this
        // cast throw before anything is shown.
        val data = intent.getSerializableExtra("Booking Model") as BookingModel
        // The reference must contain "-", since indexOf returns -1 otherwise and substring(0, -1)
        // throws; for "AB12-3" this shows "AB12" here and "3" in countTV.
        findViewById<MontsserateBoldTextView>(R.id.referenceTV).text = resources.getString(R.string.booking_number) + "\n " +
                data.refrenceNumber.substring(0, data.refrenceNumber.indexOf("-"))
        findViewById<MontsserateBoldTextView>(R.id.countTV).text = data.refrenceNumber.substring(data.refrenceNumber.indexOf("-") + 1, data.refrenceNumber.length)
        // colorCode must be a string Color.parseColor accepts, such as "#RRGGBB", or this line
        // throws IllegalArgumentException.
        findViewById<RelativeLayout>(R.id.mainLayoutRL).setBackgroundColor(Color.parseColor(data.colorCode))
        findViewById<MontsserateBoldTextView>(R.id.totalSeatTV).text =resources.getString(R.string.total_seats)+": "+ data.totalSeat
        setSupportActionBar(findViewById(R.id.includeToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val backArrow = resources.getDrawable(R.drawable.back)
        // Tinting the back drawable before it becomes the home indicator gives the arrow the
        // one_a_black colour.
        backArrow.setColorFilter(resources.getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(backArrow)
        includeToolbar.title =  resources.getString(R.string.ticket)
        includeToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        includeToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent_black_color))
    }

    // Returns true for every item, so any selection counts as handled; only the home arrow closes
    // the screen.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            finish()
        return true
    }
}
