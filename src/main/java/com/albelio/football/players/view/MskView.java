/*
 * compose builds the face bitmap from three layers and sets it as the image. The preview is
 * centred and shifted by the drag offsets, kept only where the mask is opaque, and the dial is
 * drawn on top. setImages resets the offsets and composes. With transformation on, each move event
 * adds its delta to the offsets and composes again. release drops all three bitmaps and the image.
 */
package com.albelio.football.players.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The clock face: the preview photo cut to the shape of the mask layer, with the dial drawn over
 * it, all the size of the dial. The composed bitmap is the view's drawable, which ScreenPIP stores
 * as the clock's mask. With transformation on, dragging moves the photo inside the mask.
 */
public class MskView extends ImageView {
    private Bitmap preview;
    private Bitmap mask;
    private Bitmap dial;
    private boolean transformation;
    private float offsetX;
    private float offsetY;
    /**
     * The pointer position of the previous touch event, which turns absolute positions into
     * per-move deltas.
     */
    private float lastX;
    private float lastY;

    public MskView(Context context) {
        super(context);
    }

    public MskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImages(Bitmap preview, Bitmap mask, Bitmap dial) {
        this.preview = preview;
        this.mask = mask;
        this.dial = dial;
        offsetX = 0;
        offsetY = 0;
        compose();
    }

    public void setTransformation(boolean transformation) {
        this.transformation = transformation;
    }

    private void compose() {
        // Without a dial there is no face size, so nothing is drawn and the current image stays.
        if (dial == null) {
            return;
        }
        int w = dial.getWidth();
        int h = dial.getHeight();
        Bitmap face = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(face);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (preview != null) {
            // Centring example: a 400-wide preview on a 300-wide dial starts at x = -50, and
            // offsetX then moves it.
            canvas.drawBitmap(preview, (w - preview.getWidth()) / 2f + offsetX, (h - preview.getHeight()) / 2f + offsetY, paint);
            if (mask != null) {
                // DST_IN keeps the preview's pixels only where the mask has alpha, scaled by that
                // alpha. The mask's own colours are never drawn.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, (w - mask.getWidth()) / 2f, (h - mask.getHeight()) / 2f, paint);
                paint.setXfermode(null);
            }
        }
        canvas.drawBitmap(dial, 0, 0, paint);
        setImageBitmap(face);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!transformation) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            compose();
        }
        // The position is recorded on every event, including DOWN, so the first MOVE measures from
        // the touch-down point and not from an earlier gesture.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    public void release() {
        setImageDrawable(null);
        preview = null;
        mask = null;
        dial = null;
    }
}
