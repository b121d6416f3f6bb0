package app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelio.football.players.R;

import app.binding.IntroItemBinding;

import app.permissions.AppUtils;

/**
 * Sixth intro page. It inflates IntroItemBinding, so its views are tvTitle, tvSub, rootLayout
 * and img.
 */
public class IntroFragmentSix extends ActivityAwareFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        IntroItemBinding binding = IntroItemBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(getString(R.string.intro_title6));
        binding.tvSub.setText(getString(R.string.intro_des6));
        binding.rootLayout.setBackgroundResource(R.drawable.intro_back__6);
        // The image is set as a bitmap from AppUtils.decodeSampledBitmap with 500 by 500.
        Bitmap bitmap = AppUtils.decodeSampledBitmap(getResources(), R.drawable.icon_introduction_6, 500, 500);
        binding.img.setImageBitmap(bitmap);
        return binding.getRoot();
    }
}
