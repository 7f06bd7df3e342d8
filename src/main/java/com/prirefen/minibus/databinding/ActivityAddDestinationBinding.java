/*
 * Gives the add-destination screen typed references to its heading text, form container, progress
 * bar and the four light text views for choosing a route, stop, stop timings and variant. Both
 * inflate overloads delegate to bind after producing the tree, so bind is the single place where
 * views are resolved. bind checks each id in the order the fields are declared and throws on the
 * first one it cannot find, naming that id. A returned instance therefore never holds a null view.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;

public final class ActivityAddDestinationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MontsseratRegularTextView addDestinationTV;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final MontsseratLightTextView selectRouteTV;

  @NonNull
  public final MontsseratLightTextView selectStopTV;

  @NonNull
  public final MontsseratLightTextView selectStopTimingsTV;

  @NonNull
  public final MontsseratLightTextView selectVariantTV;

  private ActivityAddDestinationBinding(@NonNull RelativeLayout rootView,
      @NonNull MontsseratRegularTextView addDestinationTV, @NonNull LinearLayout parentLayout,
      @NonNull ProgressBar progressPB, @NonNull MontsseratLightTextView selectRouteTV,
      @NonNull MontsseratLightTextView selectStopTV,
      @NonNull MontsseratLightTextView selectStopTimingsTV,
      @NonNull MontsseratLightTextView selectVariantTV) {
    this.rootView = rootView;
    this.addDestinationTV = addDestinationTV;
    this.parentLayout = parentLayout;
    this.progressPB = progressPB;
    this.selectRouteTV = selectRouteTV;
    this.selectStopTV = selectStopTV;
    this.selectStopTimingsTV = selectStopTimingsTV;
    this.selectVariantTV = selectVariantTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach means the XML root keeps no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so the parent only shapes layout
    // params; attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_add_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDestinationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addDestinationTV;
      // First lookup: if addDestinationTV is absent, no other view is searched and the error names
      // R.id.addDestinationTV.
      MontsseratRegularTextView addDestinationTV = rootView.findViewById(R.id.addDestinationTV);
      if (addDestinationTV == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = rootView.findViewById(R.id.parentLayout);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(R.id.progressPB);
      if (progressPB == null) {
        break missingId;
      }

      // The four select views are resolved route, stop, timings, variant; a layout missing both
      // selectStopTV and selectVariantTV reports only selectStopTV, because the first break ends
      // the block.
      id = R.id.selectRouteTV;
      MontsseratLightTextView selectRouteTV = rootView.findViewById(R.id.selectRouteTV);
      if (selectRouteTV == null) {
        break missingId;
      }

      id = R.id.selectStopTV;
      MontsseratLightTextView selectStopTV = rootView.findViewById(R.id.selectStopTV);
      if (selectStopTV == null) {
        break missingId;
      }

      id = R.id.selectStopTimingsTV;
      MontsseratLightTextView selectStopTimingsTV = rootView.findViewById(R.id.selectStopTimingsTV);
      if (selectStopTimingsTV == null) {
        break missingId;
      }

      id = R.id.selectVariantTV;
      MontsseratLightTextView selectVariantTV = rootView.findViewById(R.id.selectVariantTV);
      if (selectVariantTV == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityAddDestinationBinding((RelativeLayout) rootView, addDestinationTV,
          parentLayout, progressPB, selectRouteTV, selectStopTV, selectStopTimingsTV,
          selectVariantTV);
    }
    // id is the last value assigned before the break: for a missing selectStopTimingsTV it is
    // R.id.selectStopTimingsTV, and getResourceName expands it to package:id/selectStopTimingsTV
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
