/*
 * Wraps the inflated select_image_popup layout, a LinearLayout root with children select_camera_tv
 * and select_gallery_tv, exposed as selectCameraTv and selectGalleryTv. Inflation hands the tree
 * to bind, which resolves both by id, camera first. It throws a NullPointerException naming the
 * first one missing.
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

public final class SelectImagePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratLightTextView selectCameraTv;

  @NonNull
  public final MontsseratLightTextView selectGalleryTv;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private SelectImagePopupBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratLightTextView selectCameraTv,
      @NonNull MontsseratLightTextView selectGalleryTv) {
    this.rootView = rootView;
    this.selectCameraTv = selectCameraTv;
    this.selectGalleryTv = selectGalleryTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectImagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout params. The explicit
    // addView below does the attaching when it is requested.
    View root = inflater.inflate(R.layout.select_image_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectImagePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      MontsseratLightTextView selectCameraTv = rootView.findViewById(R.id.select_camera_tv);
      if (selectCameraTv == null) {
        id = R.id.select_camera_tv;
        break missingId;
      }
      MontsseratLightTextView selectGalleryTv = rootView.findViewById(R.id.select_gallery_tv);
      if (selectGalleryTv == null) {
        id = R.id.select_gallery_tv;
        break missingId;
      }
      return new SelectImagePopupBinding((LinearLayout) rootView, selectCameraTv, selectGalleryTv);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/select_gallery_tv, so the error shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
