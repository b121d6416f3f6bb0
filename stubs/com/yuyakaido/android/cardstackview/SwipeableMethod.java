// Stand-in for CardStackView's SwipeableMethod: whether cards may be swiped by code, by hand, or both.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    /**
     * This stub has no code-driven swipe, so Automatic acts like None here.
     */
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}
