/*
 * Static helpers shared across screens: the server base lookup, device and app facts, the
 * connectivity check, storage folders and media scanning, bitmap decoding and blurring, dialogs
 * and sharing, and the bookkeeping for favourites. Most helpers are independent and keep no state.
 * The favourite helpers edit the like and unlike id lists stored in Preferences. Two public static
 * flags carry state between screens for the life of the process. The folder helpers create their
 * directories under shared external storage when called, so run them only after storage is
 * available.
 */
package app.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.palette.graphics.Palette;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import app.model.WallpaperItem;
import app.posts.Preferences;

import java.io.File;
import java.util.Locale;

/**
 * The app's shared helpers. The server base (API and media) is the stored "domain" preference,
 * falling back to Preferences.getBaseUrl().
 */
public class AppUtils {

    /** Ad networks, as the config's ad_network names them. */
    public static final String ADX = "adx";
    public static final String ADMOB = "admob";
    /** Rewarded ad formats, as the config's reward_ad_type names them. */
    public static final String AD_TYPE_REWARDED = "rewarded";
    public static final String AD_TYPE_REWARDED_INTERSTITIAL = "rewarded_interstitial";
    /** Ad unit layouts, as the config's ad_type names them. */
    public static final String RATE_TYPE_A = "A";
    public static final String RATE_TYPE_B = "B";

    /**
     * Reads the preference on every call, so a domain stored at runtime takes effect at once; an
     * empty or null domain falls back to the default base.
     */
    public static String getBaseUrl() {
        // Takes Preferences from the application instance, so callers need no context of their
        // own.
        Preferences preferences = Preferences.getInstance(MyApplicationClass.getInstance());
        String domain = preferences.getDomain();
        return TextUtils.isEmpty(domain) ? preferences.getBaseUrl() : domain;
    }

    /**
     * Manufacturer and model joined by a space; for example, "M" and "X1" give "M X1".
     */
    public static String getModelNumber() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Any failure, including a package that cannot be found, yields an empty string instead of
     * throwing.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The config's pip_photo_blur value under which the ringtone list carries native ad rows. */
    public static final String ADS_TYPE = "1";

