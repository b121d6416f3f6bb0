/*
 * Shows a paged list of double-wallpaper items in a RecyclerView and downloads each item as two
 * files in a row. Pages come from ApiClient and arrive in onSuccess or onError; handleResponse
 * merges them into items, and populateList inserts native ad rows, appends a footer row with id
 * "-99" while more pages may exist, and tells the adapter what changed. Scrolling to the end calls
 * loadNextPage, which is gated by isLoading and lastPage. A tap either downloads at once or first
 * asks for a rewarded ad through the Ad callback classes; each finished file is dispatched through
 * handler chain 4 and comes back through handle(), so the first file's completion starts the
 * second.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.utility.CenterDoubleLayout;

import app.listeners.OnItemClickListener;
import app.billing.BaseBillingActivity;
import app.handlers.ChainHandler;
import app.handlers.HandlerChainRegistry;
import app.home.list.MatchListAdapter;
import app.binding.FragmentDoubleBinding;
import app.model.ApiResponse;
import app.model.MatchItem;
import network.ApiCallback;
import network.ApiError;
import network.JsonParser;
import app.permissions.AppLog;
import app.permissions.AppUtils;
import app.permissions.CommonUtils;
import app.permissions.ItemTouchHelperHelper;
import app.posts.Preferences;
import network.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the API callback for page requests, as a handler in the registry's chains 4 and 6, and
 * as the status listener for every download request it enqueues.
 */
