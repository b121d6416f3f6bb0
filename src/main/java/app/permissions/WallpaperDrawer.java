/*
 * Renders one analog clock frame onto a Canvas from images decoded once in the constructor.
 * Callers must call prepare with the centre, radius, time, line paint and colors before each draw,
 * because draw reads only those fields. After release every layer is gone, so later draws show
 * line hands only.
 */
package app.permissions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

import app.posts.Preferences;

/**
 * Draws the clock live wallpaper from the layers ScreenPIP stored in the preferences (base64
 * images): the background over the whole canvas, the clock face centred on the given point, and
 * the hour, minute and second hands, each centred on that point and turned to the given time.
 * A hand with no stored image is drawn as a line in its colour (color resource ids).
 */
public class WallpaperDrawer {
    private final Context context;
    /**
     * Reused between frames: prepare sets its time and draw reads hour, minute and second from it
     * in the device's default time zone.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap background;
    private Bitmap face;
    private Bitmap hourHand;
    private Bitmap minuteHand;
    private Bitmap secondHand;
    private int centerX;
    private int centerY;
    private int radius;
    private Paint paint;
    private int[] colors;
    private boolean showSeconds;

    public WallpaperDrawer(Context context) {
        this.context = context;
        Preferences prefs = Preferences.getInstance(context);
        background = decode(prefs.getBackgroundImage());
        face = decode(prefs.getDialpad());
        hourHand = decode(prefs.getHours());
        minuteHand = decode(prefs.getMinutes());
        secondHand = decode(prefs.getSecond());
    }

    /** A radius below 0 makes the line hands reach to the nearer edge of the canvas. */
    public void prepare(int centerX, int centerY, int radius, Date time, Paint paint, int[] colors, boolean showSeconds) {
        this.centerX = centerX;
        this.centerY = centerY;
        // With the centre at (540, 960) and a radius of -1, the line hands get a radius of 540.
        this.radius = radius < 0 ? Math.min(centerX, centerY) : radius;
        this.paint = paint;
        this.colors = colors;
        this.showSeconds = showSeconds;
        calendar.setTime(time);
    }

    public void draw(Canvas canvas) {
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), bitmapPaint);
        }
        if (face != null) {
            canvas.drawBitmap(face, centerX - face.getWidth() / 2f, centerY - face.getHeight() / 2f, bitmapPaint);
        }
        // 12 o'clock is 0 degrees: 30 degrees an hour plus half a degree a minute, 6 degrees a
        // minute, 6 degrees a second.
        float minute = calendar.get(Calendar.MINUTE);
        // Calendar.HOUR runs 0 to 11, so 3:30 gives 3 * 30 + 30 / 2 = 105 degrees; line hands are
        // half, three quarters and nine tenths of the radius long.
        drawHand(canvas, hourHand, calendar.get(Calendar.HOUR) * 30 + minute / 2f, 0.5f, 0);
        drawHand(canvas, minuteHand, minute * 6, 0.75f, 1);
        if (showSeconds) {
            drawHand(canvas, secondHand, calendar.get(Calendar.SECOND) * 6, 0.9f, 2);
        }
    }

    /**
     * Rotating the canvas about the centre lets every hand be drawn pointing to 12; save and
     * restore undo the turn so later hands and the caller's canvas are not affected.
     */
    private void drawHand(Canvas canvas, Bitmap hand, float angle, float length, int color) {
        canvas.save();
        canvas.rotate(angle, centerX, centerY);
        if (hand != null) {
            // The image is centred on the clock centre, so it turns about its own middle.
            canvas.drawBitmap(hand, centerX - hand.getWidth() / 2f, centerY - hand.getHeight() / 2f, bitmapPaint);
        } else {
            // colors holds color resource ids, index 0 hour, 1 minute, 2 second, and is read only
            // for a hand without an image; the shared paint is changed in place.
            paint.setColor(ContextCompat.getColor(context, colors[color]));
            canvas.drawLine(centerX, centerY, centerX, centerY - radius * length, paint);
        }
        canvas.restore();
    }

    private static Bitmap decode(String encoded) {
        // Null or empty text gives no image, so that layer is skipped or drawn as a line; text
        // that is not valid base64 makes Base64.decode throw IllegalArgumentException, and bytes
        // that are no image make decodeByteArray return null.
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Only drops the references; the bitmaps are not recycled here.
     */
    public void release() {
        background = null;
        face = null;
        hourHand = null;
        minuteHand = null;
        secondHand = null;
    }
}
