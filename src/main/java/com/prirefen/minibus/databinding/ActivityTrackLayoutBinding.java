/*
 * Holds typed, final references to the views of the activity_track_layout layout, rooted in a
 * LinearLayout. Both inflate overloads funnel into bind, which checks each required view by id, in
 * constructor order, before the private constructor runs. Two entries are included layouts, the
 * toolbar and progressPB, and they are stored as nested ToolbarBinding and ProgressBarBinding
 * objects rather than raw views. A missing view aborts with a NullPointerException naming its
 * resource, so callers never see a partly bound instance.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;

public final class ActivityTrackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratRegularTextView assistChairSeatsTV;

  @NonNull
  public final MontsseratRegularTextView btnBookNow;

  @NonNull
  public final MontsseratRegularTextView dropStopTV;

  @NonNull
  public final MontsseratLightTextView etaTV;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final MontsseratLightTextView licensePlateTV;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final MontsseratRegularTextView pickupStopTV;

  /**
   * Holds a ProgressBarBinding for an included layout, not a ProgressBar view, so code expecting a
   * widget must go through this nested object.
   */
  @NonNull
  public final ProgressBarBinding progressPB;

  @NonNull
  public final MontsseratRegularTextView startTimeTV;

  @NonNull
  public final MontsseratRegularTextView totalSeatTVVV;

  @NonNull
  public final MontsseratRegularTextView wheelChairSeatsTV;

  private ActivityTrackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratRegularTextView assistChairSeatsTV,
      @NonNull MontsseratRegularTextView btnBookNow, @NonNull MontsseratRegularTextView dropStopTV,
      @NonNull MontsseratLightTextView etaTV, @NonNull ToolbarBinding includeToolbar,
      @NonNull MontsseratLightTextView licensePlateTV, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull MontsseratRegularTextView pickupStopTV,
      @NonNull ProgressBarBinding progressPB, @NonNull MontsseratRegularTextView startTimeTV,
      @NonNull MontsseratRegularTextView totalSeatTVVV,
      @NonNull MontsseratRegularTextView wheelChairSeatsTV) {
    this.rootView = rootView;
    this.assistChairSeatsTV = assistChairSeatsTV;
    this.btnBookNow = btnBookNow;
    this.dropStopTV = dropStopTV;
    this.etaTV = etaTV;
    this.includeToolbar = includeToolbar;
    this.licensePlateTV = licensePlateTV;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.pickupStopTV = pickupStopTV;
    this.progressPB = progressPB;
    this.startTimeTV = startTimeTV;
    this.totalSeatTVVV = totalSeatTVVV;
    this.wheelChairSeatsTV = wheelChairSeatsTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root, which bind needs.
    // Adding to the parent is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_track_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported below.
    int id;
    missingId: {
      id = R.id.assistChairSeatsTV;
      MontsseratRegularTextView assistChairSeatsTV = rootView.findViewById(id);
      if (assistChairSeatsTV == null) {
        break missingId;
      }

      id = R.id.btnBookNow;
      MontsseratRegularTextView btnBookNow = rootView.findViewById(id);
      if (btnBookNow == null) {
        break missingId;
      }

      id = R.id.dropStopTV;
      MontsseratRegularTextView dropStopTV = rootView.findViewById(id);
      if (dropStopTV == null) {
        break missingId;
      }

      id = R.id.etaTV;
      MontsseratLightTextView etaTV = rootView.findViewById(id);
      if (etaTV == null) {
        break missingId;
      }

      // An included layout is found by the include's id. Only the include root is checked here
      // before it is handed to ToolbarBinding.bind.
      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.licensePlateTV;
      MontsseratLightTextView licensePlateTV = rootView.findViewById(id);
      if (licensePlateTV == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.pickupStopTV;
      MontsseratRegularTextView pickupStopTV = rootView.findViewById(id);
      if (pickupStopTV == null) {
        break missingId;
      }

      // Typed as View because the result is only passed on to ProgressBarBinding.bind, as with
      // include_toolbar above. If this id is missing, the message names progressPB.
      id = R.id.progressPB;
      View progressPB = rootView.findViewById(id);
      if (progressPB == null) {
        break missingId;
      }
      ProgressBarBinding binding_progressPB = ProgressBarBinding.bind(progressPB);

      id = R.id.startTimeTV;
      MontsseratRegularTextView startTimeTV = rootView.findViewById(id);
      if (startTimeTV == null) {
        break missingId;
      }

      id = R.id.totalSeatTVVV;
      MontsseratRegularTextView totalSeatTVVV = rootView.findViewById(id);
      if (totalSeatTVVV == null) {
        break missingId;
      }

      id = R.id.wheelChairSeatsTV;
      MontsseratRegularTextView wheelChairSeatsTV = rootView.findViewById(id);
      if (wheelChairSeatsTV == null) {
        break missingId;
      }

      // Every lookup, including the two nested bindings, succeeded before the LinearLayout cast,
      // so a root of another type fails here with ClassCastException.
      return new ActivityTrackLayoutBinding((LinearLayout) rootView, assistChairSeatsTV, btnBookNow,
          dropStopTV, etaTV, binding_includeToolbar, licensePlateTV, ll1, ll2, pickupStopTV,
          binding_progressPB, startTimeTV, totalSeatTVVV, wheelChairSeatsTV);
    }
    // Example: with every view present except ll2, id is R.id.ll2 here, and the message reads
    // "Missing required view with ID: " followed by its package:id/ll2 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
