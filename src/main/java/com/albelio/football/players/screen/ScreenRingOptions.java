/*
 * An activity that previews one ringtone post and sets it as alarm, ringtone, contact ringtone or
 * notification sound. Each option click looks for the file locally; if it is missing, the file is
 * downloaded with ThinDownloadManager, and on completion the same click is repeated via
 * downloadType. The set*Tone methods record the action in lastClickedAction and pendingFile, and
 * show a permission panel when write-settings, storage or contacts access is missing. With access
 * in place they either apply the tone directly or, for pro posts, open a watch-ad dialog whose
 * rewarded-ad callbacks later call the setAs* methods once rewardEarned is set. Permission and
 * activity results call resumePendingAction to retry the recorded action, and a MediaPlayer with a
 * Handler tick drives the preview progress bar.
 */
package com.albelio.football.players.screen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import app.ads.AdManager;
import app.binding.ActivityRingToneBinding;
import app.billing.BaseBillingActivity;
import image.ImageOptions;
import app.model.Ringtone;
import app.model.RingtoneItem;
import app.permissions.AppLog;
import app.permissions.AppUtils;
import app.permissions.CommonUtils;
import app.permissions.PermissionChecker;
import app.permissions.PermissionDialog;
import app.permissions.PermissionRequester;
import app.permissions.WriteSettingsHelper;
import app.posts.Preferences;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class ScreenRingOptions extends BaseBillingActivity implements Handler.Callback {

    /**
     * Overwritten in onCreate with the device's language code, cut to two letters. It stays "en"
     * when that lookup fails.
     */
    public static String languageCode = "en";
    /**
     * Holds one of four "...ClikedLast" strings written by the set*Tone methods, and is read by
     * resumePendingAction and showBackupDialogIfNeeded. It goes back to "sNothingWasClickedLast"
     * after a successful retry or when the permission panel is closed.
     */
    public String lastClickedAction = "sNothingWasClickedLast";
    /**
     * Cleared at the start of each ad load and set by the reward listeners, or directly when no ad
     * is shown. The full-screen callbacks apply the tone on dismissal only when it is true.
     */
    boolean rewardEarned = false;
    /**
     * The item of the last set*Tone call, retried by resumePendingAction; when null it is filled
     * with the storage-directory path of the selected post.
     */
    public RingtoneItem pendingFile;
    /**
     * Chooses how the ad paths apply a tone: through applyToneWithPermissionCheck when true, or
     * straight to the matching setAs* method when false. Each set*Tone method sets it to false
     * before branching.
     */
    boolean fromAdFlow;

    /**
     * Receives the callbacks for downloads started by startDownload. Every method compares the
     * request id with downloadId, so callbacks for any other request are ignored.
     */
    class DownloadListener implements DownloadStatusListenerV1 {

        @Override
        public void onDownloadComplete(DownloadRequest request) {
            if (request.getDownloadId() == downloadId) {
                AppUtils.scanMediaPath(ScreenRingOptions.this, destinationPath);
                AppUtils.scanMediaFile(ScreenRingOptions.this, new File(destinationPath));
                // The progress UI is hidden before the click is repeated. downloadType 4 maps to
                // notification, 3 to contact, 2 to ringtone and 1 to alarm, matching the click
                // handlers, and the repeated click now finds the file and continues into the
                // matching set*Tone method.
                hideLoading();
                // Repeat the click that started the download, now that the file is local
                if (downloadType == 4) {
                    binding.smsLayout.performClick();
                } else if (downloadType == 3) {
                    binding.contactRingLayout.performClick();
                } else if (downloadType == 2) {
                    binding.ringToneLayout.performClick();
                } else if (downloadType == 1) {
                    binding.alarmLayout.performClick();
                }
            }
        }

        @Override
        public void onDownloadFailed(DownloadRequest request, int errorCode, String errorMessage) {
            try {
                if (request.getDownloadId() == downloadId) {
                    hideLoading();

                    // Only a missing network produces a message. Other failures just hide the
                    // progress and leave the option unapplied.
                    if (!AppUtils.isNetworkAvailable(ScreenRingOptions.this)) {
                        Toast.makeText(ScreenRingOptions.this, "" + getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // If handling the failure throws, the download library's own error message is
                // shown instead.
                e.printStackTrace();
                Log.e("ERRORUnable4", e.getMessage());
                Toast.makeText(ScreenRingOptions.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {

            if (request.getDownloadId() == downloadId) {
                try {
                    // progress is the percentage from the download library. It goes to the bar and
                    // to the text, for example 42 becomes "42%".
                    if (ScreenRingOptions.this != null && ScreenRingOptions.this.getProgressBar() != null) {
                        getProgressBar().setProgress(progress);
                        getDownloadText().setText(progress + "%");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ERROR", "" + e.getMessage());

                }
            }
        }
    }

    /**
     * One listener instance is attached to every request, so the downloadId comparison is the only
     * thing that separates current callbacks from stale ones.
     */
    private final DownloadListener downloadListener = new DownloadListener();
    /**
     * Created in onCreate with this activity as its Callback. It carries message code 1845, which
     * handleMessage turns into the preview progress tick.
     */
    private Handler handler;
    /**
     * Null before the first play click and after stopPlayback. It is released in onDestroy if one
     * exists.
     */
    public MediaPlayer mediaPlayer;
    /**
     * 0 while a player for this post exists and -1 after stopPlayback. onPlayClick uses it to
     * choose between toggling and preparing a new player.
     */
    public int selectedIndex = -1;
    /**
     * Records which option started the current download (1 alarm, 2 ringtone, 3 contact, 4
     * notification). It also chooses the download folder in downloadSelectedFile.
     */
    private int downloadType = 1;
    private boolean permissionResultReceived = false;

    private LinearLayout permissionView, settingsPermissionWrap, contactsPermissionWrap;
    private RelativeLayout settingsAllowButton, storageAllowButton, contactAllowButton, settingsAllowedLayout, storageAllowedLayout, contactAllowedLayout;
    private TextView storageTapAllowText, contactTapAllowText;

    public WriteSettingsHelper writeSettingsHelper;
    public PermissionRequester permissionHelper;

    /**
     * The post passed in the "post" extra. Its file name, image path, pro flag and id drive
     * downloads, previews, ad gating and favorites.
     */
    private Ringtone selectedPost;
    private AdManager favoritesStore;
    private Preferences preferenceStore;
    /**
     * Set by downloadSelectedFile before the download starts, and read by DownloadListener to scan
     * the finished file.
     */
    public String destinationPath;
    /**
     * The id returned by ThinDownloadManager.add for the latest download. It is 0 until the first
     * download starts.
     */
    private int downloadId;

    /**
     * Read from the "isFromCategory" extra. When true, each download also records the post through
     * saveSelectedTone.
     */
    private boolean fromCategory;
    private PermissionChecker mediaAccess;
    private ActivityRingToneBinding binding;

    /**
     * Stored in app-wide preferences, so once markBackupDialogShown has run the one-time
     * permission dialog stays suppressed across launches.
     */
    public static boolean isBackupDialogShown() {
        return MyApplicationClass.getPreferences()
                .getBoolean("KEY_BACKUP_DIALOG_SHOWN_AFTER_PESMISSION_SCREEN", false);
    }

    public static void markBackupDialogShown() {
        MyApplicationClass.getPreferences()
                .edit()
                .putBoolean("KEY_BACKUP_DIALOG_SHOWN_AFTER_PESMISSION_SCREEN", true)
                .apply();
    }

    /**
     * Asks again after the user closes the permission panel. The positive button reopens the panel
     * via retryPermissionDialog, and the negative button only dismisses.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setOnDismissListener(ScreenRingOptions::onDialogDismissed)
                .setTitle(getString(R.string.permission_required))
                .setMessage(getString(R.string.permissions_dialog_message_on_closed_permission_dialog))
                .setNegativeButton(getString(R.string.not_now), ScreenRingOptions::dismissDialog)
                .setPositiveButton(getString(R.string.permissions_screen_allow_txt).toUpperCase(), this::retryPermissionDialog)
                .setIcon(R.mipmap.ic_launcher)
                .show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRingToneBinding.inflate(getLayoutInflater());
        View rootView = binding.getRootView();
        // The binding's root must be the content view before the toolbar and other binding views
        // are used below.
        setContentView(rootView);
        mediaAccess = new PermissionChecker(this);
        favoritesStore = AdManager.getInstance(this);
        preferenceStore = Preferences.getInstance(this);
        setSupportActionBar(binding.toolBar.getToolbar());
        // Must exist before resetPlayerUi runs below, because resetPlayerUi removes pending ticks
        // from this handler.
        handler = new Handler(this);

        // setSupportActionBar above installs the toolbar, so the action bar is available for these
        // calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Ringtones");

        selectedPost = (Ringtone) getIntent().getSerializableExtra("post");
        fromCategory = getIntent().getBooleanExtra("isFromCategory", false);

        binding.playPauseProgress.setVisibility(View.GONE);

        // stripExtension may throw on an unexpected file name; in that case the label stays
        // empty.
        try {
            // The label is the post's file name without its extension, for example "goal.mp3"
            // shows as "goal".
            binding.index.setText(CommonUtils.stripExtension(selectedPost.getFileName()));
        } catch (Exception ex) {
            ex.printStackTrace();
            binding.index.setText("");
        }

        binding.playPauseButton.setOnClickListener(this::onPlayClick);


        // Ad-free and ad-enabled installs skip the watch-ad dialog in every set*Tone method, so
        // the pro badge is hidden for them. Other installs show it only when isPro is "1".
        if (MyApplicationClass.getInstance().isAdFree() || MyApplicationClass.getInstance().isAdEnabled()) {
            binding.proIcons.setVisibility(View.GONE);
        } else {
            if ((selectedPost.getIsPro() != null) && selectedPost.getIsPro().equalsIgnoreCase("1")) {
                binding.proIcons.setVisibility(View.VISIBLE);
            } else binding.proIcons.setVisibility(View.GONE);
        }

        // Starts the preview UI in its idle state: no tick, progress at 0, time "-/-" and the play
        // icon.
        resetPlayerUi();

        String imageUrl = AppUtils.getBaseUrl() + selectedPost.getImagePath();

        binding.customProgress.setVisibility(View.VISIBLE);
        // Glide loads the image asynchronously, so it appears after onCreate returns.
        Glide.with(this).load(imageUrl).transition(ImageOptions.getDefaultOptions()).into(binding.backButton);



        binding.alarmLayout.setOnClickListener(this::onAlarmClick);
        binding.ringToneLayout.setOnClickListener(this::onRingtoneClick);
        binding.contactRingLayout.setOnClickListener(this::onContactClick);
        binding.smsLayout.setOnClickListener(this::onNotificationClick);

        languageCode = ScreenRingOptions.getLanguageCode(this);
        // Both helpers must exist before initViews, whose update*Section calls query them to draw
        // the permission panel.
        writeSettingsHelper = new WriteSettingsHelper(this);
        permissionHelper = new PermissionRequester(this);
        initViews();
    }

    /**
     * Alarm tones use only the Downloads/HDWall copy, with no fallback to the app storage
     * directory. downloadSelectedFile saves alarm downloads into that same folder, so the repeated
     * click finds the file.
     */
    private void onAlarmClick(View view) {
        RingtoneItem _localItem = new RingtoneItem();
        File tempFilePath = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "HDWall" + File.separator + selectedPost.getFileName());
        if (tempFilePath.exists()) {
            _localItem.setPath(tempFilePath.getAbsolutePath());
            setAlarmTone(_localItem);
        } else {
            downloadType = 1;
            requestStorageAndDownload();
        }
    }

    /**
     * Below API level TIRAMISU without read-storage permission, an explanatory dialog comes first
     * and nothing is downloaded here. From TIRAMISU on, the read check is skipped and the download
     * starts at once.
     */
    public void requestStorageAndDownload() {
        if (!mediaAccess.hasReadStoragePermission() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // On acceptance onStoragePermissionResult asks the system for permission. The
            // catch-all granted branch in onRequestPermissionsResult can then start the download.
            PermissionDialog.showDialog(this, granted -> onStoragePermissionResult(granted));
            return;
        }
        downloadSelectedFile();
    }

    /**
     * selectedIndex 0 means a player for this post already exists, so a click toggles play and
     * pause. Otherwise any old player is reset and released, and a new one streams the file from
     * the server.
     */
    private void onPlayClick(View view) {
        if (this.selectedIndex == 0) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            updateProgressUi();
        } else {
            this.selectedIndex = 0;
            if (mediaPlayer != null) {
                resetPlayerUi();
                mediaPlayer.release();
            }
            // Streams from the same server path that downloadSelectedFile uses, so no local copy
            // is needed for preview.
            preparePlayer(AppUtils.getBaseUrl() + "ringtone/" + selectedPost.getFileName());
        }
    }

    /**
     * Checks Downloads/HDWall first, then the app storage directory. For the storage copy null is
     * passed, and setAsRingtone rebuilds the storage path itself.
     */
    private void onRingtoneClick(View view) {
        RingtoneItem _localItem = new RingtoneItem();
        File tempFilePath = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "HDWall" + File.separator + selectedPost.getFileName());
        if (tempFilePath.exists()) {
            _localItem.setPath(tempFilePath.getAbsolutePath());
            setRingtone(_localItem);
        } else {
            // Only when neither copy exists does the click fall through to a download of type 2.
            File filePath = new File(AppUtils.getStorageDirectory() + "/" + selectedPost.getFileName());
            if (filePath.exists()) {
                setRingtone(null);
            } else {
                downloadType = 2;
                requestStorageAndDownload();
            }
        }
    }

    /**
     * Unlike ringtone and notification, the storage-directory copy is passed with its path set.
     * setContactTone therefore stores a complete item for onActivityResult to use when the picker
     * returns.
     */
    private void onContactClick(View view) {
        RingtoneItem _localItem = new RingtoneItem();
        File tempFilePath = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "HDWall" + File.separator + selectedPost.getFileName());
        if (tempFilePath.exists()) {
            _localItem.setPath(tempFilePath.getAbsolutePath());
            setContactTone(_localItem);
        } else {
            File filePath = new File(AppUtils.getStorageDirectory() + "/" + selectedPost.getFileName());
            if (filePath.exists()) {
                _localItem.setPath(filePath.getAbsolutePath());
                setContactTone(_localItem);
            } else {
                downloadType = 3;
                requestStorageAndDownload();
            }
        }
    }

    private void onNotificationClick(View view) {
        RingtoneItem _localItem = new RingtoneItem();
        File tempFilePath = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "HDWall" + File.separator + selectedPost.getFileName());
        if (tempFilePath.exists()) {
            _localItem.setPath(tempFilePath.getAbsolutePath());
            setNotificationTone(_localItem);
        } else {
            File filePath = new File(AppUtils.getStorageDirectory() + "/" + selectedPost.getFileName());
            if (filePath.exists()) {
                setNotificationTone(null);
            } else {
                downloadType = 4;
                requestStorageAndDownload();
            }
        }
    }

    /**
     * Alarm downloads (downloadType 1) go to Downloads/HDWall and all others to
     * AppUtils.getStorageDirectory(). For example, a post file "goal.mp3" with type 2 lands at
     * <storage dir>/goal.mp3, the path the ringtone and notification clicks check.
     */
    public void downloadSelectedFile() {
        final String downloadUrl = AppUtils.getBaseUrl() + "ringtone/" + selectedPost.getFileName();
        final String fileName = selectedPost.getFileName();
        if (downloadType == 1) {
            File destinationFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "HDWall");
            destinationPath = destinationFile.getAbsolutePath() + "/" + fileName;
        } else {
            destinationPath = AppUtils.getStorageDirectory() + "/" + fileName;
        }

        File destinationFile = new File(destinationPath);
        AppLog.debug("Audio:", "Destination:" + destinationPath);

        // For non-alarm types an existing destination file stops here with a toast. Alarm
        // downloads go ahead even when the file exists.
        if (destinationFile.exists() && downloadType != 1) {
            Toast.makeText(this, "File Not Found", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any exception while showing progress, recording the post or queueing the download is
        // reported as a network error.
        try {
            showDownloadProgress("Downloading...");
            getDownloadText().setText("0%");

            // Posts opened from a category are added to favorites and to the download-count list
            // before the transfer starts.
            if (fromCategory) saveSelectedTone();

            startDownload(destinationPath, downloadUrl);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
            Log.e("ERRORUnable1", e.getMessage());
        }
    }

    /**
     * Creates a new single-thread ThinDownloadManager on every call. The retry policy uses a 20000
     * ms timeout, 2 retries and a backoff multiplier of 1.0.
     */
    private void startDownload(final String destinationPath, final String downloadUrl) {
        ThinDownloadManager downloadManager = new ThinDownloadManager(1);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 2, 1.0f);
        final Uri downloadUri = Uri.parse(downloadUrl);
        Uri destinationUri = Uri.parse(destinationPath);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(retryPolicy)
                .setDownloadContext(("Download" + 1))
                .setStatusListener(downloadListener);

        // Only start a new download when the previous one is unknown to the manager
        int status = downloadManager.query(downloadId);
        if (status == ThinDownloadManager.STATUS_NOT_FOUND) {
            // The new id replaces downloadId, so DownloadListener ignores callbacks from any
            // earlier request from then on.
            downloadId = downloadManager.add(downloadRequest);
        }
    }

    /**
     * Records the post only once. If it is already a favorite, the count list is not touched
     * either.
     */
    private void saveSelectedTone() {
        if (favoritesStore.isFavorite(selectedPost.getId())) {
            return;
        }
        favoritesStore.addFavorite(selectedPost.getId());

        // The count list is an underscore-joined string of post ids. For example "" becomes "12",
        // then "12" becomes "12_34" when post 34 is downloaded.
        if (preferenceStore.getIsDownloadCountRingTone().equalsIgnoreCase("")) {
            preferenceStore.setIsDownloadCountRingTone(selectedPost.getId());
        } else if (!preferenceStore.getIsDownloadCountRingTone().contains(selectedPost.getId())) {
            preferenceStore.setIsDownloadCountRingTone(preferenceStore.getIsDownloadCountRingTone() + "_" + selectedPost.getId());
        }
    }

    final void setAsRingtone(RingtoneItem item) {
        if (selectedPost == null) {
            finish();
        }

        if (item == null) {
            item = new RingtoneItem();
        }

        // This fallback lets onRingtoneClick and onNotificationClick pass null for the
        // storage-directory copy.
        if (item.getPath() == null) {
            String filePath = AppUtils.getStorageDirectory() + "/" + selectedPost.getFileName();
            item.setPath(filePath);
        }

        File tempFilePath = new File(item.getPath());

        // The file registered is the one getRingtoneFilePath returns. If it does not exist, only
        // the "File Not Found" toast runs.
        File ringtoneFile = new File(AppUtils.getRingtoneFilePath(tempFilePath));
        if (ringtoneFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, ringtoneFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(ringtoneFile.getAbsolutePath()));
            values.put(MediaStore.Audio.Media.ARTIST, "SoundAlert");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // From API level Q, the bytes are copied into a new MediaStore row through the content
            // resolver, since the DATA path column is deprecated there. Older levels insert a row
            // that points at the file path instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream os = this.getContentResolver().openOutputStream(newUri)) {
                    // The whole file is read into one array sized from its length before being
                    // written to the new row.
                    int len = (int) ringtoneFile.length();
                    byte[] fileContents = new byte[len];
                    try {
                        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(ringtoneFile));
                        buf.read(fileContents, 0, len);
                        buf.close();
                        os.write(fileContents);
                        os.close();
                        os.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                    Toast.makeText(getApplicationContext(), ee.getMessage(), Toast.LENGTH_LONG).show();
                }


                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            } else {
                try {
                    values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());

                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
                    // Any row already registered for this path is deleted first, so the new insert
                    // replaces it.
                    getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});
                    final Uri newUri = getContentResolver().insert(uri, values);
                    getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath()), values);
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }

            // The toast is prefixed with the post's label.
            Context context;
            // If building the confirmation text fails, the exception message is shown in its
            // place.
            try {
                context = getApplicationContext();
                CharSequence charSequence = CommonUtils.stripExtension(selectedPost.getFileName()) + " " + context.getResources().getString(R.string.set_as_ringtone);
                Toast.makeText(context, charSequence, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                context = getApplicationContext();
                CharSequence charSequence = "" + e.getMessage();
                Toast.makeText(context, charSequence, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "File Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The tone file is not taken from item here. When the picker returns, onActivityResult reads
     * pendingContactFile, which setContactTone stores.
     */
    final void setAsContactRingtone(RingtoneItem item) {
        Uri contactUri;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // The result for request code 105 comes back in onRequestPermissionsResult, which
            // opens the same contact picker when the first permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 105);
        } else {
            // The app has permission to read & write the device's contacts,
            // so open the device's contacts.
            contactUri = ContactsContract.Contacts.CONTENT_URI;
            Intent intent = new Intent(Intent.ACTION_PICK, contactUri);
            startActivityForResult(intent, 7);
        }
    }

    /**
     * item must be non-null with a path, unlike setAsRingtone and setAsNotification, which build a
     * default path. The toast appears only when insertAudioFile reports success.
     */
    final void setAsAlarm(RingtoneItem item) {
        if (insertAudioFile(new File(item.getPath()))) {
            Context context = getApplicationContext();
            CharSequence message = " " + context.getResources().getString(R.string.set_as_alarm);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The whole method is wrapped in a try block, so any failure is only logged and the user sees
     * no change.
     */
    final void setAsNotification(RingtoneItem item) {
        try {
            if (item == null) {
                item = new RingtoneItem();
                String filePath = AppUtils.getStorageDirectory() + "/" + selectedPost.getFileName();
                item.setPath(filePath);
            }

            File tempFilePath = new File(item.getPath());
            File ringtoneFile = new File(AppUtils.getRingtoneFilePath(tempFilePath));

            if (ringtoneFile.exists()) {
                Uri newUri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    newUri = Uri.fromFile(ringtoneFile);
                } else {
                    newUri = FileProvider.getUriForFile(getApplicationContext(), "com.albelio.football.players.provider", ringtoneFile);
                }

                try {
                    // Uses the application instance as the context for writing the system setting.
                    RingtoneManager.setActualDefaultRingtoneUri(MyApplicationClass.getInstance(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                    Context context = getApplicationContext();
                    CharSequence charSequence = CommonUtils.stripExtension(selectedPost.getFileName()) + " " + context.getResources().getString(R.string.set_as_notification);
                    Toast.makeText(context, charSequence, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "File Not Found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("tag_sat_as", e.getMessage());

        }
    }

    /**
     * Checks contacts permission first and then storage, and either one missing shows the contacts
     * section of the panel. With both granted, the tone is applied directly for ad-free or
     * ad-enabled installs. When online with storage access, pro posts go through showWatchAdDialog
     * and others are applied directly. When offline or storage is inaccessible, nothing happens.
     */
    public void setContactTone(RingtoneItem item) {
        // Kept separately because onActivityResult reads it when the contact picker returns.
        this.pendingContactFile = item;
        pendingFile = item;
        try {
            lastClickedAction = "sContactRingtoneClikedLast";
            // The panel is shown instead of applying the tone, and resumePendingAction retries
            // from lastClickedAction once the permission result arrives.
            if (!hasContactsPermission()) {
                showPermissionSection(PermissionSection.SAT_AS_CONTACT);
                showPermissionView();
            } else {
                if (!hasStoragePermission()) {
                    showPermissionSection(PermissionSection.SAT_AS_CONTACT);
                    showPermissionView();
                } else {
                    fromAdFlow = false;
                    if (MyApplicationClass.getInstance().isAdFree()) {
                        setAsContactRingtone(item);
                    } else if (MyApplicationClass.getInstance().isAdEnabled()) {
                        setAsContactRingtone(item);
                    } else if (MyApplicationClass.isNetworkAvailable(this) && AppUtils.canAccessStorage(this)) {
                        if (selectedPost.getIsPro() != null && selectedPost.getIsPro().equalsIgnoreCase("1")) {
                            showWatchAdDialog(this, item,"Contact");
                        } else {
                            setAsContactRingtone(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("tag_sat_as", "contact ringtone error-> " + e.getMessage());
        }
    }

    /**
     * hasMediaAccess checks the write-settings permission. Either it or storage missing shows the
     * ringtone section of the panel, and otherwise the same ad gating as setContactTone applies
     * before setAsAlarm runs.
     */
    public void setAlarmTone(RingtoneItem item) {
        pendingFile = item;
        lastClickedAction = "sAlarmToneClikedLast";
        if (!hasMediaAccess()) {
            showPermissionSection(PermissionSection.SAT_AS_RINGTONE);
            showPermissionView();
        } else {
            if (!hasStoragePermission()) {
                showPermissionSection(PermissionSection.SAT_AS_RINGTONE);
                showPermissionView();
            } else {
                fromAdFlow = false;
                if (MyApplicationClass.getInstance().isAdFree()) {
                    setAsAlarm(item);
                } else if (MyApplicationClass.getInstance().isAdEnabled()) {
                    setAsAlarm(item);
                } else if (MyApplicationClass.isNetworkAvailable(this) && AppUtils.canAccessStorage(this)) {
                    // Only pro posts on installs that are neither ad-free nor ad-enabled need a
                    // watched ad. The dialog carries the type "Alarm" so the ad callbacks choose
                    // setAsAlarm.
                    if (selectedPost.getIsPro() != null && selectedPost.getIsPro().equalsIgnoreCase("1")) {
                        showWatchAdDialog(this, item,"Alarm");
                    } else {
                        setAsAlarm(item);
                    }
                }
            }
        }
    }

    /**
     * Same permission and ad gating as setAlarmTone. item may be null, in which case
     * setAsNotification falls back to the storage-directory copy.
     */
    public void setNotificationTone(RingtoneItem item) {
        pendingFile = item;
        lastClickedAction = "sSmsNotificationClikedLast";
        if (!hasMediaAccess()) {
            showPermissionSection(PermissionSection.SAT_AS_RINGTONE);
            showPermissionView();
        } else {
            if (!hasStoragePermission()) {
                showPermissionSection(PermissionSection.SAT_AS_RINGTONE);
                showPermissionView();
            } else {
                fromAdFlow = false;
                if (MyApplicationClass.getInstance().isAdFree()) {
                    setAsNotification(item);
                } else if (MyApplicationClass.getInstance().isAdEnabled()) {
                    setAsNotification(item);
                } else if (MyApplicationClass.isNetworkAvailable(this) && AppUtils.canAccessStorage(this)) {
                    if (selectedPost.getIsPro() != null && selectedPost.getIsPro().equalsIgnoreCase("1")) {
                        showWatchAdDialog(this, item,"SMSNOTIF");
                    } else {
                        setAsNotification(item);
                    }
                }
            }
        }
    }

    /**
     * Same permission and ad gating as setAlarmTone, ending in setAsRingtone, which also accepts a
     * null item. Offline, or without storage access, a non-ad-free install applies nothing.
     */
    public void setRingtone(RingtoneItem item) {
        pendingFile = item;
        lastClickedAction = "sRingtoneClikedLast";
        if (!hasMediaAccess()) {
            showPermissionSection(PermissionSection.SAT_AS_RINGTONE);
            showPermissionView();
        } else {
            if (!hasStoragePermission()) {
                showPermissionSection(PermissionSection.SAT_AS_RINGTONE);
                showPermissionView();
            } else {
                fromAdFlow = false;
                if (MyApplicationClass.getInstance().isAdFree()) {
                    setAsRingtone(item);
                } else if (MyApplicationClass.getInstance().isAdEnabled()) {
                    setAsRingtone(item);
                } else if (MyApplicationClass.isNetworkAvailable(this) && AppUtils.canAccessStorage(this)) {
                    if (selectedPost.getIsPro() != null && selectedPost.getIsPro().equalsIgnoreCase("1")) {
                        showWatchAdDialog(this, item, "Ringtone");
                    } else {
                        setAsRingtone(item);
                    }
                }
            }
        }
    }

    /**
     * Selects which block showPermissionSection reveals: SAT_AS_RINGTONE shows the write-settings
     * block, and SAT_AS_CONTACT shows the contacts block.
     */
    public enum PermissionSection {
        SAT_AS_RINGTONE(0),
        SAT_AS_CONTACT(1);

        private final int value;

        PermissionSection(int value) {
            this.value = value;
        }
    }

    /**
     * Shows whole seconds from millisecond values. For example, 12500 ms into a 30200 ms tone
     * gives "12 / 30".
     */
    public String getPlaybackPositionText() {
        return (mediaPlayer.getCurrentPosition() / 1000) + " / " + (mediaPlayer.getDuration() / 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Each 1845 message redraws the bar and time and posts the next one 100 ms later, about ten
     * updates a second. The loop stops when resetPlayerUi or updateProgressUi removes the message,
     * when mediaPlayer is null, or when an exception skips the re-post.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets other message codes go to default handling.
        if (msg.what != 1845) {
            return false;
        }
        if (mediaPlayer != null) {
            try {
                binding.customProgress.setProgress(mediaPlayer.getCurrentPosition());
                binding.time.setText(getPlaybackPositionText());
                handler.sendEmptyMessageDelayed(1845, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Tries the Uri form first and falls back to the raw string. prepareAsync returns at once, and
     * the spinner stays visible until onPlayerPrepared starts playback.
     */
    private void preparePlayer(String filePath) {
        Log.e("Path: ", filePath);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Uri myUri = Uri.parse(filePath);
        try {
            mediaPlayer.setDataSource(ScreenRingOptions.this, myUri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ScreenRingOptions.this, "" + e, Toast.LENGTH_SHORT).show();

            try {
                mediaPlayer.setDataSource(filePath);
            } catch (IOException e1) {
                e1.printStackTrace();
                Toast.makeText(ScreenRingOptions.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        }
        // The listener must be set before prepareAsync so the prepared event is not missed.
        mediaPlayer.setOnPreparedListener(this::onPlayerPrepared);
        mediaPlayer.prepareAsync();

        binding.playPauseProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Playback is started before updateProgressUi, so isPlaying is true there and the tick loop
     * begins.
     */
    private void onPlayerPrepared(MediaPlayer preparedPlayer) {
        mediaPlayer.setOnCompletionListener(this::onPlaybackComplete);
        mediaPlayer.start();
        binding.playPauseProgress.setVisibility(View.GONE);
        updateProgressUi();
    }

    /**
     * stopPlayback releases and nulls the player and sets selectedIndex to -1, so the next play
     * click prepares a fresh player.
     */
    private void onPlaybackComplete(MediaPlayer mp) {
        if (mediaPlayer != null) {
            mediaPlayer = mp;
        }
        stopPlayback();
    }

    private void resetPlayerUi() {
        // Removing pending ticks first stops handleMessage from redrawing progress after this
        // reset.
        handler.removeMessages(1845);
        binding.customProgress.setEnabled(false);
        binding.customProgress.setProgress(0);
        binding.time.setText("-/-");
        binding.customProgress.setVisibility(View.GONE);
        binding.playPauseButton.setImageResource(R.drawable.icon_play);
    }

    /**
     * The bar works in milliseconds, with its maximum set to the duration. While playing, a tick
     * is scheduled and the pause icon is shown; when paused, ticks are removed and the play icon
     * returns.
     */
    private void updateProgressUi() {
        binding.customProgress.setMax(mediaPlayer.getDuration());
        binding.customProgress.setProgress(mediaPlayer.getCurrentPosition());
        binding.customProgress.setEnabled(true);
        if (mediaPlayer.isPlaying()) {
            handler.sendEmptyMessageDelayed(1845, 100);
            binding.playPauseButton.setImageResource(R.drawable.icon_pause);
            return;
        }
        handler.removeMessages(1845);
        binding.playPauseButton.setImageResource(R.drawable.icon_play);
    }

    /**
     * Resets the UI before releasing, so no tick reads the player after release. Nulling it lets
     * onPlayClick and handleMessage see that no player exists.
     */
    private void stopPlayback() {
        resetPlayerUi();

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        this.selectedIndex = -1;
    }

    /**
     * Registers the file in MediaStore the same way setAsRingtone does, then makes it the default
     * TYPE_ALARM sound. It returns true on success. On API level Q and above it returns false
     * without a message when copying fails; older levels show the exception message.
     */
    private boolean insertAudioFile(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(file.getAbsolutePath()));
        values.put(MediaStore.Audio.Media.ARTIST, "SoundAlert");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // From API level Q the bytes are copied into a new row through the content resolver,
        // instead of storing the file path in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream os = this.getContentResolver().openOutputStream(newUri)) {
                int len = (int) file.length();
                byte[] fileContents = new byte[len];
                try {
                    BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                    buf.read(fileContents, 0, len);
                    buf.close();
                    os.write(fileContents);
                    os.close();
                    os.flush();
                } catch (IOException e) {
                    return false;
                }
            } catch (Exception ee) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
            return true;
        }
        // Before API level Q the row points at the file path, and any earlier row for that path is
        // deleted first.
        try {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            final Uri newUri = getContentResolver().insert(uri, values);
            getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * From API level N the first locale of the configured list is used; earlier levels have only
     * the single locale field.
     */
    public static Locale getDeviceLocale(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    public static String getLanguageCode(Context context) {
        try {
            // Keeps the first two letters, so "fil" becomes "fi". A code shorter than two letters
            // throws and falls back to "en".
            return getDeviceLocale(context).getLanguage().substring(0, 2);
        } catch (Exception e) {
            return "en";
        }
    }

    /**
     * Returns null when MimeTypeMap knows no type for the path's extension. For example,
     * "/x/goal.mp3" gives "audio/mpeg".
     */
    public static String getMimeType(String filePath) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Hides the panel and then shows either the one-time permission dialog or the unable-to-set
     * toast. Both paths clear lastClickedAction.
     */
    public void closePermissionView(View view) {
        view.setVisibility(View.GONE);
        showBackupDialogIfNeeded();
    }

    /**
     * One template string serves both the storage and contacts hints, with "{{CONTACT_STORAGE}}"
     * replaced by the localized permission name.
     */
    private String replaceStoragePlaceholder(String locallizeString, String placeHolderKey) {
        return locallizeString.replace("{{CONTACT_STORAGE}}", placeHolderKey);
    }

    private void initViews() {
        permissionView = findViewById(R.id.permission_view);
        settingsPermissionWrap = findViewById(R.id.permission_settings_wrap);
        contactsPermissionWrap = findViewById(R.id.permission_contacts_wrap);
        settingsAllowButton = findViewById(R.id.settings_permission_allow_btn_rl);
        settingsAllowButton.setOnClickListener(this::requestSettingsPermission);
        storageAllowButton = findViewById(R.id.ex_storage_permission_allow_btn_rl);
        storageAllowButton.setOnClickListener(this::requestStoragePermission);
        contactAllowButton = findViewById(R.id.contact_permission_allow_btn_rl);
        contactAllowButton.setOnClickListener(this::requestContactPermission);

        ((ImageView) findViewById(R.id.close_btn)).setOnClickListener(this::onCloseClick);

        settingsAllowedLayout = findViewById(R.id.settings_permission_allowed_rl);
        storageAllowedLayout = findViewById(R.id.ex_storage_permission_allowed_rl);
        contactAllowedLayout = findViewById(R.id.contact_permission_allowed_rl);
        storageTapAllowText = findViewById(R.id.storage_tap_allow_txt);
        // The template may contain HTML markup, which Html.fromHtml renders on the hint text.
        String finalLocalizedText = replaceStoragePlaceholder(getString(R.string.permissions_screen_tap_allow_txt), getString(R.string.permissions_screen_storage_txt));
        Log.i("finalLocalizedText", "finalLocalizedText" + finalLocalizedText);
        storageTapAllowText.setText(Html.fromHtml(finalLocalizedText));
        contactTapAllowText = findViewById(R.id.contact_tap_allow_txt);
        String finalLocalizedContactName = replaceStoragePlaceholder(getString(R.string.permissions_screen_tap_allow_txt), getString(R.string.permissions_screen_contacts_txt));
        contactTapAllowText.setText(Html.fromHtml(finalLocalizedContactName));
        // Syncs all three panel blocks with the permissions already granted at startup.
        updateSettingsSection();
        updateStorageSection();
        updateContactsSection();
    }

    private void onCloseClick(View view) {
        closePermissionView(permissionView);
    }

    public void hidePermissionView() {
        permissionView.setVisibility(View.GONE);
    }

    /**
     * Request code 105 comes from setAsContactRingtone and reopens the contact picker. Codes 2000
     * and 2001 are the storage and contacts requests; they refresh the panel and retry the pending
     * action. Any other code, such as 3 from applyToneWithPermissionCheck, starts the download
     * when granted; when denied it shows a toast, or a snackbar linking to app settings when no
     * rationale is due.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionResultReceived = true;
        if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
                Intent intent = new Intent(Intent.ACTION_PICK, contactUri);
                ScreenRingOptions.this.startActivityForResult(intent, 7);
            }
        } else if (requestCode == 2000) {
            // When no rationale is due, the refused-once key is stored. updateStorageSection then
            // shows the tap-allow hint while storage is still missing.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(ScreenRingOptions.this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                MyApplicationClass.getPreferences().edit().putBoolean("SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX" + 2000, true).apply();
            }
            updateStorageSection();
            resumePendingAction();
        } else if (requestCode == 2001) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(ScreenRingOptions.this, Manifest.permission.WRITE_CONTACTS)) {
                MyApplicationClass.getPreferences().edit().putBoolean("SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX" + 2001, true).apply();
            }
            updateContactsSection();
            resumePendingAction();
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // This granted branch is where a download resumes after the explanatory dialog's
            // system request.
            downloadSelectedFile();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(ScreenRingOptions.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(ScreenRingOptions.this, getString(R.string.media_access_denied_msg2), Toast.LENGTH_SHORT).show();

            } else {
                // No rationale after a denial means the system will not show the prompt again, so
                // the user is sent to the app settings page instead.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "You have previously declined storage access permission.\nYou must approve storage access permission in \"Permissions\" in the app settings on your device.", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(Color.WHITE);
                snackbar.getView().setBackground(ScreenRingOptions.this.getResources().getDrawable(R.drawable.app_card_shadow));
                snackbar.setTextColor(ScreenRingOptions.this.getResources().getColor(R.color.app_text_color));
                snackbar.setActionTextColor(ScreenRingOptions.this.getResources().getColor(R.color.black));
                snackbar.setAction("Settings", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenRingOptions.this.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.albelio.football.players")));
                    }
                });
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                    }

                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        // If read-storage access is still missing when the snackbar closes, the
                        // screen finishes, because no option can work without it.
                        if (!mediaAccess.hasReadStoragePermission()) {
                            Toast.makeText(ScreenRingOptions.this, getString(R.string.media_access_denied_msg2), Toast.LENGTH_SHORT).show();
                            ScreenRingOptions.this.finish();
                        }
                    }
                });
                snackbar.show();
            }
        }
    }

    /**
     * Request code 7 is the contact picker opened by setAsContactRingtone. Code 50000 follows a
     * return from the write-settings screen, and codes 2000 and 2001 follow storage and contacts
     * requests. Each of the last three refreshes its panel block and calls resumePendingAction.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        permissionResultReceived = true;
        if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                Uri uri = intent.getData();
                // The picked contact's id is the last path segment of the returned Uri.
                final String contactId = uri.getLastPathSegment();
                // With no stored item, the storage-directory copy is used. If that copy is
                // missing, nothing is set.
                if (pendingContactFile == null) {
                    RingtoneItem _localItem = new RingtoneItem();
                    String filePath = AppUtils.getStorageDirectory() + "/" + selectedPost.getFileName();
                    File localFile = new File(filePath);
                    if (!localFile.exists()) {
                        Toast.makeText(this, "File Not Fount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    _localItem.setPath(localFile.getAbsolutePath());
                    pendingContactFile = _localItem;
                }
                File tempFilePath = new File(pendingContactFile.getPath());
                // As in setAsNotification, the file handed to the contact is the one
                // AppUtils.getRingtoneFilePath maps the path to.
                File ringtoneFile = new File(AppUtils.getRingtoneFilePath(tempFilePath));

                if (ringtoneFile.exists()) {
                    Uri newUri;

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        newUri = Uri.fromFile(ringtoneFile);
                    } else {
                        newUri = FileProvider.getUriForFile(getApplicationContext(), "com.albelio.football.players.provider", ringtoneFile);
                    }

                    if (newUri != null) {
                        try {
                            cursor = getContentResolver().query(uri, null, null, null, null);
                            Log.d("contacts", cursor.getCount() + "");
                            if (cursor.moveToFirst()) {
                                String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));
                                // The update targets the contact row built from the picked row's
                                // _ID appended to Contacts.CONTENT_URI.
                                Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID)));

                                ContentValues contactValues = new ContentValues();
                                contactValues.put("raw_contact_id", contactId);
                                contactValues.put("custom_ringtone", newUri.toString());
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Writes the custom_ringtone column with the tone Uri for that
                                // contact.
                                getContentResolver().update(lookupUri, contactValues, null, null);
                                final String contactName = name;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), CommonUtils.stripExtension(selectedPost.getFileName()) + " " + getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone) +
                                                        " " + getApplicationContext().getResources().getString(R.string.for_contact) + " " +
                                                        contactName,
                                                Toast.LENGTH_LONG).show();
                                    }
                                });
                            }


                        } catch (Exception ee) {
                            // A failed query or update is only logged, and the user sees no
                            // confirmation.
                            try {
                                Log.e("tag_sat_as", "Error message from scan---> " + ee.getMessage());
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } finally {
                            if (cursor != null) cursor.close();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "File Not Found", Toast.LENGTH_SHORT).show();
                }

            }
        } else if (requestCode == 50000) {
            // Write-settings access is rechecked after the user returns from the system screen,
            // before the panel is redrawn.
            writeSettingsHelper.checkWriteSettings();
            updateSettingsSection();
            resumePendingAction();
        } else if (requestCode == 2000) {
            updateStorageSection();
            resumePendingAction();
        } else if (requestCode == 2001) {
            updateContactsSection();
            resumePendingAction();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Retries the action the panel interrupted. For example, after storage is granted for a
     * ringtone click, "sRingtoneClikedLast" maps to 0 and setRingtone runs again only if both
     * storage and write-settings are granted. When something is still missing, the panel and the
     * recorded action stay as they are for the next result.
     */
    public void resumePendingAction() {
        // Map the last clicked action to the tone that should be set once permissions are in place
        int action;

        switch (lastClickedAction) {
            case "sRingtoneClikedLast": {
                action = 0;
                break;
            }
            case "sContactRingtoneClikedLast": {
                action = 1;
                break;
            }
            case "sAlarmToneClikedLast": {
                action = 2;
                break;
            }
            case "sSmsNotificationClikedLast": {
                action = 3;
                break;
            }
            default:
                action = -1;
                break;
        }
        // Fills a missing item. Alarm tones live in Downloads/HDWall and the others in the storage
        // directory, matching where downloadSelectedFile stores each type.
        if (pendingFile == null) {
            pendingFile = new RingtoneItem();
            // Alarm tones live in Downloads/HDWall, the other tones in the storage directory.
            String filePath = (action == 2 ? Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "HDWall" : AppUtils.getStorageDirectory()) + "/" + selectedPost.getFileName();
            pendingFile.setPath(filePath);
        }
        // An action of -1 retries nothing, although pendingFile may already have been filled
        // above.
        switch (action) {
            case 0: {
                if (hasStoragePermission() && hasMediaAccess()) {
                    // lastClickedAction is cleared after the call because setRingtone writes it
                    // again.
                    setRingtone(pendingFile);
                    hidePermissionView();
                    lastClickedAction = "sNothingWasClickedLast";
                }
                break;
            }
            case 1: {
                if (hasStoragePermission() && hasContactsPermission()) {
                    // Contact retries need contacts permission rather than write-settings,
                    // matching the checks in setContactTone.
                    setContactTone(pendingFile);
                    hidePermissionView();
                    lastClickedAction = "sNothingWasClickedLast";
                }
                break;
            }
            case 2: {
                if (hasStoragePermission() && hasMediaAccess()) {
                    setAlarmTone(pendingFile);
                    hidePermissionView();
                    lastClickedAction = "sNothingWasClickedLast";
                }
                break;
            }
            case 3: {
                if (hasStoragePermission() && hasMediaAccess()) {
                    setNotificationTone(pendingFile);
                    hidePermissionView();
                    lastClickedAction = "sNothingWasClickedLast";
                }
                break;
            }
        }
    }

    /**
     * A null or empty unit id, or a network other than ADX or ADMOB, skips the ad. The dialog
     * closes, rewardEarned is set and the tone is applied at once. Otherwise rewardEarned is
     * cleared, RewardedAd.load runs, and the load callback closes the dialog and shows the ad.
     */
    public void loadRewardedAd(String adMobUnitID, Dialog dialog, RingtoneItem item, String type) {
        Log.e("Ads: ", "AdX: Reward Ads: AD ID:  " + adMobUnitID);
        // Starts every load unearned, so the full-screen callbacks apply the tone only after this
        // load's reward.
        rewardEarned = false;
        if (adMobUnitID == null) {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            rewardEarned = true;
            if (fromAdFlow) {
                applyToneWithPermissionCheck(item, type);
            } else {
                if (type.equalsIgnoreCase("Alarm")) {
                    setAsAlarm(item);
                } else if (type.equalsIgnoreCase("Ringtone")) {
                    setAsRingtone(item);
                } else if (type.equalsIgnoreCase("Contact")) {
                    setAsContactRingtone(item);
                } else if (type.equalsIgnoreCase("SMSNOTIF")) {
                    setAsNotification(item);
                }
            }
            return;
        }

        // onWatchAdClick passes "" when the network is neither ADX nor ADMOB, so that case ends
        // here.
        if (adMobUnitID.isEmpty()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            rewardEarned = true;
            if (fromAdFlow) {
                applyToneWithPermissionCheck(item, type);
            } else {
                if (type.equalsIgnoreCase("Alarm")) {
                    setAsAlarm(item);
                } else if (type.equalsIgnoreCase("Ringtone")) {
                    setAsRingtone(item);
                } else if (type.equalsIgnoreCase("Contact")) {
                    setAsContactRingtone(item);
                } else if (type.equalsIgnoreCase("SMSNOTIF")) {
                    setAsNotification(item);
                }
            }
            return;
        }

        if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
            Preferences mPrefs = Preferences.getInstance(ScreenRingOptions.this);
            // ADX loads use an AdManagerAdRequest, and the callback keeps the dialog, item and
            // type so the same tone can be applied after the ad is dismissed.
            RewardedAd.load(this, adMobUnitID, new AdManagerAdRequest.Builder().build(), new AdManagerRewardedLoadCallback(this, mPrefs, dialog, item, type));
        } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
            Preferences mPrefs = Preferences.getInstance(ScreenRingOptions.this);
            // ADMOB loads use a plain AdRequest with the AdMob-prefixed callback chain.
            RewardedAd.load(this, adMobUnitID, new AdRequest.Builder().build(), new AdMobRewardedLoadCallback(this, mPrefs, dialog, item, type));
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            rewardEarned = true;
            if (fromAdFlow) {
                applyToneWithPermissionCheck(item, type);
            } else {
                if (type.equalsIgnoreCase("Alarm")) {
                    setAsAlarm(item);
                } else if (type.equalsIgnoreCase("Ringtone")) {
                    setAsRingtone(item);
                } else if (type.equalsIgnoreCase("Contact")) {
                    setAsContactRingtone(item);
                } else if (type.equalsIgnoreCase("SMSNOTIF")) {
                    setAsNotification(item);
                }
            }
        }
    }

    /**
     * Same branching as loadRewardedAd, but for rewarded interstitials. A null or empty id, or an
     * unknown network, applies the tone immediately; ADX and ADMOB load through their own callback
     * chains.
     */
    public void loadRewardedInterstitialAd(String adMobUnitID, Dialog dialog, RingtoneItem item, String type) {
        Log.e("Ads: ", "AdX: Reward Ads: AD ID:  " + adMobUnitID);
        rewardEarned = false;
        if (adMobUnitID == null) {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            rewardEarned = true;
            if (fromAdFlow) {
                applyToneWithPermissionCheck(item, type);
            } else {
                if (type.equalsIgnoreCase("Alarm")) {
                    setAsAlarm(item);
                } else if (type.equalsIgnoreCase("Ringtone")) {
                    setAsRingtone(item);
                } else if (type.equalsIgnoreCase("Contact")) {
                    setAsContactRingtone(item);
                } else if (type.equalsIgnoreCase("SMSNOTIF")) {
                    setAsNotification(item);
                }
            }
            return;
        }

        if (adMobUnitID.isEmpty()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            rewardEarned = true;
            if (fromAdFlow) {
                applyToneWithPermissionCheck(item, type);
            } else {
                if (type.equalsIgnoreCase("Alarm")) {
                    setAsAlarm(item);
                } else if (type.equalsIgnoreCase("Ringtone")) {
                    setAsRingtone(item);
                } else if (type.equalsIgnoreCase("Contact")) {
                    setAsContactRingtone(item);
                } else if (type.equalsIgnoreCase("SMSNOTIF")) {
                    setAsNotification(item);
                }
            }
            return;
        }

        if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
            Preferences mPrefs = Preferences.getInstance(ScreenRingOptions.this);

            // ADX uses AdManagerAdRequest with the AdManager interstitial callback chain.
            RewardedInterstitialAd.load(this, adMobUnitID, new AdManagerAdRequest.Builder().build(), new AdManagerRewardedInterstitialLoadCallback(this, mPrefs, dialog, item, type));
        } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
            Preferences mPrefs = Preferences.getInstance(ScreenRingOptions.this);

            // ADMOB uses a plain AdRequest with RewardedInterstitialLoadCallback.
            RewardedInterstitialAd.load(this, adMobUnitID, new AdRequest.Builder().build(), new RewardedInterstitialLoadCallback(this, mPrefs, dialog, item, type));
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            rewardEarned = true;
            if (fromAdFlow) {
                applyToneWithPermissionCheck(item, type);
            } else {
                if (type.equalsIgnoreCase("Alarm")) {
                    setAsAlarm(item);
                } else if (type.equalsIgnoreCase("Ringtone")) {
                    setAsRingtone(item);
                } else if (type.equalsIgnoreCase("Contact")) {
                    setAsContactRingtone(item);
                } else if (type.equalsIgnoreCase("SMSNOTIF")) {
                    setAsNotification(item);
                }
            }
        }
    }

    /**
     * Opens the system write-settings screen. The return arrives in onActivityResult with request
     * code 50000.
     */
    private void requestSettingsPermission(View view) {
        writeSettingsHelper.openWriteSettings();
    }

    /**
     * Request code 2000 is the code that hasStoragePermission queries. Its result returns to
     * onRequestPermissionsResult or onActivityResult, and both then resume the pending action.
     */
    private void requestStoragePermission(View view) {
        permissionHelper.checkAndRequestPermission(2000, lastClickedAction, 0);
    }

    /**
     * Request code 2001 matches hasContactsPermission, and the result resumes the pending action
     * the same way.
     */
    private void requestContactPermission(View view) {
        permissionHelper.checkAndRequestPermission(2001, lastClickedAction, 0);
    }

    public boolean hasContactsPermission() {
        return permissionHelper.isPermissionGranted(2001);
    }

    public boolean hasStoragePermission() {
        return permissionHelper.isPermissionGranted(2000);
    }

    /**
     * Despite its name, this reports the write-settings permission needed to change system sounds.
     */
    public boolean hasMediaAccess() {
        return writeSettingsHelper.isWriteSettingsAllowed();
    }

    public void showPermissionView() {
        permissionView.setVisibility(View.VISIBLE);
    }

    /**
     * Only one block is visible at a time. The ringtone section shows write-settings, and the
     * contact section shows contacts.
     */
    public void showPermissionSection(ScreenRingOptions.PermissionSection section) {
        if (section == ScreenRingOptions.PermissionSection.SAT_AS_RINGTONE) {
            settingsPermissionWrap.setVisibility(View.VISIBLE);
            contactsPermissionWrap.setVisibility(View.GONE);
        } else {
            settingsPermissionWrap.setVisibility(View.GONE);
            contactsPermissionWrap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the allow button for the allowed marker once write-settings access is present.
     */
    public void updateSettingsSection() {
        boolean has = hasMediaAccess();
        if (has) {
            settingsAllowedLayout.setVisibility(View.VISIBLE);
            settingsAllowButton.setVisibility(View.GONE);
        } else {
            settingsAllowedLayout.setVisibility(View.GONE);
            settingsAllowButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When storage is granted, the allowed marker replaces the button and the hint. Otherwise the
     * tap-allow hint shows only if "SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX2000" was stored
     * after an earlier refusal.
     */
    public void updateStorageSection() {
        boolean refusedShowHint;
        boolean has = hasStoragePermission();
        if (has) {
            storageAllowedLayout.setVisibility(View.VISIBLE);
            storageAllowButton.setVisibility(View.GONE);
            storageTapAllowText.setVisibility(View.GONE);
            return;
        }
        storageAllowedLayout.setVisibility(View.GONE);
        storageAllowButton.setVisibility(View.VISIBLE);
        refusedShowHint = MyApplicationClass.getPreferences()
                .getBoolean("SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX"
                        + 2000, false);
        if (refusedShowHint) {
            storageTapAllowText.setVisibility(View.VISIBLE);
        } else {
            storageTapAllowText.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout rules as updateStorageSection, for contacts and the key ending in 2001.
     */
    public void updateContactsSection() {
        boolean refusedShowHint;
        boolean has = hasContactsPermission();
        if (has) {
            contactAllowedLayout.setVisibility(View.VISIBLE);
            contactAllowButton.setVisibility(View.GONE);
            contactTapAllowText.setVisibility(View.GONE);
            return;
        }
        contactAllowedLayout.setVisibility(View.GONE);
        contactAllowButton.setVisibility(View.VISIBLE);
        refusedShowHint = MyApplicationClass.getPreferences()
                .getBoolean("SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX"
                        + 2001, false);
        if (refusedShowHint) {
            contactTapAllowText.setVisibility(View.VISIBLE);
        } else {
            contactTapAllowText.setVisibility(View.GONE);
        }
    }

    /**
     * The item for the contact picker result. It is set by setContactTone, or filled by
     * onActivityResult from the storage directory when empty.
     */
    private RingtoneItem pendingContactFile = null;

    /**
     * Shows a non-cancelable prompt. Watch starts the ad load with this item and type, and close
     * only dismisses, so no tone is applied.
     */
    public void showWatchAdDialog(Activity activity, RingtoneItem item, String type) {
        Dialog progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.video_pro_dialog);
        // Back and outside taps are disabled, so the prompt closes only through its close button
        // or the ad load paths.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout linWatch = progressDialog.findViewById(R.id.linWatch);
        ImageView ivWatch = progressDialog.findViewById(R.id.ivWatch);
        ProgressBar ivProgress = progressDialog.findViewById(R.id.ivProgress);
        TextView tvWatch = progressDialog.findViewById(R.id.tvWatch);
        ImageView ivClose = progressDialog.findViewById(R.id.ivClose);

        tvWatch.setText(getString(R.string.txt_watch));
        linWatch.setOnClickListener(view -> onWatchAdClick(
                ivWatch, ivProgress, tvWatch, progressDialog, item, type, view));
        ivClose.setOnClickListener(view -> dismissDialogOnClick(progressDialog, view));

        progressDialog.show();
    }

    /**
     * The first time the panel is closed, the one-time permission dialog is shown. Afterwards an
     * unable-to-set toast names the tone kind; for example, a contact click replaces
     * "{{TOAST_SAT_SAT_PLACEHOLDER}}" with the contact-ringtone text.
     */
    public void showBackupDialogIfNeeded() {
        Log.i("toast_teast", "ShowBackupDialogForPermissionsIfNeeded " + lastClickedAction);
        if (!isBackupDialogShown()) {
            markBackupDialogShown();
            showPermissionDialog();
        } else {
            String finalToastMessage = getString(R.string.unable_to_set_toast_message);
            Log.i("toast_teast", "sta he zanjde: " + finalToastMessage);
            int action = -1;
            switch (lastClickedAction) {
                case "sRingtoneClikedLast": {
                    action = 0;
                    break;
                }
                case "sContactRingtoneClikedLast": {
                    action = 1;
                    break;
                }
                case "sAlarmToneClikedLast": {
                    action = 2;
                    break;
                }
                case "sSmsNotificationClikedLast": {
                    action = 3;
                    break;
                }
            }

            // "sNothingWasClickedLast" or any other value leaves action at -1, and no toast is
            // shown.
            switch (action) {
                case 0:
                    Log.i("toast_teast", "sRingtoneClikedLast ");
                    Toast.makeText(this, finalToastMessage.replace("{{TOAST_SAT_SAT_PLACEHOLDER}}", getString(R.string.ringtone)), Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(this, finalToastMessage.replace("{{TOAST_SAT_SAT_PLACEHOLDER}}", getString(R.string.alarm_tone)), Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(this, finalToastMessage.replace("{{TOAST_SAT_SAT_PLACEHOLDER}}", getString(R.string.sms_notif)), Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(this, finalToastMessage.replace("{{TOAST_SAT_SAT_PLACEHOLDER}}", getString(R.string.contact_ringtone)), Toast.LENGTH_LONG).show();
                    break;
            }
        }
        // Cleared on both paths, so a later permission result does not retry the abandoned action.
        lastClickedAction = "sNothingWasClickedLast";
    }

    private static void dismissDialog(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    private static void onDialogDismissed(DialogInterface dialog) {
    }

    /**
     * Reopens the permission panel so the user can grant what is missing.
     */
    private void retryPermissionDialog(DialogInterface dialogInterface, int i) {
        showPermissionView();
        dialogInterface.dismiss();
    }

    /**
     * The home button stops the preview before finishing, so the player is not left running.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            stopPlayback();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static void dismissDialogOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Called with the answer from the explanatory storage dialog. Acceptance asks the system for
     * permission if it is still missing; refusal shows the denied message.
     */
    private void onStoragePermissionResult(boolean result) {
        if (result) {
            if (!mediaAccess.hasReadStoragePermission()) {
                mediaAccess.requestStoragePermission();
            }
        } else Toast.makeText(this, getString(R.string.media_access_denied_msg2), Toast.LENGTH_SHORT).show();
    }

    /**
     * From API level M it checks READ_EXTERNAL_STORAGE, and below that WRITE_EXTERNAL_STORAGE.
     * When the permission is missing, a request with code 3 is sent instead of applying the tone,
     * and nothing here applies the tone after that request is granted.
     */
    final void applyToneWithPermissionCheck(RingtoneItem item, String typename) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int rwAccessPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (rwAccessPermission == PackageManager.PERMISSION_GRANTED) {
                if (typename.equalsIgnoreCase("Alarm")) {
                    setAsAlarm(item);
                } else if (typename.equalsIgnoreCase("Ringtone")) {
                    setAsRingtone(item);
                } else if (typename.equalsIgnoreCase("Contact")) {
                    setAsContactRingtone(item);
                } else if (typename.equalsIgnoreCase("SMSNOTIF")) {
                    setAsNotification(item);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            }
        } else {
            int rwAccessPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (rwAccessPermission == PackageManager.PERMISSION_GRANTED) {
                if (typename.equalsIgnoreCase("Alarm")) {
                    setAsAlarm(item);
                } else if (typename.equalsIgnoreCase("Ringtone")) {
                    setAsRingtone(item);
                } else if (typename.equalsIgnoreCase("Contact")) {
                    setAsContactRingtone(item);
                } else if (typename.equalsIgnoreCase("SMSNOTIF")) {
                    setAsNotification(item);
                }
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        }
    }

    /**
     * Swaps the watch icon for a spinner and picks the ad by the configured reward type and
     * network. An unknown network leaves the unit id "", which the load methods treat as no ad,
     * and an unknown reward type applies the tone directly.
     */
    private void onWatchAdClick(ImageView ivWatch, ProgressBar ivProgress, TextView tvWatch, Dialog progressDialog, RingtoneItem item, String typename, View view) {
        ivWatch.setVisibility(View.GONE);
        ivProgress.setVisibility(View.VISIBLE);
        tvWatch.setText(getString(R.string.txt_loading_ads));

        if (MyApplicationClass.getInstance().getAdConfig().getRewardAdType().equalsIgnoreCase(AppUtils.AD_TYPE_REWARDED)) {
            String adUnitId = "";

            if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                adUnitId = MyApplicationClass.getInstance().getAdConfig().getAdxRewardedId();
            } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                adUnitId = MyApplicationClass.getInstance().getAdConfig().getAdmobRewardedId();
            }

            loadRewardedAd(adUnitId, progressDialog, item, typename);
        } else if (MyApplicationClass.getInstance().getAdConfig().getRewardAdType().equalsIgnoreCase(AppUtils.AD_TYPE_REWARDED_INTERSTITIAL)) {
            String adUnitId = "";

            if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                adUnitId = MyApplicationClass.getInstance().getAdConfig().getAdxRewardedInterstitialId();
            } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                adUnitId = MyApplicationClass.getInstance().getAdConfig().getAdmobRewardedInterstitialId();
            }

            loadRewardedInterstitialAd(adUnitId, progressDialog, item, typename);
        } else {
            // With no recognised reward type, the tone is treated as earned and applied right
            // after closing the prompt.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            rewardEarned = true;
            if (fromAdFlow) {
                applyToneWithPermissionCheck(item, typename);
            } else {
                if (typename.equalsIgnoreCase("Alarm")) {
                    setAsAlarm(item);
                } else if (typename.equalsIgnoreCase("Ringtone")) {
                    setAsRingtone(item);
                } else if (typename.equalsIgnoreCase("Contact")) {
                    setAsContactRingtone(item);
                } else if (typename.equalsIgnoreCase("SMSNOTIF")) {
                    setAsNotification(item);
                }
            }
        }
    }
}
