/*
 * Wraps the inflated single_row_stop_list layout, a RelativeLayout root with six id-tagged
 * children: three views of custom classes, an ImageView and two LinearLayouts. bind resolves them
 * by id in field order. It either builds the binding or throws a NullPointerException naming the
 * first id not found.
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
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;

public final class SingleRowStopListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MontsseratLightTextView call;

  @NonNull
  public final LinearLayout dot;

  /**
   * Bound from the id dot_icon, just as stopName comes from stop_name. The other four fields share
   * their id's spelling.
   */
  @NonNull
  public final ImageView dotIcon;

  @NonNull
  public final MontsseratRegularTextView etaTV;

  @NonNull
  public final LinearLayout onDemandLL;

  @NonNull
  public final MontsseratRegularTextView stopName;

  private SingleRowStopListBinding(@NonNull RelativeLayout rootView,
      @NonNull MontsseratLightTextView call, @NonNull LinearLayout dot,
      @NonNull ImageView dotIcon, @NonNull MontsseratRegularTextView etaTV,
      @NonNull LinearLayout onDemandLL, @NonNull MontsseratRegularTextView stopName) {
    this.rootView = rootView;
    this.call = call;
    this.dot = dot;
    this.dotIcon = dotIcon;
    this.etaTV = etaTV;
    this.onDemandLL = onDemandLL;
    this.stopName = stopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleRowStopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleRowStopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens explicitly below. Asking for
    // attachment with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.single_row_stop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRowStopListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if every child were missing the message would name call.
      MontsseratLightTextView call = rootView.findViewById(R.id.call);
      if (call == null) {
        id = R.id.call;
        break missingId;
      }
      LinearLayout dot = rootView.findViewById(R.id.dot);
      if (dot == null) {
        id = R.id.dot;
        break missingId;
      }
      ImageView dotIcon = rootView.findViewById(R.id.dot_icon);
      if (dotIcon == null) {
        id = R.id.dot_icon;
        break missingId;
      }
      MontsseratRegularTextView etaTV = rootView.findViewById(R.id.etaTV);
      if (etaTV == null) {
        id = R.id.etaTV;
        break missingId;
      }
      LinearLayout onDemandLL = rootView.findViewById(R.id.onDemandLL);
      if (onDemandLL == null) {
        id = R.id.onDemandLL;
        break missingId;
      }
      MontsseratRegularTextView stopName = rootView.findViewById(R.id.stop_name);
      if (stopName == null) {
        id = R.id.stop_name;
        break missingId;
      }
      // The cast assumes the layout root is a RelativeLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new SingleRowStopListBinding((RelativeLayout) rootView, call, dot, dotIcon, etaTV,
          onDemandLL, stopName);
    }
    // getResourceName expands the int id into package:id/name form, for example ending in
    // stop_name when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
