/*
 * Gives every RecyclerView item the same margin on all four sides, worked out from one pixel count
 * fixed at construction.
 */
package com.dorbeto.paintbubble.Garbage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels around every tile of a grid.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Integer halving drops a pixel when space is odd: 5 gives 2 per side, so tiles stand 4 apart.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half on each side, so neighbouring tiles stand space apart.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
