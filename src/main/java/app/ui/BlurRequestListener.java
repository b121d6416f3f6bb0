package app.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import image.blur.BlurBuilder;

/**
 * Shows a blurred copy of the delivered bitmap in the view. Neither callback's result depends on
 * the blur; both return false.
 */
class BlurRequestListener implements RequestListener<Bitmap> {
    // Listens for the loaded bitmap and shows a blurred copy of it in the view
    ImageView view;

    MediaDetailFragment fragment;

    BlurRequestListener(MediaDetailFragment fragment, ImageView v) {
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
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
