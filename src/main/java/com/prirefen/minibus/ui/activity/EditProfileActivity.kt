/*
 * Lets the user change their name and two accessibility flags, visual impairment and wheelchair
 * use, starting from values cached in SharedPreferences. Saving sends a JSON user record to the
 * server through VolleyHelper, with this activity as the ApiObserver that receives the result.
 * Preferences are only rewritten after a successful response, so the local copy changes only once
 * the server has accepted the update. The save button is disabled while a request is in flight and
 * re-enabled on error or unparseable responses.
 */
package com.prirefen.minibus.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.VolleyError
import com.prirefen.minibus.R
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper

import kotlinx.android.synthetic.main.activity_edit_profile.*

import org.json.JSONObject

class EditProfileActivity : AppCompatActivity(), ApiObserver {
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Current choices for the two yes/no checkbox pairs; seeded from preferences in
     * setUserDetails, changed by the checkbox clicks and sent in updateUser.
     */
    private var visuallyImpaired = false
    private var wheelchair = false

    /**
     * Success callback for the update request: the body must parse as JSON for the edits to be
     * stored and the screen closed.
     */
    override fun apiResponse(success: Boolean, apiIndex: Int, response: String) {
        progressPB.visibility=View.GONE

            try {
                // Parsed only to make sure the response is valid JSON
                val jsonObject = JSONObject(response)
                Util.showToast(this,
                    getString(R.string.profile_successfully_updated))
                // The stored name comes from the field as it reads now, which is the value that
                // was sent because the field is not cleared in between.
                sharedPreferences.edit().putString("user_name", nameET.text.toString()).apply()
                sharedPreferences.edit().putBoolean("visually_impaired", visuallyImpaired).apply()
                sharedPreferences.edit().putBoolean("wheelchair", wheelchair).apply()
                finish()
            } catch (e: Exception) {
                // Re-enabling save lets the user retry after a response that was not valid JSON.
                saveTV.isEnabled = true
                Util.log("exception eidt profile",e.toString())
            }
    }

    /**
     * Network or server failure: nothing is saved locally and the screen stays open so the user
     * can retry.
     */
    override fun apiErrorResponse(apiIndex: Int, error: VolleyError) {
        saveTV.isEnabled = true
        progressPB.visibility=View.GONE
            Util.showSomethingWrongToast(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        setSupportActionBar(findViewById(R.id.includeToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val backArrow = resources.getDrawable(R.drawable.back)
        backArrow.setColorFilter(resources.getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(backArrow)
        // sharedPreferences must be assigned before setUserDetails and any save, since both read
        // from it.
        sharedPreferences = getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE)!!
        saveTV.setOnClickListener {

            updateUser()
        }
        // Each Yes/No pair acts like a radio group: checking one box unchecks its partner and sets
        // the matching flag.
        visualNoCB.setOnClickListener {
            visualYesCB.isChecked=false

            visuallyImpaired = false
        }
        visualYesCB.setOnClickListener {
            visualNoCB.isChecked=false
            visuallyImpaired = true
        }

        wheelNoCB.setOnClickListener {
            wheelYesCB.isChecked=false

            wheelchair = false
        }
        wheelYesCB.setOnClickListener {
            wheelNoCB.isChecked=false
            wheelchair = true
        }
        setUserDetails()
    }

    private fun setUserDetails() {
        // "NA" and "-" are only shown when nothing is cached; updateUser reads the stored values
        // again rather than these fields.
        nameET.setText(sharedPreferences.getString("user_name", "NA"))
        emailET.setText(sharedPreferences.getString("user_email", "NA"))
        contactNoET.setText(sharedPreferences.getString("phone_number", "-"))
        // The phone number is display-only; the request always sends the cached number.
        contactNoET.isEnabled = false
        visuallyImpaired = sharedPreferences.getBoolean("visually_impaired", false)
        wheelchair = sharedPreferences.getBoolean("wheelchair", false)
        if(visuallyImpaired){
            visualYesCB.isChecked=true
            visualNoCB.isChecked=false
        }else{
            visualYesCB.isChecked=false
            visualNoCB.isChecked=true
        }
        if(wheelchair){
            wheelYesCB.isChecked=true
            wheelNoCB.isChecked=false
        }else{
            wheelYesCB.isChecked=false
            wheelNoCB.isChecked=true
        }
    }


    private fun updateUser()
    {
        // An empty name stops the save, and no request is sent.
        if(nameET.length() == 0) {
            Util.showToast(this,"Please Enter Your Name")
        }else {

            progressPB.visibility=View.VISIBLE
            // Disabling save blocks duplicate submissions until a callback re-enables it or the
            // activity finishes.
            saveTV.isEnabled = false
            try {
                val jsonObject = JSONObject()
                // Email, id, phone and picture come from preferences with "" as the default, so a
                // missing value is sent as an empty string.
                jsonObject.put("email", sharedPreferences.getString("user_email", ""))
                jsonObject.put("id", sharedPreferences.getString("user_id", ""))
                jsonObject.put("name", nameET.text.toString())
                jsonObject.put("phone", sharedPreferences.getString("phone_number", ""))
                jsonObject.put("picUrl", sharedPreferences.getString("user_pic", ""))
                jsonObject.put("visual", visuallyImpaired)
                jsonObject.put("wheelChair", wheelchair)
                
                Util.log("json object", jsonObject.toString())
                // Passing this as the observer routes the result to apiResponse or
                // apiErrorResponse.
                VolleyHelper.getInstance(this).updateUser(107, jsonObject, this)
            } catch (e: Exception) {
                saveTV.isEnabled = true
                Util.log("some exception update user", " = ")
            }
        }
    }

    /**
     * The home arrow closes the screen; any other item is also reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            finish()
        return true
    }
}
