// Stand-in for CardStackView's CardStackLayoutManager: lays out the items from the top position on
// as a stack (visibleCount cards, each lower one smaller by scaleInterval and shifted by
// translationInterval dp towards stackFrom). Dragging moves and tilts the top card; released past
// swipeThreshold (a share of the width or height) in an allowed direction it is swiped away,
// otherwise it goes back. rewind() brings the last swiped card back. The listener hears of each step.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final float density;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;

    private int topPosition;
    private float dragX;
    private float dragY;
    private boolean appearPending;

    /**
     * Only this constructor exists in this stub; the library also offers one taking just a
     * Context, which uses a no-op listener.
     */
    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        this.visibleCount = visibleCount;
        requestLayout();
    }

    public void setTranslationInterval(float translationInterval) {
        if (translationInterval < 0f) throw new IllegalArgumentException("TranslationInterval must be greater than or equal 0.0f");
        this.translationInterval = translationInterval;
        requestLayout();
    }

    public void setScaleInterval(float scaleInterval) {
        if (scaleInterval < 0f) throw new IllegalArgumentException("ScaleInterval must be greater than or equal 0.0f.");
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    public void setSwipeThreshold(float swipeThreshold) {
        if (swipeThreshold < 0f || swipeThreshold > 1f) throw new IllegalArgumentException("SwipeThreshold must be 0.0f to 1.0f.");
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        if (maxDegree < -90f || maxDegree > 90f) throw new IllegalArgumentException("MaxDegree must be -90.0f to 90.0f");
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) topPosition = count;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int last = Math.min(topPosition + visibleCount, count) - 1;
        // Lowest card first, so the top card is drawn over the others.
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, left, top, right, bottom);
            place(card, position - topPosition);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (appearPending) {
            appearPending = false;
            View card = findViewByPosition(topPosition);
            if (card != null && listener != null) listener.onCardAppeared(card, topPosition);
        }
    }

    /** Sets the scale, shift and tilt of a card that lies depth cards under the top one. */
    private void place(View card, int depth) {
        float scale = 1f - depth * (1f - scaleInterval);
        float shift = depth * translationInterval * density;
        card.setScaleX(scale);
        card.setScaleY(scale);
        card.setTranslationX(stackFrom == StackFrom.Left ? -shift : stackFrom == StackFrom.Right ? shift : 0f);
        card.setTranslationY(stackFrom == StackFrom.Top ? -shift : stackFrom == StackFrom.Bottom ? shift : 0f);
        card.setRotation(0f);
        if (depth == 0) {
            card.setTranslationX(dragX);
            card.setTranslationY(dragY);
            card.setRotation(getWidth() == 0 ? 0f : maxDegree * Math.max(-1f, Math.min(1f, dragX / getWidth())));
        }
    }

    private boolean canDrag() {
        return swipeableMethod.canSwipeManually() && topPosition < getItemCount();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && canDrag();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && canDrag();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragX -= dx;
        onDragged();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragY -= dy;
        onDragged();
        return dy;
    }

    /**
     * No overlay views are faded in while dragging in this stub, unlike the library, which updates
     * the card's left, right, top and bottom overlays.
     */
    private void onDragged() {
        View card = findViewByPosition(topPosition);
        if (card != null) place(card, 0);
        if (listener != null) listener.onCardDragging(dragDirection(), dragRatio());
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) * getHeight() >= Math.abs(dragY) * getWidth()) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    private float dragRatio() {
        float x = getWidth() == 0 ? 0f : Math.abs(dragX) / getWidth();
        float y = getHeight() == 0 ? 0f : Math.abs(dragY) / getHeight();
        return Math.min(1f, Math.max(x, y));
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || (dragX == 0f && dragY == 0f)) return;
        Direction direction = dragDirection();
        // On release this stub decides at once; the library hands the card to an animated swipe or
        // return instead.
        if (dragRatio() >= swipeThreshold && directions.contains(direction)) {
            // The card leaves without any fly-out animation here, unlike the library, which
            // animates it off screen.
            swipe(direction);
        } else {
            // The card jumps back to its place in this stub; the library animates its return.
            dragX = 0f;
            dragY = 0f;
            View card = findViewByPosition(topPosition);
            if (card != null) place(card, 0);
            if (listener != null) listener.onCardCanceled();
        }
    }

    private void swipe(Direction direction) {
        View card = findViewByPosition(topPosition);
        if (card != null && listener != null) listener.onCardDisappeared(card, topPosition);
        topPosition++;
        dragX = 0f;
        dragY = 0f;
        if (listener != null) listener.onCardSwiped(direction);
        appearPending = true;
        requestLayout();
    }

    /** Brings the last swiped card back on top; nothing happens while the first card is on top. */
    public void rewind() {
        if (topPosition == 0) return;
        topPosition--;
        dragX = 0f;
        dragY = 0f;
        if (listener != null) listener.onCardRewound();
        appearPending = true;
        requestLayout();
    }
}
