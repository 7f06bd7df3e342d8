/*
 * Binds the adapter_stop_item layout, whose LinearLayout root holds two text views. inflate builds
 * the tree and passes the root to bind. bind finds textTV and then timeTV, and throws on the first
 * one that is absent, so a layout lacking both reports only textTV.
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

public final class AdapterStopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratLightTextView textTV;

  @NonNull
  public final MontsseratLightTextView timeTV;

  /**
   * Private; only bind constructs it, after both lookups returned non-null.
   */
  private AdapterStopItemBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratLightTextView textTV, @NonNull MontsseratLightTextView timeTV) {
    this.rootView = rootView;
    this.textTV = textTV;
    this.timeTV = timeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; any attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.adapter_stop_item, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStopItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.textTV;
      MontsseratLightTextView textTV = (MontsseratLightTextView) rootView.findViewById(id);
      if (textTV == null) {
        break missingId;
      }

      // Checked only after textTV was found; if both are missing, the error names textTV.
      id = R.id.timeTV;
      MontsseratLightTextView timeTV = (MontsseratLightTextView) rootView.findViewById(id);
      if (timeTV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new AdapterStopItemBinding((LinearLayout) rootView, textTV, timeTV);
    }
    // Reached only through a break; gives the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
