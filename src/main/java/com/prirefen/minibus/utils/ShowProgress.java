package com.prirefen.minibus.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

public class ShowProgress {


    /**
     * this is to show Progress bar on the given view
     */
    public static void showProgress(Activity activity, ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * this is to hide Progress bar on the given view
     */
    public static void hideProgress(Activity activity, ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

}
