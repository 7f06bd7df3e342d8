/*
 * Wraps the inflated policy_layout tree and exposes its eight id-tagged children as final fields:
 * six TextViews, an ImageView and a nested LinearLayout. inflate builds the tree and delegates to
 * bind. bind resolves each child by id in a fixed order. It either constructs the binding with all
 * of them or throws a NullPointerException naming the first id it could not find.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;

public final class PolicyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeDescripTV;

  @NonNull
  public final TextView badgeTitleTV;

  @NonNull
  public final TextView coverTV;

  @NonNull
  public final TextView gotoTV;

  @NonNull
  public final ImageView imageIV;

  /**
   * A LinearLayout inside the tree, found by id. It is a different view from the root, which is
   * held privately and reached through getRoot.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView priceTV;

  @NonNull
  public final TextView titleTV;

  private PolicyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeDescripTV, @NonNull TextView badgeTitleTV, @NonNull TextView coverTV,
      @NonNull TextView gotoTV, @NonNull ImageView imageIV, @NonNull LinearLayout ll,
      @NonNull TextView priceTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.badgeDescripTV = badgeDescripTV;
    this.badgeTitleTV = badgeTitleTV;
    this.coverTV = coverTV;
    this.gotoTV = gotoTV;
    this.imageIV = imageIV;
    this.ll = ll;
    this.priceTV = priceTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.policy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyLayoutBinding bind(@NonNull View rootView) {
    // id is assigned only on the path that breaks out of the labeled block. The successful path
    // returns from inside it, so the code after the block runs only when a lookup failed.
    int id;
    missingId: {
      // Lookups run in the order below and stop at the first miss. If both coverTV and gotoTV are
      // absent, the message names coverTV only.
      TextView badgeDescripTV = rootView.findViewById(R.id.badgeDescripTV);
      if (badgeDescripTV == null) {
        id = R.id.badgeDescripTV;
        break missingId;
      }
      TextView badgeTitleTV = rootView.findViewById(R.id.badgeTitleTV);
      if (badgeTitleTV == null) {
        id = R.id.badgeTitleTV;
        break missingId;
      }
      TextView coverTV = rootView.findViewById(R.id.coverTV);
      if (coverTV == null) {
        id = R.id.coverTV;
        break missingId;
      }
      TextView gotoTV = rootView.findViewById(R.id.gotoTV);
      if (gotoTV == null) {
        id = R.id.gotoTV;
        break missingId;
      }
      ImageView imageIV = rootView.findViewById(R.id.imageIV);
      if (imageIV == null) {
        id = R.id.imageIV;
        break missingId;
      }
      LinearLayout ll = rootView.findViewById(R.id.ll);
      if (ll == null) {
        id = R.id.ll;
        break missingId;
      }
      TextView priceTV = rootView.findViewById(R.id.priceTV);
      if (priceTV == null) {
        id = R.id.priceTV;
        break missingId;
      }
      TextView titleTV = rootView.findViewById(R.id.titleTV);
      if (titleTV == null) {
        id = R.id.titleTV;
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout. A different root type throws
      // ClassCastException here rather than the missing-view exception.
      return new PolicyLayoutBinding((LinearLayout) rootView, badgeDescripTV, badgeTitleTV,
          coverTV, gotoTV, imageIV, ll, priceTV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
