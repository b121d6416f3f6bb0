// Stand-in for CardStackView's CardStackListener: told of the top card being dragged, swiped away,
// brought back (rewound), dropped back in place (canceled), and of cards appearing on top and
// disappearing from it.
package com.yuyakaido.android.cardstackview;

import android.view.View;

/**
 * This stub has no DEFAULT no-op listener, unlike the library; its layout manager accepts null
 * instead.
 */
public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
