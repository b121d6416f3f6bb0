/*
 * Lists downloaded media in a three-column grid and, in its "SETTING" mode, configures the
 * automatic wallpaper changer. onCreate reads the "CATEGORY" extra, which sets the title and the
 * file filter: loadWallpapers keeps JPEGs only for "SETTING" and JPEGs or MP4s for "DOWNLOAD",
 * collecting them into the shared items list. A tap in MediaAdapter sets one file as the
 * VideoService live wallpaper, while prevText starts auto-change, which needs at least two
 * selected items, stores their '#'-joined paths in Preferences and opens the picker for
 * JesusWallpaperService. The spinner stores an interval index, and the selection is saved again on
 * back or up.
 */
package com.albelio.football.players.screen;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.albelio.football.players.R;
import com.albelio.football.players.service.JesusWallpaperService;
import com.albelio.football.players.service.VideoService;

import app.binding.ActivitySettingBinding;
import app.billing.BaseBillingActivity;
import app.home.list.MediaAdapter;
import app.model.Category;
import app.permissions.AppUtils;
import app.permissions.CommonUtils;
import app.posts.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ScreenAppSetting extends BaseBillingActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Preferences singleton, assigned in onCreate before loadWallpapers, which calls setFirst on
     * it.
     */
    Preferences settings;
    WallpaperInfo wallpaperInfo;
    /**
     * Value of the "CATEGORY" extra; loadWallpapers compares it case-insensitively with "SETTING"
     * and "DOWNLOAD".
     */
    String category;
    private ActivitySettingBinding binding;

    /**
     * Grid entries built by loadWallpapers and handed to MediaAdapter as this same list object;
     * countSelected, saveSelection and persistSelection read each entry's isSelected() flag.
     */
    ArrayList<Category> items = new ArrayList<>();


    /**
     * The downloaded files: Download/HDWall, then the folders the app downloads images and videos
     * into.
     */
    private File[] listDownloads() {
        ArrayList<File> files = new ArrayList<>();
        String[] folders = {Environment.getExternalStorageDirectory().toString() + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator + "HDWall",
                AppUtils.getDownloadDirectory(), AppUtils.getVideoDir()};
        // A folder that is missing or unreadable gives null from listFiles and is skipped, so the
        // result is an empty array rather than null; subfolders are returned as entries too.
        for (String folder : folders) {
            File[] listed = new File(folder).listFiles();
            if (listed != null) {
                Collections.addAll(files, listed);
            }
        }
        return files.toArray(new File[0]);
    }

    private void loadWallpapers() {
        File[] files = listDownloads();
        // With no downloaded file at all the empty-state branch runs, which also hides prevText.
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                Uri path;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N on, a content URI from the FileProvider with authority
                    // packageName + ".provider" is used, so getMimeType asks the ContentResolver;
                    // older versions use a file URI whose extension decides the type.
                    path = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", files[i]);
                } else {
                    path = Uri.fromFile(files[i]);
                }
                String mime = getMimeType(path);
                // Files with no known type are skipped. Example: in "SETTING" mode a.jpg and b.mp4
                // give one entry, a.jpg; in "DOWNLOAD" mode both are kept.
                if (mime != null) {
                    if (category.equalsIgnoreCase("SETTING") && mime.contains("image/jpeg")) {
                        items.add(new Category(files[i].getAbsolutePath(), true, ""));
                    } else if (category.equalsIgnoreCase("DOWNLOAD") && (mime.contains("image/jpeg") || mime.contains("video/mp4"))) {
                        items.add(new Category(files[i].getAbsolutePath(), true, ""));
                    }
                }
            }
            // When files were found but none matched the mode, the empty icon shows, yet the
            // adapter below is still attached and prevText keeps its visibility.
            if (items.size() > 0) {
                binding.emptyIcon.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyIcon.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            }

            settings.setFirst(false);
            // Reverses the collection order, so entries from the video folder, listed last, come
            // first; e.g. HDWall holding a.jpg and the download folder holding b.jpg shows b.jpg
            // before a.jpg.
            Collections.reverse(items);
            MediaAdapter mediaAdapter = new MediaAdapter(this, items, category, path -> setLiveWallpaper(path));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            binding.recyclerView.setLayoutManager(gridLayoutManager);
            binding.recyclerView.setAdapter(mediaAdapter);
        } else {
            binding.emptyIcon.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.prevText.setVisibility(View.GONE);
        }
    }

    private void autoChangeWallpaper(View v) {
        try {
            File[] files = listDownloads();
            if (files != null && files.length != 0) {
                // files.length counts every file in the three folders, including ones
                // loadWallpapers filtered out, whereas countSelected below counts only selected
                // grid entries. Example: three files with one selected passes this check and stops
                // at the second toast.
                if (files.length < 2) {
                    Toast.makeText(this,
                        "Download atleast 2 or more Wallpapers before using Auto Wallpaper change.",
                        Toast.LENGTH_SHORT).show();
                    return;
                }
                int totalSelected = countSelected();
                if (totalSelected < 2) {
                    Toast.makeText(this,
                        "Select 2 or more Wallpapers before using Auto Wallpaper change.",
                        Toast.LENGTH_SHORT).show();
                    return;
                }
                // The selection is written to Preferences and the "stopservice" broadcast sent
                // before the picker opens, so both have happened by the time JesusWallpaperService
                // can be chosen.
                persistSelection();
                sendBroadcast(new Intent("stopservice"));

                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, JesusWallpaperService.class));
                startActivity(intent);
            } else {
                Toast.makeText(this,
                    "Download atleast 2 or more Wallpapers before using Auto Wallpaper change.",
                    Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLiveWallpaper(String selPath) {
        final Preferences preferences = Preferences.getInstance(this);
        // The temporary path is stored on every call, before either branch, whereas
        // setVideoWallpaper is written only when the change goes ahead.
        preferences.setVideoWallpaperTemp(selPath);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        wallpaperInfo = wallpaperManager.getWallpaperInfo();
        boolean isMyAppLiveWallpaper = false;
        // Compares the active live wallpaper's class name with VideoService; getWallpaperInfo
        // returns null for a static wallpaper, which counts as not this app's.
        if ((wallpaperInfo != null) && (wallpaperInfo.getComponent().getClassName().equals(VideoService.class.getCanonicalName()))) {
            isMyAppLiveWallpaper = true;
        }

        if (isMyAppLiveWallpaper) {
            // VideoService is already active, so only the confirmed path is stored and no picker
            // is launched.
            AppUtils.showConfirmDialog(this, getString(R.string.txt_info),
                getString(R.string.txt_do_you_really_want_to_update_live_wallpaper),
                new AppUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        preferences.setVideoWallpaper(selPath);
                    }
                });
        } else {
            try {
                File file = new File(selPath);
                // The file is passed to AppUtils.scanMediaFile, then the path is stored and the
                // system live-wallpaper preview for VideoService opens with request code 200.
                AppUtils.scanMediaFile(this, file);
                preferences.setVideoWallpaper(selPath);

                final Intent intent = new Intent(
                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, VideoService.class));
                this.startActivityForResult(intent, 200);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("ERROR", "" + ex.getMessage());

                // If the direct preview cannot start, falls back to the general live-wallpaper
                // chooser with the same component and request code; if that fails too, a long
                // toast reports it.
                try {
                    startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, VideoService.class))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 200);
                } catch (Exception e) {
                    Log.e("ERROR", "" + e.getMessage());
                    Toast.makeText(this, R.string.toast_failed_launch_wallpaper_chooser,
                        Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void saveSelection() {
        StringBuilder sbImages = new StringBuilder();
        // Joins selected paths with '#' and drops the trailing separator. Example: selected /a.jpg
        // and /c.jpg give "/a.jpg#/c.jpg"; with nothing selected an empty string is stored.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                sbImages.append(items.get(i).getPath()).append("#");
            }
        }
        String result = sbImages.toString();

        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
            settings.setImages(result);
        } else {
            settings.setImages("");
        }
    }

    private void persistSelection() {
        // Same '#'-joined encoding as saveSelection, used by autoChangeWallpaper before the picker
        // opens.
        StringBuilder sbImages = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                sbImages.append(items.get(i).getPath()).append("#");
            }
        }
        String result = sbImages.toString();

        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
            settings.setImages(result);
        } else {
            settings.setImages("");
        }
    }

    /**
     * Recounted on each call by scanning items; the auto-change path requires at least 2.
     */
    public int countSelected() {
        int count = 0;

        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).isSelected()) {
                count++;
            }
        }

        return count;
    }

    public String getMimeType(Uri uri) {
        String mimeType;
        // Content URIs (FileProvider, Android N and up) are typed by the ContentResolver, other
        // URIs by their lowercased file extension, giving null when the extension is unknown.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mimeType = getContentResolver().getType(uri);
        } else {
            String extension =
                MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return mimeType;
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The selection is stored on the back key as well as on the toolbar up arrow.
        saveSelection();
    }

    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setStatusBarStyle(this);
        category = getIntent().getExtras().getString("CATEGORY");
        setSupportActionBar(binding.toolbar.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Any other category leaves the layout's default visibilities and title.
        if (category != null) {
            if (category.equalsIgnoreCase("DOWNLOAD")) {
                getSupportActionBar().setTitle("My Download");
                binding.pathText.setVisibility(View.GONE);
                binding.prevText.setVisibility(View.GONE);
                binding.wallpaperSettingLayout.setVisibility(View.GONE);
            } else if (category.equalsIgnoreCase("SETTING")) {
                getSupportActionBar().setTitle("Wallpaper Settings");
                binding.pathText.setVisibility(View.VISIBLE);
                binding.prevText.setVisibility(View.VISIBLE);
                binding.wallpaperSettingLayout.setVisibility(View.VISIBLE);
            }
        }

        settings = Preferences.getInstance(this);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.list_spinner_item, CommonUtils.DURATION_LABELS);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(arrayAdapter);
        binding.spinner.setOnItemSelectedListener(this);
        // A stored index at or past the end of CommonUtils.DURATION_LABELS falls back to position
        // 2.
        if (settings.getTimeDurationIndex() < CommonUtils.DURATION_LABELS.length) {
            binding.spinner.setSelection(settings.getTimeDurationIndex());
        } else {
            binding.spinner.setSelection(2);
        }
        // Shows the HDWall folder, the first of the folders listDownloads reads.
        binding.pathText.setText(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "HDWall");
        loadWallpapers();


        binding.prevText.setOnClickListener(v -> autoChangeWallpaper(v));

        loadBannerAd(this, binding.adContainer);
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Each spinner choice is written straight to Preferences as an index into
        // CommonUtils.DURATION_LABELS.
        settings.setTimeDurationIndex(position);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            saveSelection();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
