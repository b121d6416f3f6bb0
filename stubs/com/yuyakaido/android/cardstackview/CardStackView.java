// Stand-in for CardStackView's CardStackView: a RecyclerView whose CardStackLayoutManager shows its
// items as a stack of cards; rewind() brings the last swiped card back on top.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(LayoutManager manager) {
        if (!(manager instanceof CardStackLayoutManager)) {
            throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
        }
        super.setLayoutManager(manager);
    }

    /**
     * Rewinds instantly in this stub; the library animates the card back by scrolling to the
     * previous position.
     */
    public void rewind() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof CardStackLayoutManager) ((CardStackLayoutManager) manager).rewind();
    }
}
