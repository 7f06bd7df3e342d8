/*
 * Starts phone login. The user types a country code and a number, login() checks them and sends
 * request 122, and apiResponse opens OtpVerificationActivity when the server answers with a true
 * status. When this screen is started with the isLoginRequest flag, every screen it opens is
 * started for result 201. A RESULT_OK coming back is passed up before this screen finishes, so the
 * caller learns the user is in.
 */
package com.prirefen.minibus.ui.activity

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.VolleyError
import com.google.android.material.snackbar.Snackbar
import com.prirefen.minibus.R
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.utils.Constants
import com.prirefen.minibus.utils.ShowProgress
import com.prirefen.minibus.utils.Urls
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper
import org.json.JSONObject

/**
 * Asks a one-time code for a registered phone (122); OtpVerificationActivity then checks it and
 * fetches the user ("userData" empty selects that path).
 */
class LoginActivity : AppCompatActivity(), ApiObserver {
    /**
     * Read from the intent; decides whether follow-on screens are started for a result.
     */
    private var isLoginRequest = false
    private lateinit var codeNoET: EditText
    private lateinit var contactNoET: EditText
    private lateinit var progressPB: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setSupportActionBar(findViewById<Toolbar>(R.id.includeToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val backArrow = resources.getDrawable(R.drawable.back)
        backArrow.setColorFilter(resources.getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(backArrow)

        isLoginRequest = intent.getBooleanExtra("isLoginRequest", false)
        codeNoET = findViewById(R.id.codeNoET)
        contactNoET = findViewById(R.id.contactNoET)
        progressPB = findViewById(R.id.progressPB)
        findViewById<View>(R.id.loginTV).setOnClickListener { login() }
        findViewById<View>(R.id.openSignupTV).setOnClickListener { open(Intent(this, SignupActivity::class.java)) }
    }

    /**
     * Joins the code and the number as typed, with no separator: "+44" and "7000" give "+447000".
     */
    private fun phone() = codeNoET.text.toString() + contactNoET.text.toString()

    private fun login() {
        Util.hideKeyboard(this)
        val constraintLayout = findViewById<ConstraintLayout>(R.id.constraintLayout)
        // The country code is checked first, so with both fields empty only its message shows.
        if (codeNoET.text.isEmpty()) {
            Util.callSnackbarConstraint(constraintLayout, "Please Enter Country Code", Snackbar.LENGTH_SHORT)
        } else if (contactNoET.text.isEmpty()) {
            Util.callSnackbarConstraint(constraintLayout, "Please Enter Your Mobile Number", Snackbar.LENGTH_SHORT)
        } else {
            ShowProgress.showProgress(this, progressPB)
            // Uri.encode escapes characters such as '+', so "+447000" becomes "%2B447000" before
            // it goes into both the path and the query.
            val encodedPhone = Uri.encode(phone())
            VolleyHelper.getInstance(this).genreateOtp(122, Urls.GENREATE_OTP + encodedPhone + "?phoneNumber=" + encodedPhone, this)
        }
    }

    private fun open(intent: Intent) {
        if (isLoginRequest) {
            intent.putExtra("isLoginRequest", true)
            startActivityForResult(intent, 201)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Only request 122 with a true status moves on. A false status just hides the progress bar and
     * leaves the user on this screen.
     */
    override fun apiResponse(isSucess: Boolean, requestCode: Int, response: String) {
        ShowProgress.hideProgress(this, progressPB)
        if (requestCode == 122 && JSONObject(response).optBoolean("status")) {
            val intent = Intent(this, OtpVerificationActivity::class.java)
            intent.putExtra(Constants.phoneNumber, phone())
            intent.putExtra("userData", "")
            open(intent)
        }
    }

    override fun apiErrorResponse(requestCode: Int, error: VolleyError) {
        ShowProgress.hideProgress(this, progressPB)
        // Shows the server's message from the error body. A missing network response, a non-JSON
        // body or a missing message key falls through to the generic toast.
        try {
            Util.showToast(this, JSONObject(String(error.networkResponse.data, Charsets.UTF_8)).getString("message"))
        } catch (e: Exception) {
            Util.showSomethingWrongToast(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes a successful result from the opened screen up to whichever screen started this
        // one.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Consumes every menu item, not only home.
        return true
    }
}
