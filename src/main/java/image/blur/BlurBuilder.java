/*
 * into runs blur either on the caller's thread or on a fresh thread per call, then sets the result
 * on the view. blur shrinks the bitmap to 40 percent, scales the radius the same way, and
 * alternates horizontal and vertical box passes between two int arrays. boxBlur keeps a running
 * channel sum per line, so each pixel costs the same whatever the radius.
 */
package image.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Blurs a bitmap into an ImageView: create(context).from(bitmap).setRadius(r).setAsync(b).into(v).
 * The bitmap is scaled down and then box-blurred three times in each direction, which comes close
 * to a Gaussian blur of the given radius. With async set the work runs on a worker thread and the
 * result is set on the main thread.
 */
public final class BlurBuilder {

    private static final float SCALE = 0.4f;
    private static final int PASSES = 3;

    private Bitmap source;
    private float radius = 10f;
    private boolean async;

    private BlurBuilder() {
    }

    /** The context is not needed by the CPU blur; the call keeps the builder's usual form. */
    public static BlurBuilder create(Context context) {
        return new BlurBuilder();
    }

    public BlurBuilder from(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }

    public BlurBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public BlurBuilder setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public void into(final ImageView view) {
        if (source == null || view == null) {
            return;
        }
        // Copied into locals, so later builder calls cannot change a blur that is already running
        // on the worker thread.
        final Bitmap input = source;
        final float r = radius;
        if (!async) {
            view.setImageBitmap(blur(input, r));
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Bitmap blurred = blur(input, r);
            main.post(() -> view.setImageBitmap(blurred));
        }, "BlurBuilder").start();
    }

    private static Bitmap blur(Bitmap input, float radius) {
        // A 1000 by 600 source becomes 400 by 240. The max keeps a 1-pixel side from rounding down
        // to 0.
        int w = Math.max(1, Math.round(input.getWidth() * SCALE));
        int h = Math.max(1, Math.round(input.getHeight() * SCALE));
        Bitmap small = Bitmap.createScaledBitmap(input, w, h, true);
        // A mutable ARGB_8888 copy, because setPixels needs a mutable bitmap and the passes work
        // on 32-bit ARGB ints.
        Bitmap out = small.copy(Bitmap.Config.ARGB_8888, true);
        // The default radius 10 becomes 4 pixels at 40 percent. It never drops below 1, so the
        // window is always at least 3 pixels wide.
        int r = Math.max(1, Math.round(radius * SCALE));
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < PASSES; i++) {
            // Each pass writes into the other array, so after the vertical pass the result is back
            // in pixels, ready for setPixels.
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One pass of a moving-average blur along rows (horizontal) or columns, edges clamped. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                // Seeds the sums with the window around position 0. Positions before the edge
                // reuse the first pixel of the line.
                int c = in[index(line, clamp(k, length), w, horizontal)];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int pos = 0; pos < length; pos++) {
                out[index(line, pos, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // Slides the window one step by dropping the pixel at pos - r and adding the one
                // at pos + r + 1, both clamped to the line.
                int cOut = in[index(line, clamp(pos - r, length), w, horizontal)];
                int cIn = in[index(line, clamp(pos + r + 1, length), w, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int clamp(int pos, int length) {
        return pos < 0 ? 0 : (pos >= length ? length - 1 : pos);
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        // Rows are contiguous in the array, so a horizontal pass steps by 1 and a vertical pass
        // steps by w.
        return horizontal ? line * w + pos : pos * w + line;
    }
}
