/*
 * Checks a phone one-time code with the backend, then logs in an existing user or registers a new
 * one. A submit click sends the phone number and code to a verify endpoint under request code 123.
 * On a positive reply, apiResponse fetches the user by phone (103) when the launching intent's
 * "userData" extra is empty, and otherwise posts a signup (102). Each success path writes the
 * profile and the logged-in flag through the one shared editor. It then returns RESULT_OK when
 * isLoginRequest is set, or opens the home screen on a cleared task. apiErrorResponse shows the
 * server's message per request code, and a Firebase credential sign-in path branches the same way.
 */
package com.prirefen.minibus.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.prirefen.minibus.R;
import com.prirefen.minibus.interfaces.ApiObserver;
import com.prirefen.minibus.utils.AppController;
import com.prirefen.minibus.utils.Constants;
import com.prirefen.minibus.utils.ShowProgress;
import com.prirefen.minibus.utils.Util;
import com.prirefen.minibus.utils.VolleyHelper;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerificationActivity extends AppCompatActivity implements View.OnClickListener, ApiObserver {

    /**
     * Private preferences named "SHARED_PREFERENCE"; the editor is made once in onCreate and
     * reused by every write here, including the clear on Back.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * The launching intent, kept so later callbacks can reread the phone number and "userData"
     * extras.
     */
    Intent intent;

    /**
     * Verification id passed with the typed code to PhoneAuthProvider.getCredential in verifyOTP.
     */
    String verification_id;
    /**
     * Snackbar text for a failed credential sign-in; it is set only when Firebase reports invalid
     * credentials and otherwise keeps its earlier value.
     */
    private String message;
    private FirebaseAuth mAuth;
    EditText otpET;
    TextView submitOTPTV;
    private FirebaseUser user;
    private Toolbar includeToolbar;
    private ProgressBar progressPB;
    private ConstraintLayout constraintLayout;
    /**
     * Compared with "loginActivity" after a Firebase sign-in to choose between the login branch
     * and the signup request.
     */
    private String caller;
    /**
     * Read from extras only when "userData" is non-empty; sent in the signup body and stored after
     * signup succeeds.
     */
    private String userName;
    private String userEmail;
    /**
     * Accessibility flags from the intent, false by default, saved to preferences only after a
     * successful signup (102).
     */
    private boolean visuallyImpaired = false;
    private boolean wheelchair = false;

    /**
     * When true the screen hands RESULT_OK back to its caller instead of opening the home screen;
     * it stays false when the extra is absent.
     */
    private Boolean isLoginRequest = false;




    /**
     * The editor and Firebase instance are set here, before any request can be sent, because every
     * success branch writes through editor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        initViews();
        addListener();

        intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra("isLoginRequest")) {
                isLoginRequest = intent.getBooleanExtra("isLoginRequest", false);
            }

        }
        sharedPreferences = getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        mAuth = AppController.getInstance().getFirebaseAuth();


        // Precondition: the "userData" extra must be present, since getStringExtra returns null
        // for a missing extra and equalsIgnoreCase on null throws. A non-empty value marks a new
        // user whose details come from the other extras.
        if (!intent.getStringExtra("userData").equalsIgnoreCase("")) {
            userName = intent.getStringExtra("user_name");
            userEmail = intent.getStringExtra("user_email");
            visuallyImpaired = intent.getBooleanExtra("visually_impaired", false);
            wheelchair = intent.getBooleanExtra("wheelchair", false);
        }
    }

    private void addListener() {

        submitOTPTV.setOnClickListener(this);

    }

    /**
     * setSupportActionBar must run before getSupportActionBar, which returns null until a toolbar
     * is installed.
     */
    private void initViews() {
        submitOTPTV = findViewById(R.id.submitOTPTV);
        otpET = findViewById(R.id.otpET);
        progressPB = findViewById(R.id.progressPB);
        constraintLayout = findViewById(R.id.constraintLayout);
        includeToolbar = findViewById(R.id.includeToolbar);
        setSupportActionBar(includeToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // SRC_ATOP keeps the arrow's shape but paints every visible pixel in one_a_black.
        Drawable backIcon = getResources().getDrawable(R.drawable.back);
        backIcon.setColorFilter(getResources().getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
    }


    /**
     * The Up arrow closes the screen without the preference clear done on Back; true is returned
     * for every item.
     */
    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitOTPTV:
                // The keyboard is hidden first so it does not cover the progress bar or the
                // messages that follow.
                Util.hideKeyboard( this);
                verifyByPhoneOTP();
                break;

        }
    }

    /**
     * Phone and code are percent-encoded with Uri.encode so they survive in the path and query;
     * for example "+123" becomes "%2B123". The reply arrives in apiResponse or apiErrorResponse.
     */
    private void verifyByPhoneOTP() {
        ShowProgress.showProgress(this, progressPB);

        String encodedPhone = Uri.encode(intent.getStringExtra(Constants.phoneNumber));
        String ENDPOINT = "https://api.example/minibusapi/user/verify-otp/" + encodedPhone + "?phoneNumber=" + encodedPhone + "&otp=" + Uri.encode(otpET.getText().toString());
        // 123 tags the reply so both callbacks route it to the verify branch.
        VolleyHelper.getInstance(this).genreateOtp(123, ENDPOINT, this);
    }

    /**
     * Builds a Firebase phone credential from the stored verification id and the trimmed code,
     * then signs in with it.
     */
    private void verifyOTP() {
        //Check the OTP
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verification_id, otpET.getText().toString().trim());

        signInWithPhoneAuthCredential(credential);
    }

    /**
     * On success, a login either returns RESULT_OK or opens home, and any other caller posts a
     * signup (102) handled in apiResponse. On failure, progress is hidden and a snackbar is shown.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        progressPB.setVisibility(View.VISIBLE);

        // The listener is scoped to this activity, so it is removed when the activity stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(final Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("MyRide", "signInWithCredential:success");
                            progressPB.setVisibility(View.VISIBLE);


                            try {

                                // Any exception here, including a JSONException from params.put,
                                // is caught and only logged.
                                if (caller.equals("loginActivity")) {

                                    if (isLoginRequest) {
                                        editor.putBoolean("user_logged_in", true).apply();
                                        Intent intent = new Intent();
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();


                                    } else {
                                        Util.log("login request", "true");


                                        editor.putBoolean("user_logged_in", true).apply();
                                        Intent intent = new Intent(OtpVerificationActivity.this, HomeActivityv2.class);
                                        // NEW_TASK with CLEAR_TASK makes home the only activity in
                                        // a fresh task, so Back cannot return to code entry.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);

                                    }
                                } else {


                                    JSONObject params = new JSONObject();
                                    params.put("phone", intent.getStringExtra(Constants.phoneNumber));
                                    params.put("name", userName);
                                    params.put("email", userEmail);
                                    // JSONObject.put with a null value removes the key rather than
                                    // storing JSON null, so the body carries no password field.
                                    params.put("password", null);

                                    Util.log("json signup request", params.toString());
                                    VolleyHelper.getInstance(OtpVerificationActivity.this).signUpRequest(102, params, OtpVerificationActivity.this);

                                }


                            } catch (Exception e) {

                                Util.log("signinwithphone", e.toString());
                            }

                        } else {
                            progressPB.setVisibility(View.GONE);

                            // Sign in failed, display a message and update the UI
                            Log.w("MyRide", "signInWithCredential:failure", task.getException());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                message = "Invalid code entered...";
                            }
                            Util.callSnackbarConstraint(constraintLayout, message, Snackbar.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Replies are routed by request code: 123 for verify, 102 for signup and 103 for user lookup.
     * Each branch hides progress first, and the follow-up requests show it again.
     */
    @Override
    public void apiResponse(boolean isSuccess, int reqCode, String response) {


        switch (reqCode) {
            case 123:
                ShowProgress.hideProgress(OtpVerificationActivity.this, progressPB);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The body must hold a boolean "status"; when it is false its "message" is
                    // toasted and the user stays here to retry.
                    if (jsonObject.getBoolean("status")) {
                        // An empty "userData" means an existing user, so the profile is fetched by
                        // phone (103). Otherwise a signup (102) is posted with the details read in
                        // onCreate.
                        if (intent.getStringExtra("userData").isEmpty()) {
                            ShowProgress.showProgress(OtpVerificationActivity.this, progressPB);
                            VolleyHelper.getInstance(OtpVerificationActivity.this).getUserByEmailPhone(103, OtpVerificationActivity.this, intent.getStringExtra(Constants.phoneNumber));
                        } else {
                            JSONObject params = new JSONObject();
                            params.put("phone", intent.getStringExtra(Constants.phoneNumber));
                            params.put("name", userName);
                            params.put("email", userEmail);
                            params.put("password", null);

                            Util.log("json signup request", params.toString());
                            VolleyHelper.getInstance(OtpVerificationActivity.this).signUpRequest(102, params, OtpVerificationActivity.this);
                            ShowProgress.showProgress(OtpVerificationActivity.this, progressPB);

                        }
                    } else {
                        Util.showToast(this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                }
                break;

            // Signup reply: the new id comes from data.id and the rest from fields read out of the
            // extras. One apply commits the profile and the logged-in flag together.
            case 102:
                try {
                    ShowProgress.hideProgress(OtpVerificationActivity.this, progressPB);

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    Util.log("signup respinse", data.toString());
                    editor.putString("user_name", userName);
                    editor.putString("user_email", userEmail);
                    editor.putString("user_id", data.getString("id"));
                    editor.putString("phone_number", intent.getStringExtra(Constants.phoneNumber));
                    // A new account starts with an empty profile picture.
                    editor.putString("user_pic", "");
                    editor.putBoolean("user_logged_in", true);
                    editor.putBoolean("visually_impaired", visuallyImpaired);
                    editor.putBoolean("wheelchair", wheelchair);
                    editor.apply();
                    if (isLoginRequest) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    } else {
                        Intent intent = new Intent(OtpVerificationActivity.this, HomeActivityv2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }

                } catch (Exception e) {
                    Util.log("exceptions after login", e.toString());
                }
                break;
            // Lookup reply: name, email, id and phone all come from data. A missing key throws
            // before apply runs, so nothing is saved and the generic error toast is shown.
            case 103:
                try {
                    ShowProgress.hideProgress(OtpVerificationActivity.this, progressPB);


                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    editor.putString("user_name", data.getString("name"));
                    editor.putString("user_email", data.getString("email"));
                    editor.putString("user_id", data.getString("id"));
                    editor.putString("phone_number", data.getString("phone"));
                    editor.putBoolean("user_logged_in", true);
                    editor.apply();

                    if (isLoginRequest) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    } else {
                        Intent intent = new Intent(OtpVerificationActivity.this, HomeActivityv2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }

                } catch (Exception e) {
                    Util.log("exceptions after login", e.toString());
                    Util.showSomethingWrongToast(this);
                }
                break;
        }


    }

    /**
     * Error bodies are decoded as UTF-8 JSON and their "message" is shown; how each code falls
     * back when that fails differs.
     */
    @Override
    public void apiErrorResponse(int reqCode, VolleyError error) {

        switch (reqCode) {

            case 123:
                ShowProgress.hideProgress(OtpVerificationActivity.this, progressPB);
                try {
                    // networkResponse is null when no HTTP response arrived, such as on a timeout.
                    // The resulting exception falls through to the generic toast.
                    String responseBody = new String(error.networkResponse.data, Charset.forName("UTF-8"));
                    Util.log("error body", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    Util.showToast(this, jsonObject.getString("message"));
                } catch (Exception e) {
                    Util.showSomethingWrongToast(OtpVerificationActivity.this);
                    Util.log("Exceptioncatch", e.toString());
                }
                break;
            case 102:
                ShowProgress.hideProgress(OtpVerificationActivity.this, progressPB);

                // The status becomes an empty string when there was no HTTP response, so only a
                // real 409 matches below.
                String status_code = error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "";

                Util.log("status code", status_code);

                // On HTTP 409 (Conflict) the server's message is shown, LoginActivity is started
                // and this screen closes. The return skips the later break.
                if (error.networkResponse != null && error.networkResponse.data != null && status_code.equals("409")) {
                    try {

                        String responseBody = new String(error.networkResponse.data, "UTF-8");
                        Util.log("error body", responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        Util.showToast(this, jsonObject.getString("message"));
                        startActivity(new Intent(OtpVerificationActivity.this, LoginActivity.class));
                        finish();
                    } catch (Exception e) {
                        Util.log("exception on error", e.toString());
                        Util.showToast(this, getString(R.string.something_went_wrong));
                    }
                    return;

                } else {
                    Util.showToast(this, getString(R.string.something_went_wrong));

                }
                break;

            case 103:
                ShowProgress.hideProgress(OtpVerificationActivity.this, progressPB);
                Util.log("status code", (error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : ""));
                // Without a network response there is no body to read, so the generic snackbar is
                // shown directly.
                if (error.networkResponse != null) {

                    try {
                        String responseBody = new String(error.networkResponse.data, "UTF-8");
                        Util.log("error body", responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        Util.showToast(this, jsonObject.getString("message"));
                    } catch (Exception e) {
                        Util.log("exception on error", e.toString());
                        Util.callSnackbarConstraint(constraintLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT);
                    }
                } else {
                    Util.callSnackbarConstraint(constraintLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT);
                }
                break;
        }


    }

    /**
     * Back wipes every key in the shared store, not only those written here; clear runs after
     * super has begun finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editor.clear().apply();

    }
}
