/*
 * Binds the dialog_edit_picture_layout layout, a LinearLayout root with two text views, cameraTV
 * and gallerTV. inflate builds the tree and hands the root to bind. bind finds both views by id in
 * that order, and throws naming the first one missing, so a returned binding always holds both.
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

public final class DialogEditPictureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratLightTextView cameraTV;

  @NonNull
  public final MontsseratLightTextView gallerTV;

  /**
   * Private; bind is the only caller, after both lookups succeeded.
   */
  private DialogEditPictureLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratLightTextView cameraTV, @NonNull MontsseratLightTextView gallerTV) {
    this.rootView = rootView;
    this.cameraTV = cameraTV;
    this.gallerTV = gallerTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind expects, rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_edit_picture_layout, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPictureLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is stored before each lookup so that a break reports the view that was absent.
    missingId: {
      id = R.id.cameraTV;
      MontsseratLightTextView cameraTV = (MontsseratLightTextView) rootView.findViewById(id);
      if (cameraTV == null) {
        break missingId;
      }

      // Looked up only after cameraTV was found; a layout missing both reports cameraTV.
      id = R.id.gallerTV;
      MontsseratLightTextView gallerTV = (MontsseratLightTextView) rootView.findViewById(id);
      if (gallerTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogEditPictureLayoutBinding((LinearLayout) rootView, cameraTV, gallerTV);
    }
    // Reached only via break; the resource name identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
