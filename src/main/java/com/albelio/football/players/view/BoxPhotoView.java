/*
 * An ImageView whose measured height is always forced to its width.
 */
package com.albelio.football.players.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that is always as tall as it is wide.
 */
public class BoxPhotoView extends ImageView {

    public BoxPhotoView(Context context) {
        super(context);
    }

    public BoxPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec lets the parent's width constraint decide both
        // sides. An exact 300 px width gives a 300 by 300 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
