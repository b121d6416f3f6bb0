/*
 * Drives a paged wallpaper grid: onViewCreated builds a three-column grid and asks for page 1, and
 * loadPage either fetches from the server or reads the saved copy. onSuccess or the offline path
 * hands posts to showPage, which fills the shared items list, adds ad rows and a footer, and
 * refreshes the adapter. The scroll listener calls loadMore near the end, while isLoading,
 * isLastPage and currentPage keep requests one at a time and in order. adCounter and adsInserted
 * let ad rows on later pages carry on the pattern.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.screen.ScreenIntermediateDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import api.ApiResponse;
import app.binding.ParentHomeBinding;
import app.handlers.AdCapableAdapter;
import app.home.list.PhotoGridAdapter;
import app.model.PostListResponse;
import app.model.WallpaperItem;
import app.permissions.AppUtils;
import app.posts.Preferences;
import app.wallpaper.PostListRequest;
import network.ApiCallback;
import network.ApiClient;
import network.ApiError;

/**
 * One page of the main tabs (Exclusive, Live) or one category's wallpapers: a three-column grid
 * of the server's post list, paged on scroll. Page 1 is kept under the OFFLINE key and shown when
 * there is no network. A tap opens the wallpaper's card stack.
 */
public class WallpaperListFragment extends BaseRefreshFragment implements ApiCallback.ApiCallbackAdapter {

    /**
     * Shared with the adapter, which reads it directly; wallpapers, ad rows and the -99 footer all
     * live here, so every change must be followed by an adapter notify.
     */
    protected final List<WallpaperItem> items = new ArrayList<>();
    protected AdCapableAdapter adapter;
    ParentHomeBinding binding;
    GridLayoutManager layoutManager;

    /**
     * Set from the fragment arguments in onCreate; without arguments they stay false or null,
     * which selects the all-wallpapers list with no saved copy.
     */
    boolean isExclusive, isVideoWall;
    String offlineKey, category;
    /**
     * The page last asked for; the answer handlers read it to tell page 1, which replaces the
     * list, from later pages, which append.
     */
    private int currentPage = 1;
    /**
     * Number of posts in a full page, read from the ad config in onViewCreated.
     */
    private int pageSize;
    private boolean isLoading, isLastPage;
    /** Scan position from which insertNativeAds goes on with the next page. */
    private int adCounter = 0;
    /**
     * Ad rows placed since page 1, capped by defaultAdCount.
     */
    private int adsInserted = 0;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Fires once the last row is on screen, e.g. rows 27 to 35 visible of 36 gives 27 + 9
            // >= 36; an empty list gives -1, which is skipped.
            if (firstVisibleItem >= 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                    && AppUtils.isNetworkAvailable(activity)) {
                loadMore();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isExclusive = args.getBoolean("isExclusive");
            isVideoWall = args.getBoolean("isVideoWall");
            offlineKey = args.getString("OFFLINE");
            category = args.getString("category");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ParentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageSize = MyApplicationClass.getInstance().getAdConfig().getPages();
        layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows and the footer take all three columns; wallpapers take one cell.
                WallpaperItem item = items.get(position);
                return item.isNativeAd() || "-99".equals(item.getPostOrLiveId()) ? 3 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(scrollListener);
        // The progress layout stays up until an answer or the offline path hides it.
        binding.progressBarLayout.setVisibility(View.VISIBLE);
        loadPage(1);
    }

    protected AdCapableAdapter createAdapter() {
        return new PhotoGridAdapter(activity, items, this::openPost, true);
    }

    /**
     * The list URL and post type follow the tab: live wallpapers, exclusive (pro) wallpapers, or
     * all wallpapers.
     */
    private void loadPage(int page) {
        currentPage = page;
        isLoading = true;
        if (!AppUtils.isNetworkAvailable(activity)) {
            // Without network the saved page 1 is shown whatever page was asked for; with no
            // offline key there is no saved copy, so the empty message shows.
            String json = TextUtils.isEmpty(offlineKey) ? "" : Preferences.getInstance(activity).getValue(offlineKey);
            isLoading = false;
            hideRefreshing();
            binding.progressBarLayout.setVisibility(View.GONE);
            if (!json.isEmpty()) {
                showPage(PostListRequest.parsePosts(json));
            } else {
                showEmptyMessage();
            }
            return;
        }
        String url = AppUtils.getBaseUrl() + (isVideoWall ? "wallspin/live_wallpaper_list_new.php"
                : isExclusive ? "wallspin/exclusive_list_new.php" : "wallspin/wallpaper_list_new.php");
        // Pages are numbered from 1 and sent as text, post type is 2 for live wallpapers and 1
        // otherwise, and usedIds passes the ids already listed.
        PostListRequest request = new PostListRequest(activity, url, "" + page,
                AppUtils.getUserId(activity), isVideoWall ? "2" : "1", category, usedIds(), "", this);
        request.setRequestCode(ApiClient.WALLPAPER_LIST);
        request.execute();
    }

    /**
     * Quoted, comma-joined ids already listed, e.g. 'a','b'; empty on page 1.
     */
    private String usedIds() {
        if (currentPage == 1) return "";
        StringBuilder ids = new StringBuilder();
        for (WallpaperItem item : items) {
            // Ad rows and the -99 footer are skipped, so with rows A, an ad, B and the footer the
            // result is 'A','B'.
            if (!item.isNativeAd() && !"-99".equals(item.getPostOrLiveId())) {
                if (ids.length() > 0) ids.append(",");
                ids.append("'").append(item.getPostOrLiveId()).append("'");
            }
        }
        return ids.toString();
    }

    public void loadMore() {
        // Ignored while a request runs or after a short page, so fast scrolling does not ask
        // twice.
        if (!isLoading && !isLastPage) {
            loadPage(currentPage + 1);
        }
    }

