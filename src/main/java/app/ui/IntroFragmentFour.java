/*
 * Builds the fourth intro page: the title and subtitle from string resources, the page background,
 * and the page icon shown as a bitmap. The bitmap comes from AppUtils.decodeSampledBitmap using
 * the fragment's own resources. The binding stays local because nothing reads it after the view is
 * returned.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelio.football.players.R;

import app.binding.FragIntro4Binding;

import app.permissions.AppUtils;

public class IntroFragmentFour extends ActivityAwareFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        FragIntro4Binding binding = FragIntro4Binding.inflate(inflater, container, false);
        binding.title.setText(getString(R.string.intro_title4));
        binding.subtitle.setText(getString(R.string.intro_des4));
        binding.container.setBackgroundResource(R.drawable.intro_back__4);
        // The image is set as a bitmap from AppUtils.decodeSampledBitmap with 500 by 500.
        Bitmap bitmap = AppUtils.decodeSampledBitmap(getResources(), R.drawable.icon_introduction_4, 500, 500);
        binding.image.setImageBitmap(bitmap);
        return binding.getRoot();
    }
}
