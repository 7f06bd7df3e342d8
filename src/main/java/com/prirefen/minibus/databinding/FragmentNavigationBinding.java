/*
 * Binds the fragment_navigation layout to eighteen typed views under a LinearLayout root. Ten are
 * LinearLayouts; the rest are a ScrollView, a RelativeLayout, a FrameLayout, a ProgressBar, an
 * ImageView, two MontsseratRegularTextViews and a CircleImageView. inflate builds the tree and
 * passes it on. bind resolves the ids in alphabetical order of the field names and fails on the
 * first one that is absent.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutUsLL;

  @NonNull
  public final ImageView arrowProfile;

  @NonNull
  public final LinearLayout bookingLL;

  @NonNull
  public final MontsseratRegularTextView contactTV;

  @NonNull
  public final LinearLayout feedbackLL;

  @NonNull
  public final ProgressBar loadProfilePicImagePB;

  @NonNull
  public final LinearLayout myTripLL;

  @NonNull
  public final MontsseratRegularTextView nameTV;

  /**
   * Looked up under the id navigation_items_ll. The field name is that id in camel case, and it is
   * the only id in this layout that contains underscores.
   */
  @NonNull
  public final RelativeLayout navigationItemsLl;

  @NonNull
  public final LinearLayout paymentsLL;

  @NonNull
  public final FrameLayout profileFL;

  /**
   * Typed as CircleImageView, so the assignment from findViewById in bind casts to it. That cast
   * throws a ClassCastException if the view under profilePicIv is a plain ImageView.
   */
  @NonNull
  public final CircleImageView profilePicIv;

  @NonNull
  public final LinearLayout rateUsLL;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LinearLayout searchBusLL;

  @NonNull
  public final LinearLayout supportLL;

  @NonNull
  public final LinearLayout trackBusLL;

  @NonNull
  public final LinearLayout userProfileRl;

  /**
   * Ten of the eighteen children are LinearLayouts, so the compiler cannot catch two of them being
   * swapped. The parameter order must match both the field order and the argument list in bind.
   */
  private FragmentNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutUsLL, @NonNull ImageView arrowProfile,
      @NonNull LinearLayout bookingLL, @NonNull MontsseratRegularTextView contactTV,
      @NonNull LinearLayout feedbackLL, @NonNull ProgressBar loadProfilePicImagePB,
      @NonNull LinearLayout myTripLL, @NonNull MontsseratRegularTextView nameTV,
      @NonNull RelativeLayout navigationItemsLl, @NonNull LinearLayout paymentsLL,
      @NonNull FrameLayout profileFL, @NonNull CircleImageView profilePicIv,
      @NonNull LinearLayout rateUsLL, @NonNull ScrollView scroll, @NonNull LinearLayout searchBusLL,
      @NonNull LinearLayout supportLL, @NonNull LinearLayout trackBusLL,
      @NonNull LinearLayout userProfileRl) {
    this.rootView = rootView;
    this.aboutUsLL = aboutUsLL;
    this.arrowProfile = arrowProfile;
    this.bookingLL = bookingLL;
    this.contactTV = contactTV;
    this.feedbackLL = feedbackLL;
    this.loadProfilePicImagePB = loadProfilePicImagePB;
    this.myTripLL = myTripLL;
    this.nameTV = nameTV;
    this.navigationItemsLl = navigationItemsLl;
    this.paymentsLL = paymentsLL;
    this.profileFL = profileFL;
    this.profilePicIv = profilePicIv;
    this.rateUsLL = rateUsLL;
    this.scroll = scroll;
    this.searchBusLL = searchBusLL;
    this.supportLL = supportLL;
    this.trackBusLL = trackBusLL;
    this.userProfileRl = userProfileRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, which the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. The LinearLayout cast in bind depends on that.
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. With
      // both aboutUsLL and scroll absent, only aboutUsLL appears in the message.
      id = R.id.aboutUsLL;
      LinearLayout aboutUsLL = rootView.findViewById(id);
      if (aboutUsLL == null) {
        break missingId;
      }

      id = R.id.arrowProfile;
      ImageView arrowProfile = rootView.findViewById(id);
      if (arrowProfile == null) {
        break missingId;
      }

      id = R.id.bookingLL;
      LinearLayout bookingLL = rootView.findViewById(id);
      if (bookingLL == null) {
        break missingId;
      }

      id = R.id.contactTV;
      MontsseratRegularTextView contactTV = rootView.findViewById(id);
      if (contactTV == null) {
        break missingId;
      }

      id = R.id.feedbackLL;
      LinearLayout feedbackLL = rootView.findViewById(id);
      if (feedbackLL == null) {
        break missingId;
      }

      id = R.id.loadProfilePicImagePB;
      ProgressBar loadProfilePicImagePB = rootView.findViewById(id);
      if (loadProfilePicImagePB == null) {
        break missingId;
      }

      id = R.id.myTripLL;
      LinearLayout myTripLL = rootView.findViewById(id);
      if (myTripLL == null) {
        break missingId;
      }

      id = R.id.nameTV;
      MontsseratRegularTextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.navigation_items_ll;
      RelativeLayout navigationItemsLl = rootView.findViewById(id);
      if (navigationItemsLl == null) {
        break missingId;
      }

      id = R.id.paymentsLL;
      LinearLayout paymentsLL = rootView.findViewById(id);
      if (paymentsLL == null) {
        break missingId;
      }

      id = R.id.profileFL;
      FrameLayout profileFL = rootView.findViewById(id);
      if (profileFL == null) {
        break missingId;
      }

      id = R.id.profilePicIv;
      CircleImageView profilePicIv = rootView.findViewById(id);
      if (profilePicIv == null) {
        break missingId;
      }

      id = R.id.rateUsLL;
      LinearLayout rateUsLL = rootView.findViewById(id);
      if (rateUsLL == null) {
        break missingId;
      }

      // Each lookup searches the whole tree beneath the root. Views nested inside this ScrollView
      // or other containers are found directly, without going through their parents.
      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.searchBusLL;
      LinearLayout searchBusLL = rootView.findViewById(id);
      if (searchBusLL == null) {
        break missingId;
      }

      id = R.id.supportLL;
      LinearLayout supportLL = rootView.findViewById(id);
      if (supportLL == null) {
        break missingId;
      }

      id = R.id.trackBusLL;
      LinearLayout trackBusLL = rootView.findViewById(id);
      if (trackBusLL == null) {
        break missingId;
      }

      id = R.id.userProfileRl;
      LinearLayout userProfileRl = rootView.findViewById(id);
      if (userProfileRl == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The root is cast to LinearLayout,
      // matching the return type of getRoot.
      return new FragmentNavigationBinding((LinearLayout) rootView, aboutUsLL, arrowProfile,
          bookingLL, contactTV, feedbackLL, loadProfilePicImagePB, myTripLL, nameTV,
          navigationItemsLl, paymentsLL, profileFL, profilePicIv, rateUsLL, scroll, searchBusLL,
          supportLL, trackBusLL, userProfileRl);
    }
    // The name is resolved only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
