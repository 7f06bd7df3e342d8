/*
 * Binds the profile screen's layout to typed view references. inflate builds
 * R.layout.activity_profile_layout and hands the root to bind, which looks up sixteen views by id
 * and passes them, with the root, to the private constructor. bind can also be called directly on
 * a tree inflated elsewhere, provided the root is a LinearLayout and every id below is present. An
 * instance only holds the views it was given and never reassigns them. A missing view stops
 * binding with a NullPointerException that names the first absent id in lookup order.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree: the same object bind received, cast to LinearLayout, and the value
   * getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratRegularTextView bookTripTV;

  @NonNull
  public final MontsseratRegularTextView changeLanguageTV;

  @NonNull
  public final ImageView editIV;

  @NonNull
  public final MontsseratRegularTextView editProfileTV;

  /**
   * Held as the Toolbar view itself rather than a nested binding, unlike the screens below that
   * wrap include_toolbar in a ToolbarBinding, so its children are reached through the Toolbar.
   */
  @NonNull
  public final Toolbar includeToolbar;

  @NonNull
  public final MontsseratRegularTextView logoutTV;

  @NonNull
  public final CircleImageView profilePicIv;

  @NonNull
  public final LinearLayout tripLayout;

  @NonNull
  public final MontsseratRegularTextView tripsCountTV;

  @NonNull
  public final MontsseratRegularTextView upcomingTripsTV;

  @NonNull
  public final MontsseratRegularTextView userNameTV;

  @NonNull
  public final MontsseratRegularTextView userNumberTV;

  /**
   * viewBook, viewChange, viewLogout and viewProfile are plain Views, so bind checks only that
   * their ids exist; any widget type under those ids is accepted.
   */
  @NonNull
  public final View viewBook;

  @NonNull
  public final View viewChange;

  @NonNull
  public final View viewLogout;

  @NonNull
  public final View viewProfile;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityProfileLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratRegularTextView bookTripTV,
      @NonNull MontsseratRegularTextView changeLanguageTV, @NonNull ImageView editIV,
      @NonNull MontsseratRegularTextView editProfileTV, @NonNull Toolbar includeToolbar,
      @NonNull MontsseratRegularTextView logoutTV, @NonNull CircleImageView profilePicIv,
      @NonNull LinearLayout tripLayout, @NonNull MontsseratRegularTextView tripsCountTV,
      @NonNull MontsseratRegularTextView upcomingTripsTV,
      @NonNull MontsseratRegularTextView userNameTV,
      @NonNull MontsseratRegularTextView userNumberTV, @NonNull View viewBook,
      @NonNull View viewChange, @NonNull View viewLogout, @NonNull View viewProfile) {
    this.rootView = rootView;
    this.bookTripTV = bookTripTV;
    this.changeLanguageTV = changeLanguageTV;
    this.editIV = editIV;
    this.editProfileTV = editProfileTV;
    this.includeToolbar = includeToolbar;
    this.logoutTV = logoutTV;
    this.profilePicIv = profilePicIv;
    this.tripLayout = tripLayout;
    this.tripsCountTV = tripsCountTV;
    this.upcomingTripsTV = upcomingTripsTV;
    this.userNameTV = userNameTV;
    this.userNumberTV = userNumberTV;
    this.viewBook = viewBook;
    this.viewChange = viewChange;
    this.viewLogout = viewLogout;
    this.viewProfile = viewProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object on every call, since the field is final and set once in the
    // constructor.
    return rootView;
  }

  @NonNull
  public static ActivityProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // attaching is left to the explicit addView below, so bind sees the same tree either way.
    View root = inflater.inflate(R.layout.activity_profile_layout, parent, false);
    // attachToParent set to true requires a non-null parent; with null, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after it and skips the
    // constructor, so reaching the return means all sixteen lookups found a view.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported; if both editIV and logoutTV are missing, id holds R.id.editIV at the break.
      id = R.id.bookTripTV;
      // findViewById searches rootView and its descendants; a view of another type under this id
      // fails the assignment's cast with ClassCastException instead of reaching the null check.
      MontsseratRegularTextView bookTripTV = rootView.findViewById(id);
      if (bookTripTV == null) {
        break missingId;
      }

      id = R.id.changeLanguageTV;
      MontsseratRegularTextView changeLanguageTV = rootView.findViewById(id);
      if (changeLanguageTV == null) {
        break missingId;
      }

      id = R.id.editIV;
      ImageView editIV = rootView.findViewById(id);
      if (editIV == null) {
        break missingId;
      }

      id = R.id.editProfileTV;
      MontsseratRegularTextView editProfileTV = rootView.findViewById(id);
      if (editProfileTV == null) {
        break missingId;
      }

      // The resource id is include_toolbar while the field is includeToolbar; error messages use
      // the resource name.
      id = R.id.include_toolbar;
      Toolbar includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }

      id = R.id.logoutTV;
      MontsseratRegularTextView logoutTV = rootView.findViewById(id);
      if (logoutTV == null) {
        break missingId;
      }

      id = R.id.profilePicIv;
      CircleImageView profilePicIv = rootView.findViewById(id);
      if (profilePicIv == null) {
        break missingId;
      }

      id = R.id.tripLayout;
      LinearLayout tripLayout = rootView.findViewById(id);
      if (tripLayout == null) {
        break missingId;
      }

      id = R.id.tripsCountTV;
      MontsseratRegularTextView tripsCountTV = rootView.findViewById(id);
      if (tripsCountTV == null) {
        break missingId;
      }

      id = R.id.upcomingTripsTV;
      MontsseratRegularTextView upcomingTripsTV = rootView.findViewById(id);
      if (upcomingTripsTV == null) {
        break missingId;
      }

      id = R.id.userNameTV;
      MontsseratRegularTextView userNameTV = rootView.findViewById(id);
      if (userNameTV == null) {
        break missingId;
      }

      id = R.id.userNumberTV;
      MontsseratRegularTextView userNumberTV = rootView.findViewById(id);
      if (userNumberTV == null) {
        break missingId;
      }

      id = R.id.viewBook;
      View viewBook = rootView.findViewById(id);
      if (viewBook == null) {
        break missingId;
      }

      id = R.id.viewChange;
      View viewChange = rootView.findViewById(id);
      if (viewChange == null) {
        break missingId;
      }

      id = R.id.viewLogout;
      View viewLogout = rootView.findViewById(id);
      if (viewLogout == null) {
        break missingId;
      }

      id = R.id.viewProfile;
      View viewProfile = rootView.findViewById(id);
      if (viewProfile == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityProfileLayoutBinding((LinearLayout) rootView, bookTripTV,
          changeLanguageTV, editIV, editProfileTV, includeToolbar, logoutTV, profilePicIv,
          tripLayout, tripsCountTV, upcomingTripsTV, userNameTV, userNumberTV, viewBook, viewChange,
          viewLogout, viewProfile);
    }
    // id still holds the value from the lookup that broke out, and getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
