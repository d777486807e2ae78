/*
 * Adds a 10 dp top offset above the first row of the list and no offset anywhere else, so the
 * first row sits away from the list's top edge.
 */
package app.connections;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted once when the decoration is created, not on every layout pass.
     */
    public final int spacingPx = CommonUtils.dpToPx(10);

    @Override
    public final void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {

        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.getViewLayoutPosition();

        // Starts every row at zero so that only the row matched below gets an offset.
        outRect.set(0, 0, 0, 0);

        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // A holder that no longer has a position reports NO_POSITION, which the range check below
        // rejects, so such a view gets no spacing.
        int adapterPosition = viewHolder != null ? viewHolder.getAbsoluteAdapterPosition() : RecyclerView.NO_POSITION;

        RecyclerView.Adapter adapter = parent.getAdapter();
        // Only the first item gets the top spacing: for view type 2, or always in the connection list
        final boolean needsTopSpacing = adapter != null && adapterPosition >= 0 && adapterPosition < adapter.getItemCount() &&
                                    adapterPosition == 0 &&
                                    (adapter.getItemViewType(adapterPosition) == 2 || adapter instanceof ConnectionListAdapter2);

        if (needsTopSpacing) {
            outRect.set(0, spacingPx, 0, 0);
        }
    }
}
