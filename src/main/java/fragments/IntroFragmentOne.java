/*
 * Inflates the first intro page's layout and fills it from fixed string and drawable resources.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelio.football.players.R;

import app.binding.FragIntro1Binding;
import app.permissions.AppUtils;
import app.ui.ActivityAwareFragment;

/**
 * First intro page with fixed title, description, background and image.
 */
public class IntroFragmentOne extends ActivityAwareFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        FragIntro1Binding binding = FragIntro1Binding.inflate(inflater, container, false);
        binding.title.setText(getString(R.string.intro_title1));
        binding.subtitle.setText(getString(R.string.intro_des1));
        binding.rootContainer.setBackgroundResource(R.drawable.intro_back__1);
        // The picture goes through AppUtils.decodeSampledBitmap with a 500 by 500 target and is
        // set as a bitmap, instead of loading the drawable resource directly.
        binding.thumbnail.setImageBitmap(AppUtils.decodeSampledBitmap(getResources(), R.drawable.icon_introduction_1, 500, 500));
        return binding.getRootView();
    }
}
