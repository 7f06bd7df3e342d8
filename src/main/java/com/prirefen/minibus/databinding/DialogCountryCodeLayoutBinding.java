/*
 * Binds the dialog_country_code_layout layout, a LinearLayout root holding two text views named
 * india and others. inflate builds the tree and passes the root to bind. bind looks up india first
 * and then others, and throws on the first one absent, naming its resource id.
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

public final class DialogCountryCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratLightTextView india;

  @NonNull
  public final MontsseratLightTextView others;

  /**
   * Private; bind constructs it only after both views were found, so neither field is null.
   */
  private DialogCountryCodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratLightTextView india, @NonNull MontsseratLightTextView others) {
    this.rootView = rootView;
    this.india = india;
    this.others = others;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountryCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root, with the parent used only for
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_country_code_layout, parent, false);
    // Needs a non-null parent when true, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryCodeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.india;
      MontsseratLightTextView india = (MontsseratLightTextView) rootView.findViewById(id);
      if (india == null) {
        break missingId;
      }

      // Checked only once india was found; if both are absent, the message names india.
      id = R.id.others;
      MontsseratLightTextView others = (MontsseratLightTextView) rootView.findViewById(id);
      if (others == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DialogCountryCodeLayoutBinding((LinearLayout) rootView, india, others);
    }
    // Only reached through a break; turns the id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
