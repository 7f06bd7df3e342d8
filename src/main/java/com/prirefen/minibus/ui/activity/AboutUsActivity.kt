/*
 * Shows a static about screen. onCreate installs the toolbar as the action bar, gives it a
 * back-arrow up indicator and hides its title, then fills the heading and version labels.
 * onOptionsItemSelected closes the screen when the up button is pressed.
 */
package com.prirefen.minibus.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.MontsseratRegularTextView
import com.prirefen.minibus.customLayout.MontsserateMediumTextView

class AboutUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        val toolBar = findViewById<Toolbar>(R.id.toolBar)
        setSupportActionBar(toolBar)
        // The !! relies on setSupportActionBar having just installed the toolbar, since the action
        // bar would otherwise be null and this would throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val leftArrow = ContextCompat.getDrawable(this, R.drawable.back)
        supportActionBar!!.setHomeAsUpIndicator(leftArrow)
        findViewById<MontsseratRegularTextView>(R.id.aboutUsHeadingTV).text = getString(R.string.about_us_next_text)
        // The version suffix is hardcoded, so the label reads the app name followed by " V3.9".
        findViewById<MontsserateMediumTextView>(R.id.versionTV).text = resources.getString(R.string.app_name) + " V3.9"


    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        // Returns true for every item, so any menu selection counts as handled, not only home.
        return true
    }
}
