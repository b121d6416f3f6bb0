/*
 * A PagerSnapHelper attached in the constructor makes every fling settle on a single page. When
 * scrolling goes idle, the snapped child's adapter position is compared with currentPosition; if
 * it differs, the field is updated and each listener gets the old and new positions.
 * smoothScrollToPosition is replaced with a LinearSmoothScroller whose speed comes from
 * millisecondsPerInch.
 */
package com.albelio.football.players.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that pages one item at a time. It reports each settled page change to its
 * listeners, and smooth scrolls at the set speed (milliseconds per inch).
 */
public class RcPagerView extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    /**
     * The time to scroll one inch, so a larger value scrolls more slowly.
     */
    private float millisecondsPerInch = 25f;
    /**
     * The last settled page. It starts at 0, so the first change is reported as a move from 0.
     */
    private int currentPosition;

    public RcPagerView(Context context) {
        this(context, null);
    }

    public RcPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    /** The adapter position of the page in view. */
    public int getCurrentPosition() {
        View page = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        // Falls back to the last settled position when nothing is snapped, as with no layout
        // manager or no children.
        return page == null ? currentPosition : getChildAdapterPosition(page);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (getLayoutManager() == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by the screen density turns the speed into time per pixel: 25 ms per
                // inch at 480 dpi gives about 0.052 ms per pixel.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            int position = getCurrentPosition();
            // NO_POSITION, as for a child being removed, and an unchanged page both produce no
            // callback.
            if (position != NO_POSITION && position != currentPosition) {
                int old = currentPosition;
                currentPosition = position;
                for (OnPageChangedListener listener : listeners) {
                    listener.onPageChanged(old, position);
                }
            }
        }
    }
}
