/*
 * Shows one full-screen image of a pager and carries out share, download and set-as-wallpaper for
 * it. Each instance registers an ActionReceiver in onResume for the action string equal to its
 * position and removes it in onPause, so a broadcast aimed at a position reaches only the resumed
 * page. Download and wallpaper fetch the URL again on a background thread, write a JPEG into the
 * app folder on external storage and register it with the media store; wallpaper then offers the
 * file through an ACTION_ATTACH_DATA chooser. Share instead draws the visible ImageView into a
 * bitmap and inserts it into the media store before opening a send chooser. Within one instance,
 * savedFileName, mediaUri and shareUri carry over from one action to the next.
 */
package com.albelio.football.players.c;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.d.d.b.b_2;
import com.a.a.e_2;
import com.a.a.h.b.j;
import com.albelio.football.players.R;
import com.albelio.football.players.act.ActFullScreenImage;
import com.albelio.football.players.custom.DoubleClickListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public class ImageFragment extends BaseFragment {
    ImageView imageView;
    /**
     * Content URI of the last file registered by registerImage. It is replaced only when the
     * insert returns non-null, so a failed insert leaves the previous value in place.
     */
    Uri mediaUri;
    /**
     * Set by the share task; while it is null, shareText sends text only.
     */
    public Uri shareUri = null;
    /**
     * Static, so every instance shares it, and it holds the URL from whichever instance last ran
     * onCreateView, which in a pager may be a neighbouring page.
     */
    public static String currentImageUrl;
    AVLoadingIndicatorView loadingIndicator;
    ProgressDialog progressDialog;
    int position;
    ActionReceiver receiver;
    public Handler handler;
    /**
     * Request code sent with the storage permission request, which goes through the host activity.
     */
    int permissionRequestCode = 111;
    /**
     * Name of the last JPEG this instance wrote. The next download or wallpaper write deletes that
     * file first, so at most one such file per instance is kept.
     */
    String savedFileName;

    /**
     * Picks an action by which extra the broadcast carries, checked in the order share, download,
     * SetWallpaper. Only the presence of these extras counts, not their values; download and
     * wallpaper read the URL from currentPath.
     */
    public class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // A receiver registered without a handler runs onReceive on the main thread, so this
            // Handler posts back to that thread. The field is replaced on every broadcast.
            handler = new Handler();

            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (intent.hasExtra("share")) {
                        shareImage();
                    } else if (intent.hasExtra("download")) {
                        String currentPath = intent.getStringExtra("currentPath");
                        downloadImage(currentPath);
                    } else if (intent.hasExtra("SetWallpaper")) {
                        String currentPath = intent.getStringExtra("currentPath");
                        setAsWallpaper(currentPath);
                    }
                }

            };
            // The chosen action runs 100 ms after the broadcast instead of inside onReceive.
            handler.postDelayed(mRunnable, 100);
        }
    }

    /**
     * Asks through the activity, so the result goes to the activity's permission callback. Nothing
     * here retries the action, so the user has to trigger it again after granting.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                permissionRequestCode);
    }

    /**
     * Scans the given path as image/jpeg with no completion callback; both callers pass the app
     * folder's path.
     */
    public static void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    /**
     * The returned URI comes from MediaStore.Images.Media.insertImage, which stores the bitmap
     * under the title "Title". If that call returns null, Uri.parse throws, and shareImage's task
     * catches the exception.
     */
    public Uri saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.item_pager, container, false);
        // The creator must set both CurrentPosition and CurrentImage; if getArguments() is null
        // this line throws.
        position = getArguments().getInt("CurrentPosition");
        imageView = (ImageView) layoutView.findViewById(R.id.iv_Wallpaper);
        currentImageUrl = getArguments().getString("CurrentImage");
        loadingIndicator = (AVLoadingIndicatorView) layoutView.findViewById(R.id.avi);
        // loadingIndicator.b() runs before the load starts. Only the first callback below hides
        // the indicator; the second returns without touching it.
        loadingIndicator.b();
        e_2
                .a(getActivity()).a(currentImageUrl).a(R.drawable.icon_place_holder).a(new com.a.a.h.d<String, b_2>() {

            @Override
            public boolean a(b_2 resource, String model, j<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                loadingIndicator.setVisibility(View.GONE);
                loadingIndicator.a();
                return false;
            }

            @Override
            public boolean a(Exception e, String model, j<b_2> target, boolean isFirstResource) {
                return false;
            }
        }).a(imageView);
        // A single tap does nothing. A double tap calls performLike on the host, which must be an
        // ActFullScreenImage or the cast throws.
        imageView.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }

            @Override
            public void onDoubleClick(View v) {
                ((ActFullScreenImage) getActivity()).performLike(v);
            }
        });

        return layoutView;
    }

    public void shareText(String textToShare, Activity mContext) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        if (shareUri != null) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, textToShare);
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read shareUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.select_app_share)));
    }

    /**
     * True only when both the write and the read storage checks return PERMISSION_GRANTED.
     */
    public boolean hasStoragePermissions() {
        int perm = android.support.v4.a.a_2.a(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int perm2 = android.support.v4.a.a_2.a(getContext(), "android.permission.READ_EXTERNAL_STORAGE");

        if (perm == PackageManager.PERMISSION_GRANTED && perm2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void downloadImage(String imageURL) {

        class DownloadTask extends AsyncTask<String, Void, Bitmap> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.txt_downloading_image));
                progressDialog.setIndeterminate(false);
                progressDialog.show();
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                // Any exception while opening or decoding the stream yields null, and
                // onPostExecute then only closes the dialog.
                String imageUrl = params[0];
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // isAdded() guards the getString and activity calls below, which need the fragment
                // to be attached.
                if (isAdded()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (result == null) {
                        return;
                    }
                    File appDir =
                            new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder));

                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // For example, with app_file as P and a current time of 1000, the file is
                    // named P1000.jpeg.
                    String fileName = getString(R.string.app_file) + System.currentTimeMillis() + ".jpeg";
                    File file = new File(appDir, fileName);

                    // The previous file is deleted before the new name is recorded, so after two
                    // downloads only the second file remains.
                    if (savedFileName != null) {
                        File toDeleteFile = new File(appDir, savedFileName);
                        if (toDeleteFile.exists()) {
                            toDeleteFile.delete();
                        }
                    }
                    savedFileName = fileName;

                    try (FileOutputStream out = new FileOutputStream(file)) {
                        result.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();

                        // Registration and the scan happen inside the try after the write and
                        // flush. If the write fails, they are skipped and the exception message is
                        // shown instead.
                        Uri resultUri = registerImage(file.getAbsolutePath());
                        if (resultUri != null) {
                            mediaUri = resultUri;
                        }
                        scanMediaFile(activity, appDir.getAbsolutePath());
                        Toast.makeText(activity, getString(R.string.txt_file_saved_successfully), Toast.LENGTH_SHORT)
                                .show();
                    } catch (Exception ex) {
                        Toast.makeText(activity, ex.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }

        new DownloadTask().execute(imageURL);
    }

    /**
     * Captures what the ImageView currently shows, at its measured size on a white background, so
     * sharing needs no refetch. If the view has not been measured yet, its width or height is 0
     * and createBitmap throws.
     */
    public void shareImage() {

        final Bitmap bitmap = Bitmap.createBitmap(imageView.getMeasuredWidth(),
                imageView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        imageView.draw(canvas);

        // The bitmap is drawn before the permission check, so without permission it is dropped and
        // only the request is made.
        if (hasStoragePermissions()) {
            class SaveAsyncTask extends AsyncTask<Void, Integer, Void> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // Any exception leaves shareUri with its previous value, possibly null,
                        // and the share still goes ahead with whatever value it holds.
                        shareUri = saveBitmapToMediaStore(getActivity(), bitmap);
                    } catch (Exception sax) {
                        sax.toString();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (isAdded()) {
                        // Runs on the main thread after the save, so shareText reads the shareUri
                        // that was just set.
                        shareText(getString(R.string.app_name_share_text), getActivity());
                    }
                    super.onPostExecute(result);

                }
            }

            new SaveAsyncTask().execute();

        } else {
            requestStoragePermissions();
        }

    }

    /**
     * Same fetch, write and register steps as downloadImage, but it runs only when storage
     * permission is granted and ends in a chooser instead of a toast.
     */
    public void setAsWallpaper(String imageURL) {
        if (hasStoragePermissions()) {
            class MyAsyncTask extends AsyncTask<String, Void, Bitmap> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
                    progressDialog.setMessage(getString(R.string.txt_setting_image));
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }

                @Override
                protected Bitmap doInBackground(String... params) {
                    String imageUrl = params[0];
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    if (isAdded()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (result == null) {
                            return;
                        }
                        File appDir =
                                new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder));
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        String fileName = getString(R.string.app_file) + System.currentTimeMillis() + ".jpeg";
                        File file = new File(appDir, fileName);

                        if (savedFileName != null) {
                            File toDeleteFile = new File(appDir, savedFileName);
                            if (toDeleteFile.exists()) {
                                toDeleteFile.delete();
                            }
                        }
                        savedFileName = fileName;
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            Uri resultUri = registerImage(file.getAbsolutePath());
                            if (resultUri != null) {
                                mediaUri = resultUri;
                            }
                            scanMediaFile(activity, appDir.getAbsolutePath());
                            Intent setWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
                            // Uses mediaUri as just set by registerImage, or its earlier value if
                            // that insert returned null.
                            setWallpaper.setDataAndType(mediaUri, "image/*");
                            setWallpaper.putExtra("jpg", "image/*");
                            Intent chooserIntent =
                                    Intent.createChooser(setWallpaper, getString(R.string.set_as));
                            // Request code 123 is not checked anywhere in this class.
                            startActivityForResult(chooserIntent, 123);

                        } catch (Exception ex) {
                            Toast.makeText(activity, ex.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }

            new MyAsyncTask().execute(imageURL);
        } else {
            requestStoragePermissions();
        }
    }

    /**
     * Inserts a row with the current time as DATE_TAKEN, the JPEG type and the file path as DATA.
     * The returned URI is null when the insert fails, and both callers check for that.
     */
    public Uri registerImage(String imageFilePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, imageFilePath);

        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard left open. getView() returns the view from onCreateView, which
        // has already run at this point.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        receiver = new ActionReceiver();
        // The filter's action is the position as a string: position 4 listens for action "4", so a
        // sender must use the same number to reach this page.
        getActivity().registerReceiver(receiver, new IntentFilter("" + position));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver made in the matching onResume; a new receiver is created on
        // every resume.
        getActivity().unregisterReceiver(receiver);
    }

}
