/*
 * Binds the dialog_bus_eta layout's LinearLayout root and five child views for code that fills in
 * a bus ETA dialog. inflate builds the tree and passes the root to bind. bind looks up each child
 * by id in order and stops at the first missing one, throwing with its resource name. An instance
 * therefore exists only when all five views are present.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

/**
 * Final with a private constructor, so every field an instance holds has passed bind's null
 * checks.
 */
public final class DialogBusEtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratRegularTextView btnBookNow;

  @NonNull
  public final ImageView busIcon;

  /**
   * The three text fields from busNumberTV on are MontsserateMediumTextView, while btnBookNow is
   * MontsseratRegularTextView; each cast in bind must match the layout.
   */
  @NonNull
  public final MontsserateMediumTextView busNumberTV;

  @NonNull
  public final MontsserateMediumTextView pickUpToDrop;

  @NonNull
  public final MontsserateMediumTextView startTimeTV;

  /**
   * Parameter order must match the call in bind; three share a type, so a swap would still
   * compile.
   */
  private DialogBusEtaBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratRegularTextView btnBookNow, @NonNull ImageView busIcon,
      @NonNull MontsserateMediumTextView busNumberTV,
      @NonNull MontsserateMediumTextView pickUpToDrop,
      @NonNull MontsserateMediumTextView startTimeTV) {
    this.rootView = rootView;
    this.btnBookNow = btnBookNow;
    this.busIcon = busIcon;
    this.busNumberTV = busNumberTV;
    this.pickUpToDrop = pickUpToDrop;
    this.startTimeTV = startTimeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBusEtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBusEtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_bus_eta, parent, false);
    // A null parent with a true flag fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBusEtaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is stored before its lookup so a break reports the right one; for example, a missing
    // pick_up_to_drop leaves id equal to R.id.pick_up_to_drop and skips the startTimeTV lookup.
    missingId: {
      id = R.id.btnBookNow;
      MontsseratRegularTextView btnBookNow = (MontsseratRegularTextView) rootView.findViewById(id);
      if (btnBookNow == null) {
        break missingId;
      }

      // Resource id bus_icon maps to the field busIcon.
      id = R.id.bus_icon;
      ImageView busIcon = (ImageView) rootView.findViewById(id);
      if (busIcon == null) {
        break missingId;
      }

      id = R.id.busNumberTV;
      MontsserateMediumTextView busNumberTV = (MontsserateMediumTextView) rootView.findViewById(id);
      if (busNumberTV == null) {
        break missingId;
      }

      id = R.id.pick_up_to_drop;
      MontsserateMediumTextView pickUpToDrop = (MontsserateMediumTextView) rootView.findViewById(id);
      if (pickUpToDrop == null) {
        break missingId;
      }

      // The last required view; after it, the root cast below is the only remaining way to fail.
      id = R.id.startTimeTV;
      MontsserateMediumTextView startTimeTV = (MontsserateMediumTextView) rootView.findViewById(id);
      if (startTimeTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogBusEtaBinding((LinearLayout) rootView, btnBookNow, busIcon, busNumberTV,
          pickUpToDrop, startTimeTV);
    }
    // Reached only via break; the resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
