/*
 * Shows the user's bookings as three swipeable tabs (current, canceled and past), each a fragment
 * registered in a ViewPagerAdapter and linked to a TabLayout. onCreate styles the toolbar with a
 * tinted back arrow and the booking title, reads the saved language, and then builds the pager.
 * The Up button closes the screen; other menu items go to the default handling.
 */
package com.prirefen.minibus.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.prirefen.minibus.R
import com.prirefen.minibus.model.BookingModel
import com.prirefen.minibus.ui.adapter.ViewPagerAdapter
import com.prirefen.minibus.ui.fragment.BookingsFragment
import com.prirefen.minibus.ui.fragment.CanceledBookingsFragment
import com.prirefen.minibus.ui.fragment.PastBookingFragments
import com.prirefen.minibus.utils.Constants

class UserBookingActivity : AppCompatActivity() {
    private var position: Int = 0
    private var adapter: ViewPagerAdapter? = null
    private val bookingList: ArrayList<BookingModel> = ArrayList()
    private val bookingModel: BookingModel =BookingModel()
    private var isLanguageEnglish: Boolean = false
    private lateinit var sharedPreference: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_booking)

        sharedPreference = getSharedPreferences(Constants.SHARED_PREFERENCE, Context.MODE_PRIVATE)

        // The title colour is set on the Toolbar before it becomes the action bar.
        findViewById<Toolbar>(R.id.includeToolbar).setTitleTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        setSupportActionBar(findViewById<Toolbar>(R.id.includeToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

//        Set navigation bar icon color
        val upArrow = resources.getDrawable(R.drawable.back)
        upArrow.setColorFilter(resources.getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        // Title display is switched back on here so that the booking title set next is shown.
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.title = resources.getString(R.string.booking)

        // If no language was saved, English is assumed; the match ignores case.
        val sharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCE, Context.MODE_PRIVATE)
        if (sharedPreferences!!.getString(
                "selected_language", Constants.LANGUAGE_ENGLISH_LOCALE
            ).equals(Constants.LANGUAGE_ENGLISH_LOCALE, ignoreCase = true)
        ) {
            isLanguageEnglish = true
        }

        setUpViewPager()
    }

    private fun setUpViewPager() {
        // The order of addFragment calls fixes the tab order and the titles shown on each tab.
        adapter = ViewPagerAdapter(supportFragmentManager)
        adapter!!.addFragment(BookingsFragment(), getString(R.string.current_bookings))
        adapter!!.addFragment(CanceledBookingsFragment(), getString(R.string.canceled_bookings))
        adapter!!.addFragment(PastBookingFragments(), getString(R.string.past_bookings))
        // A limit of 3 exceeds the two neighbours any page can have, so after first creation none
        // of the three pages is torn down when switching tabs.
        findViewById<ViewPager>(R.id.viewPagerVP).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.viewPagerVP)!!.adapter = adapter
        // Must come after the adapter is attached, because the tabs are built from the pager's
        // adapter.
        findViewById<TabLayout>(R.id.tabLayoutTL)!!.setupWithViewPager(findViewById<ViewPager>(R.id.viewPagerVP))

    }

    /**
     * action bar click listener
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Up closes the screen; every item is still passed to super, whose result is returned.
        if (id == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }


}
