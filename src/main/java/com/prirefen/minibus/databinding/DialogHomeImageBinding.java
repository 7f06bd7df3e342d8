/*
 * Wraps the inflated dialog_home_image layout, keeping its LinearLayout root and the bus_icon
 * ImageView in final fields. Either inflate overload feeds the new view tree into bind. bind looks
 * up the child id and builds the holder, or throws a NullPointerException that names the id it
 * could not find.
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

public final class DialogHomeImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView busIcon;

  private DialogHomeImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView busIcon) {
    this.rootView = rootView;
    this.busIcon = busIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, and attaching is left
    // to the check below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_home_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bus_icon;
      ImageView busIcon = rootView.findViewById(id);
      if (busIcon == null) {
        break missingId;
      }

      return new DialogHomeImageBinding((LinearLayout) rootView, busIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
