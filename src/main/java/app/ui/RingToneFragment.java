/*
 * Shows a paged ringtone list with an optional category strip, ad rows and a loading footer, and
 * applies row state updates that arrive through a handler chain. fetchRingtones and loadMore lead
 * to requestList, and the API calls back onSuccess, which runs handleResponse and then showList on
 * the UI thread; onError rolls the page back. The items list mixes posts with marker rows (a null
 * header, a "-2" empty row, a "-99" footer and ad rows), and every position passed to the adapter
 * counts them. isLoadingMore and isLastPage gate paging, and needsRefresh makes the next fetch
 * start again at page 1.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenMain;
import com.albelio.football.players.screen.ScreenRingCategory;

import app.home.list.RingtoneAdapter;

import app.handlers.HandlerChainRegistry;
import app.handlers.ChainHandler;

import app.binding.RingtoneBinding;

import app.model.AdItem;
import app.model.CategoryPostResponse;
import app.model.Ringtone;

import app.permissions.AppLog;
import app.permissions.AppUtils;

import app.posts.Preferences;

import api.ApiResponse;
import app.listeners.HorizontalCategoryListener;

import network.ApiClient;

import network.ApiCallback;
import network.ApiError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RingToneFragment extends BaseRefreshFragment implements ApiCallback.ApiCallbackAdapter, ChainHandler, HorizontalCategoryListener {
    private static final String TAG = "RingToneFragment";
    RingtoneBinding binding;
    private RingtoneAdapter adapter;
    private final List<Ringtone> items = new ArrayList<>();
    /**
     * Categories from every page accumulate here until page 1 clears them.
     */
    private final List<AdItem> categories = new ArrayList<>();
    /**
     * Holds the rows added by the latest page, counting its ads and footer; showList passes it as
     * the inserted count.
     */
    private int itemCount;
    private String screenType;
    /**
     * Set when the page becomes visible before a screen type is known, so the next onCreateView
     * inside ScreenMain fetches.
     */
    private boolean needsReload;
    /**
     * Stays true until the first request starts; onRequestStarted then shows the progress layout
     * once and arms needsRefresh.
     */
    private boolean refreshOnShow = true;
    private Preferences preferences;
    /**
     * isLoading marks a request in flight for setUserVisibleHint. isLoadingMore separately blocks
     * loadMore until showList or a failure clears it.
     */
    private boolean isLoading;
    /**
     * Set by requestList, so showList weaves ads into each page it shows.
     */
    private boolean loadingAds;
    /**
     * Set by the first ad row that insertAds adds; after that, onAdLoaded skips its own insertion.
     */
    private boolean adInserted;
    GridLayoutManager layoutManager;
    /**
     * When set, the next fetchRingtones calls resetPaging before requesting.
     */
    boolean needsRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance, with its items, adapter and paging state, survives a configuration change
        // while its view is rebuilt. That is why showList checks the RecyclerView for an adapter.
        setRetainInstance(true);
        if (getArguments() != null) {
            screenType = getArguments().getString("screenType");
        }
        preferences = Preferences.getInstance(getActivity());
        // Registered once per instance here and removed in onDestroy, matching the retained
        // lifetime.
        registerHandler();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = RingtoneBinding.inflate(inflater, container, false);
        if (binding.swipeRefresh != null)
            binding.swipeRefresh.setOnRefreshListener(this::refreshList);
        // A page holding exactly this many posts means more may follow; a shorter one ends paging.
        pageSize = MyApplicationClass.getInstance().getAdConfig().getTimeDurationIndex();
        refreshOnShow = true;
        if (getArguments() != null && getArguments().containsKey("category")) {
            category = (AdItem) getArguments().getSerializable("category");
            hasCategory = true;
        } else {
            hasCategory = false;
        }

        // Outside ScreenMain the list loads at once. Inside it, loading waits for
        // setUserVisibleHint, which either fetches directly or sets needsReload for this method.
        if (activity == null || !(activity instanceof ScreenMain)) {
            fetchRingtones();
        } else {
            if (needsReload) {
                needsReload = false;
                fetchRingtones();
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        AppLog.debug(TAG, "onDestroy");
        // Failures here are printed and swallowed so super.onDestroy still runs.
        try {
            if (adapter != null) {
                adapter.clearItems();
                adapter = null;
            }
            if (items != null) items.clear();
            layoutManager = null;
            unregisterHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.debug(TAG, "onHiddenChanged:" + hidden);
    }

    @Override
    public void onPause() {
        // Playback started from a row stops when the fragment leaves the foreground.
        stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private int pageSize;
    private boolean showFooter = true;
    private boolean isLastPage = false;
    private int currentPage = 1;
    private boolean isLoadingMore = false;
    /**
     * This is the adapter position where the next page's insertion starts; showList and onAdLoaded
     * set it to the last row.
     */
    private int lastPosition = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null screenType defers loading to the next onCreateView. Otherwise an empty list is
        // fetched now, unless a request is already running.
        if (isVisibleToUser) {
            if (screenType == null) {
                needsReload = true;
            }

            if (!isLoading) {
                if ((items == null || items.size() == 0) && screenType != null) {
                    fetchRingtones();
                }
            }
        }
    }

    private void refreshList() {
        // Pull-to-refresh goes through loadData's delayed retry; when offline, the spinner is
        // stopped at once.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            hideRefreshing();
            Toast.makeText(activity, getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchRingtones() {
        AppLog.debug(TAG, "CallToGetList");
        // A pending refresh drops back to page 1 before the request is built, so buildIdsParam
        // returns an empty string.
        if (needsRefresh) {
            resetPaging();
            needsRefresh = false;
        }
        // Set before the network check so scroll callbacks cannot start loadMore alongside this
        // fetch.
        isLoadingMore = true;
        if (preferences == null) {
            preferences = Preferences.getInstance(getActivity());
        }
        if (AppUtils.isNetworkAvailable(getActivity())) {
            requestList();
        } else {
            Toast.makeText(activity, "No internet connected.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showList() {
        hideRefreshing();
        // An empty list on page 1 gets one "-2" row, so the branch below still builds the adapter.
        if (items != null && items.size() == 0 && currentPage == 1) {
            Ringtone emptyItem = new Ringtone();
            emptyItem.setId("-2");
            items.add(emptyItem);
        }
        if (items != null && items.size() > 0) {
            if (loadingAds) {
                insertAds();
            }
            // The footer is counted in itemCount because it is part of the range inserted below.
            if (showFooter) {
                Ringtone loadItem = new Ringtone();
                loadItem.setId("-99");
                items.add(loadItem);
                itemCount++;
            }
            if (binding.emptyDataLayout != null) {
                binding.emptyDataLayout.setVisibility(View.GONE);
            }
            // A new view (after a rotation) has no adapter yet; it gets one for the new activity.
            if (adapter == null || binding.recyclerView.getAdapter() == null) {
                // lastPosition is the start passed with itemCount for the next page's update: the
                // footer's row, which the next page's first row takes; with 21 rows it becomes 20.
                lastPosition = items.size() - 1;
                adapter = new RingtoneAdapter(activity, items, hasCategory, category);
                // The adapter shares the categories list, which page 1 fills, on any page.
                adapter.setCategories(categories);
                adapter.setHorizontalListener(this);
                layoutManager = new GridLayoutManager(activity, 1);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                if (layoutManager != null) {
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Every branch returns 1, the grid's only span, so each row, the
                            // footer included, takes the full width.
                            try {
                                if (items != null && items.size() > 0 && !TextUtils.isEmpty(items.get(position).getId())
                                        && items.get(position).getId().equalsIgnoreCase("-99")
                                ) {
                                    return 1;
                                } else {
                                    return 1;
                                }
                            } catch (Exception e) {
                                return 1;
                            }
                        }
                    });
                }
                binding.recyclerView.setLayoutManager(layoutManager);
                binding.recyclerView.addOnScrollListener(scrollListener);
                binding.recyclerView.setAdapter(adapter);
                isLoadingMore = false;
            } else {
                // Page 1 refreshes the whole list; later pages pass only the new range
                // (lastPosition, itemCount) to notifyItemRangeInserted.
                if (currentPage == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    // For example, a list of 21 rows had lastPosition 20 at its footer, and
                    // handleResponse removed that footer. Then 10 posts and a new footer give
                    // itemCount 11, so rows 20 to 30 are announced and lastPosition becomes 30.
                    adapter.notifyItemRangeInserted(lastPosition, itemCount);
                }

                lastPosition = items.size() - 1;
                isLoadingMore = false;
            }
        } else {
            showEmptyMessage("No data available. pls try later.");
        }
        AppLog.debug("lastPos final", lastPosition + "");
    }

    private final RecyclerView.OnScrollListener
            scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // This fires once the last row is on screen: with 5 rows visible from position 16 of
            // 21, 16 + 5 reaches 21. A negative first position means nothing is laid out yet. The
            // flags in loadMore stop repeated scroll events from stacking requests.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                loadMore();
            }
        }
    };

    private void requestList() {
        isLoading = true;
        isLoadingMore = true;
        loadingAds = true;
        ApiClient apiClient = new ApiClient(getActivity());
        String url = AppUtils.getBaseUrl() + "wallspin/wallspin_ringtonelist.php";
        String idParam = buildIdsParam();
        // The page number goes as a string, and from page 2 on the id list from buildIdsParam is
        // sent with it.
        apiClient.requestPage(url, currentPage + "", "3", idParam, category, "", this);
    }

    @Override
    public void onRequestStarted() {
        // While refreshOnShow is set, the request that starts shows the progress layout and arms
        // needsRefresh, so the next fetch starts over at page 1.
        if (refreshOnShow) {
            showProgress();
            needsRefresh = true;
            refreshOnShow = false;
        }
    }

    @Override
    public void onSuccess(ApiResponse response, int requestCode) {
        hideRefreshing();
        // isLoading is cleared even when no activity is attached, in which case the response
        // itself is not handled.
        isLoading = false;
        if (binding.recyclerView != null) {
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
        if (activity != null) {
            activity.runOnUiThread(() -> handleResponse(response));
        }
    }

    @Override
    public void onError(ApiError error) {
        isLoading = false;
        if (activity != null) {
            activity.runOnUiThread(this::onLoadFailed);
        }
    }

    private void onLoadFailed() {
        hideRefreshing();
        removeFooter();
        // The failed page is asked for again on the next scroll.
        if (currentPage > 1) currentPage--;
        // Clearing the flag lets the next scroll event call loadMore again.
        isLoadingMore = false;
    }

    private void handleResponse(ApiResponse response) {
        hideProgress();
        try {
            // The footer goes first so new rows land after the last post and showList can add a
            // fresh one.
            removeFooter();
            // The whole response is written to the verbose log as Gson JSON before use.
            Log.v("AAAA", new Gson().toJson(response));
            // A response of another type throws here and is caught below, with the footer already
            // removed.
            CategoryPostResponse result = (CategoryPostResponse) response;
            if (result != null && result.getStatus() == 1) {
                boolean isLimit;
                if (currentPage == 1) {
                    items.clear();
                    // Without a fixed category, position 0 is a null row that stands for the
                    // category strip.
                    if (!hasCategory) items.add(null);
                    categories.clear();
                }
                items.addAll(result.getPosts());
                categories.addAll(result.getCategories());
                // For example, with pageSize 20, a page of 20 posts keeps the footer and paging
                // on, while a page of 12 marks the last page.
                if (pageSize != result.getPosts().size()) isLimit = true;
                else isLimit = false;
                itemCount = result.getPosts().size();
                if (!isLimit) {
                    isLastPage = false;
                    showFooter = true;
                } else {
                    isLastPage = true;
                    showFooter = false;
                }
                // An empty later page skips showList and only refreshes the adapter.
                if (currentPage > 1 && (result.getPosts() == null || result.getPosts().size() == 0)) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showList();
                }
            } else if (result != null && result.getStatus() == 0) {
                // Status 0 shows the server's message in an alert; any other status is ignored.
                AppUtils.showAlertDialog(activity, getString(R.string.error_title), result.getMessage(), "Ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    boolean hasCategory = false;
    AdItem category = null;

    /**
     * Page 1 sends no ids. Later pages list, quoted and comma separated, the id of each row that
     * has one, is not the footer and lacks a url or thumbnail url. Ids 7 and 9 give '7','9' once
     * the trailing comma is cut.
     */
    private String buildIdsParam() {
        if (currentPage == 1) {
            return "";
        }
        String ids = "";
        StringBuffer stringBuffer = new StringBuffer();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == null || items.get(i).getId() == null
                        || (items.get(i).getUrl() != null && items.get(i).getThumbUrl() != null) || items.get(i).getId().equalsIgnoreCase("-99")) {

                } else {
                    stringBuffer.append("'" + items.get(i).getId() + "'");
                    stringBuffer.append(",");
                }
            }
        }
        ids = stringBuffer.toString();
        if (!TextUtils.isEmpty(ids))
            ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    public void loadMore() {
        AppLog.debug(TAG, "onLoadMoreRequested isLoading: " + isLoadingMore + " isLastPage " + this.isLastPage + " currentPage " + currentPage);
        // The page number moves on before the request, and onLoadFailed moves it back if the
        // request fails.
        if (!isLoadingMore && !isLastPage) {
            isLoadingMore = true;
            currentPage += 1;
            requestList();
        }
    }

    public void reload(boolean animate) {
        // refreshOnShow holds animate while fetchRingtones runs. When animate is true,
        // needsRefresh is then set and refreshOnShow cleared, so the following fetch restarts at
        // page 1.
        refreshOnShow = animate;
        fetchRingtones();
        if (animate) {
            needsRefresh = true;
            refreshOnShow = false;
        }
    }

    @Override
    public void loadData() {
        // The Handler is bound to the calling thread's looper, and retryLoad runs 2000 ms later.
        new Handler().postDelayed(this::retryLoad, 2000);
    }

    private void retryLoad() {
        stopPlayback();
        // Stops playback before the rows are replaced and makes the fetch start again from page 1.
        needsRefresh = true;
        refreshOnShow = false;
        reload(false);
    }

    public void showProgress() {
        if (binding.progressBarLayout == null) return;
        // The progress layout is only used for page 1; later pages show the footer row instead.
        if (currentPage == 1 && binding.emptyDataLayout != null) {
            binding.progressBarLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (binding.progressBarLayout == null) return;
        if (currentPage == 1 && binding.emptyDataLayout != null)
            binding.progressBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideRefreshing() {
        if (binding.swipeRefresh != null) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    private void showEmptyMessage(String s) {
        String[] msg = new String[]{s};
        if (binding.emptyDataLayout != null) {
            binding.emptyDataLayout.setVisibility(View.VISIBLE);
        }
        binding.noTextView.setText(msg[0]);
        // Marking the last page stops loadMore, so scrolling past the message sends no requests.
        isLastPage = true;
        showFooter = false;
    }

    public void removeAdItems() {
        try {
            if (items != null) {
                // Removing through the iterator keeps the loop valid while rows are taken out.
                for (Iterator<Ringtone> iterator = items.iterator(); iterator.hasNext(); ) {
                    Ringtone value = iterator.next();
                    // The header row is null.
                    if (value != null && value.isAd()) {
                        iterator.remove();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPaging() {
        // The ad counters are reset too, so insertAds places ads from the top of the new list.
        // isLoadingMore stays set until showList or onLoadFailed clears it.
        currentPage = 1;
        isLoadingMore = true;
        isLastPage = false;
        showFooter = true;
        lastPosition = 0;
        adCounter = 0;
        adOffset = 0;
    }

    private void removeFooter() {
        if (items != null && items.size() > 0) {
            // Only a trailing "-99" row is removed, through the adapter, and itemCount drops to
            // match.
            if (!TextUtils.isEmpty(items.get(items.size() - 1).getId()) && items.get(items.size() - 1).getId().equalsIgnoreCase("-99")) {
                adapter.removeItem(items.size() - 1);
                itemCount--;
            }
        }
    }

    private void registerHandler() {
        // Joins chain 6 with 1000 as the second argument; unregisterHandler leaves the same chain.
        HandlerChainRegistry.getInstance().getOrCreateChain(6).addHandler(this, 1000);
    }

    @Override
    public int handle(int type, Object message) {
        // Any type other than 10 returns 3 without acting. For type 10 the update is posted to the
        // UI thread, and 2 is returned before it runs.
        if (type != 10) {
            return 3;
        }
        activity.runOnUiThread(() -> updateItem(message));
        return 2;
    }

    private void updateItem(Object message) {
        try {
            if (!(message instanceof Ringtone)) {
                return;
            }
            Ringtone itemTemp = (Ringtone) message;
            if (items != null && items.size() > 0) {
                // Copies the state onto the first row whose id matches, ignoring case, then stops.
                for (Ringtone item : items) {
                    // The category strip's row is null and ad rows have no id.
                    if (item != null && itemTemp.getId().equalsIgnoreCase(item.getId())) {
                        item.setState(itemTemp.getState());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterHandler() {
        HandlerChainRegistry.getInstance().getOrCreateChain(6).removeHandler(this);
    }

    public void stopPlayback() {
        if (adapter != null) {
            adapter.stopIfPlaying();
        }
    }

    public void onAdLoaded() {
        AppLog.debug("adLoaded", "" + adInserted);
        // Ads are added here only if no ad row exists yet. lastPosition moves to the new last row
        // so the next page's range starts after them.
        if (!adInserted) {
            insertAds();
            if (adapter != null) adapter.notifyDataSetChanged();
            lastPosition = items.size() - 1;
            AppLog.debug("lastPos adLoaded", lastPosition + "");
        }
    }

    /**
     * adCounter is the position counter that insertAds resumes from; adOffset counts the ad rows
     * inserted since the last resetPaging.
     */
    int adCounter = 0;
    private int adOffset = 0;

    private void insertAds() {
        try {
            // Both the native and full ad switches must be on.
            if (!MyApplicationClass.getInstance().showNativeAd || !MyApplicationClass.getInstance().showFullAds) {
                return;
            }
            int counter = adCounter;
            AppLog.debug("counter", "" + counter);
            if (items == null || items.size() == 0) {
                return;
            }
            // counter advances with i, and an ad goes in at adOffset + counter whenever counter is
            // a nonzero multiple of 5. For example, 12 rows from adCounter 0 get ads at 5 and at 1
            // + 10 = 11. The list grows to 14, and the loop, whose bound grows with it, leaves
            // adCounter at 14.
            for (int i = counter; i < items.size(); i++) {
                if (counter != 0 && (counter % 5) == 0) {
                    try {
                        Ringtone item = new Ringtone();
                        item.setIsAd(true);
                        adInserted = true;
                        if (MyApplicationClass.isNetworkAvailable(activity) && AppUtils.isNetworkAvailable(activity)) {
                            // A native ad object is attached only when both network checks pass
                            // and the configured type equals AppUtils.ADS_TYPE; otherwise the ad
                            // row carries none.
                            if (MyApplicationClass.getInstance().getAdConfig().getPipPhotoBlur().equalsIgnoreCase(AppUtils.ADS_TYPE)) {
                                Object nativeAd = loadNativeAd(item);
                                item.setNativeAd(nativeAd);
                            }
                        }
                        items.add(adOffset + counter, item);
                        itemCount += 1;
                        adOffset = adOffset + 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                counter++;
            }
            adCounter = counter;
            AppLog.debug("results.size() after ", "" + items.size());
            AppLog.debug("counter_final", adCounter + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object loadNativeAd(Ringtone item) {
        // Takes the ad at the application's next ad index and unlocks the row; otherwise it
        // returns null.
        if (MyApplicationClass.getInstance().showFullAds && MyApplicationClass.getInstance().hasNativeAds() && AppUtils.isNetworkAvailable(activity)) {
            NativeAd object = (NativeAd) MyApplicationClass.getInstance().getNativeAds().get(MyApplicationClass.getInstance().getNextAdIndex());
            item.setLocked(false);
            return object;
        }
        return null;
    }

    @Override
    public void onCategorySelected(AdItem category, boolean leftEdge) {
        // Opens the category screen with the chosen category passed as a Serializable extra.
        Intent ringCategory = new Intent(activity, ScreenRingCategory.class);
        ringCategory.putExtra("category", (Serializable) category);
        startActivity(ringCategory);
    }
}
