// Stand-in for BRVAH 2.x's OnItemDragListener: told when a row drag starts (k), moves (f) and ends (b).
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {
    /** Drag started on the row at data position pos. */
    void k(RecyclerView.ViewHolder viewHolder, int pos);

    /** The dragged row moved from data position from to data position to. */
    void f(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    /** Drag ended with the row at data position pos. */
    void b(RecyclerView.ViewHolder viewHolder, int pos);
}
