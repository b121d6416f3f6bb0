/*
 * Shows the user's favourite wallpapers in a three-column grid that pages through a favourites
 * API. A reload first reads the local database and keeps unsynced rows marked as favourite in
 * cachedFavourites, then requests page 1. onSuccess puts the cached rows first and hands each
 * page's server rows to SyncFavouritesTask, which writes them through the DAO, drops those already
 * shown locally, and calls displayItems. displayItems builds the adapter and scroll listener once;
 * after that it reports inserted ranges and appends a -99 placeholder row while more pages are
 * expected. currentPage, isLoading, isLastPage, lastLoadedPosition and loadedCount are shared
 * across these callbacks and must change together.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenIntermediateDetails;

import app.ads.AdManager;
import network.ApiError;
import network.ApiCallback;
import app.binding.ParentNotificationBinding;
import app.home.list.PhotoGridAdapter;
import api.ApiResponse;
import app.listeners.WallpaperClickListener;
import app.model.AppConfig;
import app.model.FavouriteResponse;
import app.model.WallpaperItem;
import app.permissions.AppLog;
import app.permissions.AppUtils;
import app.posts.DatabaseHolder;
import app.posts.Preferences;
import app.posts.SavedItemDao;
import app.wallpaper.FavouriteRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavouritesFragment extends BaseRefreshFragment implements ApiCallback.ApiCallbackAdapter {

    /**
     * Passed to PhotoGridAdapter when it is built; rows are added here and then announced to the
     * adapter with notify calls.
     */
    public List<WallpaperItem> items = new ArrayList<>();

    private PhotoGridAdapter adapter;
    /**
     * Index where the next page's inserted range starts; resetPaging sets it to 0 and each display
     * of a later page sets it to the last row index.
     */
    private int lastLoadedPosition = 0;

    /**
     * Stops loadMore while a request or sync is in progress; fetchPage and loadMore set it, and it
     * is cleared once a page is displayed or fails.
     */
    private boolean isLoading = false;
    /**
     * One-based page number sent to FavouriteRequest; page 1 also saves the response data to the
     * ad config and adds the cached local rows.
     */
    private int currentPage = 1;
    /**
     * Set when a page returns a row count other than pageSize, which stops loadMore.
     */
    private boolean isLastPage = false;

    LinearSmoothScroller smoothScroller;
    boolean isDragging;
    GridLayoutManager layoutManager;

    private ParentNotificationBinding binding;

    /**
     * Expected server page size from the ad config; a page of exactly this size means more pages
     * may follow.
     */
    int pageSize;

    /**
     * True from reload until the next onRequestStarted, which clears it.
     */
    boolean initialLoad;

    /**
     * Rows announced by notifyItemRangeInserted for a later page: set to the server page size,
     * plus one when a placeholder is appended, minus one when one is removed, and zero after an
     * error.
     */
    private int loadedCount;


    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            super.onScrollStateChanged(recyclerView, scrollState);
            // Once a drag starts, isDragging stays true; nothing here resets it.
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isDragging = true;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int x, int y) {
            super.onScrolled(recyclerView, x, y);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            Log.e("Scrolling pastVisi", "" + layoutManager.findFirstCompletelyVisibleItemPosition());
            if (y > 0) {
                //down
                Log.e("Scrolling down: ", y + "");
            } else if (y < 0) {
                //up
                Log.e("Scrolling up: ", y + "");
            }
            if (isDragging) {
                if (y <= 0) {
                    recyclerView.canScrollVertically(-1);
                }
            }
            // The bottom counts as reached when the first visible index plus the visible count
            // reaches the item count, e.g. 27 + 3 >= 30.
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                // findFirstVisibleItemPosition returns -1 when no child is laid out, so an empty
                // grid never pages.
                if (firstVisibleItem >= 0 && AppUtils.isNetworkAvailable(getActivity())) {
                    loadMore();
                }
            }

        }
    };

    /**
     * Whether displayItems appends the -99 placeholder row; turned off once a page with a row
     * count other than pageSize marks the last page.
     */
    private boolean showProgressItem = true;

    /**
     * Local favourites that are not yet synced; on page 1 they are shown ahead of the server rows,
     * and they are used to skip server rows with the same id.
     */
    private List<WallpaperItem> cachedFavourites = new ArrayList<>();

    @SuppressLint("StaticFieldLeak")
    private void loadFavouritesFromDb() {

        // The DAO read runs in doInBackground; the rest of the load continues in onPostExecute on
        // the main thread.
        new AsyncTask<Void, Void, List<WallpaperItem>>() {
            @Override
            protected List<WallpaperItem> doInBackground(Void... voids) {

                return DatabaseHolder.getInstance(activity).getDatabase().getPostDao().getAll();
            }

            @Override
            protected void onPostExecute(List<WallpaperItem> savedPosts) {
                super.onPostExecute(savedPosts);

                // Both lists are emptied and the adapter is notified before the new page 1
                // arrives, so stale rows are not shown next to new ones.
                cachedFavourites.clear();
                items.clear();
                if (adapter != null) adapter.notifyDataSetChanged();

                if (savedPosts == null) {
                    cachedFavourites = new ArrayList<>();
                } else {
                    for (int i = 0; i < savedPosts.size(); i++) {
                        // A row is kept only if it is not synced and its fav value equals 1,
                        // ignoring case.
                        if (!savedPosts.get(i).isSync()) {
                            if (savedPosts.get(i).getFav().equalsIgnoreCase("1"))
                                cachedFavourites.add(savedPosts.get(i));
                        }
                    }
                }
                // Reverses the DAO's order, e.g. rows returned as A, B, C are shown as C, B, A.
                if (cachedFavourites.size() > 0)
                    Collections.reverse(cachedFavourites);

                // The server request starts only after the cache is filled, because onSuccess adds
                // cachedFavourites to items for page 1.
                fetchPage();

            }
        }.execute();
    }

    private void showEmptyMessage(String message) {
        String[] messages = {message};
        binding.emptyDataLayout.setVisibility(View.VISIBLE);
        binding.noTextView.setText(messages[0]);

    }

    private void removeProgressItem() {

        // Removes only a trailing placeholder; if the list is empty or the last row has another
        // id, nothing changes and loadedCount stays the same.
        if (items != null && items.size() > 0 && !TextUtils.isEmpty(items.get(items.size() - 1).getPostOrLiveId()) && items.get(items.size() - 1).getPostOrLiveId().equalsIgnoreCase("-99")) {
            adapter.removeItem(items.size() - 1);
            loadedCount--;

        }
    }

    private void fetchPage() {
        isLoading = true;
        Preferences preferences = Preferences.getInstance(getActivity());

        // Request code 121 is passed back to onSuccess; currentPage must already hold the page to
        // fetch.
        ApiCallback request = new FavouriteRequest(getActivity(), preferences.getUserId(), "" + currentPage, this);
        request.setRequestCode(121);
        request.execute();


    }

    private void displayItems() {

        // An empty list shows the empty message instead of building or notifying the adapter.
        if (items != null && items.size() > 0) {

            AppLog.debug("results.size()", "" + items.size());
            int difference = items.size();

            AppLog.debug("difference", "" + difference);
            // The placeholder is counted in loadedCount so that the announced range includes it.
            if (showProgressItem) {
                WallpaperItem progressItem = new WallpaperItem();
                progressItem.setPostId("-99");
                items.add(progressItem);
                loadedCount++;
            }

            binding.emptyDataLayout.setVisibility(View.GONE);

            if (adapter == null) {
                // Position of the placeholder, where the next page's rows start once it is
                // removed. For example, 30 rows including the placeholder give 29.
                lastLoadedPosition = items.size() - 1;
                adapter = new PhotoGridAdapter(getActivity(), items, new WallpaperClickListener() {
                    @Override
                    public void onItemClick(WallpaperItem post, Boolean isTrending) {

                        // A row with id -111 opens the market URL of the first AppConfig in the ad
                        // config; if that throws, the click falls through to the details screen.
                        if (!TextUtils.isEmpty(post.getPostOrLiveId()) && post.getPostOrLiveId().equalsIgnoreCase("-111")) {
                            try {

                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((AppConfig) AdManager.getInstance(activity).getConfig().getAll().get(0)).getMarketUrl())));
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Every other row opens the details screen with request code 100.
                        Intent intent = new Intent(activity, ScreenIntermediateDetails.class);
                        intent.putExtra("post", post);
                        intent.putExtra("isTrending", isTrending);
                        intent.putExtra("isHome", false);
                        intent.putExtra("isExclusive", false);
                        intent.putExtra("category", "" + post.getCategory());
                        startActivityForResult(intent, 100);

                    }
                }, true);

                binding.recyclerView.setHasFixedSize(true);

                // Three columns; getSpanSize below makes placeholder and native ad rows span the
                // full width.
                layoutManager = new GridLayoutManager(getActivity(), 3);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                if (layoutManager != null) {
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {


                            try {
                                // E.g. with a placeholder at index 30, position 30 spans 3 columns
                                // while ordinary rows span 1; any exception here gives 1.
                                if (items != null && items.size() > 0 && !TextUtils.isEmpty(items.get(position).getPostOrLiveId()) && items.get(position).getPostOrLiveId().equalsIgnoreCase("-99")) {
                                    return 3;
                                } else if (items != null && items.size() > 0 && items.get(position).isNativeAd()) {
                                    return 3;
                                } else {
                                    return 1;
                                }
                            } catch (Exception e) {

                                return 1;
                            }

                        }

                    });

                }


                // The first page is now displayed, so loadMore may run again.
                isLoading = false;

                binding.recyclerView.setLayoutManager(layoutManager);

                binding.recyclerView.addOnScrollListener(scrollListener);

                // calculateSpeedPerPixel returns milliseconds per pixel, so 5 / densityDpi gives
                // about 0.01 ms per pixel at 480 dpi.
                smoothScroller = new LinearSmoothScroller(binding.recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return 5f / displayMetrics.densityDpi;
                    }
                };

                binding.recyclerView.setAdapter(adapter);

            } else {

                // Page 1 refreshes the whole grid; later pages announce only the new rows.
                if (currentPage == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    // E.g. with lastLoadedPosition 29 (after the old placeholder was removed), 20
                    // server rows plus a new placeholder make loadedCount 21, so rows 29 to 49 are
                    // announced.
                    adapter.notifyItemRangeInserted(lastLoadedPosition, loadedCount);
                }

                // Points at the new last row, which is the placeholder when one was appended,
                // ready for the next page.
                lastLoadedPosition = items.size() - 1;
                isLoading = false;

            }
        } else {
            // For an empty list, any placeholder is also cleared and the progress view is hidden.
            showEmptyMessage("No data available for favourite.");
            removeProgressItem();
            hideProgress();
        }

    }


    public void loadMore() {
        AppLog.debug("FAv", "onLoadMoreRequested isLoading: " + isLoading + " isLastPage " + isLastPage + " currentPage " + currentPage);

        // Calls made during a load or after the last page do nothing, so repeated scroll events
        // request a page only once.
        if (isLoading) return;
        if (isLastPage) return;

        isLoading = true;
        // currentPage is advanced before the request. A failed request steps it back (onError).
        currentPage++;
        fetchPage();

    }

    public void resetPaging() {
        // Resets to page 1 with isLoading set, so scrolling cannot request more until the first
        // page is shown.
        currentPage = 1;
        isLoading = true;
        isLastPage = false;
        showProgressItem = true;
        lastLoadedPosition = 0;
    }

    public void showProgress() {
        binding.progressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestStarted() {


        // The progress view is shown here only when this is not the first request after reload and
        // currentPage is 0.
        if (!initialLoad) {
            if (currentPage == 0)
                showProgress();
        }
        initialLoad = false;
    }

    @Override
    public void onSuccess(ApiResponse response, int requestCode) {

        // Pull-to-refresh stops before the activity check, even if the activity is finishing.
        if (binding.swipeRefresh != null)
            binding.swipeRefresh.setRefreshing(false);

        if (getActivity() == null || getActivity().isFinishing())
            return;

        FavouriteResponse favouriteResponse = (FavouriteResponse) response;

        // Handling runs on the UI thread; any exception inside is printed and not passed on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    AppLog.debug("onSuccess User", "" + favouriteResponse.getStatus());

                    // Status 1 means a usable page; the placeholder is removed before new rows are
                    // appended.
                    if (favouriteResponse.getStatus().equalsIgnoreCase("1")) {

                        removeProgressItem();

                        AdManager adManager = AdManager.getInstance(getActivity());

                        // With no ad config, a status-1 response adds no rows and displays
                        // nothing.
                        if (adManager.getConfig() != null) {

                            if (currentPage == 1)
                                adManager.getConfig().save(favouriteResponse.getData());


                            if (items != null && currentPage == 1) {

                                // Cached local favourites are added once, ahead of the first
                                // server rows.
                                items.addAll(cachedFavourites);
                            }

                            if (favouriteResponse.getData() != null) {
                                // Taken from the server page size before duplicates are dropped,
                                // so the announced range follows that count.
                                loadedCount = favouriteResponse.getData().size();
                                new SyncFavouritesTask(favouriteResponse.getData(), cachedFavourites).execute();
                            } else {
                                hideProgress();
                                hideRefreshing();
                                // Reached only when data is null: a later page just refreshes the
                                // adapter, while page 1 goes to displayItems, which shows the
                                // cached rows or the empty message.
                                if (currentPage > 1 && (favouriteResponse.getData() == null || favouriteResponse.getData().size() == 0)) {

                                    if (adapter != null)
                                        adapter.notifyDataSetChanged();

                                } else {
                                    displayItems();
                                }
                            }


                        }
                    } else {

                        // On a non-"1" status for page 1, cached local favourites are still shown
                        // if there are any; a later page keeps the rows already shown and is asked
                        // for again on the next scroll.
                        if (cachedFavourites.size() > 0 && currentPage == 1) {
                            items.clear();
                            items.addAll(cachedFavourites);
                            displayItems();
                        } else if (currentPage > 1) {
                            currentPage--;
                            isLoading = false;
                        }
                        removeProgressItem();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }

    @Override
    public void onError(ApiError error) {
        hideProgress();
        removeProgressItem();
        // The failed page is asked for again on the next scroll; only the placeholder comes back.
        if (currentPage > 1) currentPage--;
        loadedCount = 0;
        displayItems();
        // Cleared after displayItems, so the next scroll to the bottom may retry the page.
        isLoading = false;

    }

    @Override
    public void loadData() {
        // Waits 2000 ms on the calling thread's looper, then reloads with the refresh indicator
        // shown.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            public void run() {
                reload(true);
            }
        }, 2000);
    }

    @Override
    public void hideRefreshing() {
        if (binding.swipeRefresh != null)
            binding.swipeRefresh.setRefreshing(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout binding that the rest of the fragment reads its views from.
        binding = ParentNotificationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the adapter is set to null, the next displayItems builds a new one.
        if (items != null)
            items.clear();
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // pageSize must be set before any page completes, because SyncFavouritesTask compares the
        // page's row count against it.
        pageSize = MyApplicationClass.getInstance().getAdConfig().getPages();

        if (binding.swipeRefresh != null)
            binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Without a network connection, the refresh is cancelled and a toast is shown
                    // instead of reloading.
                    if (AppUtils.isNetworkAvailable(getActivity()))
                        loadData();
                    else {
                        hideRefreshing();
                        Toast.makeText(getActivity(), getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();

                    }
                }
            });


        // The first load shows the full-screen progress view, not the swipe indicator.
        showProgress();
        reload(false);


    }

    public void reload(boolean showLoader) {
        // Paging is reset before the database read, which starts the load chain.
        initialLoad = true;
        resetPaging();
        binding.swipeRefresh.setRefreshing(showLoader && binding.swipeRefresh != null);

        loadFavouritesFromDb();
    }

    public void hideProgress() {
        if (binding.getRoot() != null)
            if (binding.progressBarLayout != null)
                binding.progressBarLayout.setVisibility(View.GONE);
    }

    @SuppressLint("StaticFieldLeak")
    class SyncFavouritesTask extends AsyncTask<Void, Void, List<WallpaperItem>> {

        /**
         * serverItems is the page from the response; localItems is the cachedFavourites list
         * passed at construction.
         */
        List<WallpaperItem> serverItems, localItems;

        public SyncFavouritesTask(List<WallpaperItem> data, List<WallpaperItem> cachedFavourites) {
            this.serverItems = data;
            this.localItems = cachedFavourites;
        }

        @Override
        protected List<WallpaperItem> doInBackground(Void... params) {

            List<WallpaperItem> listTempItems = new ArrayList<>();

            SavedItemDao favouritesDao = DatabaseHolder.getInstance(activity).getDatabase().getPostDao();


            // Each server row is passed to the DAO's update and kept for display unless a local
            // row already has its id.
            for (int i = 0; i < serverItems.size(); i++) {

                String dataId = serverItems.get(i).getPostOrLiveId();

                // With no local favourites, every server row is written and kept.
                if (localItems.size() == 0) {
                    favouritesDao.update(serverItems.get(i));
                    listTempItems.add(serverItems.get(i));

                } else {
                    // A server row is added unless a local row (shown first) has its id.
                    boolean isLocal = false;
                    // E.g. local ids 5 and 9 with server ids 5, 7 and 9 keep only 7.
                    for (WallpaperItem local : localItems) {
                        if (local.getPostOrLiveId().equals(dataId)) isLocal = true;
                    }
                    if (!isLocal) {

                        Log.e("DataID: ", " insert");
                        favouritesDao.update(serverItems.get(i));
                        listTempItems.add(serverItems.get(i));

                    }
                }
            }
            return listTempItems;

        }

        @Override
        protected void onPostExecute(List<WallpaperItem> savedPosts) {
            super.onPostExecute(savedPosts);

            Log.e("Sync: ", "onPostExecute update");
            // The deduplicated rows are appended after any cached rows already in items.
            items.addAll(savedPosts);


            // E.g. with pageSize 20, a page of 20 rows keeps paging and the placeholder, while 12
            // rows marks the last page and drops the placeholder.
            boolean bIsFullPage = pageSize == serverItems.size();
            if (bIsFullPage) {
                isLastPage = false;
                showProgressItem = true;
            } else {
                isLastPage = true;
                showProgressItem = false;
            }

            hideProgress();
            hideRefreshing();
            // A later page with no server rows only refreshes the adapter; otherwise displayItems
            // adds the placeholder if needed and announces the new rows.
            if (currentPage > 1 && (serverItems == null || serverItems.size() == 0)) {

                if (adapter != null)
                    adapter.notifyDataSetChanged();

            } else {
                displayItems();
            }
        }
    }

}
