/*
 * Collects a rider's name, email, mobile number with a picked country code and two accessibility
 * answers, validates them, and asks the backend for an OTP under request code 122. A true JSON
 * status opens OtpVerificationActivity with the entered profile. Replies tagged 105 take another
 * route: a success reply sends the user to LoginActivity, while a 404 error starts Firebase phone
 * verification, whose code-sent callback also opens the OTP screen. When launched with
 * isLoginRequest, each follow-up screen is started for result 201, and an OK result is passed back
 * to this activity's caller before it finishes.
 */
package com.prirefen.minibus.ui.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.prirefen.minibus.R;
import com.prirefen.minibus.interfaces.ApiObserver;
import com.prirefen.minibus.utils.Constants;
import com.prirefen.minibus.utils.ShowProgress;
import com.prirefen.minibus.utils.Util;
import com.prirefen.minibus.utils.VolleyHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the signup button and as the ApiObserver handed to
 * VolleyHelper, so both user input and network replies arrive in the callbacks below on this
 * instance.
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener, ApiObserver {
    EditText userNameET, contactNoET, emailET;
    EditText codeNoET;
    TextView signupTV;
    private ProgressBar progressPB;
    private Toolbar includeToolbar;
    private ConstraintLayout constraintLayout;
    /**
     * Both accessibility answers start as false and change only through the checkbox click
     * handlers; their values are copied into every intent that opens OtpVerificationActivity.
     */
    private boolean visuallyImpaired = false;
    private boolean wheelchair = false;
    private CheckBox visualNoCB, visualYesCB, wheelNoCB, wheelYesCB;
    /**
     * Taken from the launching intent; when true, the OTP and login screens are started with
     * request code 201 so their OK result can be forwarded in onActivityResult.
     */
    private Boolean isLoginRequest = false;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Holds the most recently built country code dialog so the option handlers can dismiss it.
     */
    private DialogPlus dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // initialize all views
        initViews();
        addListener();

        // The flag is read after the views and listeners are set up, and stays false when there is
        // no intent or no such extra.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("isLoginRequest")) {
                isLoginRequest = intent.getBooleanExtra("isLoginRequest", false);
            }
        }

    }

    private void addListener() {
        signupTV.setOnClickListener(this);
    }

    // initialized views
    private void initViews() {
        userNameET = findViewById(R.id.userNameET);
        contactNoET = findViewById(R.id.contactNoET);
        codeNoET = findViewById(R.id.codeNoET);
        emailET = findViewById(R.id.emailET);
        signupTV = findViewById(R.id.signupTV);
        progressPB = findViewById(R.id.progressPB);
        constraintLayout = findViewById(R.id.constraintLayout);
        visualNoCB = findViewById(R.id.visualNoCB);
        visualYesCB = findViewById(R.id.visualYesCB);
        wheelNoCB = findViewById(R.id.wheelNoCB);
        wheelYesCB = findViewById(R.id.wheelYesCB);

        includeToolbar = findViewById(R.id.includeToolbar);
        setSupportActionBar(includeToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // for enable up button
        getSupportActionBar().setDisplayShowTitleEnabled(false); // for hide title
        // The back drawable is tinted with SRC_ATOP, so its visible pixels take the one_a_black
        // color while its shape is kept.
        Drawable backArrow = getResources().getDrawable(R.drawable.back);
        backArrow.setColorFilter(getResources().getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backArrow); // for change default up arrow to our back arrow


        // Only a caller extra equal to welcomeActivity prefills name and email; any other caller
        // leaves both fields as the layout defines them.
        if (getIntent().hasExtra("caller")) {
            if (getIntent().getStringExtra("caller").equals("welcomeActivity")) {
                userNameET.setText(getIntent().getStringExtra("user_name"));
                emailET.setText(getIntent().getStringExtra("user_email"));
            }
        }

        // Each Yes/No pair acts like a radio group: clicking one box unchecks its partner, and the
        // flag follows the box clicked last rather than its checked state.
        visualNoCB.setOnClickListener(v -> {
            visualYesCB.setChecked(false);
            visuallyImpaired = false;
        });

        visualYesCB.setOnClickListener(v -> {
            visualNoCB.setChecked(false);
            visuallyImpaired = true;
        });

        wheelNoCB.setOnClickListener(v -> {
            wheelYesCB.setChecked(false);
            wheelchair = false;
        });

        wheelYesCB.setOnClickListener(v -> {
            wheelNoCB.setChecked(false);
            wheelchair = true;
        });

        // Clicking the code field opens the picker dialog, which is where the field's text gets
        // set.
        codeNoET.setOnClickListener(v -> {
            selectCountryCodeDialog();
        });
    }

    private void selectCountryCodeDialog() {

        // A fresh bottom sheet is built on every call, sized to its content and with no margins,
        // and it can be cancelled without choosing anything.
        dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_country_code_layout))
                .setCancelable(true)
                .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setOutMostMargin(0, 0, 0, 0)
                .setMargin(0, 0, 0, 0)
                .create();

        TextView india = (TextView) dialog.findViewById(R.id.india);
        TextView others = (TextView) dialog.findViewById(R.id.others);

        // The option's visible text is copied as-is into the code field, so the OTP request later
        // uses exactly the label that the layout shows.
        india.setOnClickListener(view -> {
            codeNoET.setText(india.getText().toString());
            dialog.dismiss();
        });

        others.setOnClickListener(view -> {
            codeNoET.setText(others.getText().toString());
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up button closes the screen, yet true is returned for every item, so
        // every menu selection counts as consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    // click event of button
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signupTV) {
            // The keyboard is hidden on every tap of the signup button, whether or not validation
            // passes.
            Util.hideKeyboard(this);
            if (valid()) {
                // The progress shown here is hidden again in the 122 branches of apiResponse and
                // apiErrorResponse.
                ShowProgress.showProgress(this, progressPB);
                // Code and number are joined with no separator and sent both in the path and as
                // the phoneNumber query, encoded. For example, code "+1" and number "5550100" give
                // "%2B15550100" in both places.
                String encodedPhone = Uri.encode(codeNoET.getText().toString() + contactNoET.getText().toString());
                String verifyPhoneUrl = "https://api.transit.example/minibusapi/user/generate-otp/" + encodedPhone + "?phoneNumber=" + encodedPhone;
                // Request code 122 tags the reply so it reaches the 122 branches of apiResponse or
                // apiErrorResponse on this activity.
                VolleyHelper.getInstance(this).genreateOtp(122, verifyPhoneUrl, this);
            }
        }
    }

    // validate all value.
    private boolean valid() {
        // The checks run in order (name, country code, number, then email) and stop at the first
        // failure, so only one snackbar shows; the number only has to be non-empty.
        if (userNameET.length() == 0) {
            Util.callSnackbarConstraint(constraintLayout, "Please Enter Your Name", Snackbar.LENGTH_SHORT);
            return false;
        } else if (codeNoET.length() == 0) {
            Util.callSnackbarConstraint(constraintLayout, "Please Select Country Code", Snackbar.LENGTH_SHORT);
            return false;
        } else if (contactNoET.length() == 0) {
            Util.callSnackbarConstraint(constraintLayout, "Please Enter Your Mobile Number", Snackbar.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(emailET.getText().toString()) || !Util.isEmailValid(emailET.getText().toString())) {
            Util.callSnackbarConstraint(constraintLayout, "Please Enter Valid Email", Snackbar.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    // method to authenticate phone number
    private void postPhoneNumber(String phoneNumber, String countryCode) {
        // The arguments arrive as number then code but are joined code first: code "+44" and
        // number "7700900123" give "+447700900123".
        String finalPhoneNumber = countryCode + phoneNumber;
        progressPB.setVisibility(View.VISIBLE);
        // Firebase is asked to verify the joined number with a 60 second timeout, bound to this
        // activity; the results arrive in the anonymous callbacks below.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(finalPhoneNumber, 60, TimeUnit.SECONDS, SignupActivity.this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        // Automatic verification only hides progress and logs the SMS code when
                        // one is present; no screen is opened from this path.
                        progressPB.setVisibility(View.GONE);
                        if (phoneAuthCredential.getSmsCode() != null) {
                            Util.showErrorLog("Code OTP", phoneAuthCredential.getSmsCode());
                        }
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        progressPB.setVisibility(View.GONE);
                        Util.showErrorLog("Firebase Error", e.getMessage());
                        // Every failure hides progress and is logged, but only an
                        // invalid-credentials error shows a snackbar to the user.
                        if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            Util.callSnackbarConstraint(constraintLayout, "Invalid Mobile Number", Snackbar.LENGTH_SHORT);
                        } else if (e instanceof FirebaseTooManyRequestsException) {
                            // too many requests: nothing further is shown
                        }
                    }

                    @Override
                    public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                        progressPB.setVisibility(View.GONE);
                        Util.showErrorLog("Verification_Id", s);
                        Util.showErrorLog("Token", forceResendingToken.toString());

                        // The Firebase verification id and the current profile fields are passed
                        // on, with phone_number holding the joined code and number.
                        Intent intent = new Intent(SignupActivity.this, OtpVerificationActivity.class);
                        intent.putExtra("Verification_id", s);
                        intent.putExtra("user_name", userNameET.getText().toString());
                        intent.putExtra("user_email", emailET.getText().toString());
                        intent.putExtra("phone_number", finalPhoneNumber);
                        intent.putExtra("visually_impaired", visuallyImpaired);
                        intent.putExtra("wheelchair", wheelchair);
                        intent.putExtra("caller", "signupActivity");

                        // With isLoginRequest set, request code 201 lets onActivityResult close
                        // this screen once the OTP step returns OK.
                        if (isLoginRequest) {

                            intent.putExtra("isLoginRequest", isLoginRequest);
                            startActivityForResult(intent, 201);
                        } else {
                            startActivity(intent);
                        }

                    }
                });
    }

    // api response of signup
    @Override
    public void apiResponse(boolean mStatus, int requestCode, String response) {
        // A success reply tagged 105 means the account already exists. The user is sent to
        // LoginActivity, for result when isLoginRequest is set; otherwise this screen finishes at
        // once.
        if (requestCode == 105)
        {
            Util.showToast(this, "User already exists, Please login");

            if (isLoginRequest) {

                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);

                intent.putExtra("isLoginRequest", isLoginRequest);
                startActivityForResult(intent, 201);
            } else {
                startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                finish();
            }
        }
        else if (requestCode == 122) {
            try {
                // Progress is hidden before parsing, so it clears even when the JSON is malformed
                // and only a stack trace is printed.
                ShowProgress.hideProgress(SignupActivity.this, progressPB);
                JSONObject jsonObject = new JSONObject(response);
                boolean status = jsonObject.getBoolean("status");
                // A false status leaves the user on this screen with no message. A true status
                // opens the OTP screen with the joined phone number under Constants.phoneNumber
                // and userData set to "Signup".
                if (status) {
                    Intent intent = new Intent(this, OtpVerificationActivity.class);
                    intent.putExtra("user_name", userNameET.getText().toString());
                    intent.putExtra("user_email", emailET.getText().toString());
                    intent.putExtra(Constants.phoneNumber, codeNoET.getText().toString() + contactNoET.getText().toString());
                    intent.putExtra("userData", "Signup");
                    intent.putExtra("visually_impaired", visuallyImpaired);
                    intent.putExtra("wheelchair", wheelchair);
                    if (isLoginRequest) {
                        intent.putExtra("isLoginRequest", isLoginRequest);
                        startActivityForResult(intent, 201);
                    } else {
                        startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void apiErrorResponse(int requestCode, VolleyError error) {
        // For 105, only a 404 status that carries a body is handled as a new user and starts
        // Firebase verification; any other status hides progress and shows the generic error
        // toast.
        if (requestCode == 105) {
            String newCode = String.valueOf(error.networkResponse.statusCode);
            Util.log("status code", newCode);
            if (error.networkResponse.data != null && newCode.equals("404")) {
                try {
                    String body;
                    body = new String(error.networkResponse.data, Charset.forName("UTF-8"));
                    Util.log("error body", body);
                    // The body is decoded as UTF-8 only for the log; verification uses the current
                    // contents of the code and number fields.
                    postPhoneNumber(contactNoET.getText().toString(), codeNoET.getText().toString());
                } catch (Exception e) {
                    progressPB.setVisibility(View.GONE);
                    Util.log("exception on error", e.toString());
                    Util.showToast(this, getString(R.string.something_went_wrong));
                }
            } else {
                progressPB.setVisibility(View.GONE);
                Util.showToast(this, getString(R.string.something_went_wrong));
            }
        }
        else if (requestCode == 122) {
            // For 122, the error body is read as JSON and its message field is shown as a toast;
            // any failure while reading or parsing it falls back to the generic error toast.
            try {
                ShowProgress.hideProgress(SignupActivity.this, progressPB);
                String body;
                body = new String(error.networkResponse.data, Charset.forName("UTF-8"));
                Util.log("error body", body);
                JSONObject jsonObject = new JSONObject(body);
                String message = jsonObject.getString("message");
                Util.showToast(this, message);

            } catch (Exception e) {
                Util.showSomethingWrongToast(this);
                Util.log("Exceptioncatch", e.toString());
            }


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 201 request with RESULT_OK is forwarded: an empty OK result is set for this
        // activity's caller and the screen finishes, so the whole signup chain closes together.
        if (resultCode == RESULT_OK) {
            if (requestCode == 201) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
