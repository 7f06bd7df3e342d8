/*
 * The entry choice screen; its two buttons share one opener, so both follow the same result flag.
 */
package com.prirefen.minibus.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.prirefen.minibus.R

/**
 * Offers log in or sign up. Opened for result 201 ("isLoginRequest"), it hands the request on and
 * returns RESULT_OK once the user is in.
 */
class WelcomeActivity : AppCompatActivity() {
    private var isLoginRequest = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        isLoginRequest = intent.getBooleanExtra("isLoginRequest", false)
        findViewById<View>(R.id.loginTV).setOnClickListener { open(LoginActivity::class.java) }
        findViewById<View>(R.id.signupTV).setOnClickListener { open(SignupActivity::class.java) }
    }

    /**
     * Without the flag, the next screen is simply started and this one stays below it. With the
     * flag, it is passed on so the next screen reports back as well.
     */
    private fun open(screen: Class<*>) {
        val intent = Intent(this, screen)
        if (isLoginRequest) {
            intent.putExtra("isLoginRequest", true)
            startActivityForResult(intent, 201)
        } else {
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out of login, leaves this screen open.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }
}
