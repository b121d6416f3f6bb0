/*
 * Each wallpaper instance gets a VideoEngine that owns at most one MediaPlayer drawing onto the
 * wallpaper surface. Playback starts when the surface is created and pauses while the wallpaper is
 * hidden. When it becomes visible again, the player resumes, or it is rebuilt if the stored path
 * no longer matches playingPath. The surfaceReady flag keeps visibility events away from a surface
 * that does not exist, and every teardown goes through releasePlayer.
 */
package com.albelio.football.players.service;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;

import app.posts.Preferences;

/**
 * Live wallpaper that plays the video stored in preferences under "video_wallpaper", looped and
 * muted. A path changed while the wallpaper is active is picked up the next time it becomes
 * visible.
 */
public class VideoService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer player;
        /**
         * The path the current player was built from. It is null whenever no player exists.
         */
        private String playingPath;
        private boolean surfaceReady;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surfaceReady = true;
            startPlayer(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Visibility events can arrive before the surface is created or after it is destroyed,
            // and in that case the player is not touched.
            if (!surfaceReady) {
                return;
            }
            if (visible) {
                String path = Preferences.getInstance(VideoService.this).getVideoWallpaper();
                if (player == null || !path.equals(playingPath)) {
                    startPlayer(getSurfaceHolder());
                } else {
                    player.start();
                }
            } else if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            releasePlayer();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            releasePlayer();
            super.onDestroy();
        }

        private void startPlayer(SurfaceHolder holder) {
            // Any earlier player is released first, so an engine never holds two MediaPlayers.
            releasePlayer();
            String path = Preferences.getInstance(VideoService.this).getVideoWallpaper();
            // A missing or deleted file leaves the engine with no player. The next visible event
            // finds player null and tries again.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                return;
            }
            try {
                player = new MediaPlayer();
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0, 0);
                player.prepare();
                player.start();
                playingPath = path;
            } catch (Exception e) {
                Log.e("VideoService", "" + e.getMessage());
                releasePlayer();
            }
        }

        private void releasePlayer() {
            if (player != null) {
                player.release();
                player = null;
            }
            playingPath = null;
        }
    }
}
