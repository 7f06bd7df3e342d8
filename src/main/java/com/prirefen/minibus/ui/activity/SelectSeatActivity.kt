/*
 * Lets a passenger choose how many normal, wheelchair and assistant seats to book on a chosen
 * trip, then sends the booking. onCreate reads the BusModel and SearchModel extras, fills the
 * numeric option lists and wires each seat label to a bottom-sheet picker. The shared type field
 * records which label opened the picker, and selectItem applies the picked value to that label.
 * Proceed needs a nonzero normal count and a stored login flag; without the flag it opens
 * WelcomeActivity and replays the click on an OK result. Replies come back through apiResponse or
 * apiErrorResponse and are routed by index: 114 for booking and 113 for seat availability.
 */
package com.prirefen.minibus.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.android.material.snackbar.Snackbar
import com.prirefen.minibus.R
import com.prirefen.minibus.customLayout.DividerItemDecoration
import com.prirefen.minibus.interfaces.ApiObserver
import com.prirefen.minibus.model.BusModel
import com.prirefen.minibus.model.SearchModel
import com.prirefen.minibus.ui.adapter.SelectSeatItemAdapter
import com.prirefen.minibus.utils.Constants
import com.prirefen.minibus.utils.ShowProgressDialog
import com.prirefen.minibus.utils.Util
import com.prirefen.minibus.utils.VolleyHelper
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import java.nio.charset.Charset

import kotlinx.android.synthetic.main.activity_select_seat.*

import org.json.JSONObject

class SelectSeatActivity : AppCompatActivity(), ApiObserver {

    /**
     * Names the picker that is open ("normalSeats", "wheelChairSeats" or "assistantSeat");
     * selectOptionDialog sets it and selectItem reads it.
     */
    private var type: String? = null
    lateinit var searchModel: SearchModel
    lateinit var busModel: BusModel
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * The counts start at 0 and change only in selectItem; a normal count of 0 blocks proceeding.
     */
    private var normalSeatCount = 0
    private var wheelChairSeatCount = 0
    private var assistantSeatCount = 0
    /**
     * Each list holds the strings "1" to "n" shown in the picker; setSeatsData appends to them
     * without clearing.
     */
    private val normalSeatList = ArrayList<String>()
    private val wheelChairSeatList = ArrayList<String>()
    private val assistantSeatList = ArrayList<String>()
    /**
     * Together these debounce the proceed button: one holds the time of the last accepted click,
     * the other is set while a click is being handled.
     */
    private var lastClickTime = 0L
    private var buttonClicked = false

