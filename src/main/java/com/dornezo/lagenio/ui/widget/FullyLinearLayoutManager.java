/*
 * LinearLayoutManager that sizes its RecyclerView to its content when either dimension is not
 * EXACTLY. It measures items one at a time through the Recycler and sums their sizes along the
 * orientation, stopping and capping at the parent's available size. measureChild writes into the
 * shared childSize array, which keeps the last measured size between items and passes.
 * markInsetsDirty uses reflection to force item-decoration insets to be recomputed; if the field
 * lookup fails, reflection is turned off for all instances. setOrientation clears childSize so
 * that initChildSize seeds it again.
 */
package com.dornezo.lagenio.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * 解决RecyclerView问题
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Static, so it is shared by every instance; once false, markInsetsDirty returns at once.
     */
    private static boolean reflectionEnabled = true;
    /**
     * Looked up on first use and cached for all later calls.
     */
    private static Field insetsDirtyField;

    /**
     * Last measured child {width, height}, including decorations and margins; reused as the size
     * for any item that is not measured.
     */
    private int[] childSize = new int[2];
    private RecyclerView recyclerView;
    private int overScrollMode = ViewCompat.OVER_SCROLL_ALWAYS;
    private Rect tempRect = new Rect();
    private int defaultSize;
    private boolean skipMeasure;

    /**
     * Passes a null context to LinearLayoutManager; recyclerView is never assigned here.
     */
    protected FullyLinearLayoutManager() {
        super(null);
    }

    private void initChildSize(int widthSpec, int heightSpec, boolean listVertical) {
        // Seeds only when both values are zero, that is on first use or after an orientation
        // change.
        if (childSize[0] == 0 && childSize[1] == 0) {
            if (listVertical) {
                childSize[0] = widthSpec;
                childSize[1] = defaultSize;
            } else {
                childSize[0] = defaultSize;
                childSize[1] = heightSpec;
            }
        }
    }

    /**
     * Marks the child's cached decoration insets as stale, so calculateItemDecorationsForChild
     * recomputes them. It is called again after measuring so that the next real layout of the
     * recycled view also recomputes them.
     */
    private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        if (!reflectionEnabled) return;
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField(
                        "mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            // A missing field or denied access disables reflection globally, so the lookup is not
            // retried.
            disableReflection();
        }
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                              int[] measuredDimension) {
        View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            // With no view for this position, measuredDimension keeps the previous item's size,
            // which the caller adds again.
            return;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        markInsetsDirty(p);
        calculateItemDecorationsForChild(view, tempRect);
        // Left+right and top+bottom decoration sizes, added to padding and margins as space the
        // child can't use.
        int w = getRightDecorationWidth(view) + getLeftDecorationWidth(view);
        int h = getTopDecorationHeight(view) + getBottomDecorationHeight(view);
        // Along the scrolling axis canScroll is true, so a wrap or match child gets an UNSPECIFIED
        // spec and takes its natural size.
        int childWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin + w,
                p.width, canScrollHorizontally());
        int childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin + h,
                p.height, canScrollVertically());
        view.measure(childWidthSpec, childHeightSpec);

        // Decorated sizes include the decoration insets; margins are added so that summing gives
        // each item's full footprint.
        measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

        markInsetsDirty(p);
        // The view is only measured, not laid out, so it goes back to the recycler.
        recycler.recycleView(view);
    }

    private void handleExtraItem(int position) {
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean hasWidthSize = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean hasHeightSize = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;
        int unspecified = getUnspecifiedSpec();
        boolean listVertical = getOrientation() == RecyclerView.VERTICAL;

        // Only when both dimensions are EXACTLY is the stock measuring used.
        if (!exactHeight || !exactWidth) {
            initChildSize(widthSize, heightSize, listVertical);

            recycler.clear();
            int stateItemCount = state.getItemCount();
            int adapterCount = getItemCount();
            int width = 0;
            int height = 0;

            // Measure all current children and update width / height based on content
            for (int i = 0; i < adapterCount; i++) {
                if (listVertical) {
                    if (!skipMeasure) {
                        // Positions at or beyond the state's item count are not measured, but the
                        // cached childSize is still added.
                        if (i < stateItemCount) {
                            measureChild(recycler, i, widthSize, unspecified, childSize);
                        } else {
                            handleExtraItem(i);
                        }
                    }
                    // Example: vertical list, AT_MOST 500, items 120 tall: height runs 120, 240,
                    // 360, 480, 600, breaks at the fifth item and is later clamped to 500.
                    height += childSize[1];
                    if (i == 0) {
                        // Cross-axis size is taken from the first item only.
                        width = childSize[0];
                    }
                    if (hasHeightSize && height >= heightSize) break;
                } else {
                    if (!skipMeasure) {
                        if (i < stateItemCount) {
                            measureChild(recycler, i, unspecified, heightSize, childSize);
                        } else {
                            handleExtraItem(i);
                        }
                    }
                    width += childSize[0];
                    if (i == 0) {
                        height = childSize[1];
                    }
                    if (hasWidthSize && width >= widthSize) break;
                }
            }
            // An exact dimension keeps the spec size; otherwise padding is added, and any
            // non-UNSPECIFIED size then caps the result.
            width = exactWidth ? widthSize : width + getPaddingLeft() + getPaddingRight();
            height = exactHeight ? heightSize : height + getPaddingTop() + getPaddingBottom();
            if (hasWidthSize) width = Math.min(width, widthSize);
            if (hasHeightSize) height = Math.min(height, heightSize);
            setMeasuredDimension(width, height);

            // Handle overscroll mode
            if (recyclerView != null && overScrollMode == ViewCompat.OVER_SCROLL_IF_CONTENT_SCROLLS) {
                boolean isContentScroll = listVertical && (!hasHeightSize || height < heightSize) || !listVertical && (!hasWidthSize || width < widthSize);
                ViewCompat.setOverScrollMode(recyclerView,
                        isContentScroll ? ViewCompat.OVER_SCROLL_NEVER : ViewCompat.OVER_SCROLL_ALWAYS);
            }
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    /**
     * makeMeasureSpec(0, UNSPECIFIED), passed as the parent size for the scroll axis in
     * measureChild.
     */
    public static int getUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }

    @Override
    public void setOrientation(int orientation) {
        // childSize is still null when LinearLayoutManager's constructor calls this override,
        // because subclass field initializers run after the super constructor. A real orientation
        // change clears the cache.
        if (childSize != null && getOrientation() != orientation) {
            childSize[0] = 0;
            childSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

}
