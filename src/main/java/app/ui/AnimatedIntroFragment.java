/*
 * Shows an intro page whose icon and background alternate between two looks while both fade in and
 * out. onCreateView fills the texts and starts animateImages at index 0. Each run swaps the bitmap
 * and background, then attaches one fade set to both the image and the container. When that set
 * ends, its listener calls animateImages again with the next index, wrapping to 0 while isLoop is
 * true. The binding is kept in a field so these later runs can reach the container.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import app.binding.FragIntro3Binding;

import app.permissions.AppUtils;

import com.albelio.football.players.R;

public class AnimatedIntroFragment extends ActivityAwareFragment {
    FragIntro3Binding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragIntro3Binding.inflate(inflater, container, false);
        binding.title.setText(getString(R.string.intro_title3));
        binding.subtitle.setText(getString(R.string.intro_des3));
        binding.container.setBackgroundResource(R.drawable.intro_back__3);
        int[] images = new int[]{R.drawable.icon_introduction_3, R.drawable.icon_introduction_33};
        // Index 0 starts on the first look, and true keeps the cycle going after the last index.
        animateImages(binding.image, images, 0, true);
        return binding.getRoot();
    }


    private void animateImages(ImageView imageView, int[] images, int index, boolean isLoop) {
        imageView.setVisibility(View.VISIBLE);
        // The bitmap and background depend on the index alone: 0 picks the first pair and any
        // other index the second. The images array only bounds the index in the end listener.
        if (index == 0) {
            imageView.setImageBitmap(AppUtils.decodeSampledBitmap(activity.getResources(), R.drawable.icon_introduction_3, 500, 500));
            binding.container.setBackgroundResource(R.drawable.intro_back__3);
        } else {
            imageView.setImageBitmap(AppUtils.decodeSampledBitmap(activity.getResources(), R.drawable.icon_introduction_33, 500, 500));
            binding.container.setBackgroundResource(R.drawable.intro_back__33);
        }

        // Create fade in animation
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(2000); // Set the duration in milliseconds

        // Create fade out animation
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.3f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        // The fade in runs from 0 to 2000 ms. The fade out waits until 2100 ms and ends at 4100
        // ms, which leaves a 100 ms hold at full opacity.
        fadeOut.setStartOffset(2100); // Start after the fade in has ended
        fadeOut.setDuration(2000); // Set the duration in milliseconds

        // Create animation set
        AnimationSet animationSet = new AnimationSet(false);

        // The set was built with false, so each fade keeps its own interpolator: decelerating on
        // the way in and accelerating on the way out.
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(fadeOut);

        animationSet.setRepeatCount(1);

        // Both views share this one animation object and its single listener.
        imageView.setAnimation(animationSet);
        binding.container.setAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation finished, update the image resource for the next image in the array
                if (images.length - 1 > index) {
                    // With two images, the run at 0 ends and calls index 1. The run at 1 finds 1 >
                    // 1 false and, with isLoop set, restarts at 0.
                    animateImages(imageView, images, index + 1, isLoop);
                } else if (isLoop) {
                    animateImages(imageView, images, 0, isLoop);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