    /**
     * Replaced each time a picker opens; selectItem dismisses the most recent one.
     */
    private lateinit var dialog: DialogPlus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_seat)

        setSupportActionBar(includeToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val upArrow = resources.getDrawable(R.drawable.back)
        upArrow.setColorFilter(
            resources.getColor(R.color.one_a_black),
            PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar!!.setHomeAsUpIndicator(upArrow);

        // Holds user_logged_in, user_id and selected_language, which are read below.
        sharedPreferences = this@SelectSeatActivity.getSharedPreferences(
            "SHARED_PREFERENCE",
            Context.MODE_PRIVATE
        )

        // Casting a missing extra, or one of another type, throws and the screen does not open.
        busModel = intent.getSerializableExtra("busModel") as BusModel

        searchModel = intent.getSerializableExtra("searchModel") as SearchModel

        // Default lists: normal "1"–"5", wheelchair "1"–"3", assistant "1".
        setSeatsData(5, 3, 1)

        pickupStopTV.text = searchModel.pickupStopName
        destinationStopTV.text = searchModel.destinationStopName

        routeTV.text = "${searchModel.pickupStopName} To ${searchModel.destinationStopName}"
        busPlateTV.text = busModel.busNumber

        normalSeatsTV.setOnClickListener {
            selectOptionDialog(normalSeatList, "normalSeats")
        }
        wheelChairSeatsTV.setOnClickListener {
            selectOptionDialog(wheelChairSeatList, "wheelChairSeats")
        }
        assistantSeatTV.setOnClickListener {
            selectOptionDialog(assistantSeatList, "assistantSeat")
        }

        proceedTV.setOnClickListener {
            // While a booking is in flight the flag stays set, so repeat taps return here; it is
            // cleared on every early exit and, after doBooking, when apiResponse or
            // apiErrorResponse gets reply 114.
            if (buttonClicked) {
                return@setOnClickListener
            }

            buttonClicked = true

            // For example, an accepted click at 10,000 ms followed by another at 11,500 ms gives
            // 1,500 < 2000, so the second is ignored; only accepted clicks update lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                buttonClicked = false
                return@setOnClickListener
            }

            lastClickTime = SystemClock.elapsedRealtime()

            // Only the normal count is checked, so wheelchair or assistant seats alone cannot be
            // booked.
            if (normalSeatCount == 0) {
                buttonClicked = false
                Util.showToast(
                    this@SelectSeatActivity,
                    this@SelectSeatActivity.getString(R.string.select_number_of_seats)
                )
            } else if (!sharedPreferences.contains("user_logged_in")) {
                // Allow the click replayed after a successful login to go through
                buttonClicked = false
                val intent = Intent(
                    this@SelectSeatActivity,
                    WelcomeActivity::class.java
                )
                intent.putExtra("isLoginRequest", true)
                // Request code 201 is matched in onActivityResult.
                startActivityForResult(intent, 201)
            } else {
                doBooking()
            }
        }
    }

    /**
     * Shows the progress bar and posts the booking; the progress bar is hidden again in
     * apiResponse or apiErrorResponse.
     */
    private fun doBooking() {
        ShowProgressDialog.showProgress(
            this@SelectSeatActivity,
            progressBar
        )

        try {
            val jsonObject = JSONObject()
            jsonObject.put("bookedBy", "passenger")
            jsonObject.put("fromStopId", searchModel.pickupStopId)
            // totalSeat carries only normalSeatCount; the wheelchair and assistant counts are not
            // in the body.
            jsonObject.put("totalSeat", normalSeatCount)
            jsonObject.put("toStopId", searchModel.destinationStopId)
            // Falls back to "0" when no user id is stored.
            jsonObject.put("userId", sharedPreferences.getString("user_id", "0"))
            jsonObject.put("tripRecordId", busModel.id)

            Util.log("json body booking", jsonObject.toString())

            val volleyHelper = VolleyHelper.getInstance(this@SelectSeatActivity)
            // Index 114 tags this request so the reply reaches the 114 branch of apiResponse.
            volleyHelper.bookRequest(
                114,
                this@SelectSeatActivity, jsonObject
            )
        } catch (e: Exception) {
            Util.log("excption do booking", e.toString())
        }
    }

    /**
     * Hides the progress bar before branching, whichever request replied.
     */
    override fun apiResponse(success: Boolean, apiIndex: Int, response: String) {
        ShowProgressDialog.hideProgress(
            this@SelectSeatActivity,
            progressBar
        )

        if (apiIndex == 113) {
            try {
                Util.log("bus availability tresponse", response)
                val responseJSON = JSONObject(response)
                // A label is shown only when its count is above zero; with a count of 0 the label
                // keeps its current visibility.
                if (responseJSON.getJSONObject("data")
                        .getInt("normalSeat") > 0
                ) {
                    normalSeatsTV.visibility = View.VISIBLE
                }
                if (responseJSON.getJSONObject("data").getInt("wheelSeat") > 0) {
                    wheelChairSeatsTV.visibility = View.VISIBLE
                }
                // The assistant count is fixed at 1 rather than taken from the reply.
                setSeatsData(
                    responseJSON.getJSONObject("data").getInt("normalSeat"),
                    responseJSON.getJSONObject("data").getInt("wheelSeat"), 1
                )
            } catch (e: Exception) {
                Util.log("exception bus rlis tresponse", e.toString())
                Util.showToast(
                    this@SelectSeatActivity,
                    this@SelectSeatActivity.getString(R.string.something_went_wrong)
                )
            }
        } else if (apiIndex == 114) {
            buttonClicked = false
            // The body is parsed but none of its fields are read; a body that is not JSON throws
            // here because there is no try.
            val responseJSON = JSONObject(response)

            val intent = Intent(
                this@SelectSeatActivity,
                RideConfirmationActivity::class.java
            )
            // Both branches put the same pickupStopName, so the language setting does not change
            // the extra.
            if (sharedPreferences.getString("selected_language", Constants.LANGUAGE_ENGLISH_LOCALE)
                    .equals(Constants.LANGUAGE_ENGLISH_LOCALE, ignoreCase = true)) {
                intent.putExtra("stopName", searchModel.pickupStopName)
            }
            else {
                intent.putExtra("stopName", searchModel.pickupStopName)
            }
            startActivity(intent)
            // Finishing removes this screen, so back from the confirmation does not return to seat
            // selection.
            finish()
        }
    }

    override fun apiErrorResponse(apiIndex: Int, error: VolleyError?) {
        ShowProgressDialog.hideProgress(
            this@SelectSeatActivity,
            progressBar
        )

        // Replies with any other index are ignored.
        if (apiIndex == 113 || apiIndex == 114) {
            buttonClicked = false
            // error is asserted non-null, so a null error throws here.
            val statusCode = error!!.networkResponse?.statusCode
            Util.log("status code", error.networkResponse?.statusCode.toString())
            // Only 400 or 404 replies that have a body are parsed for a "message" to show in a
            // snackbar; every other failure, including a body that cannot be parsed, shows the
            // generic toast.
            if (error.networkResponse?.data != null && (error.networkResponse.statusCode.toString() == "404" || error.networkResponse.statusCode.toString() == "400")) {
                try {
                    val responseBody =
                        String(error.networkResponse.data, Charset.forName("UTF-8"))
                    Util.log("error body", responseBody)
                    val errorJSON = JSONObject(responseBody)

                    Util.callSnackbarRelative(
                        mainLayoutRL,
                        errorJSON.getString("message"),
                        Snackbar.LENGTH_SHORT
                    )
                } catch (e: Exception) {
                    Util.log("exception on error", e.toString())
                    Util.showToast(
                        this@SelectSeatActivity,
                        this@SelectSeatActivity.getString(R.string.something_went_wrong)
                    )
                }
            } else {
                Util.showToast(
                    this@SelectSeatActivity,
                    this@SelectSeatActivity.getString(R.string.something_went_wrong)
                )

            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled; OK takes the user to HomeActivityv2.
     */
    private fun showProceedDialog() {
        val alertDialog = AlertDialog.Builder(this@SelectSeatActivity)
        alertDialog.setCancelable(false)
        alertDialog.setMessage(getString(R.string.request_sent_for_confirmation))
        alertDialog.setNegativeButton(getString(R.string.cancel)) { _: DialogInterface, _: Int ->
            alertDialog.create().dismiss()
        }
        alertDialog.setPositiveButton(R.string.ok) { _: DialogInterface, _: Int ->
            val intent = Intent(
                this@SelectSeatActivity,
                HomeActivityv2::class.java
            )

            // NEW_TASK together with CLEAR_TASK clears the existing task, so the home screen
            // becomes the only activity and back leaves the app.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        alertDialog.show()
    }

    /**
     * Appends one string per seat, numbered from 1. For example, (2, 0, 1) adds ["1","2"] to the
     * normal list, nothing to the wheelchair list and ["1"] to the assistant list.
     */
    private fun setSeatsData(
        normalSeatCount: Int,
        wheelSeatCount: Int,
        assistantSeatCount: Int
    ) {
        for (i in 0 until normalSeatCount) {
            normalSeatList.add((i + 1).toString())
        }

        for (i in 0 until wheelSeatCount) {
            wheelChairSeatList.add((i + 1).toString())
        }

        for (i in 0 until assistantSeatCount) {
            assistantSeatList.add((i + 1).toString())
        }
    }

    /**
     * Builds a new full-width bottom sheet each time, loads optionsList into its adapter and
     * remembers type for selectItem.
     */
    private fun selectOptionDialog(optionsList: ArrayList<String>, type: String) {
        dialog = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_select_option))
            .setCancelable(true)
            .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setGravity(Gravity.BOTTOM)
            .setOutMostMargin(0, 0, 0, 0)
            .setMargin(0, 0, 0, 0)
            .create()

        val listView = dialog.findViewById(R.id.listRV) as RecyclerView
        val closeTV = dialog.findViewById(R.id.closeTV) as TextView
        closeTV.setOnClickListener { dialog.dismiss() }
        listView.layoutManager = LinearLayoutManager(this@SelectSeatActivity)
        val drawable = ContextCompat.getDrawable(
            this@SelectSeatActivity,
            R.drawable.divider
        )
        listView.addItemDecoration(DividerItemDecoration(this@SelectSeatActivity, drawable, 16))
        val selectOptionAdapter = SelectSeatItemAdapter(this)
        listView.adapter = selectOptionAdapter
        selectOptionAdapter.update(optionsList)
        // Set before show so that the selection is applied to the label that opened this picker.
        this.type = type
        dialog.show()
    }

    /**
     * The text must parse as an Int, or toInt throws. Choosing a wheelchair count also reveals the
     * assistant label. For example, normal 3, wheelchair 2 and assistant 1 show a total of 6.
     */
    fun selectItem(text: String) {
        if (type.equals("normalSeats", ignoreCase = true)) {
            normalSeatsTV.text = text
            normalSeatCount = text.toInt()
        } else if (type.equals("wheelChairSeats", ignoreCase = true)) {
            wheelChairSeatsTV.text = text
            wheelChairSeatCount = text.toInt()

            assistantSeatTV.visibility = View.VISIBLE
        } else if (type.equals("assistantSeat", ignoreCase = true)) {
            assistantSeatTV.text = text
            assistantSeatCount = text.toInt()
        }

        seatCountTV.text = (normalSeatCount + wheelChairSeatCount + assistantSeatCount).toString()

        dialog.dismiss()

    }

    /**
     * Returns true for every item, so menu items other than home are consumed without any action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Replays proceed after a successful login. The first click already set lastClickTime, so
        // a replay that arrives within 2000 ms of it is dropped by the debounce.
        if (resultCode == RESULT_OK && requestCode == 201) {
            proceedTV.performClick()
        }
    }
}
