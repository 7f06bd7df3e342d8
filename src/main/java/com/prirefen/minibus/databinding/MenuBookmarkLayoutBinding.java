/*
 * Gives typed access to the menu_bookmark_layout tree: a LinearLayout root and the bookMarkMenuIV
 * ImageView. Creation always runs through bind, either directly on an existing view or after one
 * of the inflate overloads. bind throws a NullPointerException carrying the resource name when
 * bookMarkMenuIV is missing.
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

public final class MenuBookmarkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookMarkMenuIV;

  private MenuBookmarkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bookMarkMenuIV) {
    this.rootView = rootView;
    this.bookMarkMenuIV = bookMarkMenuIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received. If that tree is replaced outside this class,
    // bookMarkMenuIV still points into the old tree.
    return rootView;
  }

  @NonNull
  public static MenuBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_bookmark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBookmarkLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bookMarkMenuIV;
      // findViewById checks the root and all of its descendants, so the image can sit at any depth
      // in the layout.
      ImageView bookMarkMenuIV = rootView.findViewById(id);
      if (bookMarkMenuIV == null) {
        break missingId;
      }

      return new MenuBookmarkLayoutBinding((LinearLayout) rootView, bookMarkMenuIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
