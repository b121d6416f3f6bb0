/*
 * Shows one wallpaper item full screen: a still image panned inside a scroll view with a small
 * framed preview, or, when the item has a video id, a looping muted video that can be set as a
 * live wallpaper. onCreate reads the item from the arguments and joins handler chain 4, then
 * onViewCreated and setupViews build the screen. A download or share click may pass through a
 * watch dialog and rewarded ad, then a storage permission check and a quality sheet, before
 * downloadMedia queues the file. Completion returns through chain 4 to onDownloadFinished, which
 * shares the file or opens the Set-as chooser; the static currentFilePath carries the file between
 * these steps.
 */
package app.ui;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenCatDetails;
import com.albelio.football.players.service.VideoService;

import app.ads.AdManager;
import app.handlers.ChainHandler;
import app.handlers.HandlerChainRegistry;
import app.billing.BaseBillingActivity;
import app.host.HostCallback;
import app.model.WallpaperItem;
import app.permissions.AppLog;
import app.permissions.AppUtils;
import app.posts.DatabaseHolder;
import app.posts.Preferences;
import app.posts.SavedItemDao;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the screen's buttons and the quality sheet rows, and as a
 * ChainHandler so image download completions come back through handler chain 4. Most methods read
 * post without a null check, so they assume onCreate found it in the arguments.
 */
public class MediaDetailFragment extends BaseRefreshFragment implements View.OnClickListener, ChainHandler {
    /**
     * Static, so one value is shared by every instance of this class. It holds the image path for
     * Set-as and share, or the extension-less video path from which ".mp4" names are built.
     * onDestroy resets it to null.
     */
    public static String currentFilePath;
    protected static final String TAG = MediaDetailFragment.class.getSimpleName();
    /**
     * Bound to the main looper, so the delayed layout pass after an image loads runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Records views and downloads by post id; recordDownloadView and recordDownload also ask it
     * whether an id was already downloaded. Nulled in onDestroy.
     */
    private AdManager favoriteDbHelper;
    /**
     * Kept so downloadMedia can dismiss the quality sheet once a row is picked.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Read from the "post" argument in onCreate. If that fails, it stays null and setupViews
     * finishes the activity.
     */
    public WallpaperItem post;
    ImageView bannerImage;
    ImageView bannerVerticalImage;
    ImageView favImage;
    ImageView favCategoryImage;
    ImageView shareImage;
    ImageView menuImage;
    ImageView closeImage;
    ImageView favCategoryVideoImage;
    ImageView favVideoImage;
    LinearLayout previewLayout;
    View bannerPreview;
    HorizontalScrollView bannerScroll;
    ScrollView bannerVerticalScroll;
    ImageView banner2Image;
    TextView titleText;
    View loadingLayout;
    RelativeLayout bottomWallLayout;
    RelativeLayout bottomVideoLayout;
    RelativeLayout friendRequestLayout;
    /**
     * Request for the live video download. onDestroy cancels it and deletes its partial file
     * unless a video has already been shown.
     */
    DownloadRequest downloadRequest;
    VideoView videoView;
    /**
     * One shared status listener for image downloads queued by startDownload. It matches callbacks
     * against downloadId.
     */
    DownloadListener downloadListener = new DownloadListener();
    DownloadManager systemDownloadManager;
    Preferences preferences;
    TextView currentSizeText;
    TextView totalSizeText;
    TextView percentText;
    RelativeLayout photosLayout;
    /**
     * When true, recordView and recordDownload do nothing for this item.
     */
    private boolean isTrending;
    /**
     * When true, downloadMedia skips recordDownloadView.
     */
    private boolean isFromHome;
    private boolean isExclusive;
    private View rootView;
    /**
     * True after hideControls and false after showControls. It is set when the animations start,
     * not when they end, and onBackAction uses it to choose the next toggle.
     */
    private boolean bottomHidden;
    ImageView detailImageView;
    WallpaperInfo wallpaperInfo;
    RelativeLayout parentHorizontal;
    LinearLayout loadingContainer;
    ImageView downloadButton;
    ImageView downloadVideoButton;
    /**
     * Set once downloadVideo renames the raw file to .mp4; playVideo then plays the .mp4 path.
     */
    boolean renamedVideo = false;
    /**
     * Passed to showVideo from onResume and showVideoView, so playback resumes from the .mp4 once
     * a download has finished.
     */
    boolean downloadedVideo = false;
    TextView timeText;
    TextView dateText;
    LottieAnimationView loaderAnimation;
    RelativeLayout relView;
    /**
     * Set at the start of showVideo. Once true, onDestroy no longer cancels the video request or
     * deletes its file.
     */
    boolean videoShown;
    /**
     * Id returned by ThinDownloadManager.add, shared by image and video downloads. It starts at 0,
     * and every listener compares it with the id on each callback.
     */
    int downloadId;
    /**
     * Set only when the host activity implements HostCallback; onBackAction skips the callback
     * otherwise.
     */
    HostCallback hostCallback;
    /**
     * Cleared before an ad loads and set by the reward callback. On ad dismissal the download or
     * share continues only if it is true.
     */
    boolean adRewarded = false;
    /**
     * True when the flow started from the share button. After the file is ready it picks sharing
     * over the Set-as chooser; the download button and startDownloadFlow clear it.
     */
    private boolean shareRequested;
    /**
     * Padded by the navigation bar height after the first layout, and hidden or shown along with
     * the controls.
     */
    FrameLayout adContainer;

