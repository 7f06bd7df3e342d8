/*
 * Shows one shared, non-cancelable "Please Wait.." ProgressDialog in place of the ProgressBar
 * passed in, and hides that bar in both calls. The dialog lives in a static field. showProgress
 * always builds a new dialog for the given activity and dismisses any earlier one first.
 * hideProgress dismisses the dialog but keeps the reference, so the next showProgress takes the
 * replace path.
 */
package com.prirefen.minibus.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

public class ShowProgressDialog {

    /**
     * A single dialog is shared by all callers and holds a reference to the activity that last
     * showed it.
     */
    private static ProgressDialog pDialog;

    /**
     * this is to show Progress bar on the given view
     */
    public static void showProgress(Activity activity, ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
         if (pDialog==null){
             pDialog = new ProgressDialog(activity);

             pDialog.setProgressDrawable(new ColorDrawable(
                     Color.BLUE));
             pDialog.setMessage("Please Wait..");
             // Non-cancelable, so the back button cannot dismiss it, and it stays up until
             // hideProgress runs.
             pDialog.setCancelable(false);
             if(!pDialog.isShowing()) {
                 pDialog.show();
             }
        }else {
             // Any exception from dismissing the earlier dialog, for example when its window is
             // already gone, is ignored so that the new dialog can still be shown.
             try {
                 pDialog.dismiss();
             } catch (Exception E){

             }
             // A new dialog is created so that it is attached to the current activity instead of
             // the earlier one.
             pDialog = new ProgressDialog(activity);

             pDialog.setProgressDrawable(new ColorDrawable(
                     Color.BLUE));
             pDialog.setMessage("Please Wait..");
             pDialog.setCancelable(false);
             if(!pDialog.isShowing()){
                 try {
                     pDialog.show();
                 } catch (Exception E){

                 }

             }
         }
    }

    /**
     * this is to hide Progress bar on the given view
     */
    public static void hideProgress(Activity activity, ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
        // pDialog is null until showProgress has run once.
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                try {

                    pDialog.dismiss();

                } catch (Exception e) {


                }

            }
        }
    }
}
