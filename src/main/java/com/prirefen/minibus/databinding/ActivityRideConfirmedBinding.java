/*
 * Binds the ride-confirmed layout, whose root is a RelativeLayout, to its got-it button and
 * stopNameTV. inflate builds R.layout.activity_ride_confirmed and passes the root to bind, which
 * looks up both ids in order, throws NullPointerException naming the first one missing, and
 * otherwise builds the binding.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsserateRegularEditText;

public final class ActivityRideConfirmedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGotIt;

  /**
   * Typed as the edit-text class, so the view under stopNameTV must be that class or a subclass,
   * or the lookup fails with ClassCastException.
   */
  @NonNull
  public final MontsserateRegularEditText stopNameTV;

  private ActivityRideConfirmedBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGotIt,
      @NonNull MontsserateRegularEditText stopNameTV) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.stopNameTV = stopNameTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideConfirmedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if requested, happens in the next
    // step and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ride_confirmed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideConfirmedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // btn_got_it is checked first, so if both views are missing the message names btn_got_it.
      id = R.id.btn_got_it;
      Button btnGotIt = rootView.findViewById(id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.stopNameTV;
      MontsserateRegularEditText stopNameTV = rootView.findViewById(id);
      if (stopNameTV == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a RelativeLayout.
      return new ActivityRideConfirmedBinding((RelativeLayout) rootView, btnGotIt, stopNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
