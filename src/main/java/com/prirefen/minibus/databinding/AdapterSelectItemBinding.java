/*
 * Binds the one-text-view adapter_select_item layout: inflate builds the tree and passes its
 * LinearLayout root to bind, which looks up textTV and either returns the binding or throws naming
 * the missing id.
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

public final class AdapterSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratLightTextView textTV;

  /**
   * Private; bind calls it only after textTV was found, so the field is never null.
   */
  private AdapterSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratLightTextView textTV) {
    this.rootView = rootView;
    this.textTV = textTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, but attaching is left to the next step, so bind gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.adapter_select_item, parent, false);
    // True needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // There is only one lookup, so a break always reports R.id.textTV.
    missingId: {
      id = R.id.textTV;
      MontsseratLightTextView textTV = (MontsseratLightTextView) rootView.findViewById(id);
      if (textTV == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new AdapterSelectItemBinding((LinearLayout) rootView, textTV);
    }
    // Resolves the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
