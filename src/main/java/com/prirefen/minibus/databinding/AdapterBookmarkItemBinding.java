/*
 * Gives typed, final references to the views of the adapter_bookmark_item layout so callers avoid
 * repeated lookups. An instance comes from inflate, which builds the view tree and passes it to
 * bind, or from calling bind directly on an existing tree. bind looks up each required child by id
 * in a fixed order. It either builds the binding or throws an exception naming the first id it
 * could not find. Once built, the binding never changes, and getRoot returns the same
 * RelativeLayout that parentLayout holds.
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

/**
 * Final with a private constructor, so every instance has passed the null checks in bind.
 */
public final class AdapterBookmarkItemBinding implements ViewBinding {
  /**
   * The top of the tree, kept private and exposed only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookmarkIV;

  @NonNull
  public final MontsseratRegularTextView btnBookNow;

  @NonNull
  public final LinearLayout dropLL;

  @NonNull
  public final MontsseratRegularTextView dropStopLocation;

  @NonNull
  public final MontsseratRegularTextView fullTV;

  /**
   * Same object as rootView: bind takes it from the root itself, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout pickLL;

  @NonNull
  public final MontsseratLightTextView startTimeLabel;

  @NonNull
  public final MontsseratRegularTextView startTimeTV;

  @NonNull
  public final ImageView stopIV;

  @NonNull
  public final MontsseratRegularTextView stopLocation;

  @NonNull
  public final LinearLayout timeLayout;

  private AdapterBookmarkItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookmarkIV, @NonNull MontsseratRegularTextView btnBookNow,
      @NonNull LinearLayout dropLL, @NonNull MontsseratRegularTextView dropStopLocation,
      @NonNull MontsseratRegularTextView fullTV, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout pickLL, @NonNull MontsseratLightTextView startTimeLabel,
      @NonNull MontsseratRegularTextView startTimeTV, @NonNull ImageView stopIV,
      @NonNull MontsseratRegularTextView stopLocation, @NonNull LinearLayout timeLayout) {
    this.rootView = rootView;
    this.bookmarkIV = bookmarkIV;
    this.btnBookNow = btnBookNow;
    this.dropLL = dropLL;
    this.dropStopLocation = dropStopLocation;
    this.fullTV = fullTV;
    this.parentLayout = parentLayout;
    this.pickLL = pickLL;
    this.startTimeLabel = startTimeLabel;
    this.startTimeTV = startTimeTV;
    this.stopIV = stopIV;
    this.stopLocation = stopLocation;
    this.timeLayout = timeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater ignores the root's layout_* attributes; use the
    // three-argument form when the view will sit in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies LayoutParams,
    // and inflate returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.adapter_bookmark_item, parent, false);
    // Passing true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBookmarkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so after a break id still names the missing view. For
    // example, if bookmarkIV is found but btnBookNow is not, control leaves with id equal to
    // R.id.btnBookNow and later ids are never checked.
    missingId: {
      id = R.id.bookmarkIV;
      // The cast must match the class the layout declares for this id, or a ClassCastException is
      // thrown instead of the missing-view error.
      ImageView bookmarkIV = (ImageView) rootView.findViewById(id);
      if (bookmarkIV == null) {
        break missingId;
      }

      id = R.id.btnBookNow;
      MontsseratRegularTextView btnBookNow = (MontsseratRegularTextView) rootView.findViewById(id);
      if (btnBookNow == null) {
        break missingId;
      }

      id = R.id.dropLL;
      LinearLayout dropLL = (LinearLayout) rootView.findViewById(id);
      if (dropLL == null) {
        break missingId;
      }

      id = R.id.dropStopLocation;
      MontsseratRegularTextView dropStopLocation = (MontsseratRegularTextView) rootView.findViewById(id);
      if (dropStopLocation == null) {
        break missingId;
      }

      id = R.id.fullTV;
      MontsseratRegularTextView fullTV = (MontsseratRegularTextView) rootView.findViewById(id);
      if (fullTV == null) {
        break missingId;
      }

      // No lookup here; a root that is not a RelativeLayout fails with ClassCastException before
      // the remaining lookups run.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.pickLL;
      LinearLayout pickLL = (LinearLayout) rootView.findViewById(id);
      if (pickLL == null) {
        break missingId;
      }

      id = R.id.startTimeLabel;
      MontsseratLightTextView startTimeLabel = (MontsseratLightTextView) rootView.findViewById(id);
      if (startTimeLabel == null) {
        break missingId;
      }

      id = R.id.startTimeTV;
      MontsseratRegularTextView startTimeTV = (MontsseratRegularTextView) rootView.findViewById(id);
      if (startTimeTV == null) {
        break missingId;
      }

      id = R.id.stopIV;
      ImageView stopIV = (ImageView) rootView.findViewById(id);
      if (stopIV == null) {
        break missingId;
      }

      id = R.id.stopLocation;
      MontsseratRegularTextView stopLocation = (MontsseratRegularTextView) rootView.findViewById(id);
      if (stopLocation == null) {
        break missingId;
      }

      // The resource id is time_layout while the field is timeLayout, so renaming the id in the
      // layout means editing this line.
      id = R.id.time_layout;
      LinearLayout timeLayout = (LinearLayout) rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed.
      return new AdapterBookmarkItemBinding((RelativeLayout) rootView, bookmarkIV, btnBookNow,
          dropLL, dropStopLocation, fullTV, parentLayout, pickLL, startTimeLabel, startTimeTV,
          stopIV, stopLocation, timeLayout);
    }
    // Reached only through a break; turns the numeric id into its package-qualified resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