public class DoubleFragment extends BaseRefreshFragment implements ApiCallback.ApiCallbackAdapter, ChainHandler,
        DownloadStatusListenerV1 {
    /**
     * Backs the adapter, which receives this same list at construction, and holds real items, ad
     * rows (isAd) and the trailing footer row with id "-99"; each change to it has to be followed
     * by an adapter notify.
     */
    private List<MatchItem> items = new ArrayList<>();
    /**
     * One-based page number sent with each request; resetPaging returns it to 1, loadNextPage
     * advances it and finishLoading steps it back after a failure.
     */
    private int currentPage = 1;
    /**
     * Adapter position where the next page's rows are announced: the footer's position, which the
     * next page's first row takes once the footer is removed; set to items.size() - 1 after each
     * populate.
     */
    private int lastPos = 0;
    /**
     * List position where insertNativeAds resumes scanning on the next page; page 1 restarts from
     * 1 regardless.
     */
    int nativeAdCounter = 0;
    /**
     * Decides whether populateList appends the footer row; handleResponse clears it when a page's
     * size differs from paginationCount.
     */
    private boolean hasMore = true;
    /**
     * Guards loadNextPage against a second request while one is running; cleared by populateList
     * and finishLoading.
     */
    private boolean isLoading = false;
    /**
     * Expected rows per page, read from the ad config in onViewCreated; a page of any other size
     * ends paging.
     */
    int paginationCount;
    private boolean lastPage = false;
    /**
     * Lets onRequestStarted show the loading view for the first request only.
     */
    private boolean initialLoad = true;
    /**
     * Preference key for the cached page-1 body, taken from the "OFFLINE" argument; when empty,
     * nothing is cached and the offline fallback in loadData is skipped.
     */
    String offlineKey = "";
    /**
     * Adapter position whose row animation restarts when scrolling stops; set by
     * updateSelectedItem.
     */
    int selectedPosition = 0;
    /**
     * Set by the reward listeners of the ad callbacks and read when the ad is dismissed to decide
     * whether the download goes ahead.
     */
    boolean adRewarded = false;
    private boolean scrollIdle = false;
    CenterDoubleLayout layoutManager;
    MatchListAdapter adapter;
    private String tag;
    /**
     * True from requestPage until onSuccess or onError; setUserVisibleHint checks it.
     */
    private boolean loading;
    /**
     * Read after a reward to choose checkStoragePermission over a direct download; the item click
     * sets it false once storage access is granted.
     */
    boolean needsPermissionCheck;
    /**
     * Ad rows inserted since the last resetPaging, capped at MyApplicationClass.defaultAdCount.
     */
    private int nativeAdsInsertedCount = 0;
    /**
     * Rows added by the latest page: handleResponse sets it to the page's item count, then
     * insertNativeAds and the footer each add one per row; populateList uses it as the range size
     * in notifyItemRangeInserted.
     */
    private int itemCount;
    private boolean isDouble;
    /**
     * Starts at -1 so the first nextAdIndex call returns 0.
     */
    public int adIndex = -1;
    /**
     * Ids returned by the download manager; onDownloadComplete and onProgress compare against them
     * to tell the two files apart.
     */
    private int firstDownloadId;
    private int secondDownloadId;
    /**
     * Static, so shared by every instance of this fragment; holds the destination of the file now
     * downloading and is compared with the path carried by the completion event.
     */
    public static String downloadPath;
    /**
     * Non-cancelable dialog opened by showDownloadDialog; countText shows progress as "n/2".
     */
    Dialog progressDialog;
    TextView titleText, countText;
    /**
     * adLoaded turns true when insertNativeAds creates an ad row and then stops refreshAds from
     * inserting again; adPending, set by requestPage, makes populateList insert ads for the new
     * page.
     */
    private boolean adLoaded, adPending;
    /**
     * Makes the next loadData call resetPaging before requesting, so the list restarts at page 1.
     */
    boolean pendingReload;
    FragmentDoubleBinding binding;
    /**
     * Stops row animations whenever the scroll state changes and restarts the selected row's
     * animation when scrolling stops; reaching the end of the list asks for the next page.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollIdle = false;
            if (adapter != null) {
                adapter.cancelAnimation();
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrollIdle = false;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollIdle = true;
                // When the selected row is off screen no holder is found and no animation
                // restarts.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                if (holder != null) {
                    RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.relativeLayoutTop);
                    adapter.restartAnimations(relativeLayout);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            Log.e("Scrolling pastVisi", "" + layoutManager.findFirstCompletelyVisibleItemPosition());
            // Example: 10 rows with 3 visible from position 7 gives 3 + 7 >= 10, so the next page
            // is requested; loadNextPage itself drops the call while a request is running or after
            // the last page. A negative first position means no rows are laid out yet.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0 && AppUtils.isNetworkAvailable(activity)) {
                loadNextPage();
            }
        }
    };

    /**
     * Only the first request after initialLoad is set shows the loading view, and showLoading
     * shows it only on page 1.
     */
    @Override
    public void onRequestStarted() {
        if (initialLoad) {
            initialLoad = false;
            showLoading();
        }
    }

    /**
     * Runs after each successful page: adds ad rows and the footer to items, then either builds
     * and attaches the adapter the first time or notifies it of the new rows, and finally moves
     * lastPos to the footer.
     */
    private void populateList() {
        AppLog.debug("currentPage", currentPage + "");
        AppLog.debug("lastPos", lastPos + "");
        AppLog.debug("results.size()", items.size() + "");
        AppLog.debug("difference", items.size() - lastPos + "");
        AppLog.debug("pagination_count", paginationCount + "");

        hideRefreshing();

        // An empty list shows the empty message, which also ends paging so scrolling requests
        // nothing more.
        if (items != null && items.size() > 0) {

            // Ads are inserted before the footer is appended, so the footer stays the last row.
            if (adPending) {
                insertNativeAds();
            }

            // The footer's id "-99" is what removeLoadingItem looks for and what buildPageIds
            // skips.
            if (hasMore) {
                // Placeholder item that marks the loading footer
                MatchItem matchItem = new MatchItem();
                matchItem.setId("-99");
                items.add(matchItem);
                itemCount++;
            }

            View emptyLayout = binding.emptyLayout;
            if (emptyLayout != null) {
                binding.emptyLayout.setVisibility(View.GONE);
            }
            // First populate: the adapter is built here and lastPos starts at the footer.
            if (adapter == null) {
                lastPos = items.size() - 1;
                adapter = new MatchListAdapter(activity, items, new OnItemClickListener() {
                    @Override
                    public void onItemClick(MatchItem item, int pos) {
                        selectedItem = item;
                        // From Android 13 storage is treated as granted without a check; below
                        // that READ_EXTERNAL_STORAGE decides.
                        int permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                ? PackageManager.PERMISSION_GRANTED
                                : ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (permission == PackageManager.PERMISSION_GRANTED) {
                            needsPermissionCheck = false;
                            // Ad-free and ad-enabled users download at once; otherwise, with a
                            // network, a pro item ("1") first goes through the watch-ad dialog and
                            // other items download directly. Without a network nothing happens.
                            if (MyApplicationClass.getInstance().isAdFree()) {
                                downloadWallpaper(item);

                            } else if (MyApplicationClass.getInstance().isAdEnabled()) {
                                downloadWallpaper(item);
                            } else {
                                if (MyApplicationClass.isNetworkAvailable(activity)) {
                                    if (AppUtils.isNetworkAvailable(activity)) {
                                        if (item.getPro() != null && item.getPro().equalsIgnoreCase("1")) {
                                            showVideoProDialog(activity, item);
                                        } else {
                                            downloadWallpaper(selectedItem);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Request code 999 is handled in onRequestPermissionsResult, which
                            // downloads selectedItem if write access was granted.
                            requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 999);
                        }
                    }
                });
                // Before the adapter is attached, rows of view type 4 that are not ads are
                // removed, and so are type-2 ad rows whose native ad is null, as getNativeAd
                // returns when ads cannot be served.
                for (int i = 0; i < items.size(); i++) {
                    if (adapter.getItemViewType(i) == 4) {
                        if (!items.get(i).isAd) {
                            items.remove(i);
                        }
                    } else if (adapter.getItemViewType(i) == 2) {
                        if (items.get(i).isAd && items.get(i).getNativeAd() == null) {
                            items.remove(i);
                        }
                    }
                }
                binding.recyclerView.setLayoutManager(layoutManager);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setAdapter(adapter);
                binding.recyclerView.addOnScrollListener(scrollListener);
                binding.recyclerView.setAdapter(adapter);
                isLoading = false;
            } else {
                // Page 1 redraws everything; later pages announce itemCount rows from lastPos.
                // Example with no ads inserted: 16 rows with the footer at 15; that footer is
                // removed, 10 items plus a new footer make itemCount 11, inserted at positions 15
                // to 25, and lastPos becomes 25.
                if (currentPage == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(lastPos, itemCount);
                }
                lastPos = items.size() - 1;
                isLoading = false;
            }
        } else {
            showEmptyMessage();
        }
        AppLog.debug("lastPos final", lastPos + "");
    }

    /**
     * Marks a request as running and schedules ad insertion for its result; the page number is
     * sent as text together with the ids from buildPageIds.
     */
    private void requestPage() {
        loading = true;
        isLoading = true;
        adPending = true;

        ApiClient apiClient = new ApiClient(activity);
        String url = AppUtils.getBaseUrl() + "wallspin/double_w.php";

        String ids = buildPageIds();
        Log.e("Double Wall Response: ", "CurrentPage: " + currentPage);
        apiClient.requestDoubleList(url, "" + currentPage, ids, this);
    }

    /**
     * Page 1 sends nothing; later pages send the ids of real rows already listed, skipping ads and
     * the footer, each in single quotes and comma-separated. Example: rows with ids 5 and 9 give
     * "'5','9'" once the trailing comma is cut; with no such rows the result is empty.
     */
    private String buildPageIds() {
        if (currentPage == 1) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).isAd() && items.get(i).getId() != null && !items.get(i).getId().equalsIgnoreCase("-99")) {
                    buffer.append("'" + items.get(i).getId() + "'");
                    buffer.append(",");
                }
            }
        }

        String ids = buffer.toString();
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * Builds a one-thread manager per call and a high-priority request whose status reaches this
     * fragment's listener methods; the returned id is kept so onDownloadComplete can tell this
     * file from the second.
     */
    private void enqueueFirstDownload(String destinationPath, String url) {
        ThinDownloadManager downloadManager = new ThinDownloadManager(1);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 2, 1.0f);

        Uri downloadUri = Uri.parse(url);
        Uri destinationUri = Uri.parse(destinationPath);

        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(retryPolicy)
                .setDownloadContext("Download1")
                .setStatusListener(this);
        if (downloadManager.query(firstDownloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
            firstDownloadId = downloadManager.add(downloadRequest);
        }
    }

    private void enqueueSecondDownload(String destinationPath, String url) {
        ThinDownloadManager downloadManager = new ThinDownloadManager(1);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 2, 1.0f);

        Uri downloadUri = Uri.parse(url);
        Uri destinationUri = Uri.parse(destinationPath);

        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(retryPolicy)
                .setDownloadContext("Download1")
                .setStatusListener(this);
        // onDownloadComplete tests firstDownloadId before secondDownloadId, so clearing it lets
        // the second file's completion reach the second branch even if the new manager hands out
        // the same id.
        firstDownloadId = 0;
        if (downloadManager.query(secondDownloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
            secondDownloadId = downloadManager.add(downloadRequest);
        }
    }

    /**
     * Item last tapped; handleFirstDownloaded starts its second file and the permission result
     * downloads it.
     */
    MatchItem selectedItem;

    /**
     * Runs on the UI thread after chain 4 delivers event 100. The event's path must be empty or
     * equal downloadPath ignoring case; then the path is resolved and scanned into media, and the
     * second file for selectedItem is started.
     */
    private void handleFirstDownloaded(final Object eventNotify) {
        if (!TextUtils.isEmpty((String) eventNotify)
                && !((String) eventNotify).equalsIgnoreCase(downloadPath)) {
            return;
        }
        if (downloadPath == null) {
            return;
        }
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        // downloadPath becomes the path getRingtoneFilePath reports, and that value is what gets scanned
        // and recorded.
        downloadPath = AppUtils.getRingtoneFilePath(new File(downloadPath));
        if (downloadPath == null) {
            return;
        }
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        AppLog.debug("eventNotify", (String) eventNotify);
        AppUtils.scanMediaPath(activity.getApplicationContext(), downloadPath);
        AppUtils.scanMediaFile(activity, new File(downloadPath));
        ((BaseBillingActivity) activity).hideLoading();
        // The second download starts only here, after the first file has been resolved and
        // scanned.
        downloadDouble(selectedItem);
    }

    /**
     * Same checks as handleFirstDownloaded for event 101; instead of chaining another download it
     * closes the progress dialog after 500 ms and reports success.
     */
    private void handleSecondDownloaded(final Object eventNotify) {
        if (!TextUtils.isEmpty((String) eventNotify)
                && !((String) eventNotify).equalsIgnoreCase(downloadPath)) {
            return;
        }
        if (downloadPath == null) {
            return;
        }
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        downloadPath = AppUtils.getRingtoneFilePath(new File(downloadPath));
        if (downloadPath == null) {
            return;
        }
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        AppLog.debug("eventNotify", (String) eventNotify);
        AppUtils.scanMediaPath(activity.getApplicationContext(), downloadPath);
        AppUtils.scanMediaFile(activity, new File(downloadPath));
        ((BaseBillingActivity) activity).hideLoading();
        dismissDialogDelayed();
        Toast.makeText(activity, "Double wallpaper downloaded successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing if no dialog has been created or it is already closed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Runs on the UI thread. Status 1 on page 1 with a non-empty body also stores that body under
     * offlineKey for offline use; status 1 merges the page and repopulates, status 0 shows the
     * server's message, and any other status only hides the loading view.
     */
    private void handleResponse(api.ApiResponse apiResponse) {
            hideLoading();
            try {
                ApiResponse response = (ApiResponse) apiResponse;
                if (response != null && response.getStatus() == 1 && currentPage == 1
                        && (response.getBody() != null && !response.getBody().isEmpty())) {
                    Preferences preferences = Preferences.getInstance(activity);
                    if (!TextUtils.isEmpty(offlineKey)) {
                        preferences.setStringValue(offlineKey, response.getBody());
                    }
                }
                if (response != null && response.getStatus() == 1) {
                    // The footer is removed before new items are appended so it does not end up in
                    // the middle of the list.
                    removeLoadingItem();
                    if (currentPage == 1) {
                        if (items == null) {
                            items = new ArrayList<>();
                        } else {
                            items.clear();
                        }
                    }
                    items.addAll(response.getItems());

                    // Example: with paginationCount 20, a page of 20 leaves more to load while a
                    // page of 7 ends paging; a page larger than paginationCount also counts as the
                    // last.
                    boolean isLastPageResult = (paginationCount != response.getItems().size()) ? true : false;
                    itemCount = response.getItems().size();
                    if (isLastPageResult) {
                        lastPage = true;
                        hasMore = false;
                    } else {
                        lastPage = false;
                        hasMore = true;
                    }
                    populateList();

                } else if (response != null && response.getStatus() == 0) {
                    removeLoadingItem();
                    AppUtils.showAlertDialog(activity, getString(R.string.error_title), response.getMessage(), "Ok");
                }

            } catch (Exception e) {
                // Any failure, including a response of an unexpected type, drops the footer and
                // shows the exception text.
                removeLoadingItem();
                Toast.makeText(activity, "Exception " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
    }

    /**
     * Expects the row at position to be laid out, because its holder is used directly to stop the
     * row's animation; the scroll listener later restarts the animation for this position.
     */
    private void updateSelectedItem(int position) {
        this.selectedPosition = position;
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForAdapterPosition(position);

        RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.relativeLayoutTop);
        adapter.stopAnimations(relativeLayout);
    }

    /**
     * Error path for a page request: clears the refresh and loading indicators and the footer.
     */
    private void finishLoading() {
        hideRefreshing();
        removeLoadingItem();
        hideLoading();
        // The failed page is asked for again on the next scroll.
        if (currentPage > 1) currentPage--;
        isLoading = false;
    }

    private void fetchInitialList() {
        loadData(false);
    }

    /**
     * Sets pendingReload so loadData resets paging before it requests, and clears initialLoad so
     * no full-screen loading view is shown.
     */
    private void reloadData() {
        pendingReload = true;
        initialLoad = false;
        refresh(false);
    }

    /**
     * Example: "1" becomes "1/2", the first of the two files.
     */
    private void setProgressText(String text) {
        if (countText != null) {
            countText.setText(text + "/" + "2");
        }
    }

    /**
     * Switches the dialog's button to a loading state and picks the ad id from the reward ad type
     * and network. An unknown network leaves the id empty, which the show methods treat as no ad
     * and reward at once; an unknown ad type skips ads and rewards directly here.
     */
    private void onWatchClicked(ImageView ivWatch, ProgressBar ivProgress, TextView tvWatch,
                                Dialog dialog, MatchItem item, View v) {
        ivWatch.setVisibility(View.GONE);
        ivProgress.setVisibility(View.VISIBLE);
        tvWatch.setText(getString(R.string.txt_loading_ads));
        String adID = "";
        if (MyApplicationClass.getInstance().getAdConfig().getRewardAdType().equalsIgnoreCase(AppUtils.AD_TYPE_REWARDED)) {
            if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                adID = MyApplicationClass.getInstance().getAdConfig().getAdxRewardedId();
            } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                adID = MyApplicationClass.getInstance().getAdConfig().getAdmobRewardedId();
            }
            showRewardedAd(adID, dialog, item);
        } else if (MyApplicationClass.getInstance().getAdConfig().getRewardAdType().equalsIgnoreCase(AppUtils.AD_TYPE_REWARDED_INTERSTITIAL)) {
            if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
                adID = MyApplicationClass.getInstance().getAdConfig().getAdxRewardedInterstitialId();
            } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
                adID = MyApplicationClass.getInstance().getAdConfig().getAdmobRewardedInterstitialId();
            }
            showRewardedInterstitial(adID, dialog, item);
        } else {
            adRewarded = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (adRewarded) {
                if (needsPermissionCheck) {
                    checkStoragePermission(item);
                } else {
                    downloadWallpaper(item);
                }
            }
        }
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Also marks paging finished so loadNextPage requests nothing more.
     */
    private void showEmptyMessage() {
        String[] list = {"No data available. pls try later."};
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.emptyText.setText(list[0]);
        lastPage = true;
        hasMore = false;
    }

    /**
     * Downloads at once when storage access is available: on Android 13 and up unconditionally,
     * from 6 to 12 when READ_EXTERNAL_STORAGE is granted, below 6 when WRITE_EXTERNAL_STORAGE is
     * granted. Otherwise it requests READ on 10 and up or WRITE below that, with request code 3.
     */
    final void checkStoragePermission(MatchItem item) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downloadWallpaper(item);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                downloadWallpaper(item);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                downloadWallpaper(item);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);

            }
        }
    }

    /**
     * Adds this fragment to chain 6 of the shared registry with 1000 as passed to addHandler;
     * onDestroy removes it again.
     */
    private void registerPostUpdateListener() {
        HandlerChainRegistry.getInstance().getOrCreateChain(6).addHandler(this, 1000);
    }

    /**
     * Chain 4 is the chain onDownloadComplete dispatches to, so this registration is what routes
     * events 100 and 101 back into handle(); it lasts from onCreate to onDestroy.
     */
    private void registerDownloadListener() {
        HandlerChainRegistry.getInstance().getOrCreateChain(4).addHandler(this, 1000);
    }

    /**
     * Acts only when the last row is the footer (id "-99"); the adapter removes the row and
     * itemCount drops by one. Needs the adapter to exist, which holds once populateList has added
     * a footer.
     */
    private void removeLoadingItem() {
        if (items != null && items.size() > 0 &&
                !TextUtils.isEmpty(items.get(items.size() - 1).getId()) &&
                items.get(items.size() - 1).getId().equalsIgnoreCase("-99")) {
            Log.e("notifyRemoveItem ", "Fragment1 " + items.size());
            adapter.removeItem(items.size() - 1);
            Log.e("notifyRemoveItem ", "Fragment2 " + items.size());
            itemCount--;
        }
    }

    private void unregisterPostUpdateListener() {
        HandlerChainRegistry.getInstance().getOrCreateChain(6).removeHandler(this);
    }

    private void unregisterDownloadListener() {
        HandlerChainRegistry.getInstance().getOrCreateChain(4).removeHandler(this);
    }

    /**
     * Inserts ad rows into items. Each even scan position adds an ad at that position plus the ads
     * already added, until defaultAdCount ads exist or the index would reach the list end. Example
     * on page 1 with items A to H: A B ad C D ad E F ad G H, the loop stopping when the next index
     * 11 equals the size.
     */
    private void insertNativeAds() {
        try {
            // Returning here leaves items and itemCount untouched, so no ad rows are added for
            // this page.
            if (!MyApplicationClass.getInstance().showFullAds) return;
            if (!MyApplicationClass.getInstance().shouldShowAds()) return;

            int counter = nativeAdCounter;
            if (currentPage == 1) {
                counter = 1;
            }
            AppLog.debug("counter", counter + "");

            if (items != null && items.size() != 0) {
                for (int pos = counter; pos < items.size(); pos++) {
                    if ((pos != 0 && pos % 2 == 0) && nativeAdsInsertedCount < MyApplicationClass.defaultAdCount) {
                        // Stops before an ad would become the last row.
                        if (nativeAdsInsertedCount + counter >= items.size()) break;
                        AppLog.debug("nextNativeAd", "nextNativeAd  pos:" + pos + " counter:" + counter);
                        MatchItem matchItem = new MatchItem();
                        matchItem.setId("" + nextAdIndex());
                        matchItem.setAd(true);
                        // adLoaded turns true even if getNativeAd returns null for this row.
                        adLoaded = true;
                        matchItem.setNativeAd(getNativeAd(matchItem));
                        Log.d("adposition", counter + " " + nativeAdsInsertedCount + " " + (nativeAdsInsertedCount + counter));
                        items.add(nativeAdsInsertedCount + counter, matchItem);
                        itemCount++;
                        nativeAdsInsertedCount++;
                    }
                    counter++;
                }

                nativeAdCounter = counter; // Update position for the next insertion
                AppLog.debug("results.size() after ", items.size() + "");
                AppLog.debug("counter_final", nativeAdCounter + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Goes through runOnUiThread so both the download listener methods and showDownloadDialog can
     * call it.
     */
    private void setProgressOnUi(String value) {
        activity.runOnUiThread(() -> {
            setProgressText(value);
        });
    }

    /**
     * When pendingReload is set, paging is reset first. Offline, a cached page-1 body stored under
     * offlineKey is parsed and fed to onSuccess as if it had arrived, with request code 106.
     */
    private void loadData(boolean forced) {
        AppLog.debug("DoubleFragment", "CallToGetList");
        if (pendingReload) {
            resetPaging();
            pendingReload = false;
        }
        isLoading = true;
        if (AppUtils.isNetworkAvailable(activity)) {
            requestPage();
        } else {
            Toast.makeText(activity, "No internet connected.", Toast.LENGTH_SHORT).show();
            Preferences preferences = Preferences.getInstance(activity);
            if (!TextUtils.isEmpty(offlineKey)) {
                String json = preferences.getValue(offlineKey);
                if (!json.isEmpty()) {
                    onSuccess(JsonParser.parse(json), 106);
                }
            }
        }
    }

    private void showAlreadyDownloaded() {
        Toast.makeText(activity, "Already Downloaded Double wallpaper.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only while no ad row exists yet; after inserting it refreshes the whole adapter and
     * moves lastPos to the footer.
     */
    public void refreshAds() {
        AppLog.debug("adLoaded", "" + adLoaded);
        if (!adLoaded) {
            insertNativeAds();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            lastPos = items.size() - 1;
            AppLog.debug("lastPos adLoaded", lastPos + "");
        }
    }

    public void hideLoading() {
        binding.loadingView.setVisibility(View.GONE);
    }

    /**
     * The dialog cannot be cancelled by the user; it stays until dismissDialogDelayed runs after a
     * failure, an existing second file or the second completion. The counter starts at "0/2".
     */
    public void showDownloadDialog(Context mContext) {
        progressDialog = new Dialog(mContext);
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_down_double);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleText = progressDialog.findViewById(R.id.tView);
        countText = progressDialog.findViewById(R.id.txt_numb);
        setProgressOnUi("0");
        progressDialog.show();
    }

    /**
     * First step of the two-file download. The file name is the text after the last '/', or the
     * whole string if there is none; if it exists in Downloads/HDWall or in
     * AppUtils.getDownloadDirectory(), the user is told and nothing starts. Otherwise downloadPath
     * points at the new file, the progress dialog opens and the first request is enqueued.
     */
    public void downloadWallpaper(MatchItem item) {
        String downloadUrl = item.getDownloadUrl();
        Log.e("FFF", "url: " + downloadUrl);
        // extract the image name from the full url
        String imageName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
         File saveDirectory = new File(Environment.getExternalStorageDirectory().toString() +
                 File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator +
                 "HDWall" + File.separator +  imageName);
        if (saveDirectory.exists()) {
            showAlreadyDownloaded();
            return;
        }

        downloadPath = AppUtils.getDownloadDirectory() + "/" + imageName;
        File destFile = new File(downloadPath);
        AppLog.debug("DoubleFragment", "Destination:" + downloadPath);
        if (destFile.exists()) {
            showAlreadyDownloaded();
            return;
        }

        try {
            // The dialog opens before the request so the first completion has a counter to update;
            // a failure while enqueuing closes it and reports a network error.
            showDownloadDialog(activity);
            enqueueFirstDownload(downloadPath, downloadUrl);
        } catch (Exception e) {
            dismissDialogDelayed();
            e.printStackTrace();
            Toast.makeText(activity, "" + activity.getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step, started by handleFirstDownloaded. If the double image already exists, the toast
     * is shown and the dialog closes.
     */
    public void downloadDouble(MatchItem item) {
        String downloadUrl = item.getDoubleUrl();
        // extract the image name from the full url
        String imageName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        downloadPath = AppUtils.getDownloadDirectory() + "/" + imageName;
        File destFile = new File(downloadPath);
        AppLog.debug("DoubleFragment", "Destination:" + downloadPath);
        // Unlike downloadWallpaper, the progress dialog is already open at this point, so it has
        // to be closed as well.
        if (destFile.exists()) {
            showAlreadyDownloaded();
            dismissDialogDelayed();
            return;
        }

        try {
            enqueueSecondDownload(downloadPath, downloadUrl);
        } catch (Exception e) {
            dismissDialogDelayed();
            e.printStackTrace();
            Toast.makeText(activity, "" + activity.getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
            Log.e("ERRORUnable1", e.getMessage() + "");
        }
    }

    /**
     * Hands out the app's preloaded native ad at getNextAdIndex and marks the row's ad as not yet
     * loaded; returns null when full ads are off, no native ads exist or the network is down.
     */
    public Object getNativeAd(MatchItem matchItem) {
        if (MyApplicationClass.getInstance().showFullAds && MyApplicationClass.getInstance().hasNativeAds() && AppUtils.isNetworkAvailable(activity)) {
            NativeAd nativeAd = (NativeAd) MyApplicationClass.getInstance().getNativeAds().get(MyApplicationClass.getInstance().getNextAdIndex());
            matchItem.setNativeAdLoaded(false);
            return nativeAd;
        }
        return null;
    }

    /**
     * Rotates through 0 to defaultAdCount - 1. Example with defaultAdCount 3: successive calls
     * give 0, 1, 2, 0.
     */
    public int nextAdIndex() {
        adIndex++;
        if (adIndex >= MyApplicationClass.defaultAdCount) {
            adIndex = 0;
        }
        Log.d("getNextCount", adIndex + " " + MyApplicationClass.defaultAdCount);
        return adIndex;
    }

    /**
     * The Handler binds to the calling thread's looper, so the caller needs a thread that has one;
     * the dialog closes 500 ms later.
     */
    public void dismissDialogDelayed() {
        new Handler().postDelayed(this::dismissProgressDialog, 500);
    }

    /**
     * Called by ApiClient for a page and directly by loadData for cached data; the response itself
     * is handled on the UI thread.
     */
    @Override
    public void onSuccess(api.ApiResponse response, int requestCode) {
        hideRefreshing();
        loading = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
        if (activity != null) {
            activity.runOnUiThread(() -> handleResponse(response));
        }
    }

    /**
     * Clears adRewarded so only the loaded ad's reward listener can set it. A null or empty id, or
     * a network other than ADX and AdMob, skips the ad and proceeds as if rewarded; ADX uses an Ad
     * Manager request with AdManagerRewardCallback, AdMob a plain request with AdRewardCallback.
     */
    public void showRewardedAd(String adID, Dialog dialog, MatchItem item) {
        Log.e("Ads: ", "AdX: Reward Ads: AD ID:  " + adID);
        adRewarded = false;
        if (adID == null) {
            adRewarded = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (adRewarded) {
                if (needsPermissionCheck) {
                    checkStoragePermission(item);
                } else {
                    downloadWallpaper(item);
                }
            }
            return;
        }
        if (adID.isEmpty()) {
            adRewarded = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (adRewarded) {
                if (needsPermissionCheck) {
                    checkStoragePermission(item);
                } else {
                    downloadWallpaper(item);
                }
            }
            return;
        }

        if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
            Preferences preferences = Preferences.getInstance(requireActivity());
            RewardedAd.load(activity, adID, new AdManagerAdRequest.Builder().build(), new AdManagerRewardCallback(this, preferences, dialog, item));
        } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
            Preferences preferences = Preferences.getInstance(requireActivity());
            RewardedAd.load(activity, adID, new AdRequest.Builder().build(), new AdRewardCallback(this, preferences, dialog, item));
        } else {
            adRewarded = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (adRewarded) {
                if (needsPermissionCheck) {
                    checkStoragePermission(item);
                } else {
                    downloadWallpaper(item);
                }
            }
        }
    }

    /**
     * Same flow as showRewardedAd for rewarded interstitials, using AdManagerInterstitialCallback
     * for ADX and AdInterstitialCallback for AdMob.
     */
    public void showRewardedInterstitial(String adID, Dialog dialog, MatchItem item) {
        Log.e("Ads: ", "AdX: Reward Ads: AD ID:  " + adID);
        adRewarded = false;
        if (adID == null) {
            adRewarded = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (adRewarded) {
                if (needsPermissionCheck) {
                    checkStoragePermission(item);
                } else {
                    downloadWallpaper(item);
                }
            }
            return;
        }
        if (adID.isEmpty()) {
            adRewarded = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (adRewarded) {
                if (needsPermissionCheck) {
                    checkStoragePermission(item);
                } else {
                    downloadWallpaper(item);
                }
            }
            return;
        }

        if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADX)) {
            Preferences preferences = Preferences.getInstance(requireActivity());
            RewardedInterstitialAd.load(activity, adID, new AdManagerAdRequest.Builder().build(), new AdManagerInterstitialCallback(this, preferences, dialog, item));
        } else if (MyApplicationClass.getInstance().getAdConfig().getAdNetwork().equalsIgnoreCase(AppUtils.ADMOB)) {
            Preferences preferences = Preferences.getInstance(requireActivity());
            RewardedInterstitialAd.load(activity, adID, new AdRequest.Builder().build(), new AdInterstitialCallback(this, preferences, dialog, item));
        } else {
            adRewarded = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (adRewarded) {
                if (needsPermissionCheck) {
                    checkStoragePermission(item);
                } else {
                    downloadWallpaper(item);
                }
            }
        }
    }

    /**
     * The page number advances before the request, so buildPageIds sends the ids already shown; a
     * failed request steps it back (finishLoading).
     */
    public void loadNextPage() {
        AppLog.debug("DoubleFragment", "onLoadMoreRequested isLoading: " + isLoading + " isLastPage " + lastPage + " currentPage " + currentPage);
        if (!isLoading && !lastPage) {
            isLoading = true;
            currentPage = currentPage + 1;
            requestPage();
        }
    }

    /**
     * initialLoad ends false in either case, so onRequestStarted shows no loading view; passing
     * true also sets pendingReload, so loadData starts again from page 1.
     */
    public void refresh(boolean showLoading) {
        this.initialLoad = showLoading;
        if (showLoading) {
            pendingReload = true;
            this.initialLoad = false;
        }
        loadData(true);
    }

    /**
     * Waits 2000 ms on the current thread's looper, then reloads from page 1 through reloadData.
     */
    @Override
    public void loadData() {
        new Handler(Looper.myLooper()).postDelayed(this::reloadData, 2000);
    }

    /**
     * Code 100 is the first file and 101 the second, each with the path dispatched alongside; the
     * handlers are posted to the UI thread because they close dialogs and show toasts.
     */
    @Override
    public int handle(int what, Object data) {
        switch (what) {
            case 100: {
                activity.runOnUiThread(() -> handleFirstDownloaded(data));
                return 2;
            }
            case 101: {
                activity.runOnUiThread(() -> handleSecondDownloaded(data));
                return 2;
            }
        }
        return 3;
    }

    /**
     * Removes all the added ads from the list.
     */
    public void removeAdItems() {
        try {
            if (items != null) {
                // An iterator is used so rows can be removed while walking the list without a
                // ConcurrentModificationException.
                for (Iterator<MatchItem> iterator = items.iterator(); iterator.hasNext(); ) {
                    MatchItem ad = iterator.next();
                    if (ad.isAd()) {
                        iterator.remove();
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isLoading is set because the caller requests page 1 right after; lastPos and the ad counters
     * return to their start.
     */
    public void resetPaging() {
        currentPage = 1;
        isLoading = true;
        lastPage = false;
        hasMore = true;
        lastPos = 0;
        nativeAdCounter = 0;
        nativeAdsInsertedCount = 0;
    }

    /**
     * Only page 1 shows the full loading view; later pages rely on the footer row.
     */
    public void showLoading() {
        if (currentPage == 1) {
            binding.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers in both chains here and removes itself in onDestroy, so events reach it for the
     * fragment's whole life, not only while its view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isDouble = getArguments().getBoolean("isDouble");
            offlineKey = getArguments().getString("OFFLINE");
        }
        registerPostUpdateListener();
        registerDownloadListener();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDoubleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.debug("DoubleFragment", "onDestroy");
        unregisterPostUpdateListener();
        unregisterDownloadListener();
    }

    /**
     * Reports progress as 1/2 or 2/2 and dispatches event 100 or 101 with the current downloadPath
     * on chain 4, which handle() receives. Ids matching neither download are ignored.
     */
    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        int id = downloadRequest.getDownloadId();
        if (id == firstDownloadId) {
            setProgressOnUi("1");
            HandlerChainRegistry.getInstance().getOrCreateChain(4)
                    .dispatch(100, downloadPath);
        } else if (id == secondDownloadId) {
            setProgressOnUi("2");
            HandlerChainRegistry.getInstance().getOrCreateChain(4)
                    .dispatch(101, downloadPath);
        }
    }

    /**
     * Closes the progress dialog and the activity's loading view; a toast appears only when the
     * device is offline, or with the error message if this cleanup throws.
     */
    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        try {
            dismissDialogDelayed();
            ((BaseBillingActivity) activity).hideLoading();
            if (!AppUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, "" + activity.getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERRORUnable4", e.getMessage());
            Toast.makeText(activity, "" + errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.debug("DoubleFragment", "onHiddenChanged:" + hidden);
    }

    /**
     * Only the first file's progress reaches the activity's progress bar and percentage text.
     */
    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        if (downloadRequest.getDownloadId() == firstDownloadId) {
            try {
                if (activity != null && ((BaseBillingActivity) activity).getProgressBar() != null) {
                    ((BaseBillingActivity) activity).getProgressBar().setProgress(progress);
                    ((BaseBillingActivity) activity).getDownloadText().setText(progress + "%");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ERROR", "" + e.getMessage());
            }
        }
    }

    /**
     * Only request code 999, from the item click, is handled; a grant downloads selectedItem.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 999: {
                if (CommonUtils.hasWriteStoragePermission(activity)) {
                    downloadWallpaper(selectedItem);
                } else {
                    Toast.makeText(activity, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Page size is re-read from the ad config each time the view is made, and a fresh layout
     * manager is attached.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paginationCount = MyApplicationClass.getInstance().getAdConfig().getPaginationCount();
        initialLoad = true;
        layoutManager = new CenterDoubleLayout(activity, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(scrollListener);
        // A view made again for a surviving fragment shows the adapter it already has.
        binding.recyclerView.setAdapter(adapter);

        ItemTouchHelperHelper helper = new ItemTouchHelperHelper();
        helper.setSelectionListener(this::updateSelectedItem);
        helper.attachTo(binding.recyclerView);
        // Fetch the initial list once the view setup has finished
        new Handler(Looper.myLooper()).post(this::fetchInitialList);
    }

    /**
     * Error path for any page request; the cleanup and page rollback run on the UI thread in
     * finishLoading.
     */
    @Override
    public void onError(ApiError error) {
        loading = false;
        if (activity != null) {
            activity.runOnUiThread(() -> finishLoading());
        }
    }

    /**
     * Non-cancelable dialog for pro items: Watch starts the ad flow through onWatchClicked, and
     * close dismisses it without downloading.
     */
    public void showVideoProDialog(final Activity activity, MatchItem item) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.video_pro_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View linWatch = dialog.findViewById(R.id.linWatch);
        ImageView ivWatch = dialog.findViewById(R.id.ivWatch);
        ProgressBar ivProgress = dialog.findViewById(R.id.ivProgress);
        TextView tvWatch = dialog.findViewById(R.id.tvWatch);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        tvWatch.setText(getString(R.string.txt_watch));
        linWatch.setOnClickListener(v -> {
            onWatchClicked(ivWatch, ivProgress, tvWatch, dialog, item, v);
        });
        ivClose.setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });
        dialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.debug("DoubleFragment", "setUserVisibleHint:" + tag + " hidden:" + isVisibleToUser);
        if (isVisibleToUser && tag == null && !loading) {
            if (items == null || items.size() == 0) {
                if (tag != null) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(false);
                    }
                    loadData(false);
                }
            }
        }
    }
}
