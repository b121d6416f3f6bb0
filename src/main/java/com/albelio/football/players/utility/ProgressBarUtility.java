/*
 * A plain ProgressBar subclass with the three standard view constructors, so it can be built in
 * code or inflated from layout XML with attributes and a style attribute.
 */
package com.albelio.football.players.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading spinner shown in lists and cards while their content loads.
 */
public class ProgressBarUtility extends ProgressBar {

    public ProgressBarUtility(Context context) {
        super(context);
    }

    public ProgressBarUtility(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBarUtility(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
