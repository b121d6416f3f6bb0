/*
 * Blurs a bitmap that Glide has loaded and shows the result as the background of the listener's
 * view, for the case where BlurBuilder throws on Android 6.0 and above. When started, the thread
 * posts applyBlur to the activity of the listener's fragment. It blurs the bitmap given to the
 * constructor with radius 25 through AppUtils.blurBitmap. Any exception, whether in posting or in
 * blurring, is printed and logged under the ERROR tag and not rethrown.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import app.permissions.AppUtils;

class BlurFallbackThread extends Thread {

    final BlurRequestListener listener;
    final Bitmap bitmap;

    BlurFallbackThread(BlurRequestListener requestListener, Bitmap bitmap) {
        this.listener = requestListener;
        this.bitmap = bitmap;
    }


    /**
     * If blurBitmap or setBackground throws, the view does not get the blurred background.
     */
    private void applyBlur(Bitmap bitmap, ImageView view) {
        try {
            Bitmap blurBitmap = AppUtils.blurBitmap(bitmap, 25, this.listener.fragment.activity);
            view.setBackground(new BitmapDrawable(this.listener.fragment.activity.getResources(), blurBitmap));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERROR", "" + e.getMessage());
        }
 }

    @Override
    public void run() {
        super.run();
        try {
            // Only this posting happens off the main thread. AppUtils.blurBitmap and setBackground both
            // run on the UI thread inside applyBlur.
            this.listener.fragment.activity.runOnUiThread(() -> BlurFallbackThread.this.applyBlur(this.bitmap, this.listener.view));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERROR", "" + e.getMessage());
        }
    }


}
