/*
 * Holds typed, final references to the views of the activity_stop_list layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which finds each of the eight child views by
 * id and only then calls the private constructor. A missing view throws a NullPointerException
 * carrying its resource name instead of yielding a binding. A root of another type fails the final
 * cast.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

public final class ActivityStopListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final LinearLayout busIconLayout;

  @NonNull
  public final MontsseratRegularTextView busNumberTV;

  @NonNull
  public final MontsserateMediumTextView firstStop;

  @NonNull
  public final MontsserateMediumTextView lastStop;

  @NonNull
  public final LinearLayout lastStopLayout;

  @NonNull
  public final LinearLayout locationLayout;

  /**
   * Exposed as a plain RecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView stopList;

  private ActivityStopListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView busIcon,
      @NonNull LinearLayout busIconLayout, @NonNull MontsseratRegularTextView busNumberTV,
      @NonNull MontsserateMediumTextView firstStop, @NonNull MontsserateMediumTextView lastStop,
      @NonNull LinearLayout lastStopLayout, @NonNull LinearLayout locationLayout,
      @NonNull RecyclerView stopList) {
    this.rootView = rootView;
    this.busIcon = busIcon;
    this.busIconLayout = busIconLayout;
    this.busNumberTV = busNumberTV;
    this.firstStop = firstStop;
    this.lastStop = lastStop;
    this.lastStopLayout = lastStopLayout;
    this.locationLayout = locationLayout;
    this.stopList = stopList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStopListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-specific layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater fit the root's layout parameters to
    // that parent, while the check below decides about attaching. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_stop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStopListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported below.
    int id;
    missingId: {
      // Lookups run in the constructor's argument order. When several views are missing, only the
      // first in this order is reported, so bus_icon is reported before busIconLayout and so on.
      id = R.id.bus_icon;
      ImageView busIcon = rootView.findViewById(id);
      if (busIcon == null) {
        break missingId;
      }

      id = R.id.busIconLayout;
      LinearLayout busIconLayout = rootView.findViewById(id);
      if (busIconLayout == null) {
        break missingId;
      }

      id = R.id.busNumberTV;
      MontsseratRegularTextView busNumberTV = rootView.findViewById(id);
      if (busNumberTV == null) {
        break missingId;
      }

      id = R.id.first_stop;
      MontsserateMediumTextView firstStop = rootView.findViewById(id);
      if (firstStop == null) {
        break missingId;
      }

      id = R.id.last_stop;
      MontsserateMediumTextView lastStop = rootView.findViewById(id);
      if (lastStop == null) {
        break missingId;
      }

      id = R.id.lastStopLayout;
      LinearLayout lastStopLayout = rootView.findViewById(id);
      if (lastStopLayout == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.stopList;
      RecyclerView stopList = rootView.findViewById(id);
      if (stopList == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all eight lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new ActivityStopListBinding((RelativeLayout) rootView, busIcon, busIconLayout,
          busNumberTV, firstStop, lastStop, lastStopLayout, locationLayout, stopList);
    }
    // id still holds the id of the failed lookup; for a missing stopList, for example, the message
    // ends with its full name in package:id/stopList form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
