/*
 * Gives the booking-id screen typed access to its count, reference and total-seat text views and
 * to its root layout. bind resolves the three text views by id in order and throws with the first
 * missing id's name. The mainLayoutRL field needs no lookup because it is the root itself.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsserateBoldTextView;

public final class ActivityBookingIdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MontsserateBoldTextView countTV;

  @NonNull
  public final RelativeLayout mainLayoutRL;

  @NonNull
  public final MontsserateBoldTextView referenceTV;

  @NonNull
  public final MontsserateBoldTextView totalSeatTV;

  private ActivityBookingIdBinding(@NonNull RelativeLayout rootView,
      @NonNull MontsserateBoldTextView countTV, @NonNull RelativeLayout mainLayoutRL,
      @NonNull MontsserateBoldTextView referenceTV, @NonNull MontsserateBoldTextView totalSeatTV) {
    this.rootView = rootView;
    this.countTV = countTV;
    this.mainLayoutRL = mainLayoutRL;
    this.referenceTV = referenceTV;
    this.totalSeatTV = totalSeatTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookingIdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; when attachToParent is true, the view is added to parent by
    // hand, which fails if parent is null.
    View root = inflater.inflate(R.layout.activity_booking_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingIdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.countTV;
      MontsserateBoldTextView countTV = rootView.findViewById(R.id.countTV);
      if (countTV == null) {
        break missingId;
      }

      // No id lookup and no id assignment: the root view is cast and reused, so a
      // non-RelativeLayout root throws ClassCastException here, and only after countTV was found.
      RelativeLayout mainLayoutRL = (RelativeLayout) rootView;

      id = R.id.referenceTV;
      MontsserateBoldTextView referenceTV = rootView.findViewById(R.id.referenceTV);
      if (referenceTV == null) {
        break missingId;
      }

      id = R.id.totalSeatTV;
      MontsserateBoldTextView totalSeatTV = rootView.findViewById(R.id.totalSeatTV);
      if (totalSeatTV == null) {
        break missingId;
      }

      // rootView and mainLayoutRL both receive the same root view.
      return new ActivityBookingIdBinding((RelativeLayout) rootView, countTV, mainLayoutRL,
          referenceTV, totalSeatTV);
    }
    // Only a break gets here: a missing totalSeatTV leaves id as R.id.totalSeatTV, and the message
    // names it as package:id/totalSeatTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
