/*
 * Gives the bus-list screen typed references to its title and description texts, an image, a
 * no-data container, a progress bar, a RecyclerView and a TaggedList. Inflation and binding meet
 * in bind, which resolves all eight views by id in declaration order before building the object.
 * The first view it cannot find stops the search and is reported by its resource name in a
 * NullPointerException. Callers get either a fully populated binding or an exception, never a
 * partly filled one.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;
import com.prirefen.minibus.customLayout.MontsserateMediumTextView;
import com.prirefen.minibus.customLayout.TaggedList;

public final class ActivityBusListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MontsseratLightTextView descriptionTV;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout nodataLL;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TaggedList taggedList;

  @NonNull
  public final MontsseratLightTextView textView;

  @NonNull
  public final MontsserateMediumTextView titleTV;

  private ActivityBusListBinding(@NonNull RelativeLayout rootView,
      @NonNull MontsseratLightTextView descriptionTV, @NonNull ImageView imageView,
      @NonNull LinearLayout nodataLL, @NonNull ProgressBar progressPB,
      @NonNull RecyclerView recyclerView, @NonNull TaggedList taggedList,
      @NonNull MontsseratLightTextView textView, @NonNull MontsserateMediumTextView titleTV) {
    this.rootView = rootView;
    this.descriptionTV = descriptionTV;
    this.imageView = imageView;
    this.nodataLL = nodataLL;
    this.progressPB = progressPB;
    this.recyclerView = recyclerView;
    this.taggedList = taggedList;
    this.textView = textView;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attach: the XML root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; the root is added
    // separately when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bus_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.descriptionTV;
      // Lookups run description, image, no-data, progress, list, tags, text, title; if both
      // imageView and titleTV are absent, the error names only imageView.
      MontsseratLightTextView descriptionTV = rootView.findViewById(R.id.descriptionTV);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nodataLL;
      LinearLayout nodataLL = rootView.findViewById(R.id.nodataLL);
      if (nodataLL == null) {
        break missingId;
      }

      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(R.id.progressPB);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.taggedList;
      // findViewById casts to TaggedList, so a view with this id of another class throws
      // ClassCastException rather than the missing-view error.
      TaggedList taggedList = rootView.findViewById(R.id.taggedList);
      if (taggedList == null) {
        break missingId;
      }

      id = R.id.textView;
      MontsseratLightTextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleTV;
      MontsserateMediumTextView titleTV = rootView.findViewById(R.id.titleTV);
      if (titleTV == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups; a non-RelativeLayout root fails here
      // with ClassCastException.
      return new ActivityBusListBinding((RelativeLayout) rootView, descriptionTV, imageView,
          nodataLL, progressPB, recyclerView, taggedList, textView, titleTV);
    }
    // id was last set just before the failing lookup: a missing recyclerView yields a message
    // ending in the name package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
