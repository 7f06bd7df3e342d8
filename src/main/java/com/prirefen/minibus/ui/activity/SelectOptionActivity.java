/*
 * Shows the activity_select_option layout when created and has no clicks, state or navigation of
 * its own.
 */
package com.prirefen.minibus.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prirefen.minibus.R;

public class SelectOptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_option);
    }
}