    /**
     * Null-safe for both the service and the active network, so having no manager or no network
     * reports false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showOfflineMessage(Context context) {
        Toast.makeText(context, R.string.error_msg_no_network, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null button listener makes the button simply dismiss the dialog.
     */
    public static void showAlertDialog(Activity activity, String title, String message, String button) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
    }

    /** Whether shared external storage is mounted for reading and writing. */
    public static boolean canAccessStorage(Context context) {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY and therefore returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Where downloaded ringtones are kept (the shared Ringtones folder). */
    public static String getStorageDirectory() {
        // Unlike the picture and video folders, this folder is not created here; create it before
        // writing to it.
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_RINGTONES).getAbsolutePath();
    }

    /** The path of a downloaded tone as the set-as code registers it. */
    public static String getRingtoneFilePath(File file) {
        // A relative file is resolved against the working directory.
        return file.getAbsolutePath();
    }

    /** Asks the media scanner to index a downloaded file by its path. */
    public static void scanMediaPath(Context context, String path) {
        // With null MIME types, the scanner infers each file's type, and a null callback means no
        // one is notified when the scan finishes.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Tells the media scanner about a downloaded file through the scan broadcast. */
    public static void scanMediaFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Set when the main screen is destroyed. */
    public static boolean mainDestroyed;

    /**
     * Static and public, so every screen in the process reads and writes the same flag; it is not
     * persisted and starts out false again when the process starts.
     */
    public static void setMainDestroyed(boolean destroyed) {
        mainDestroyed = destroyed;
    }

    /** Ads show only to users who are not pro. */
    public static boolean isAdAllowed(Context context) {
        // Asks Preferences on every call instead of caching the answer, so a change to the pro
        // state applies to the very next check.
        return !Preferences.getInstance(context).isPro();
    }

    public static String getDeviceId(Context context) {
        // The platform's secure ANDROID_ID setting, read through the content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The version code as a string, or "0" when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        try {
            return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Looks up the framework's internal config_showNavigationBar flag by name. getIdentifier
     * returns 0 when the resource does not exist, which reads as false.
     */
    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    /**
     * Returns 0 when the framework dimension is not found, so the caller never gets an error.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The drawable decoded at the smallest power-of-two sample that keeps it at least w x h. */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = 1;
        // Doubles the sample while the halved image still covers the target. For example, a
        // 4000x3000 image for 1000x700 goes to 2, then to 4, and stops at 8 because 4000/8=500 is
        // less than 1000, so it decodes at 1000x750.
        while (options.outWidth / (options.inSampleSize * 2) >= w && options.outHeight / (options.inSampleSize * 2) >= h) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at the chosen sample.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** Webp images (the *_webp folders) decode on every version this app runs on (API 18 and up). */
    public static boolean isWebpSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixel width of the current default display; it changes when the device rotates.
        return metrics.widthPixels;
    }

    /** The server's id for this user, stored from the splash answer. */
    public static String getUserId(Context context) {
        return Preferences.getInstance(context).getUserId();
    }

    /** The dark and light swatches of a palette, for the gradient behind a card. */
    public static int getDarkColor(Context context, Palette palette) {
        // Falls back from dark vibrant to dark muted, and to black when the palette has neither.
        return palette.getDarkVibrantColor(palette.getDarkMutedColor(ContextCompat.getColor(context, R.color.black)));
    }

    public static int getLightColor(Context context, Palette palette) {
        // Mirrors the dark helper: light vibrant, then light muted, then white.
        return palette.getLightVibrantColor(palette.getLightMutedColor(ContextCompat.getColor(context, R.color.white)));
    }

    public static boolean isLandscape(Resources resources) {
        // True only for landscape; any other orientation value reads as false.
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The navigation bar's size: the real screen less the app's area. */
    public static Point getNavigationBarSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point app = new Point();
        Point real = new Point();
        display.getSize(app);
        display.getRealSize(real);
        // getSize gives the area the app can use and getRealSize gives the whole display, so the
        // difference is the bar. For example, real 1080x2400 and app 1080x2274 give (0,126); a bar
        // on the side shows up in x instead of y.
        return new Point(real.x - app.x, real.y - app.y);
    }

    /** Where downloaded wallpapers are saved (Pictures/HDWall). */
    public static String getDownloadDirectory() {
        // Creates the folder on each call when it is missing; an existing folder is left as it is.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/HDWall");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Where live wallpaper videos are saved (Movies/HDWall). */
    public static String getVideoDir() {
        // Follows the same creation rule as the picture folder.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/HDWall");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Opens the share sheet for a saved image with a line of text. */
    public static void shareImage(Context context, String text, String path) {
        // The authority has to match a FileProvider declared as the package name plus ".provider";
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Gives the receiving app temporary read access to the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The same text also serves as the chooser's title.
        context.startActivity(Intent.createChooser(intent, text));
    }

    /**
     * Uses binary units: 1536 bytes gives "1.5 KB" and 1048576 gives "1.0 MB". Locale.US keeps a
     * dot as the decimal point on every device.
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }

    /** A log line naming a file and its size. */
    public static String getFileDetails(File file) {
        // The size text comes from formatFileSize; for example, a 2048-byte file shows " (2.0 KB)"
        // after its path.
        return file.getAbsolutePath() + (file.exists() ? " (" + formatFileSize(file.length()) + ")" : " (missing)");
    }

    /**
     * Favourites reach the server through the sync's "_"-joined like and unlike id lists: a
     * favourite joins the like list and leaves the unlike list, and removing it does the reverse.
     */
    public static void addFavorite(Preferences preferences, WallpaperItem post) {
        // Afterwards the id is in the like list and not in the unlike list. For example, like
        // "3_7" and unlike "5_9" with id 9 become like "3_7_9" and unlike "5".
        preferences.setIsLikeCount(addId(preferences.getIsLikeCount(), post.getPostOrLiveId()));
        preferences.setIsUnlikeCount(removeId(preferences.getIsUnlikeCount(), post.getPostOrLiveId()));
    }

    public static void removeFavorite(Preferences preferences, WallpaperItem post) {
        // The reverse of addFavorite. Toggling twice restores both lists apart from order, because
        // an id that is added again goes to the end.
        preferences.setIsUnlikeCount(addId(preferences.getIsUnlikeCount(), post.getPostOrLiveId()));
        preferences.setIsLikeCount(removeId(preferences.getIsLikeCount(), post.getPostOrLiveId()));
    }

    public static void addLiveFavorite(Preferences preferences, WallpaperItem post) {
        // Does the same bookkeeping on the separate live-wallpaper lists, so static and live ids
        // are tracked apart.
        preferences.setIsLikeCountLive(addId(preferences.getIsLikeCountLive(), post.getPostOrLiveId()));
        preferences.setIsUnlikeCountLive(removeId(preferences.getIsUnlikeCountLive(), post.getPostOrLiveId()));
    }

    public static void removeLiveFavorite(Preferences preferences, WallpaperItem post) {
        preferences.setIsUnlikeCountLive(addId(preferences.getIsUnlikeCountLive(), post.getPostOrLiveId()));
        preferences.setIsLikeCountLive(removeId(preferences.getIsLikeCountLive(), post.getPostOrLiveId()));
    }

    /**
     * Returns the list unchanged when the id is already in it, so favouriting again adds no
     * duplicate. Otherwise the id is appended after "_": ("4", "8") gives "4_8".
     */
    private static String addId(String list, String id) {
        for (String s : list.split("_")) {
            if (s.equals(id)) return list;
        }
        return list.isEmpty() ? id : list + "_" + id;
    }

    /**
     * Rebuilds the list without the id and without any empty pieces, so stray separators go too;
     * for example, "_4__8_" without 4 gives "8".
     */
    private static String removeId(String list, String id) {
        StringBuilder out = new StringBuilder();
        for (String s : list.split("_")) {
            if (s.isEmpty() || s.equals(id)) continue;
            if (out.length() > 0) out.append('_');
            out.append(s);
        }
        return out.toString();
    }

    /**
     * Callback for the OK button of showConfirmDialog.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    public static void showConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        // Only OK reaches the listener; Cancel has no listener and just dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens an email whose subject names the app and the reported wallpaper. */
    public static void reportItem(Context context, String id) {
        // ACTION_SENDTO with a bare "mailto:" limits the choice to email apps; no recipient is
        // set, so the user fills one in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + ": " + context.getString(R.string.txt_report_item) + " " + id);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.txt_report_item)));
    }

    /** Names the wallpaper's creator, with a button to the creator's link when there is one. */
    public static void showMoreInfo(Context context, WallpaperItem post) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.txt_more_info)
                .setMessage(post.getCreatorName()).setPositiveButton(android.R.string.ok, null);
        // TextUtils.isEmpty treats a null link as empty, so the link button appears only for a
        // real link.
        if (!TextUtils.isEmpty(post.getCreaterLink())) {
            builder.setNeutralButton(R.string.txt_open_link, (dialog, which) ->
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.getCreaterLink()))));
        }
        builder.show();
    }

    /** Deletes the wallpaper's downloaded files (HD, 4K and video) from this device. */
    public static void deleteItem(Context context, WallpaperItem post) {
        String id = post.getPostOrLiveId();
        // Tries four names for the id: the HD and UHD images, and the video file both with and
        // without ".mp4".
        File[] files = {new File(getDownloadDirectory(), id + "_hd.jpg"), new File(getDownloadDirectory(), id + "_uhd.jpg"),
                new File(getVideoDir(), id), new File(getVideoDir(), id + ".mp4")};
        int deleted = 0;
        for (File file : files) {
            // Only files that existed and were actually deleted are counted, and each one is
            // rescanned so the media index drops it.
            if (file.exists() && file.delete()) {
                deleted++;
                scanMediaPath(context, file.getAbsolutePath());
            }
        }
        // Shows one toast for the whole batch: "deleted" when any file was removed, otherwise
        // "nothing to delete".
        Toast.makeText(context, deleted > 0 ? R.string.txt_deleted : R.string.txt_nothing_to_delete, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel; for example, 10dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A title with the first letter of each word upper-cased, e.g. "real madrid" gives "Real Madrid". */
    public static String formatTitle(String title) {
        // Null or empty input gives an empty string instead of throwing.
        if (TextUtils.isEmpty(title)) return "";
        StringBuilder out = new StringBuilder(title.length());
        boolean start = true;
        for (char c : title.toCharArray()) {
            out.append(start ? Character.toUpperCase(c) : c);
            // Only the first character and any character right after whitespace are raised; other
            // letters keep their case, so "rEAL madrid" gives "REAL Madrid".
            start = Character.isWhitespace(c);
        }
        return out.toString();
    }

    /** Whether the app with this package name is installed. */
    public static boolean isAlreadyAdded(Context context, String packageName) {
        // Asks the package manager for the package; the exception for a missing app is caught and
        // read as false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The palette's dominant colour, black when it has none. */
    public static int getDominantColor(Context context, Palette palette) {
        return palette.getDominantColor(ContextCompat.getColor(context, R.color.black));
    }

    /** A blurred copy: scaled down by the radius and back up with filtering. */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, Context context) {
        // Divides each side by the radius without going below 1, so a radius of 0 acts as 1 and a
        // tiny image still yields at least 1x1. For example, 1080x1920 at radius 8 shrinks to
        // 135x240.
        int w = Math.max(1, bitmap.getWidth() / Math.max(1, radius));
        int h = Math.max(1, bitmap.getHeight() / Math.max(1, radius));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // Scaling back up with filtering spreads each small pixel over its neighbours, which
        // produces the blur at the original size.
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** A shown, non-cancelable progress dialog: a spinner ("progress") or the percent view ("rl_download"). */
    public static android.app.ProgressDialog createProgressDialog(Context context) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setCancelable(false);
        // Shown first so that ProgressDialog builds its own layout; the custom layout set right
        // after replaces that layout.
        dialog.show();
        dialog.setContentView(R.layout.dialog_progress);
        // The transparent window background leaves only the custom layout's own shape visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /** Set when a screen's changes call for the lists to reload. */
    public static boolean refreshRequired;

    /**
     * Like mainDestroyed, this is shared by the whole process and is not persisted.
     */
    public static void setRefreshRequired(boolean required) {
        refreshRequired = required;
    }

    /** A bitmap as a base64 PNG, the form the clock wallpaper's layers are stored in. */
    public static String encodeBitmap(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Base64.DEFAULT inserts line breaks, so the stored text has to be decoded with a Base64
        // mode that accepts them.
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.DEFAULT);
    }

    public static int getStatusBarHeight(Context context) {
        // Returns 0 when the framework dimension is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The image file decoded at the smallest power-of-two sample that keeps it at least w x h. */
    public static Bitmap decodeSampledBitmap(Resources res, String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A file that cannot be opened leaves the size fields unset, and the second pass then
        // returns null as well.
        decodeFile(path, options);
        options.inSampleSize = 1;
        // Uses the same halving rule as the resource version, so a 4000x3000 file for 1000x700
        // again decodes at sample 4.
        while (options.outWidth / (options.inSampleSize * 2) >= w && options.outHeight / (options.inSampleSize * 2) >= h) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decodeFile(path, options);
    }

    /**
     * Opens a fresh stream for each pass because a consumed stream is not rewound.
     * try-with-resources closes the stream, and an IOException such as a missing file yields null.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Opens an image (a FileProvider uri) in the device's viewer. */
    public static void openImage(Uri uri, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        // Without this read grant, the viewer could not open a FileProvider uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
