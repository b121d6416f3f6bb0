package app.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import g2.a_2;

import i2.q_2;

import image.blur.BlurBuilder;

import y2.h_2;

/**
 * Shows a blurred copy of the delivered bitmap in the view. Neither callback's result depends on
 * the blur; both return false.
 */
class BlurRequestListener implements h_2<Bitmap> {
    // Listens for the loaded bitmap and shows a blurred copy of it in the view
    ImageView view;

    MediaDetailFragment fragment;

    BlurRequestListener(MediaDetailFragment fragment, ImageView v) {
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public boolean b(q_2 e, Object model, z2.h_2<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean e(Bitmap resource, Object model, z2.h_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
        // A null bitmap leaves the view untouched.
        if (resource != null) {

            try {

                // API 23 and up try BlurBuilder first at radius 25. If it throws, the thread path
                // blurs with the same radius.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    try {

                        // On Android 6.0 and above the image is blurred through BlurBuilder
                        BlurBuilder.create(fragment.activity).from(resource)
                                .setRadius(25f).setAsync(true)
                                .into(view);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ERROR", "" + e.getMessage());

                        // If BlurBuilder fails, blur on a background thread instead
                        new BlurFallbackThread(this, resource).start();

                    }

                } else {

                    // Older versions blur on a background thread
                    new BlurLegacyThread(this, resource).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ERROR", "" + e.getMessage());
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
