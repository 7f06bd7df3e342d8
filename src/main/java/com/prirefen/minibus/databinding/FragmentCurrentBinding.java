/*
 * Binds the fragment_current layout, whose root is a RelativeLayout, to fields for an ImageView, a
 * ProgressBar, a RecyclerView and a MontsseratLightTextView. Callers either inflate a new tree,
 * optionally attaching it to a parent, or hand an existing tree to bind. In both cases bind checks
 * the four ids in turn and returns a holder only when every one resolves.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;

public final class FragmentCurrentBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other bindings here. getRoot
   * therefore returns that narrower type, and the cast in bind requires it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressPB;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MontsseratLightTextView textView;

  private FragmentCurrentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ProgressBar progressPB, @NonNull RecyclerView recyclerView,
      @NonNull MontsseratLightTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressPB = progressPB;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root against the parent's layout params
    // without adding it. The explicit addView below does the attaching, and it throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressPB;
      ProgressBar progressPB = rootView.findViewById(id);
      if (progressPB == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      MontsseratLightTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after imageView, progressPB, recyclerView and textView all resolve.
      return new FragmentCurrentBinding((RelativeLayout) rootView, imageView, progressPB,
          recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
