/*
 * Shows the second intro page: texts and background from resources, and a looping video played
 * from the app's raw resources. onCreateView points the VideoView at an android.resource URI and
 * starts it. Looping is switched on in the prepared listener, which is where VideoView hands out
 * its MediaPlayer. onResume starts playback again and installs an equivalent listener.
 */
package app.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.FragIntro2Binding;

import com.albelio.football.players.R;

public class VideoIntroFragment extends ActivityAwareFragment {
    FragIntro2Binding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragIntro2Binding.inflate(inflater, container, false);
        binding.title.setText(getString(R.string.intro_title2));
        binding.subtitle.setText(getString(R.string.intro_des2));
        binding.container.setBackgroundResource(R.drawable.intro_back__2);
        // Set up the video player
        Uri videoUri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.intro_2);
        // The URI is built from the running package name and the raw resource id, so it follows
        // whatever package the app runs under.
        binding.videoView.setVideoURI(videoUri);
        binding.videoView.setMediaController(null); // Disable default media controls
        binding.videoView.setVisibility(View.VISIBLE);
        binding.videoView.start();
        binding.videoView.setOnPreparedListener(VideoIntroFragment::enableLoop);
        return binding.getRootView();
    }

    private static void enableLoop(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreateView, so start is requested twice on
        // first display and once on each later resume.
        binding.videoView.start();
        binding.videoView.setOnPreparedListener(VideoIntroFragment::enableLoopOnResume);
    }

    private static void enableLoopOnResume(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }


}
