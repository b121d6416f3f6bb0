/*
 * Started by BlurRequestListener on devices below Android 6.0. It posts applyBlur to the activity
 * of the listener's fragment, which blurs the constructor's bitmap with radius 25 through
 * AppUtils.blurBitmap and sets the result as the background of the listener's view. The logic is
 * the same as BlurFallbackThread. Exceptions while posting or blurring are printed and logged
 * under the ERROR tag, never rethrown.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import app.permissions.AppUtils;

class BlurLegacyThread extends Thread {

    final BlurRequestListener listener;
    final Bitmap bitmap;

    BlurLegacyThread(BlurRequestListener requestListener, Bitmap bitmap) {
        this.listener = requestListener;
        this.bitmap = bitmap;
    }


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
            // The thread only hands applyBlur to the UI thread, so AppUtils.blurBitmap runs there along
            // with setBackground.
            this.listener.fragment.activity.runOnUiThread(() -> BlurLegacyThread.this.applyBlur(this.bitmap, this.listener.view));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERROR", "" + e.getMessage());
        }
    }


}
