/*
 * Holds typed, final references to the views of the activity_welcome layout. Its ConstraintLayout
 * root is kept both as rootView and as the constraintLayout field. Both inflate overloads end in
 * bind, which checks each required view in turn and only then builds the instance through the
 * private constructor. A missing view raises a NullPointerException naming its resource, so any
 * binding a caller holds has every field set.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MontsserateMediumTextView facebookTV;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final MontsseratRegularTextView loginTV;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final MontsseratRegularTextView signupTV;

  @NonNull
  public final MontsserateMediumTextView welcomeMsgTV;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull MontsserateMediumTextView facebookTV, @NonNull FrameLayout fl,
      @NonNull LinearLayout ll, @NonNull MontsseratRegularTextView loginTV,
      @NonNull ProgressBar progressPB, @NonNull MontsseratRegularTextView signupTV,
      @NonNull MontsserateMediumTextView welcomeMsgTV) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.facebookTV = facebookTV;
    this.fl = fl;
    this.ll = ll;
    this.loginTV = loginTV;
    this.progressPB = progressPB;
    this.signupTV = signupTV;
    this.welcomeMsgTV = welcomeMsgTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, which bind
    // expects. Attaching happens only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and its resource name is reported below.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists, and no missing-view message is produced.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.facebookTV;
      MontsserateMediumTextView facebookTV = rootView.findViewById(id);
      if (facebookTV == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.loginTV;
      MontsseratRegularTextView loginTV = rootView.findViewById(id);
      if (loginTV == null) {
        break missingId;
      }

      // In this layout progressPB is a plain ProgressBar, found like any other child rather than
      // wrapped in a nested binding.
      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(id);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.signupTV;
      MontsseratRegularTextView signupTV = rootView.findViewById(id);
      if (signupTV == null) {
        break missingId;
      }

      id = R.id.welcomeMsgTV;
      MontsserateMediumTextView welcomeMsgTV = rootView.findViewById(id);
      if (welcomeMsgTV == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, constraintLayout, facebookTV,
          fl, ll, loginTV, progressPB, signupTV, welcomeMsgTV);
    }
    // Example: if facebookTV, fl and ll are present but loginTV is not, id is R.id.loginTV and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