    /**
     * Reads the default display's metrics through this activity's window manager and returns their
     * height in pixels.
     */
    public static int getScreenHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = context.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Same lookup as getScreenHeight, returning the width in pixels.
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = context.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Runs for image posts only. It picks the horizontal or vertical scroll by the item's
     * width/height ratio. Example: 1080x1920 gives 0.5625 > 0.5, so the horizontal scroll is used;
     * 1000x2500 gives 0.4, so the vertical scroll is used.
     */
    private void loadBanner() {
        try {
            if (!TextUtils.isEmpty(post.getVid())) {
                return;
            }
            // The older loading view is hidden here; loadingContainer stays until a bitmap arrives
            // and hideLoading runs.
            loadingLayout.setVisibility(View.GONE);
            String imgPath = post.getImg();
            String imgUrl = AppUtils.getBaseUrl() + "thumb/" + imgPath;
            if (!TextUtils.isEmpty(imgUrl)) {
                // Width and height are strings parsed as floats. A null or non-numeric value
                // throws and is caught below, so no image loads. A height of "0" gives Infinity
                // and takes the wide branch; "0"/"0" gives NaN, which fails the test and takes the
                // tall branch.
                if ((Float.parseFloat(post.getWidth()) / Float.parseFloat(post.getHeight())) > 0.5) {
                    // Only one scroll is kept visible; the wide branch hides the vertical one.
                    bannerVerticalScroll.setVisibility(View.GONE);
                    Log.e("Wallpaper Size", "Height : " + post.getHeight() + " Widht:" + post.getWidth());
                    final RequestOptions imageRequest = new RequestOptions();
                    imageRequest.placeholder(R.drawable.app_placeholder);
                    // Glide's into() and the view changes in the listener need the main thread, so
                    // the request is started from a posted runnable.
                    activity.runOnUiThread(() -> loadWideImage(imgUrl, imageRequest));
                } else {
                    // The tall branch hides the horizontal scroll instead, leaving the vertical
                    // one for loadTallImage.
                    bannerScroll.setVisibility(View.GONE);
                    final RequestOptions imageRequest = new RequestOptions();
                    imageRequest.placeholder(R.drawable.app_placeholder);
                    Log.e("MoviePoster ", "finalPath : " + imgUrl);
                    activity.runOnUiThread(() -> loadTallImage(imgUrl, imageRequest));
                }
            }
        } catch (Exception e) {
            Log.e("ERROR", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads the thumbnail as a bitmap into bannerImage with a 1500 ms cross-fade. The listener
     * also copies the bitmap to detailImageView, the small preview behind the frame.
     */
    private void loadWideImage(String imgUrl, RequestOptions imageRequest) {
        Glide.with(activity).asBitmap()
                .load(imgUrl)
                .transition(BitmapTransitionOptions.withCrossFade(1500))
                .apply(imageRequest)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            hideLoading();
                            bannerImage.setImageBitmap(resource);
                            detailImageView.setImageBitmap(resource);
                            float screenWidth = getScreenWidth(activity);
                            float screenHeight = getScreenHeight(activity);
                            float aspect = screenWidth / screenHeight;
                            // The 100 ms delay gives the views time to lay out with the new
                            // bitmap, so getWidth and the measured sizes used by
                            // adjustBannerLayout reflect the image, not the placeholder.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (bannerImage != null) {
                                        // Centers the image horizontally. Example: image view 2400
                                        // px wide on a 1080 px screen leaves 1320 extra, so the
                                        // scroll goes to 660.
                                        float extraWidth = bannerImage.getWidth() - screenWidth;
                                        bannerScroll.scrollTo((int) (extraWidth / 2f), 0);
                                        adjustBannerLayout(aspect, true);
                                    }
                                    // The second banner view is hidden once the wide image is laid
                                    // out.
                                    banner2Image.setVisibility(View.GONE);
                                }
                            }, 100);
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                            Log.e("ERROR", "" + e.getMessage());
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(bannerImage);
    }

    /**
     * Vertical counterpart of loadWideImage: loads into bannerVerticalImage, copies the bitmap to
     * detailImageView, then centers vertically after 100 ms.
     */
    private void loadTallImage(String imgUrl, RequestOptions imageRequest) {
        Glide.with(activity).asBitmap()
                .load(imgUrl)
                .transition(BitmapTransitionOptions.withCrossFade(1500))
                .apply(imageRequest)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            hideLoading();
                            bannerVerticalImage.setImageBitmap(resource);
                            detailImageView.setImageBitmap(resource);
                            float screenWidth = getScreenWidth(activity);
                            float screenHeight = getScreenHeight(activity);
                            float aspect = screenWidth / screenHeight;
                            handler.postDelayed(() -> {
                                // Example: image view 3000 px high on a 2160 px screen leaves 840
                                // extra, so the scroll goes to 420.
                                float extraHeight = bannerVerticalImage.getHeight() - screenHeight;
                                bannerVerticalScroll.scrollTo(0, (int) (extraHeight / 2f));
                                // Passing false makes adjustBannerLayout size the preview frame
                                // for vertical panning.
                                adjustBannerLayout(aspect, false);
                                banner2Image.setVisibility(View.GONE);
                            }, 100);
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                            Log.e("ERROR", "" + e.getMessage());
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(bannerVerticalImage);
    }

    /**
     * Video posts only update the live view list in preferences. Image posts also report the view
     * through favoriteDbHelper and update the photo list. Each list is one underscore-joined
     * string of ids: an empty string takes the bare id, and an id is appended only when the string
     * does not already contain it. Example: "" then 12 gives "12", then 34 gives "12_34", and 34
     * again leaves it unchanged.
     */
    private void recordView() {
        Preferences pref = Preferences.getInstance(activity);
        if (isVideoPost()) {
            if (pref.getIsViewCountLive().equalsIgnoreCase("")) {
                pref.setIsViewCountLive(post.getPostOrLiveId());
            } else if (!pref.getIsViewCountLive().contains(post.getPostOrLiveId())) {
                pref.setIsViewCountLive(pref.getIsViewCountLive() + "_" + post.getPostOrLiveId());
            }
        } else {
            favoriteDbHelper.addView(post.getPostOrLiveId());
            if (pref.getIsViewCount().equalsIgnoreCase("")) {
                pref.setIsViewCount(post.getPostOrLiveId());
            } else if (!pref.getIsViewCount().contains(post.getPostOrLiveId())) {
                pref.setIsViewCount(pref.getIsViewCount() + "_" + post.getPostOrLiveId());
            }
        }
    }

    private void openSetAsChooser() {
        try {
            if (currentFilePath != null && !TextUtils.isEmpty(currentFilePath)) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                File file = new File(currentFilePath);
                intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file) : Uri.fromFile(file), "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, "Set as:"));
            }
        } catch (Exception e) {
            // Any failure, such as a path outside the provider's configured roots, ends in a toast
            // instead of a crash.
            Toast.makeText(activity, "Exception generated " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A post counts as video when its video id is non-empty. A null post counts as an image post
     * here.
     */
    private boolean isVideoPost() {
        return post != null && !TextUtils.isEmpty(post.getVid());
    }

    /**
     * The host is captured only if it implements HostCallback, so other hosts still work and
     * simply get no control-toggle callbacks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof HostCallback) {
            hostCallback = (HostCallback) getActivity();
        }
    }

    /**
     * The request code is not checked, so any OK result stores currentFilePath plus ".mp4" as the
     * video wallpaper. Request 200 from setLiveWallpaper is the one started here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AppLog.debug("onActivityResult", "resultCode:" + resultCode + " requestCode:" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            preferences.setVideoWallpaper(currentFilePath + ".mp4");
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves the fragment's buttons and the two quality rows, which
        // showDownloadSheet also routes to this listener.
        switch (view.getId()) {
            case R.id.img_download:
                // Cleared first so that, once the file is ready, the flow ends at Set-as instead
                // of sharing.
                shareRequested = false;
                // Ad-free and ad-enabled users skip the pro check. Everyone else needs a network
                // connection and AppUtils.canAccessStorage; if either is false, the click does
                // nothing. A pro value of "1" first requires the watch dialog.
                if (MyApplicationClass.getInstance().isAdFree() || MyApplicationClass.getInstance().isAdEnabled()) {
                    startDownloadFlow();
                } else if (MyApplicationClass.isNetworkAvailable(activity) && AppUtils.canAccessStorage(activity)) {
                    if (post.getPro() != null && post.getPro().equalsIgnoreCase("1")) {
                        showWatchDialog(activity);
                    } else {
                        startDownloadFlow();
                    }
                }
                break;
            case R.id.img_download_video:
                // A video download never shares, so a share left pending from an earlier click is
                // cleared.
                shareRequested = false;
                try {
                    if (isVideoPost()) {
                        // At most 25 video downloads a day: the stored day (yyyy-MM-dd) starts a new
                        // count when it is not today. The count itself is incremented in
                        // downloadVideo, not here.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDateandTime = sdf.format(new Date());
                        if (!currentDateandTime.equalsIgnoreCase(preferences.getVideoLiveWallpaperToDays())) {
                            preferences.setVideoLiveWallpaperToDays(currentDateandTime);
                            preferences.setVideoLiveWallpaperDownloadCount(0);
                        }
                        String toDate = preferences.getVideoLiveWallpaperToDays();
                        int downloadCount = preferences.getVideoLiveWallpaperDownloadCount();
                        // Example: a count of 24 passes and the download proceeds; at 25 the limit
                        // toast shows until the date changes.
                        if (currentDateandTime.equalsIgnoreCase(toDate) && downloadCount < 25) {
                            // recordDownload runs before the file operations, so the id is added
                            // to the live download list even if the download then fails.
                            recordDownload();
                            downloadVideo();
                        } else {
                            Toast.makeText(activity, "You have reached a limit for maximum download per day. ", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ERROR", "" + e.getMessage());
                }
                break;
            case R.id.img_fav:
            case R.id.img_fav_video:
                // toggleFavorite flips post's fav flag first, and updateFavIcons then redraws both
                // hearts from that flag.
                toggleFavorite();
                updateFavIcons();
                break;
            case R.id.lin4kDownload:
                // The quality string becomes part of both the file name and the URL path in
                // downloadMedia, so "uhd" and "hd" must match the server's folder names.
                downloadMedia("uhd");
                break;
            case R.id.linHDownload:
                downloadMedia("hd");
                break;
            case R.id.img_fav_category:
            case R.id.img_fav_category_video:
                // Opens the category screen with this item's category and whether it is a video,
                // so that screen can list matching items.
                Intent intent = new Intent(activity, ScreenCatDetails.class);
                intent.putExtra("category", post.getCategory());
                intent.putExtra("isVideoWall", isVideoPost());
                startActivity(intent);
                break;
            // Each path that goes on sets shareRequested before continuing, so the end of the flow
            // shares instead of opening Set-as. Users with neither ad-free nor ads enabled need a
            // network and storage access, or the click does nothing; a pro value of "1" first goes
            // through the watch dialog.
            case R.id.img_share:
                if (MyApplicationClass.getInstance().isAdFree()) {
                    shareRequested = true;
                    checkStoragePermission();
                } else if (MyApplicationClass.getInstance().isAdEnabled()) {
                    shareRequested = true;
                    checkStoragePermission();
                } else if (MyApplicationClass.isNetworkAvailable(activity) && AppUtils.canAccessStorage(activity)) {
                    if (post.getPro() != null && post.getPro().equalsIgnoreCase("1")) {
                        shareRequested = true;
                        showWatchDialog(activity);
                    } else {
                        shareRequested = true;
                        checkStoragePermission();
                    }
                }
                break;
            case R.id.img_menu: {
                PopupMenu popup = new PopupMenu(activity, view, Gravity.RIGHT);
                // The one-option menus are used when creator name and link are both null, or both
                // non-null and empty; any other mix, including one null and one empty, gets the
                // full menu. In each pair, the variant is chosen by canAccessStorage.
                if ((post.getCreatorName() == null && post.getCreaterLink() == null) || post.getCreatorName() != null && post.getCreatorName().isEmpty() && post.getCreaterLink() != null && post.getCreaterLink().isEmpty()) {
                    if (!AppUtils.canAccessStorage(activity)) {
                        popup.getMenuInflater().inflate(R.menu.menu_one_options, popup.getMenu());
                    } else {
                        popup.getMenuInflater().inflate(R.menu.menu_one_options1, popup.getMenu());
                    }
                } else {
                    if (!AppUtils.canAccessStorage(activity)) {
                        popup.getMenuInflater().inflate(R.menu.menu_option_pop, popup.getMenu());
                    } else {
                        popup.getMenuInflater().inflate(R.menu.menu_option_pop1, popup.getMenu());
                    }
                }
                popup.setOnMenuItemClickListener(item -> {
                    // Items are matched by title text against string resources, so each menu's
                    // item titles must equal these strings exactly; an unmatched item does
                    // nothing.
                    if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.txt_report_item))) {
                        AppUtils.reportItem(activity, post.getPostOrLiveId());
                    } else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.txt_more_info))) {
                        AppUtils.showMoreInfo(activity, post);
                    } else if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.txt_delete))) {
                        AppUtils.deleteItem(activity, post);
                    }
                    return true;
                });
                popup.show();
            }
            break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (AppUtils.isLandscape(getResources())) {
            params.setMargins(0, 0, AppUtils.getNavigationBarSize(requireActivity()).x, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        bottomWallLayout.setLayoutParams(params);
        if (isVideoPost()) {
            bottomVideoLayout.setLayoutParams(params);
        } else {
            menuImage.setLayoutParams(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoriteDbHelper = AdManager.getInstance(activity);
        try {
            post = (WallpaperItem) getArguments().getSerializable("post");
            isTrending = getArguments().getBoolean("isTrending", false);
            isFromHome = getArguments().getBoolean("isFromHome", false);
            isExclusive = getArguments().getBoolean("isExclusive", false);
            preferences = Preferences.getInstance(activity);
            systemDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Joins chain 4 so download completions dispatched by any instance reach handle;
            // onDestroy leaves the chain.
            registerEvents();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong. Try after later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The video and photo layouts share the ids bound in onViewCreated, so both must define
        // them.
        rootView = inflater.inflate(isVideoPost() ? R.layout.fragment_video_detail_new : R.layout.fragment_photo_detail_new, container, false);
        adContainer = rootView.findViewById(R.id.AdContainer1);
        return rootView;
    }

    @Override
    public void onDestroy() {
        unregisterEvents();
        rootView = null;
        favoriteDbHelper = null;
        preferences = null;
        loadingLayout = null;
        titleText = null;
        downloadListener = null;
        systemDownloadManager = null;
        currentSizeText = null;
        totalSizeText = null;
        percentText = null;
        try {
            // An unfinished video download is cancelled and its partial file deleted, but only if
            // no video was shown. Once playback has started, the file is kept.
            if (downloadRequest != null && !videoShown) {
                downloadRequest.cancel();
                if (currentFilePath != null && !currentFilePath.isEmpty()) {
                    File file = new File(currentFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset after the cleanup above has used it, so the next screen starts with no file path.
        currentFilePath = null;
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                // Clearing the URI after stopPlayback releases the view's hold on the file before
                // the reference is dropped.
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                videoView.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStoragePermission();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                showVideo(downloadedVideo);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingContainer = rootView.findViewById(R.id.lin_loading);
        loaderAnimation = rootView.findViewById(R.id.lottieLoader);
        bannerScroll = rootView.findViewById(R.id.scroll_img_banner);
        bannerVerticalScroll = rootView.findViewById(R.id.scroll_img_banner_vertical);
        relView = rootView.findViewById(R.id.rel_view);
        photosLayout = rootView.findViewById(R.id.rl_photos);
        bannerImage = rootView.findViewById(R.id.img_banner);
        detailImageView = rootView.findViewById(R.id.rel_image_view);
        parentHorizontal = rootView.findViewById(R.id.rel_parent_horizontal);
        bannerPreview = rootView.findViewById(R.id.img_banner_preview);
        bannerVerticalImage = rootView.findViewById(R.id.img_banner_vertical);
        banner2Image = rootView.findViewById(R.id.img_banner2);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        bottomWallLayout = rootView.findViewById(R.id.rel_bottom_wall);
        bottomVideoLayout = rootView.findViewById(R.id.rel_bottom_video);
        menuImage = rootView.findViewById(R.id.img_menu);
        previewLayout = rootView.findViewById(R.id.llPreviewApp);
        downloadButton = rootView.findViewById(R.id.img_download);
        downloadVideoButton = rootView.findViewById(R.id.img_download_video);
        bottomWallLayout.setVisibility(View.GONE);
        bottomVideoLayout.setVisibility(View.GONE);
        parentHorizontal.setVisibility(View.INVISIBLE);
        menuImage.setVisibility(View.GONE);
        previewLayout.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        // The listener removes itself, so the ad container is padded by the navigation bar height
        // once, after the first layout pass.
        bottomWallLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomWallLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int navigationBar = AppUtils.getNavigationBarHeight(requireActivity());
                Log.e("GAL_TAG", "linDetailsHeight : " + bottomWallLayout.getHeight());
                Log.e("GAL_TAG", "navBarHeight : " + navigationBar);
                adContainer.setPaddingRelative(0, 0, 0, navigationBar);
            }
        });
        // When a navigation bar exists, both bottom bars and relView get a bottom margin of its
        // height, so they sit above it.
        if (AppUtils.hasNavigationBar(activity)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomWallLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            bottomWallLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) bottomVideoLayout.getLayoutParams();
            videoLayoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            bottomVideoLayout.setLayoutParams(videoLayoutParams);
            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) relView.getLayoutParams();
            viewLayoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            relView.setLayoutParams(viewLayoutParams);
        }
        // Video posts go straight to setupViews. Image posts go through showLoading, which starts
        // the loader and then calls setupViews, so setupViews runs once on either path.
        if (isVideoPost()) {
            loadingContainer.setVisibility(View.GONE);
            setupViews();
        } else {
            showLoading();
        }
        int orientation = ((WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // onConfigurationChanged reads the orientation from resources, so the orientation set
        // here is not what decides the margin.
        if (orientation == Surface.ROTATION_90) {
            Configuration config = new Configuration();
            config.orientation = Configuration.ORIENTATION_LANDSCAPE;
            onConfigurationChanged(config);
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * Posts showControls to the UI thread, since the animations must start there.
     */
    public void showControlsLater() {
        requireActivity().runOnUiThread(this::showControls);
    }

    /**
     * Toggles the controls when the banner or photos area is tapped. The host is told the current
     * bottomHidden value before the toggle, and only while relView is GONE. Controls are shown
     * only when they are hidden and relView is GONE; in any other case, including relView being
     * visible, hideControls runs.
     */
    public void onBackAction() {
        if (hostCallback != null && relView.getVisibility() == View.GONE) {
            hostCallback.onControlsToggled(bottomHidden);
        }
        if (bottomHidden && relView.getVisibility() == View.GONE) {
            showControlsLater();
        } else {
            hideControlsLater();
        }
    }

    /**
     * Slides the controls out over 200–240 ms. The menu moves up by its height; for image posts
     * the bottom bar moves down by its height plus 50, the preview frame by its height plus 190,
     * and the preview strip slides to 0 and is made visible. Video posts slide only their bottom
     * bar. Each view becomes GONE in onAnimationEnd. A new listener is set on every call, so a
     * GONE left over from an earlier hide cannot fire after showControls runs.
     */
    private void hideControls() {
        menuImage.animate()
                .translationY(-menuImage.getHeight())
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(240)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        menuImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
        if (!isVideoPost()) {
            bottomWallLayout.animate().translationY(bottomWallLayout.getHeight() + 50)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(240)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            bottomWallLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();
            parentHorizontal.animate().translationY(parentHorizontal.getHeight() + 190).setInterpolator(new DecelerateInterpolator()).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    parentHorizontal.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
            // This strip moves the other way from the rest: hiding the controls brings it in, and
            // showControls slides it out by its height.
            previewLayout.animate().translationY(0).setInterpolator(new AccelerateInterpolator()).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    previewLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        } else {
            bottomVideoLayout.animate()
                    .translationY(bottomVideoLayout.getHeight())
                    .setInterpolator(new DecelerateInterpolator()).setDuration(240).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            bottomVideoLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();
        }
        // The ad container does not move; it turns INVISIBLE as soon as the animation starts, so
        // it keeps its space in the layout.
        adContainer.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(240).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                adContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
        // Set at once, not after the animations, so a quick second tap is already counted as a
        // show.
        bottomHidden = true;
    }

    /**
     * Mirror of hideControls. Each view is made VISIBLE in onAnimationStart so it is seen while
     * sliding back to translation 0. The preview strip slides down by its height and becomes GONE
     * at the end.
     */
    private void showControls() {
        menuImage.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(240)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        menuImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
        if (!isVideoPost()) {
            bottomWallLayout.animate().translationY(0).setInterpolator(new AccelerateInterpolator()).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    bottomWallLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
            parentHorizontal.animate().translationY(0).setInterpolator(new AccelerateInterpolator()).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    parentHorizontal.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
            previewLayout.animate().translationY(previewLayout.getHeight()).setInterpolator(new DecelerateInterpolator()).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    previewLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        } else {
            bottomVideoLayout.animate().translationY(0).setInterpolator(new AccelerateInterpolator()).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    bottomVideoLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
        // The ad container becomes VISIBLE only when its animation ends, about 200 ms after the
        // controls start to appear.
        adContainer.animate().translationY(0).setInterpolator(new AccelerateInterpolator()).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
        bottomHidden = false;
    }

    /**
     * Scans the file so the media store lists it, then hands off to setLiveWallpaper. That method
     * does not take the path: it rebuilds it from currentFilePath plus ".mp4", which equals
     * tmpFilePath when currentFilePath is the extension-less video path set in downloadVideo.
     */
    public void applyLiveWallpaper(String tmpFilePath) {
        Log.e("New Video Path: ", AppUtils.getFileDetails(new File(tmpFilePath)));
        AppUtils.scanMediaFile(activity, new File(tmpFilePath));
        setLiveWallpaper();
    }

    /**
     * A fav value of "0" adds the item; any other value removes it. Adding also sets the type,
     * "live_wallpaper" or "wallpaper", reports the favorite through AdManager and upserts a local
     * row. Removing updates preferences and the local row only. Either way the options menu is
     * rebuilt, and event 10 with the post goes out on chain 6.
     */
    public void toggleFavorite() {
        if (isVideoPost()) {
            if (post.getFav().equalsIgnoreCase("0")) {
                AppUtils.addLiveFavorite(preferences, post);
                post.setFav("1");
                post.setType("live_wallpaper");
                AdManager.getInstance(activity).addFavorite(post);
                saveFavoriteLocally(post);
                activity.invalidateOptionsMenu();
            } else {
                AppUtils.removeLiveFavorite(preferences, post);
                post.setFav("0");
                removeFavoriteLocally(post);
                activity.invalidateOptionsMenu();
            }
        } else {
            if (post.getFav().equalsIgnoreCase("0")) {
                AppUtils.addFavorite(preferences, post);
                post.setFav("1");
                post.setType("wallpaper");
                AdManager.getInstance(activity).addFavorite(post);
                saveFavoriteLocally(post);
                activity.invalidateOptionsMenu();
            } else {
                AppUtils.removeFavorite(preferences, post);
                post.setFav("0");
                removeFavoriteLocally(post);
                activity.invalidateOptionsMenu();
            }
        }
        HandlerChainRegistry.getInstance().getOrCreateChain(6).dispatch(10, post);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through its
     * close icon or once the watch flow dismisses it.
     */
    public void showWatchDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.video_pro_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        @NonNull LinearLayout watchLayout = dialog.findViewById(R.id.linWatch);
        @NonNull ImageView watchImage = dialog.findViewById(R.id.ivWatch);
        @NonNull ProgressBar watchProgress = dialog.findViewById(R.id.ivProgress);
        @NonNull TextView watchText = dialog.findViewById(R.id.tvWatch);
        @NonNull ImageView closeImage = dialog.findViewById(R.id.ivClose);
        watchText.setText(getString(R.string.txt_watch));
        watchLayout.setOnClickListener(view -> onWatchClicked(watchImage, watchProgress, watchText, dialog, view));
        closeImage.setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.show();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Shows the progress state, then picks the ad format from the ad config and the unit id from
     * the ad network. If neither network matches, the id stays empty and the load methods continue
     * without an ad. An unknown reward type skips ads altogether: the dialog closes, the reward is
     * granted and the share or download goes on.
     */
    private void onWatchClicked(ImageView watchImage, ProgressBar watchProgress, TextView watchText, Dialog dialog, View view) {
        watchImage.setVisibility(View.GONE);
        watchProgress.setVisibility(View.VISIBLE);
        watchText.setText(getString(R.string.txt_loading_ads));
        if (MyApplicationClass.getInstance().getAdConfig().getRewardAdType().equalsIgnoreCase(AppUtils.AD_TYPE_REWARDED)) {
            String adId = "";
            if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                adId = MyApplicationClass.getInstance().getAdConfig().getAdxRewardedId();
            } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                adId = MyApplicationClass.getInstance().getAdConfig().getAdmobRewardedId();
            }
            loadRewardedAd(adId, dialog);
        } else if (MyApplicationClass.getInstance().getAdConfig().getRewardAdType().equalsIgnoreCase(AppUtils.AD_TYPE_REWARDED_INTERSTITIAL)) {
            String adId = "";
            if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                adId = MyApplicationClass.getInstance().getAdConfig().getAdxRewardedInterstitialId();
            } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                adId = MyApplicationClass.getInstance().getAdConfig().getAdmobRewardedInterstitialId();
            }
            loadRewardedInterstitialAd(adId, dialog);
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            adRewarded = true;
            if (shareRequested) {
                checkStoragePermission();
            } else {
                startDownloadFlow();
            }
        }
    }

    /**
     * A null or empty id skips the ad, grants the reward and continues at once. ADX loads with an
     * AdManagerAdRequest and ADMOB with a plain AdRequest; any other network skips the ad. When
     * loading fails, the flow still continues, with a toast. Once an ad has been shown, the
     * download or share resumes only if the reward callback ran before dismissal.
     */
    public void loadRewardedAd(String adId, Dialog dialog) {
        Log.e("Ads: ", "AdX: Reward Ads: AD ID:  " + adId);
        adRewarded = false;
        if (adId == null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            adRewarded = true;
            if (shareRequested) {
                checkStoragePermission();
            } else {
                startDownloadFlow();
            }
            return;
        }
        if (adId.isEmpty()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            adRewarded = true;
            if (shareRequested) {
                checkStoragePermission();
            } else {
                startDownloadFlow();
            }
            return;
        }
        if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
            Preferences preferences = Preferences.getInstance(requireActivity());
            RewardedAd.load(activity, adId, new AdManagerAdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    preferences.setSharedFlag(true);
                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdLoaded");
                    // The ad is shown only if the fragment is still attached and the dialog is
                    // still open. If the user closed the dialog while the ad loaded, the ad is
                    // dropped and nothing continues.
                    if (isAdded()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            // this::onRewardEarned refers to the private method of this callback
                            // object, which writes the fragment's adRewarded field.
                            ad.show(activity, this::onRewardEarned);
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    preferences.setSharedFlag(false);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdDismissedFullScreenContent");
                                    // Example: an ad closed before its reward leaves adRewarded
                                    // false from the start of loadRewardedAd, so the dismissal
                                    // ends the flow with no download.
                                    if (adRewarded) {
                                        if (shareRequested) {
                                            checkStoragePermission();
                                        } else {
                                            startDownloadFlow();
                                        }
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    preferences.setSharedFlag(false);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdFailedToShowFullScreenContent");
                                    // A failure to show ends the flow with a toast; the dialog has
                                    // already been dismissed, so the user has to tap again.
                                    adRewarded = false;
                                    Toast.makeText(activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    preferences.setSharedFlag(true);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdShowedFullScreenContent");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    preferences.setSharedFlag(false);
                    Log.e("Ads: ", "AdX: Reward Ads: onAdFailedToLoad" + " Code: " + loadAdError.getMessage() + " " + loadAdError.getCode());
                    // A load failure does not block the user: the download or share goes ahead,
                    // with a toast, but only while the fragment is attached.
                    if (isAdded()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        adRewarded = false;
                        adRewarded = true;
                        if (shareRequested) {
                            checkStoragePermission();
                        } else {
                            startDownloadFlow();
                        }
                        Toast.makeText(activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
                    }
                }

                private void onRewardEarned(@NonNull RewardItem rewardItem) {
                    adRewarded = true;
                }
            });
        } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
            Preferences preferences = Preferences.getInstance(requireActivity());
            // Same flow as the ADX branch above; only the request type differs.
            RewardedAd.load(activity, adId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    preferences.setSharedFlag(true);
                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdLoaded");
                    if (isAdded()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            ad.show(activity, this::onRewardEarned);
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    preferences.setSharedFlag(false);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdDismissedFullScreenContent");
                                    if (adRewarded) {
                                        if (shareRequested) {
                                            checkStoragePermission();
                                        } else {
                                            startDownloadFlow();
                                        }
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    preferences.setSharedFlag(false);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdFailedToShowFullScreenContent");
                                    adRewarded = false;
                                    Toast.makeText(activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    preferences.setSharedFlag(true);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdShowedFullScreenContent");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    preferences.setSharedFlag(false);
                    Log.e("Ads: ", "AdX: Reward Ads: onAdFailedToLoad" + " Code: " + loadAdError.getMessage() + " " + loadAdError.getCode());
                    if (isAdded()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        adRewarded = false;
                        adRewarded = true;
                        if (shareRequested) {
                            checkStoragePermission();
                        } else {
                            startDownloadFlow();
                        }
                        Toast.makeText(activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
                    }
                }

                private void onRewardEarned(@NonNull RewardItem rewardItem) {
                    adRewarded = true;
                }
            });
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            adRewarded = true;
            if (shareRequested) {
                checkStoragePermission();
            } else {
                startDownloadFlow();
            }
        }
    }

    /**
     * Same contract as loadRewardedAd, using the rewarded-interstitial format: empty or null ids
     * and unknown networks continue without an ad, load failures continue with a toast, and
     * dismissal continues only after a reward.
     */
    public void loadRewardedInterstitialAd(String adId, Dialog dialog) {
        Log.e("Ads: ", "AdX: Reward Ads: AD ID:  " + adId);
        adRewarded = false;
        if (adId == null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            adRewarded = true;
            if (shareRequested) {
                checkStoragePermission();
            } else {
                startDownloadFlow();
            }
            return;
        }
        if (adId.isEmpty()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            adRewarded = true;
            if (shareRequested) {
                checkStoragePermission();
            } else {
                startDownloadFlow();
            }
            return;
        }
        if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
            Preferences preferences = Preferences.getInstance(requireActivity());
            // ADX loads with an AdManagerAdRequest; dialog, reward and dismissal handling match
            // the rewarded-ad branch.
            RewardedInterstitialAd.load(activity, adId, new AdManagerAdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                    preferences.setSharedFlag(true);
                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdLoaded");
                    if (isAdded()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            ad.show(activity, this::onRewardEarned);
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    preferences.setSharedFlag(false);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdDismissedFullScreenContent");
                                    if (adRewarded) {
                                        if (shareRequested) {
                                            checkStoragePermission();
                                        } else {
                                            startDownloadFlow();
                                        }
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    preferences.setSharedFlag(false);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdFailedToShowFullScreenContent");
                                    adRewarded = false;
                                    Toast.makeText(activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    preferences.setSharedFlag(true);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdShowedFullScreenContent");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    preferences.setSharedFlag(false);
                    Log.e("Ads: ", "AdX: Reward Ads: onAdFailedToLoad" + " Code: " + loadAdError.getMessage() + " " + loadAdError.getCode());
                    if (isAdded()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        adRewarded = false;
                        adRewarded = true;
                        if (shareRequested) {
                            checkStoragePermission();
                        } else {
                            startDownloadFlow();
                        }
                        Toast.makeText(activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
                    }
                }

                private void onRewardEarned(@NonNull RewardItem rewardItem) {
                    adRewarded = true;
                }
            });
        } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
            Preferences preferences = Preferences.getInstance(requireActivity());
            // ADMOB loads with a plain AdRequest; the callbacks follow the ADX branch above.
            RewardedInterstitialAd.load(activity, adId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                    preferences.setSharedFlag(true);
                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdLoaded");
                    if (isAdded()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            ad.show(activity, this::onRewardEarned);
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    preferences.setSharedFlag(false);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdDismissedFullScreenContent");
                                    if (adRewarded) {
                                        if (shareRequested) {
                                            checkStoragePermission();
                                        } else {
                                            startDownloadFlow();
                                        }
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    preferences.setSharedFlag(false);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdFailedToShowFullScreenContent");
                                    adRewarded = false;
                                    Toast.makeText(activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    preferences.setSharedFlag(true);
                                    Log.e("Ads: ", "AdX: Reward Ads: " + " onAdShowedFullScreenContent");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    preferences.setSharedFlag(false);
                    Log.e("Ads: ", "AdX: Reward Ads: onAdFailedToLoad" + " Code: " + loadAdError.getMessage() + " " + loadAdError.getCode());
                    if (isAdded()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        adRewarded = false;
                        adRewarded = true;
                        if (shareRequested) {
                            checkStoragePermission();
                        } else {
                            startDownloadFlow();
                        }
                        Toast.makeText(activity, R.string.ad_not_load_try_again, Toast.LENGTH_SHORT).show();
                    }
                }

                private void onRewardEarned(@NonNull RewardItem rewardItem) {
                    adRewarded = true;
                }
            });
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            adRewarded = true;
            if (shareRequested) {
                checkStoragePermission();
            } else {
                startDownloadFlow();
            }
        }
    }

    /**
     * Marks the item unsynced before the upsert runs on a background task, so the stored row
     * carries that flag.
     */
    public void saveFavoriteLocally(WallpaperItem post) {
        post.setSync(false);
        new SyncInsertTask(post).execute();
    }

    /**
     * Marks the item unsynced, then deletes the matching local row on a background task.
     */
    public void removeFavoriteLocally(WallpaperItem post) {
        post.setSync(false);
        new SyncDeleteTask(post).execute();
    }

    /**
     * Both hearts are set from post's fav flag: red for "1" and black for any other value.
     */
    private void updateFavIcons() {
        if (!TextUtils.isEmpty(post.getVid())) {
            if (post.getFav().equalsIgnoreCase("1")) {
                favImage.setImageResource(R.drawable.icon_fav_red);
                favVideoImage.setImageResource(R.drawable.icon_fav_red);
            } else {
                favImage.setImageResource(R.drawable.icon_fav_black);
                favVideoImage.setImageResource(R.drawable.icon_fav_black);
            }
        }
        if (post.getFav().equalsIgnoreCase("1")) {
            favImage.setImageResource(R.drawable.icon_fav_red);
            favVideoImage.setImageResource(R.drawable.icon_fav_red);
        } else {
            favImage.setImageResource(R.drawable.icon_fav_black);
            favVideoImage.setImageResource(R.drawable.icon_fav_black);
        }
    }

    /**
     * Looks up a saved row off the main thread. When one exists, both hearts turn red, overriding
     * the flag-based icons; otherwise they stay as updateFavIcons left them.
     */
    public void checkFavorite(WallpaperItem post) {
        new LoadFavoriteTask(post).execute();
    }

    /**
     * Reuses a file before downloading: first Downloads/HDWall/<id>_<type>.jpg, then the app
     * download directory. Example: id 77 with "hd" looks for 77_hd.jpg and, if neither exists,
     * fetches base URL + "hd/" + the image name. An existing file goes straight to share or
     * Set-as.
     */
    public void downloadMedia(String pType) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        File downloadedFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "HDWall" + File.separator + post.getPostOrLiveId() + "_" + pType + ".jpg");
        if (downloadedFile.exists()) {
            currentFilePath = downloadedFile.getAbsolutePath();
            if (shareRequested) {
                AppUtils.shareImage(activity, getString(R.string.txt_share_text), currentFilePath);
            } else {
                openSetAsChooser();
            }
        } else {
            currentFilePath = AppUtils.getDownloadDirectory() + "/" + post.getPostOrLiveId() + "_" + pType + ".jpg";
            File file = new File(currentFilePath);
            AppLog.debug(TAG, "Destination:" + currentFilePath);
            if (file.exists()) {
                if (shareRequested) {
                    AppUtils.shareImage(activity, getString(R.string.txt_share_text), currentFilePath);
                } else {
                    openSetAsChooser();
                }
            } else {
                try {
                    ((BaseBillingActivity) activity).showDownloadProgress("Downloading...");
                    ((BaseBillingActivity) activity).getDownloadText().setText("0%");
                    startDownload(currentFilePath, AppUtils.getBaseUrl() + pType + "/" + post.getImg());
                    // The tag stores downloadId as startDownload left it.
                    post.setSource("0");
                    post.setTag("" + downloadId);
                    if (!isFromHome) {
                        recordDownloadView();
                    }
                    favoriteDbHelper.addDownload(post.getPostOrLiveId());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "" + activity.getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
                    Log.e("ERRORUnable1", "" + e.getMessage());
                }
            }
        }
    }

    public void downloadVideo() {
        // The raw download lands at the extension-less path, and a finished file is renamed next
        // to it with ".mp4". currentFilePath keeps the extension-less form, so setLiveWallpaper
        // and playVideo can append ".mp4".
        currentFilePath = AppUtils.getVideoDir() + "/" + post.getPostOrLiveId();
        try {
            File tmpFile = new File(currentFilePath);
            String tempName = AppUtils.getVideoDir() + "/" + post.getPostOrLiveId() + ".mp4";
            // Three cases. A raw file with no .mp4 is renamed, counted toward the daily limit and
            // applied. An existing .mp4 is applied without counting. With neither present, a toast
            // shows and a fresh download starts. A failed rename also falls through to a new
            // download.
            if (tmpFile.exists() && !new File(tempName).exists()) {
                if (renameFile(tmpFile, new File(tempName))) {
                    renamedVideo = true;
                    preferences.setVideoLiveWallpaperDownloadCount(preferences.getVideoLiveWallpaperDownloadCount() + 1);
                    applyLiveWallpaper(tempName);
                    return;
                } else {
                    Toast.makeText(activity, "Rename Failed", Toast.LENGTH_SHORT).show();
                }
            } else if (new File(tempName).exists()) {
                applyLiveWallpaper(tempName);
                return;
            } else {
                Toast.makeText(activity, "File Not Exist", Toast.LENGTH_SHORT).show();
            }
            rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            ThinDownloadManager downloadManager = new ThinDownloadManager(1);
            Uri downloadUri = Uri.parse(AppUtils.getBaseUrl() + "live/" + post.getVid());
            Uri destinationUri = Uri.parse(currentFilePath);
            // 20000 ms timeout, 2 retries, backoff multiplier 1, so each retry waits the same
            // timeout.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 2, 1f);
            AppLog.debug(TAG, "Path:" + AppUtils.getBaseUrl() + "live/" + post.getVid());
            downloadRequest = new DownloadRequest(downloadUri).setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH).setRetryPolicy(retryPolicy).setDownloadContext("Download1")
                    .setStatusListener(new DownloadStatusListenerV1() {
                        @Override
                        public void onDownloadComplete(DownloadRequest downloadRequest) {
                            try {
                                rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                                // The raw "<id>" file is there now: downloadVideo renames it to
                                // .mp4, counts it and applies it.
                                downloadVideo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set after the rename so showVideo and later resumes play the .mp4
                            // file.
                            downloadedVideo = true;
                            showVideo(true);
                        }

                        @Override
                        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        }

                        @Override
                        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                            try {
                                percentText.setText(progress + "%");
                                currentSizeText.setText(AppUtils.formatFileSize(downloadedBytes) + " / ");
                                totalSizeText.setText(AppUtils.formatFileSize(totalBytes));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // The request is queued only when this manager reports the stored id as not found, and
            // the new id then replaces downloadId.
            if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                downloadId = downloadManager.add(downloadRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!AppUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, "" + activity.getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the video screen and starts playback from whatever file exists. A raw file plays with
     * the current downloadedVideo flag, and an .mp4 alone plays as downloaded. With neither, the
     * raw file is downloaded for preview. This path never renames or counts the file; only
     * downloadVideo does.
     */
    public void showVideoView() {
        favImage.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        downloadVideoButton.setVisibility(View.GONE);
        // The progress texts are bound here, before any download starts, because the download
        // listeners write to them.
        currentSizeText = rootView.findViewById(R.id.txt_curr_size);
        totalSizeText = rootView.findViewById(R.id.txt_total_size);
        percentText = rootView.findViewById(R.id.txt_perc);
        rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        favImage.setVisibility(View.VISIBLE);
        favVideoImage.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        downloadVideoButton.setVisibility(View.VISIBLE);
        bannerScroll.setVisibility(View.GONE);
        bannerVerticalScroll.setVisibility(View.GONE);
        bannerImage.setVisibility(View.GONE);
        bannerVerticalImage.setVisibility(View.GONE);
        bottomWallLayout.setVisibility(View.GONE);
        menuImage.setVisibility(View.VISIBLE);
        // Sets the shared path to this item's extension-less video file, which the later ".mp4"
        // steps build on.
        currentFilePath = AppUtils.getVideoDir() + "/" + post.getPostOrLiveId();
        try {
            File file = new File(currentFilePath);
            if (file.exists()) {
                showVideo(downloadedVideo);
            } else {
                File mp4File = new File(AppUtils.getVideoDir() + "/" + post.getPostOrLiveId() + ".mp4");
                if (!file.exists() && mp4File.exists()) {
                    downloadedVideo = true;
                    showVideo(true);
                } else {
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                    ThinDownloadManager downloadManager = new ThinDownloadManager(1);
                    Uri downloadUri = Uri.parse(AppUtils.getBaseUrl() + "live/" + post.getVid());
                    Uri destinationUri = Uri.parse(currentFilePath);
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 2, 1f);
                    AppLog.debug(TAG, "Path:" + AppUtils.getBaseUrl() + "live/" + post.getVid());
                    downloadRequest = new DownloadRequest(downloadUri).setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH).setRetryPolicy(retryPolicy).setDownloadContext("Download1")
                            .setStatusListener(new DownloadStatusListenerV1() {
                                @Override
                                public void onDownloadComplete(DownloadRequest downloadRequest) {
                                    try {
                                        rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("ERROR", "" + e.getMessage());
                                    }
                                    // Plays the raw file; the .mp4 copy is made only when the user
                                    // taps the video download button.
                                    showVideo(false);
                                }

                                @Override
                                public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                                }

                                @Override
                                public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                                    try {
                                        percentText.setText(progress + "%");
                                        currentSizeText.setText(AppUtils.formatFileSize(downloadedBytes) + " / ");
                                        totalSizeText.setText(AppUtils.formatFileSize(totalBytes));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                        downloadId = downloadManager.add(downloadRequest);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERRORUnable2", "" + e.getMessage());
            if (!AppUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, "" + activity.getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears shareRequested, so callers that share must go through checkStoragePermission instead.
     * Video posts record the download and go straight to setLiveWallpaper, without calling
     * downloadVideo. Image posts continue to the permission check and the quality sheet.
     */
    public void startDownloadFlow() {
        shareRequested = false;
        try {
            if (isVideoPost()) {
                recordDownload();
                setLiveWallpaper();
            } else {
                checkStoragePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERROR", "" + e.getMessage());
        }
    }

    /**
     * Starts the loader, then builds the screen. hideLoading removes the loader once a bitmap
     * arrives.
     */
    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        loaderAnimation.playAnimation();
        setupViews();
    }

    public void hideLoading() {
        // Checks visibility first, so repeated calls from both image listeners are harmless.
        if (loadingContainer.getVisibility() == View.VISIBLE) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Posts hideControls to the UI thread, as showControlsLater does for showing.
     */
    public void hideControlsLater() {
        requireActivity().runOnUiThread(this::hideControls);
    }

    public void setupViews() {
        // finish() does not return from this method: the steps below still run inside the try,
        // whose catch logs any failure caused by the null post.
        if (post == null) {
            activity.finish();
        }
        try {
            // Runs first, because the image request does not depend on the listeners and starts
            // loading as early as possible; it returns at once for video posts.
            loadBanner();
            downloadButton.setOnClickListener(this);
            downloadVideoButton.setOnClickListener(this);
            favImage = rootView.findViewById(R.id.img_fav);
            favVideoImage = rootView.findViewById(R.id.img_fav_video);
            shareImage = rootView.findViewById(R.id.img_share);
            favCategoryImage = rootView.findViewById(R.id.img_fav_category);
            favCategoryVideoImage = rootView.findViewById(R.id.img_fav_category_video);
            timeText = rootView.findViewById(R.id.txt_time);
            dateText = rootView.findViewById(R.id.txt_date);
            closeImage = rootView.findViewById(R.id.ivCloseView);
            friendRequestLayout = rootView.findViewById(R.id.activity_friend_request);
            favCategoryImage.setOnClickListener(this);
            favCategoryVideoImage.setOnClickListener(this);
            favImage.setOnClickListener(this);
            favVideoImage.setOnClickListener(this);
            shareImage.setOnClickListener(this);
            menuImage.setOnClickListener(this);
            closeImage.setOnClickListener(this);
            // Views from the trending list are not recorded.
            if (!isTrending) {
                recordView();
            }
            if (isVideoPost()) {
                if (!TextUtils.isEmpty(post.getVid())) {
                    showVideoView();
                }
                // Video posts hide share and show a blurred backdrop behind the player; image
                // posts show the bottom wallpaper bar instead.
                shareImage.setVisibility(View.GONE);
                loadBlurBackground();
            } else {
                bottomWallLayout.setVisibility(View.VISIBLE);
                bottomVideoLayout.setVisibility(View.GONE);
                menuImage.setVisibility(View.VISIBLE);
            }
            // Taps on the image or the photos area toggle the controls through onBackAction.
            bannerImage.setOnClickListener(v -> onBannerClick(v));
            photosLayout.setOnClickListener(v -> onMenuClick(v));
            // The icons are first drawn from the in-memory flag, and the database lookup may then
            // turn them red.
            updateFavIcons();
            checkFavorite(post);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERROR", "" + e.getMessage());
        }
    }

    private void onBannerClick(View view) {
        onBackAction();
    }

    private void onMenuClick(View view) {
        onBackAction();
    }

    private void registerEvents() {
        // Joins chain 4, passing this fragment and 1000 to addHandler.
        HandlerChainRegistry.getInstance().getOrCreateChain(4).addHandler(this, 1000);
    }

    private void unregisterEvents() {
        HandlerChainRegistry.getInstance().getOrCreateChain(4).removeHandler(this);
    }

    @Override
    public int handle(int id, Object data) {
        int returnValue = 3;
        switch (id) {
            case 4:
                returnValue = 2;
                activity.runOnUiThread(() -> onDownloadFinished(data));
                break;
        }
        return returnValue;
    }

    private void onDownloadFinished(Object data) {
        // A non-empty id for another post is ignored. A null or empty id is accepted by every
        // registered fragment. With no current file path there is nothing to finish, so it
        // returns.
        String postId = (String) data;
        if (!TextUtils.isEmpty(postId) && !postId.equalsIgnoreCase(post.getPostOrLiveId())) {
            return;
        }
        if (TextUtils.isEmpty(currentFilePath)) {
            return;
        }
        AppLog.debug("eventNotify", postId);
        // The path is normalized through getRingtoneFilePath, then scanned so the media store sees
        // the new file.
        currentFilePath = AppUtils.getRingtoneFilePath(new File(currentFilePath));
        AppUtils.scanMediaPath(activity, currentFilePath);
        if (currentFilePath != null && !currentFilePath.isEmpty()) {
            AppUtils.scanMediaFile(activity, new File(currentFilePath));
        }
        ((BaseBillingActivity) activity).hideLoading();
        post.setEnabled(false);
        if (shareRequested) {
            AppUtils.shareImage(activity, getString(R.string.txt_share_text), currentFilePath);
        } else {
            // Only plain downloads, not shares, count toward the rating prompt.
            preferences.setDownloadCount(preferences.getDownloadCount() + 1);
            AppUtils.scanMediaPath(activity, currentFilePath);
            if (currentFilePath != null && !currentFilePath.isEmpty()) {
                AppUtils.scanMediaFile(activity, new File(currentFilePath));
            }
            int downloadCount = preferences.getDownloadCount();
            int rateDialogCount = Integer.parseInt(preferences.getRateDialogCount());
            int customReviewDialogCount = preferences.getCustomReviewCount();
            // The prompt shows when the count equals either threshold, unless the rate threshold
            // is 0 or the user chose "show later". Example: rate count "5" and custom count 12
            // prompt at downloads 5 and 12, but not at 6.
            if ((rateDialogCount != 0 && (downloadCount == rateDialogCount || downloadCount == customReviewDialogCount)) && !activity.getSharedPreferences(RatingDialog.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("show_later", false)) {
                if (MyApplicationClass.isAdLoadingAllowed()) {
                    // Both close callbacks go on to openSetAsChooser. If requestReview returns false,
                    // nothing is shown and the chooser opens directly, so the "Set as" step always
                    // follows.
                    if (!MyApplicationClass.getInstance().requestReview(activity, value -> onReviewFeedback(value), this::onReviewClosed)) {
                        openSetAsChooser();
                    }
                } else {
                    openSetAsChooser();
                }
            } else {
                openSetAsChooser();
            }
        }
    }

    private void onReviewClosed(View view) {
        openSetAsChooser();
    }

    private void onReviewFeedback(String feedback) {
        openSetAsChooser();
    }

    /**
     * Queues an image download that reports to the shared downloadListener, and stores the new id
     * in downloadId so that listener can match its callbacks. It uses the same retry policy as the
     * video download.
     */
    private void startDownload(String destination, String url) {
        ThinDownloadManager downloadManager = new ThinDownloadManager(1);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 2, 1f);
        Uri downloadUri = Uri.parse(url);
        Uri destinationUri = Uri.parse(destination);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri).setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH).setRetryPolicy(retryPolicy).setDownloadContext("Download1")
                .setStatusListener(downloadListener);
        if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
            downloadId = downloadManager.add(downloadRequest);
        }
    }

    /**
     * Video posts load from liveimg/ and others from thumb/. submit() gives no target view, so
     * BlurRequestListener receives the bitmap together with the blur view.
     */
    private void loadBlurBackground() {
        if (!TextUtils.isEmpty(post.getImg())) {
            ImageView imgBlurView = rootView.findViewById(R.id.img_blurre);
            String thumbUrl = AppUtils.getBaseUrl() + "liveimg/" + post.getImg();
            String wallUrl = thumbUrl;
            if (!isVideoPost()) {
                wallUrl = AppUtils.getBaseUrl() + "thumb/" + post.getImg();
            }
            Glide.with(activity).asBitmap()
                    .load(wallUrl)
                    .transition(BitmapTransitionOptions.withCrossFade(1500))
                    .listener(new BlurRequestListener(this, imgBlurView))
                    .submit();
        }
    }

    /**
     * Returns false when the source's parent folder or the source itself is missing; otherwise
     * returns the result of File.renameTo.
     */
    private boolean renameFile(File from, File to) {
        if (from.getParentFile().exists()) {
            if (!from.exists()) {
                return false;
            }
            return from.renameTo(to);
        }
        return false;
    }

    /**
     * Upsert by post id: update when a row with the id exists, insert otherwise.
     */
    class SyncInsertTask extends AsyncTask<Void, Void, Void> {
        WallpaperItem post;

        public SyncInsertTask(WallpaperItem post) {
            this.post = post;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread. An existing row with this post's id is updated; otherwise
            // a new row is inserted.
            SavedItemDao savedItemDao = DatabaseHolder.getInstance(activity).getDatabase().getPostDao();
            List<WallpaperItem> itemList = savedItemDao.findByName(post.getPostOrLiveId());
            if (itemList != null && itemList.size() > 0) {
                savedItemDao.update(post);
            } else {
                savedItemDao.insert(post);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("Sync: ", "onPostExecute" + " insert");
        }
    }

    class SyncDeleteTask extends AsyncTask<Void, Void, Void> {
        WallpaperItem post;

        public SyncDeleteTask(WallpaperItem post) {
            this.post = post;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only the first row matching the id is deleted; if several rows share the id, the
            // others stay.
            SavedItemDao savedItemDao = DatabaseHolder.getInstance(activity).getDatabase().getPostDao();
            List<WallpaperItem> itemList = savedItemDao.findByName(post.getPostOrLiveId());
            if (itemList.size() > 0) {
                savedItemDao.delete(itemList.get(0));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("Sync: ", "onPostExecute" + " update");
        }
    }

    class LoadFavoriteTask extends AsyncTask<WallpaperItem, Void, WallpaperItem> {
        /**
         * The item is taken from the constructor; the execute parameters are not read.
         */
        WallpaperItem post;

        public LoadFavoriteTask(WallpaperItem post) {
            this.post = post;
        }

        @Override
        protected WallpaperItem doInBackground(WallpaperItem... params) {
            SavedItemDao savedItemDao = DatabaseHolder.getInstance(activity).getDatabase().getPostDao();
            return savedItemDao.findByKey(post.getPostOrLiveId());
        }

        @Override
        protected void onPostExecute(WallpaperItem savedPost) {
            if (savedPost != null) {
                if (!TextUtils.isEmpty(savedPost.getVid())) {
                    favImage.setImageResource(R.drawable.icon_fav_red);
                    favVideoImage.setImageResource(R.drawable.icon_fav_red);
                }
                favImage.setImageResource(R.drawable.icon_fav_red);
                favVideoImage.setImageResource(R.drawable.icon_fav_red);
            }
        }
    }

    /**
     * Used by downloadMedia when the item was not opened from home. It returns early for an id
     * already downloaded; otherwise it records the download and appends the id to the
     * underscore-joined download list.
     */
    private void recordDownloadView() {
        if (favoriteDbHelper.isDownloaded(post.getPostOrLiveId()))
            return;
        favoriteDbHelper.addDownload(post.getPostOrLiveId());
        if (preferences.getIsDownloadCount().equalsIgnoreCase("")) {
            preferences.setIsDownloadCount(post.getPostOrLiveId());
        } else if (!preferences.getIsDownloadCount().contains(post.getPostOrLiveId())) {
            preferences.setIsDownloadCount(preferences.getIsDownloadCount() + "_" + post.getPostOrLiveId());
        }
    }

    /**
     * Trending items are skipped. Video posts only update the live download list. Image posts
     * follow recordDownloadView, skipping ids already recorded as downloaded.
     */
    private void recordDownload() {
        if (isTrending)
            return;
        if (isVideoPost()) {
            if (preferences.getIsDownloadCountLive().equalsIgnoreCase("")) {
                preferences.setIsDownloadCountLive(post.getPostOrLiveId());
            } else if (!preferences.getIsDownloadCountLive().contains(post.getPostOrLiveId())) {
                preferences.setIsDownloadCountLive(preferences.getIsDownloadCountLive() + "_" + post.getPostOrLiveId());
            }
        } else {
            if (favoriteDbHelper.isDownloaded(post.getPostOrLiveId()))
                return;
            favoriteDbHelper.addDownload(post.getPostOrLiveId());
            if (preferences.getIsDownloadCount().equalsIgnoreCase("")) {
                preferences.setIsDownloadCount(post.getPostOrLiveId());
            } else if (!preferences.getIsDownloadCount().contains(post.getPostOrLiveId())) {
                preferences.setIsDownloadCount(preferences.getIsDownloadCount() + "_" + post.getPostOrLiveId());
            }
        }
    }

    private void showVideo(boolean downloaded) {
        try {
            // Set before anything else, so once playback has been attempted, onDestroy keeps the
            // file even if the steps below throw.
            videoShown = true;
            favImage.setVisibility(View.VISIBLE);
            favVideoImage.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            downloadVideoButton.setVisibility(View.VISIBLE);
            bannerScroll.setVisibility(View.GONE);
            bannerVerticalScroll.setVisibility(View.GONE);
            bannerImage.setVisibility(View.GONE);
            bannerVerticalImage.setVisibility(View.GONE);
            playVideo(downloaded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the file to play: the .mp4 when it was downloaded or renamed, otherwise the raw
     * extension-less file. Playback loops with the sound muted once prepared. currentFilePath plus
     * ".mp4" is stored as the temporary video wallpaper.
     */
    public void playVideo(boolean downloaded) {
        videoView = rootView.findViewById(R.id.videoView1);
        videoView.setVisibility(View.VISIBLE);
        bottomWallLayout.setVisibility(View.GONE);
        bottomVideoLayout.setVisibility(View.VISIBLE);
        menuImage.setVisibility(View.VISIBLE);
        Uri videoUri;
        if (downloaded) {
            videoUri = Uri.parse(AppUtils.getVideoDir() + "/" + post.getPostOrLiveId() + ".mp4");
        } else if (renamedVideo) {
            videoUri = Uri.parse(AppUtils.getVideoDir() + "/" + post.getPostOrLiveId() + ".mp4");
        } else {
            videoUri = Uri.parse(AppUtils.getVideoDir() + "/" + post.getPostOrLiveId());
        }
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(MediaDetailFragment::configurePlayer);
        videoView.start();
        preferences.setVideoWallpaperTemp(currentFilePath + ".mp4");
    }

    /**
     * setVolume(0, 0) mutes both channels, and looping repeats the clip until playback stops.
     */
    private static void configurePlayer(@NonNull MediaPlayer mp) {
        mp.setLooping(true);
        mp.setVolume(0, 0);
    }

    /**
     * The test is true when no live wallpaper is set or when it belongs to a class other than
     * VideoService. In that case the path is saved and the system preview for VideoService opens
     * with request 200, whose result onActivityResult handles. If that launch throws, the live
     * wallpaper chooser is tried with the new-task flag. When VideoService is already active, a
     * confirm dialog only updates the stored path.
     */
    private void setLiveWallpaper() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if ((wallpaperInfo != null && wallpaperInfo.getComponent().getClassName().equals(VideoService.class.getCanonicalName()) ? 0 : 1) != 0) {
            try {
                AppUtils.scanMediaFile(getActivity(), new File(currentFilePath + ".mp4"));
                preferences.setVideoWallpaper(currentFilePath + ".mp4");
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getActivity(), VideoService.class));
                startActivityForResult(intent, 200);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ERROR", "" + e.getMessage());
                try {
                    startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getActivity(), VideoService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 200);
                } catch (Exception e1) {
                    Log.e("ERROR", "" + e.getMessage());
                    Toast.makeText(getActivity(), R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            AppUtils.showConfirmDialog(getActivity(), getString(R.string.txt_info), getString(R.string.txt_do_you_really_want_to_update_live_wallpaper), new AppUtils.ConfirmListener() {
                @Override
                public void onConfirm() {
                    preferences.setVideoWallpaper(currentFilePath + ".mp4");
                }
            });
        }
    }

    private void checkStoragePermission() {
        // From Android 13 no storage permission is requested and the sheet opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showDownloadSheet();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The check uses READ_EXTERNAL_STORAGE. Below Q the request asks for
            // WRITE_EXTERNAL_STORAGE; both belong to the storage permission group, so granting
            // either grants both. Request code 3 brings the result back to
            // onRequestPermissionsResult.
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            } else {
                showDownloadSheet();
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                showDownloadSheet();
            }
        }
    }

    /**
     * Inflates the quality sheet, whose two rows go to onClick. The dialog is kept in
     * bottomSheetDialog so downloadMedia can close it. The transparent window background lets the
     * sheet's own rounded drawable show.
     */
    private void showDownloadSheet() {
        View sheetView = getLayoutInflater().inflate(R.layout.download_photo_sheet, null);
        sheetView.findViewById(R.id.lin4kDownload).setOnClickListener(this);
        sheetView.findViewById(R.id.linHDownload).setOnClickListener(this);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        bottomSheetDialog.setOnShowListener(MediaDetailFragment::onBottomSheetShow);
        bottomSheetDialog.show();
    }

    /**
     * design_bottom_sheet is the material library's container for the sheet. Setting
     * STATE_EXPANDED opens it fully, so both rows show without dragging.
     */
    private static void onBottomSheetShow(DialogInterface dialog) {
        BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(R.drawable.app_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Moves the preview frame in step with the banner scroll. Example: a 300 px thumbnail over a
     * 2400 px banner gives a ratio of 0.125, so scrollX 660 with the thumbnail at x 0 puts the
     * frame at 82.5 px.
     */
    private void syncHorizontalScroll(float layoutProgress) {
        int scrollX = bannerScroll.getScrollX();
        float progress = (scrollX + detailImageView.getX()) * layoutProgress;
        bannerPreview.setX(progress);
    }

    /**
     * Vertical version. Example: a 400 px preview parent over a 3000 px image gives about 0.133,
     * so scrollY 420 with no thumbnail scroll puts the frame at 56 px.
     */
    private void syncVerticalScroll(float layoutProgress) {
        int scrollY = bannerVerticalScroll.getScrollY();
        float progress = (scrollY + detailImageView.getScrollY()) * layoutProgress;
        bannerPreview.setY(progress);
    }

    /**
     * Sizes the preview frame to the screen's aspect and ties its position to the scroll.
     * Horizontal example: aspect 1080/2160 = 0.5 and a 200 px parent height give a 100x200 frame.
     * Vertical example: a 300 px thumbnail width and aspect 0.5 give a 600 px frame height.
     */
    public void adjustBannerLayout(float aspect, boolean isHorizontal) {
        if (isHorizontal) {
            if (bannerImage != null) {
                parentHorizontal.getLayoutParams().width = detailImageView.getMeasuredWidth();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerPreview.getLayoutParams();
                layoutParams.width = (int) (parentHorizontal.getMeasuredHeight() * aspect);
                layoutParams.height = parentHorizontal.getMeasuredHeight();
                bannerPreview.setLayoutParams(layoutParams);
                // The ratio between thumbnail and banner widths maps a banner scroll offset to a
                // frame offset in syncHorizontalScroll.
                float layoutProgress = (float) detailImageView.getMeasuredWidth() / bannerImage.getMeasuredWidth();
                parentHorizontal.setBackground(activity.getResources().getDrawable(R.drawable.app_frame_rel));
                // A new scroll listener is added on each call; the ratio is captured now, after
                // the measured sizes are known.
                bannerScroll.getViewTreeObserver().addOnScrollChangedListener(() -> syncHorizontalScroll(layoutProgress));
            }
        } else if (detailImageView != null && bannerImage != null) {
            parentHorizontal.getLayoutParams().width = detailImageView.getMeasuredWidth();
            parentHorizontal.getLayoutParams().height = detailImageView.getMeasuredHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerPreview.getLayoutParams();
            layoutParams.height = (int) (detailImageView.getMeasuredWidth() / aspect);
            layoutParams.width = detailImageView.getMeasuredWidth();
            bannerPreview.setLayoutParams(layoutParams);
            // For vertical panning the ratio compares the preview parent's height with the
            // vertical image's height.
            float layoutProgress = (float) parentHorizontal.getMeasuredHeight() / bannerVerticalImage.getMeasuredHeight();
            parentHorizontal.setBackground(activity.getResources().getDrawable(R.drawable.app_frame_rel));
            bannerVerticalScroll.getViewTreeObserver().addOnScrollChangedListener(() -> syncVerticalScroll(layoutProgress));
        }
        // The preview becomes visible here; onViewCreated kept it INVISIBLE until a layout pass
        // had sized it.
        parentHorizontal.setVisibility(View.VISIBLE);
    }

    /**
     * Listens to image downloads from startDownload. Callbacks for any id other than the current
     * downloadId are ignored.
     */
    class DownloadListener implements DownloadStatusListenerV1 {
        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            if (downloadRequest.getDownloadId() == downloadId) {
                // Completion is not handled here directly. It is broadcast as id 4 on chain 4 with
                // the post id. Every fragment registered on that chain receives it, and
                // onDownloadFinished drops events for other posts.
                HandlerChainRegistry.getInstance().getOrCreateChain(4).dispatch(4, post.getPostOrLiveId());
            }
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            try {
                if (downloadRequest.getDownloadId() == downloadId) {
                    ((BaseBillingActivity) activity).hideLoading();
                    if (!AppUtils.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, "" + activity.getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ERRORUnable4", "" + e.getMessage());
                Toast.makeText(activity, "" + errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
            if (downloadRequest.getDownloadId() == downloadId) {
                try {
                    if (activity != null && ((BaseBillingActivity) activity).getProgressBar() != null) {
                        ((BaseBillingActivity) activity).getProgressBar().setProgress(progress);
                        ((BaseBillingActivity) activity).getDownloadText().setText(progress + "%");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