    @Override
    public void onSuccess(ApiResponse response, int requestCode) {
        isLoading = false;
        // The view may be gone when the answer arrives; isLoading is cleared first so a later view
        // can load again.
        if (binding == null) return;
        hideRefreshing();
        binding.progressBarLayout.setVisibility(View.GONE);
        PostListResponse result = (PostListResponse) response;
        // A null answer or a status other than 1 leaves the list as it was apart from dropping the
        // footer.
        if (result == null || result.getStatus() != 1) {
            removeFooter();
            return;
        }
        // Only page 1's raw body is saved, so the offline view matches the top of the list.
        if (currentPage == 1 && !TextUtils.isEmpty(offlineKey) && !TextUtils.isEmpty(result.getRaw())) {
            Preferences.getInstance(activity).setStringValue(offlineKey, result.getRaw());
        }
        showPage(result);
    }

    @Override
    public void onError(ApiError error) {
        isLoading = false;
        if (binding == null) return;
        hideRefreshing();
        binding.progressBarLayout.setVisibility(View.GONE);
        removeFooter();
    }

    /**
     * Page 1 replaces the list and later pages are appended. A page shorter than the page size
     * is the last one; while more may follow, a "-99" row at the end shows the loading footer.
     */
    private void showPage(PostListResponse result) {
        // A missing post list counts as an empty page, which ends paging.
        List<WallpaperItem> posts = result.getPosts() == null ? new ArrayList<>() : result.getPosts();
        // The footer comes off first so new posts and ads go where it was; page 1 also resets the
        // ad counts so the pattern starts over.
        removeFooter();
        if (currentPage == 1) {
            items.clear();
            adCounter = 0;
            adsInserted = 0;
        }
        items.addAll(posts);
        // With a page size of 20, 20 posts mean more may follow and 7 mean this was the last page;
        // ad and footer rows are not counted.
        isLastPage = posts.size() != pageSize;
        // Runs before the footer is added, so an ad never lands after it.
        insertNativeAds();
        if (!isLastPage) {
            WallpaperItem footer = new WallpaperItem();
            footer.setPostId("-99");
            items.add(footer);
        }
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            showEmptyMessage();
        } else {
            binding.emptyDataLayout.setVisibility(View.GONE);
        }
    }

    private void removeFooter() {
        if (!items.isEmpty() && "-99".equals(items.get(items.size() - 1).getPostOrLiveId())) {
            items.remove(items.size() - 1);
            // Notified after the removal, so the removed position equals the new size.
            adapter.notifyItemRemoved(items.size());
        }
    }

    private void showEmptyMessage() {
        binding.emptyDataLayout.setVisibility(View.VISIBLE);
        binding.noTextView.setText("No data available. pls try later.");
        // Paging also stops here until page 1 is loaded again.
        isLastPage = true;
    }

    /**
     * Opens the card stack of the tapped wallpaper with the tab's flags.
     */
    protected void openPost(WallpaperItem post, Boolean isTrending) {
        Intent intent = new Intent(activity, ScreenIntermediateDetails.class);
        intent.putExtra("post", post);
        intent.putExtra("isTrending", isTrending);
        intent.putExtra("isVideoWall", isVideoWall);
        intent.putExtra("isExclusive", isExclusive);
        // A non-empty category argument marks the screen as a category list.
        intent.putExtra("isFromCategory", !TextUtils.isEmpty(category));
        intent.putExtra("category", "" + post.getCategory());
        startActivity(intent);
    }

    /**
     * Puts a native ad row after every nine wallpapers (three grid rows), at most defaultAdCount
     * rows, while loaded native ads exist. Later pages go on from where the last scan stopped.
     */
    private void insertNativeAds() {
        MyApplicationClass app = MyApplicationClass.getInstance();
        // Nothing goes in unless full ads are on, ads are allowed and native ads have loaded;
        // adCounter then stays where it was.
        if (!app.showFullAds || !app.shouldShowAds() || !app.hasNativeAds()) return;
        for (int pos = adCounter; pos < items.size(); pos++) {
            // The list grows as ads go in, so positions 9, 19, 29 become ads, leaving nine
            // wallpapers, three grid rows, between them.
            if (pos > 0 && pos % 10 == 9 && adsInserted < MyApplicationClass.defaultAdCount) {
                WallpaperItem ad = new WallpaperItem();
                ad.setNativeAd(true);
                // Each ad row takes the loaded native ad at the index getNextAdIndex returns.
                ad.setNativeAd(app.getNativeAds().get(app.getNextAdIndex()));
                items.add(pos, ad);
                adsInserted++;
            }
        }
        // Set before the footer is added; the next page removes the footer first, so its scan
        // starts at the first new row.
        adCounter = items.size();
    }

    /**
     * Inserts the native ads that finished loading into the rows already shown.
     */
    public void refreshAds() {
        // Runs only while no ad has gone in yet, then scans every row from the top.
        if (adsInserted == 0 && adapter != null) {
            adCounter = 0;
            insertNativeAds();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes every native ad row, once ads are no longer shown.
     */
    public void removeAdItems() {
        // Removing through the iterator avoids a ConcurrentModificationException while deleting
        // during the loop.
        for (Iterator<WallpaperItem> iterator = items.iterator(); iterator.hasNext(); ) {
            if (iterator.next().isNativeAd()) {
                iterator.remove();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull to refresh reloads from page 1 after two seconds.
     */
    @Override
    public void loadData() {
        // The delayed call runs on the calling thread's looper; the refresh spinner stays until an
        // answer hides it.
        new Handler(Looper.myLooper()).postDelayed(() -> loadPage(1), 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null binding is how onSuccess and onError know the view is gone.
        binding = null;
    }
}
