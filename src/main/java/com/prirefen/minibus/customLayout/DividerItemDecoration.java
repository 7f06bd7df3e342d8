/*
 * A RecyclerView decoration whose two passes share one spacing value: getItemOffsets reserves the
 * gap below a row, and onDraw paints the drawable into the gaps of the rows currently attached.
 */
package com.prirefen.minibus.customLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Leaves space pixels under every row but the last, with the divider drawn in the middle of it. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int space;

    public DividerItemDecoration(Context context, Drawable divider, int space) {
        this.divider = divider;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // NO_POSITION covers a view whose adapter position is unknown, such as one being removed,
        // and it gets no gap. Position itemCount - 1, the last item, gets none either.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no drawable the gaps still exist; nothing is painted in them.
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Centres the bar in the gap: with space 20 and an intrinsic height of 4, the bar runs
            // from 8 to 12 px below the child.
            int top = child.getBottom() + (space - divider.getIntrinsicHeight()) / 2;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
