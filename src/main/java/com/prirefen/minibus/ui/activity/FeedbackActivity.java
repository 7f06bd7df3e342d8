/*
 * Feedback form screen that prefills name, email and phone from shared preferences, lets the user
 * pick a salutation, feedback type, route and date-time, and submits the form as JSON. On create
 * it asks for the route list under request code 119, and apiResponse stores the parsed list in
 * routeList for the route picker to read later. All three list pickers share one bottom-sheet
 * dialog: the type field records which picker is open, so selectItem writes the chosen text into
 * the matching TextView. Picking a date opens a time picker, and onTimeSet writes the combined
 * text. Submitting validates the form, serializes a FeedbackModel with Gson and sends it under
 * code 101; on success the form is cleared and the screen closes.
 */
package com.prirefen.minibus.ui.activity;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.DividerItemDecoration;
import com.prirefen.minibus.interfaces.ApiObserver;
import com.prirefen.minibus.model.DistrictModel;
import com.prirefen.minibus.model.RouteResponseObject;
import com.prirefen.minibus.model.feedback.FeedbackModel;
import com.prirefen.minibus.ui.adapter.SelectItemAdapter;
import com.prirefen.minibus.utils.Constants;
import com.prirefen.minibus.utils.Util;
import com.prirefen.minibus.utils.VolleyHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity implements View
        .OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, ApiObserver {

    int am_pm;
    private Toolbar includeToolbar;
    private TextView typefeedbackTV, mrTV, selectDateTV, submitTV, selectRouteTV;
    private EditText nameET, emailET, contactNoET, detailsET;
    private RelativeLayout mainLayoutLL;
    private ProgressBar progressPB;
    private DialogPlus dialog;
    /**
     * Label of the open picker, "Feedback", "Salutation" or "Route". selectOptionDialog sets it
     * and selectItem reads it; it is null until the first picker opens.
     */
    private String type;
    /**
     * Shared item list. The salutation and feedback-type cases replace it with a new list, while
     * the route case clears and refills it in place.
     */
    private ArrayList<String> list = new ArrayList();
    private SharedPreferences sharedPreferences;
    private boolean isLanguageEnglish = false;
    /**
     * Empty until the 119 reply is parsed, so opening the route picker before then shows no rows.
     */
    private ArrayList<DistrictModel> routeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // initViews must run before addListener and before the prefill below, since both use the
        // view fields it assigns.
        initViews();
        addListener();
        sharedPreferences = getSharedPreferences("SHARED_PREFERENCE", MODE_PRIVATE);
        if (sharedPreferences.contains("user_name"))
            nameET.setText(sharedPreferences.getString("user_name", ""));
        // The stored "phone_number" may hold an email: a value containing "@" goes into the email
        // field, anything else into the contact number field.
        if (sharedPreferences.contains("phone_number")) {
            if (sharedPreferences.getString("phone_number", "").contains("@")) {
                emailET.setText(sharedPreferences.getString("phone_number", ""));
            } else
                contactNoET.setText(sharedPreferences.getString("phone_number", ""));
        }

        // Checked after phone_number, so a stored user_email overwrites an email that came from
        // phone_number.
        if (sharedPreferences.contains("user_email"))
            emailET.setText(sharedPreferences.getString("user_email", ""));
        sharedPreferences = getSharedPreferences("SHARED_PREFERENCE", MODE_PRIVATE);
        //get lang
        String lang = sharedPreferences.getString("selected_language", Constants.LANGUAGE_ENGLISH_LOCALE);
        if (lang.equalsIgnoreCase(Constants.LANGUAGE_ENGLISH_LOCALE))
            isLanguageEnglish = true;
        // The bar is hidden again by the 119 branch of apiErrorResponse, or by apiResponse when
        // the reply succeeds.
        progressPB.setVisibility(View.VISIBLE);
        VolleyHelper.getInstance(FeedbackActivity.this).getAllRouteV2(119, this);
    }

    /**
     * Sends every tap on the five tappable TextViews to this activity's onClick.
     */
    private void addListener() {
        typefeedbackTV.setOnClickListener(this);
        mrTV.setOnClickListener(this);
        selectDateTV.setOnClickListener(this);
        selectRouteTV.setOnClickListener(this);
        submitTV.setOnClickListener(this);
    }

    private void initViews() {
        typefeedbackTV = (TextView) findViewById(R.id.typefeedbackTV);
        mrTV = (TextView) findViewById(R.id.mrTV);
        nameET = (EditText) findViewById(R.id.nameET);
        emailET = (EditText) findViewById(R.id.emailET);
        contactNoET = (EditText) findViewById(R.id.contactNoET);
        detailsET = (EditText) findViewById(R.id.detailsET);
        selectDateTV = (TextView) findViewById(R.id.selectDateTV);
        selectRouteTV = (TextView) findViewById(R.id.selectRouteTV);
        selectDateTV = (TextView) findViewById(R.id.selectDateTV);
        submitTV = (TextView) findViewById(R.id.submitTV);
        mainLayoutLL = findViewById(R.id.mainLayoutLL);
        progressPB = findViewById(R.id.progressPB);

        includeToolbar = (Toolbar) findViewById(R.id.includeToolbar);
        setSupportActionBar(includeToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back drawable is tinted before it becomes the up indicator; a tap on it is handled
        // in onOptionsItemSelected.
        final Drawable upArrow = getResources().getDrawable(R.drawable.back);
        upArrow.setColorFilter(getResources().getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so only home has an effect and no other menu handling runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Builds a new bottom sheet on each call and keeps it in the dialog field, so both the close
     * button and selectItem can dismiss it.
     */
    private void selectOptionDialog(ArrayList<String> list, String type) {
        dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_select_option))
                .setCancelable(true)
                .setExpanded(true, WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .create();
        RecyclerView listRV = (RecyclerView) dialog.findViewById(R.id.listRV);
        TextView closeTV = (TextView) dialog.findViewById(R.id.closeTV);
        closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listRV.setLayoutManager(new LinearLayoutManager(this));
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider);
        listRV.addItemDecoration(new DividerItemDecoration(this, divider, 16));
        SelectItemAdapter selectItemAdapter = new SelectItemAdapter(this);
        listRV.setAdapter(selectItemAdapter);
        selectItemAdapter.update(list);
        // type is set before show(), so any row tapped in this dialog goes to the right field in
        // selectItem.
        this.type = type;
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; only the five views wired in addListener reach
        // here.
        switch (v.getId()) {
            case R.id.mrTV:
                list = new ArrayList<>();
                list.add(getResources().getString(R.string.Mr));
                list.add(getResources().getString(R.string.Ms));
                list.add(getResources().getString(R.string.Mrs));
                selectOptionDialog(list, "Salutation");
                break;
            case R.id.selectDateTV:
                showDateTimeDialog();
                break;
            case R.id.selectRouteTV:
                // Rebuilds the route names from routeList in the current language. "zh-rCN" (any
                // case) shows nameChiSim, exactly "es" shows nameChi, and anything else shows
                // nameEng, including a missing key, which reads as "". For example, with
                // selected_language "es" the rows are the nameChi values.
                list.clear();
                for (int i = 0; i < routeList.size(); i++) {
                    if (sharedPreferences.getString("selected_language", "").equalsIgnoreCase("zh-rCN"))
                        list.add(routeList.get(i).getNameChiSim());
                    else if (sharedPreferences.getString("selected_language", "").equals("es"))
                        list.add(routeList.get(i).getNameChi());
                    else list.add(routeList.get(i).getNameEng());
                }
                selectOptionDialog(list, "Route");
                break;
            case R.id.submitTV:
                // Nothing is sent unless valid() passes. The model takes the text as shown: name,
                // email, contact number, feedback type, date text, route text and details, in that
                // order.
                if (valid()) {
                    FeedbackModel feedbackModel = new FeedbackModel(nameET.getText().toString(), emailET.getText().toString(), contactNoET
                            .getText().toString(), typefeedbackTV.getText().toString(), selectDateTV.getText().toString(),
                            selectRouteTV.getText().toString(), detailsET.getText().toString());
                    // Gson output is parsed back into a JSONObject because saveFeedback takes a
                    // JSONObject.
                    Gson gson = new Gson();
                    String json = gson.toJson(feedbackModel);
                    try {
                        JSONObject param = new JSONObject(json);
                        // The progress bar and input lock come after the parse, so a JSONException
                        // leaves the screen usable and sends nothing.
                        progressPB.setVisibility(View.VISIBLE);
                        // Input stays disabled until the 101 branch of apiResponse or
                        // apiErrorResponse enables it again.
                        Util.disableInteraction(FeedbackActivity.this);
                        VolleyHelper.getInstance(FeedbackActivity.this).saveFeedback(101, param, this);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.typefeedbackTV:
                list = new ArrayList<>();
                list.add(getResources().getString(R.string.opinion));
                list.add(getResources().getString(R.string.complaint));
                list.add(getResources().getString(R.string.suggestion));
                selectOptionDialog(list, "Feedback");
                break;
        }
    }

    /**
     * Checks in a fixed order (email empty, contact empty, name empty, email format) and returns
     * at the first failure, so only one snackbar shows. With both email and name empty, only the
     * enter-email message appears. Type, date, route and details are never checked.
     */
    private boolean valid() {
        if (emailET.length() == 0) {
            Util.callSnackbarRelative(mainLayoutLL, getResources().getString(R.string.enter_email_id), Snackbar.LENGTH_SHORT);
            return false;
        } else if (contactNoET.length() == 0) {
            Util.callSnackbarRelative(mainLayoutLL, getResources().getString(R.string.enter_contact_number), Snackbar.LENGTH_SHORT);
            return false;
        } else if (nameET.length() == 0) {
            Util.callSnackbarRelative(mainLayoutLL, getResources().getString(R.string.enter_your_name), Snackbar.LENGTH_SHORT);
            return false;
        } else if (!Util.isValidEmail(emailET.getText().toString())) {
           Util.callSnackbarRelative(mainLayoutLL, getResources().getString(R.string.invalid_email), Snackbar.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * State shared by the date and time callbacks. showDateTimeDialog creates date, and onDateSet
     * and onTimeSet use it, so the pickers must open through showDateTimeDialog.
     */
    private Calendar date;
    private String monthString, dateString, hourString, minuteString, seconString, dateAndTime;
    private long timeInMillis;
    private String formatdate;
    private int hour_24, year, monthOfYear, dayOfMonth;

    private void showDateTimeDialog() {
        // A fresh Calendar for each pick, so the date picker opens on the current day.
        date = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(FeedbackActivity.this, date.get(Calendar.YEAR), date.get
                (Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dpd.setOkText(getResources().getString(R.string.ok));
        dpd.setCancelText(getResources().getString(R.string.cancel));
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        if (dayOfMonth < 10)
            dateString = "0" + dayOfMonth;
        else dateString = dayOfMonth + "";

        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, monthOfYear);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The time picker opens at the hour and minute of date, which is still the time the dialog
        // was first opened; the final true argument sets 24-hour mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(FeedbackActivity.this, date.get(Calendar.HOUR_OF_DAY), date.get
                (Calendar.MINUTE), true);
        tpd.setOkText(getResources().getString(R.string.ok));
        tpd.setCancelText(getResources().getString(R.string.cancel));
        tpd.show(getSupportFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, second);
        // Uses monthOfYear while it is still 0-based; the conversion below must come after this
        // line.
        date.set(Calendar.MONTH, monthOfYear);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        date.set(Calendar.YEAR, year);
        dateAndTime = sdf.format(date.getTime());
        // Converts the field itself to 1-based and pads it, so index 2 becomes 3 and then "03".
        // The next onDateSet resets the field before onTimeSet runs again.
        if (monthOfYear < 12) {
            monthOfYear = monthOfYear + 1;
            if (monthOfYear < 10) monthString = "0" + monthOfYear;
            else monthString = monthOfYear + "";
        }
        // x % 10 == x holds only for 0 to 9, so single digits get a leading zero: minute 7 gives
        // "07", minute 45 gives "45".
        if (minute % 10 == minute) minuteString = "0" + minute;
        else minuteString = minute + "";
        if (hourOfDay % 10 == hourOfDay) hourString = "0" + hourOfDay;
        else hourString = hourOfDay + "";
        if (second % 10 == second) seconString = "0" + second;
        else seconString = second + "";
        // For example, day 5, month index 2 and 14:07:00 give the year followed by "-03-05
        // 14:07:00".
        selectDateTV.setText(year + "-" + monthString + "-" + dateString + " " + hourString + ":" + minuteString + ":" +
                seconString);
    }

    /**
     * Writes the chosen text into the TextView for the open picker and then closes the shared
     * dialog. A type that matches no branch only closes it.
     */
    public void selectItem(String item, int position) {
        if (type.equalsIgnoreCase("Feedback")) {
            typefeedbackTV.setText(item);
        } else if (type.equalsIgnoreCase("Salutation")) {
            mrTV.setText(item);
        } else if (type.equalsIgnoreCase("Route")) {
            selectRouteTV.setText(item);
        }
        dialog.dismiss();
    }

    @Override
    public void apiResponse(boolean isSucess, int requestCode, String response) {
        switch (requestCode) {
            // A reply with isSucess false only gives the screen back, with the error message.
            case 101:
                // Runs whether or not the reply succeeded, so the bar and input lock from submit
                // are always released.
                progressPB.setVisibility(View.GONE);
                Util.enableInteraction(FeedbackActivity.this);
                if (isSucess) {
                    typefeedbackTV.setText("");
                    nameET.setText("");
                    emailET.setText("");
                    contactNoET.setText("");
                    mrTV.setText("");
                    selectDateTV.setText("");
                    selectRouteTV.setText("");
                    detailsET.setText("");
                    // The fields are cleared and the screen closes; the toast outlives it.
                    finish();
                    Util.showToast(FeedbackActivity.this, getResources().getString(R.string.feedback_success_message));
                } else {
                    Util.callSnackbarRelative(mainLayoutLL, getResources().getString(R.string.something_went_wrong), Snackbar
                            .LENGTH_SHORT);
                }
                break;
            case 119:
                // Only a successful reply hides the bar and replaces routeList with the parsed
                // data; the list is replaced, not appended to.
                if (isSucess) {
                    progressPB.setVisibility(View.GONE);
                    Util.enableInteraction(FeedbackActivity.this);
                    Gson gson = new GsonBuilder().create();
                    RouteResponseObject object = gson.fromJson(response, RouteResponseObject.class);
                    routeList = object.getData();
                }
                break;
        }
    }

    @Override
    public void apiErrorResponse(int requestCode, VolleyError error) {
        // A failed route list (119) only hides the progress bar and says so.
        switch (requestCode) {
            case 101:
                progressPB.setVisibility(View.GONE);
                Util.enableInteraction(FeedbackActivity.this);
                // networkResponse is null when no response arrived (e.g. no connection or timeout)
                Util.showErrorLog("Status", "" + (error.networkResponse != null ? error.networkResponse.statusCode : ""));
                // Both the status code and the message are only logged; the user sees the generic
                // snackbar below.
                Util.showErrorLog("Error", "" + error.getMessage());
                Util.callSnackbarRelative(mainLayoutLL, getResources().getString(R.string.something_went_wrong), Snackbar
                        .LENGTH_SHORT);
                break;
            case 119:
                // Unlike 101, input was never disabled for 119, so only the bar is hidden here.
                progressPB.setVisibility(View.GONE);
                Util.callSnackbarRelative(mainLayoutLL, getResources().getString(R.string.something_went_wrong), Snackbar
                        .LENGTH_SHORT);
                break;
        }
    }

    /**
     * Empty override, so pointer capture changes have no effect.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
