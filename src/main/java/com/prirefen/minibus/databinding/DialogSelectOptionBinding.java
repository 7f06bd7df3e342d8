/*
 * Holds typed references into the dialog_select_option layout: its LinearLayout root, the closeTV
 * view and the listRV RecyclerView. inflate builds the view tree and hands it to bind. bind
 * resolves the ids in a fixed order, closeTV then listRV. It either returns a holder with every
 * reference set or throws at the first id it cannot find.
 */
package com.prirefen.minibus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirefen.minibus.R;
import com.prirefen.minibus.customLayout.MontsseratLightTextView;

public final class DialogSelectOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MontsseratLightTextView closeTV;

  @NonNull
  public final RecyclerView listRV;

  private DialogSelectOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MontsseratLightTextView closeTV, @NonNull RecyclerView listRV) {
    this.rootView = rootView;
    this.closeTV = closeTV;
    this.listRV = listRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeTV;
      MontsseratLightTextView closeTV = rootView.findViewById(id);
      if (closeTV == null) {
        break missingId;
      }

      id = R.id.listRV;
      RecyclerView listRV = rootView.findViewById(id);
      if (listRV == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast needs the given root itself to be a
      // LinearLayout, otherwise a ClassCastException is thrown here.
      return new DialogSelectOptionBinding((LinearLayout) rootView, closeTV, listRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
