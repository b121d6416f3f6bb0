// Stand-in for CardStackView's Direction (card-stack-view is not served by a registry here): the
// way a card is swiped, and the usual sets of allowed ways.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Direction {
    Left, Right, Top, Bottom;

    /**
     * This stub offers only HORIZONTAL; the library also has VERTICAL and FREEDOM lists.
     */
    public static final List<Direction> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
}
