// Stand-in for CardStackView's StackFrom: the side the cards under the top one peek out from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    /**
     * The library also has combined sides such as TopAndLeft; this stub lacks them.
     */
    None, Top, Bottom, Left, Right
}
