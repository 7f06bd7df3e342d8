/*
 * Lets the user pick one of three languages, stores the choice, applies it to the app's resources
 * and restarts at the home screen. Each row click passes a code to setLocale. When preferences
 * hold a user_id, the server is told first (request code 128) and the change is applied only in
 * the success callback; otherwise it is applied at once. An error reply only hides progress and
 * leaves the language as it was.
 */
package com.prirefen.minibus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.prirefen.minibus.R;
import com.prirefen.minibus.interfaces.ApiObserver;
import com.prirefen.minibus.utils.Util;
import com.prirefen.minibus.utils.VolleyHelper;

import java.util.Locale;

public class SelectLanguageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The "SHARED_PREFERENCE" store; whether it holds user_id decides if the server is notified.
     */
    private SharedPreferences sharedPreferences;


    /**
     * One clickable row per language, each routed to onClick.
     */
    RelativeLayout elRL, chlRL, tchLRL;
    /**
     * Set in setLocale before the request is sent, because the network callback reads it
     * afterwards.
     */
    private Locale myLocale;
    private Toolbar includeToolbar;
    private ProgressBar progressPB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        initViews();
        addListener();

        sharedPreferences = getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE);
    }

    private void addListener() {
        elRL.setOnClickListener(this);
        chlRL.setOnClickListener(this);
        tchLRL.setOnClickListener(this);
    }

    private void initViews() {

        elRL = findViewById(R.id.elRL);
        chlRL = findViewById(R.id.chlRL);
        tchLRL = findViewById(R.id.tchLRL);
        progressPB = findViewById(R.id.progressPB);
        includeToolbar = findViewById(R.id.includeToolbar);
        setSupportActionBar(includeToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Drawable backIcon = getResources().getDrawable(R.drawable.back);
        backIcon.setColorFilter(getResources().getColor(R.color.one_a_black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
    }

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

    /**
     * Each row passes a fixed code, "en", "zh-rCN" or "es", which setLocale matches again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.elRL:
                setLocale("en");
                break;
            case R.id.chlRL:


                setLocale("zh-rCN");

                break;

            case R.id.tchLRL:


                setLocale("es");

                break;
        }
    }


    /**
     * The langCode query depends on the code: "zh-rCN" sends SCH, "es" sends TCH and anything else
     * sends ENG. The same code is what gets stored as selected_language.
     */
    public void setLocale(final String localeName) {

        // With a stored user_id the choice goes to the server before it is applied locally.
        if (sharedPreferences.contains("user_id")) {

            String url = "";


            if (localeName.equalsIgnoreCase("zh-rCN")) {
                // "zh-rCN" is a resource-folder spelling rather than a locale tag, so the language
                // "zh" is taken from Locale.SIMPLIFIED_CHINESE.
                myLocale = new Locale(Locale.SIMPLIFIED_CHINESE.getLanguage());
                url = "http://api.example/minibusapi/user/change-lang/" + sharedPreferences.getString("user_id", "") + "?langCode=SCH";

            } else if (localeName.equalsIgnoreCase("es")) {
                myLocale = new Locale("es");
                url = "http://api.example/minibusapi/user/change-lang/" + sharedPreferences.getString("user_id", "") + "?langCode=TCH";
            } else {
                // The fallback uses the code as a language, which gives English for "en".
                myLocale = new Locale(localeName);
                url = "http://api.example/minibusapi/user/change-lang/" + sharedPreferences.getString("user_id", "") + "?langCode=ENG";
            }

            Util.log("request", url);

            progressPB.setVisibility(View.VISIBLE);
            VolleyHelper.getInstance(this).changeLanguage(128, new ApiObserver() {
                @Override
                public void apiResponse(boolean isSuccess, int reqCode, String response) {
                    // Any reply delivered here applies the change; the response body is not read.
                    progressPB.setVisibility(View.GONE);
                    sharedPreferences.edit().putString("selected_language", localeName).apply();
                    Resources res = getResources();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    android.content.res.Configuration conf = res.getConfiguration();
                    // Changing conf.locale and calling updateConfiguration switches the strings
                    // these Resources return from now on.
                    conf.locale = myLocale;
                    res.updateConfiguration(conf, dm);
                    Intent refresh = new Intent(SelectLanguageActivity.this, HomeActivityv2.class);
                    // CLEAR_TOP finishes screens above an existing home activity in the task and
                    // recreates it, so home reloads in the new language.
                    refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(refresh);
                    finish();

                }

                @Override
                public void apiErrorResponse(int reqCode, VolleyError error) {
                    // On failure nothing is saved or applied and the user stays on this screen.
                    progressPB.setVisibility(View.GONE);

                }
            }, url);
        } else {
            // Without a user_id the same mapping runs and the change applies at once with no
            // server call.
            if (localeName.equalsIgnoreCase("zh-rCN")) {
                myLocale = new Locale(Locale.SIMPLIFIED_CHINESE.getLanguage());
            } else if (localeName.equalsIgnoreCase("es")) {
                myLocale = new Locale("es");
            } else {
                myLocale = new Locale(localeName);
            }

            sharedPreferences.edit().putString("selected_language", localeName).apply();

            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            Intent refresh = new Intent(this, HomeActivityv2.class);
            refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(refresh);
            finish();
        }
    }
}
