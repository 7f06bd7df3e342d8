/*
 * Drawer content for the home screens. onCreateView wires each row to an activity, and onResume
 * refreshes the header from shared preferences. The host must call setUp to attach the toggle and
 * pass in the DrawerLayout that the rows close. Until setUp runs, rows still open their screens
 * but close nothing.
 */
package com.prirefen.minibus.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.MontsseratRegularTextView
import com.prirefen.minibus.ui.activity.AboutUsActivity
import com.prirefen.minibus.ui.activity.AddDestinationActivity
import com.prirefen.minibus.ui.activity.FeedbackActivity
import com.prirefen.minibus.ui.activity.ProfileActivity
import com.prirefen.minibus.ui.activity.UserBookingActivity
import com.prirefen.minibus.ui.activity.WelcomeActivity
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File

/**
 * The navigation drawer of the home screens: the user's header, and the screens it opens.
 */
class NavigationFragment : Fragment() {
    private var drawerLayout: DrawerLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_navigation, container, false)
        view.findViewById<View>(R.id.userProfileRl).setOnClickListener {
            // Login is judged by whether the key is present, whatever its value. Signed-out users
            // go to the welcome screen instead of the profile.
            val loggedIn = requireContext().getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)
                .contains("user_logged_in")
            open(if (loggedIn) ProfileActivity::class.java else WelcomeActivity::class.java)
        }
        // Only closes the drawer; it opens nothing.
        view.findViewById<View>(R.id.searchBusLL).setOnClickListener { drawerLayout?.closeDrawer(GravityCompat.START) }
        view.findViewById<View>(R.id.bookingLL).setOnClickListener { open(UserBookingActivity::class.java) }
        view.findViewById<View>(R.id.trackBusLL).setOnClickListener { open(AddDestinationActivity::class.java) }
        view.findViewById<View>(R.id.feedbackLL).setOnClickListener { open(FeedbackActivity::class.java) }
        view.findViewById<View>(R.id.aboutUsLL).setOnClickListener { open(AboutUsActivity::class.java) }
        return view
    }

    /** Shows the stored user each time the drawer's screen comes back. */
    override fun onResume() {
        super.onResume()
        // Guards against a missing view. Refreshing on every resume picks up preference changes
        // made while another screen was in front.
        val view = view ?: return
        val sharedPreferences = requireContext().getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)
        if (sharedPreferences.contains("user_logged_in")) {
            view.findViewById<MontsseratRegularTextView>(R.id.nameTV).text = sharedPreferences.getString("user_name", "")
            view.findViewById<MontsseratRegularTextView>(R.id.contactTV).text = sharedPreferences.getString("phone_number", "")
            // The stored picture is read as a local file path. An empty or missing path keeps
            // whatever image the view already shows.
            val pic = sharedPreferences.getString("user_pic", "")
            if (!pic.isNullOrEmpty()) {
                Glide.with(this).load(File(pic)).placeholder(R.drawable.user)
                    .into(view.findViewById<CircleImageView>(R.id.profilePicIv))
            }
        } else {
            // When signed out, the header asks the user to log in and the contact line is cleared;
            // the picture is left unchanged.
            view.findViewById<MontsseratRegularTextView>(R.id.nameTV).setText(R.string.login_or_signup)
            view.findViewById<MontsseratRegularTextView>(R.id.contactTV).text = ""
        }
    }

    fun setUp(fragmentId: Int, drawerLayout: DrawerLayout, toolbar: Toolbar) {
        this.drawerLayout = drawerLayout
        // The toggle puts the drawer icon on the toolbar, and syncState matches that icon to
        // whether the drawer is open now.
        val toggle = ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    private fun open(screen: Class<*>) {
        // Closes the drawer first so it is shut when the user comes back.
        drawerLayout?.closeDrawer(GravityCompat.START)
        startActivity(Intent(activity, screen))
    }
}
