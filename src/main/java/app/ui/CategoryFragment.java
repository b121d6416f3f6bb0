/*
 * Shows categories in a RecyclerView, taken from AdManager's cached data, fetched with ApiClient,
 * or, when offline, parsed from the preference saved under "106". ApiClient reports back through
 * onRequestStarted, onSuccess and onError. The results hop to the UI thread, where handleResponse
 * fills the shared categories list, caches the data in AdManager and calls showCategories to bind
 * the adapter. Pull-to-refresh waits 2000 ms and then reloads through loadCategories. The
 * initialLoad flag decides whether the next request shows the full-screen progress layout.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenCatDetails;

import java.util.ArrayList;
import java.util.List;

import api.ApiResponse;
import app.listener.CategoryClickListener;
import app.binding.ParentCategoryBinding;
import app.ads.AdManager;
import network.ApiClient;
import app.home.list.HomeContentAdapter;
import app.model.CategoryItem;
import app.model.DataResponse;
import network.ApiCallback;
import network.ApiError;
import app.permissions.AppUtils;
import app.posts.Preferences;
import app.wallpaper.CategoryListRequest;

public class CategoryFragment extends BaseRefreshFragment implements CategoryClickListener, ApiCallback.ApiCallbackAdapter {

    /**
     * Shared by handleResponse and showCategories; handleResponse refills it in place when
     * non-empty, so it stays the same list object given to HomeContentAdapter's constructor.
     */
    private List<CategoryItem> categories = new ArrayList<>();
    private HomeContentAdapter adapter;

    ParentCategoryBinding binding;
    /**
     * Consumed by onRequestStarted: while true, the next request shows the progress layout and the
     * flag is then cleared.
     */
    boolean initialLoad = true;
    boolean loadPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ParentCategoryBinding.inflate(inflater, container, false);
        // Online with AdManager-cached data, this only copies the categories; binding them to the
        // list is left to onViewCreated.
        if (AppUtils.isNetworkAvailable(activity)) {
            if (AdManager.getInstance(getActivity()).hasCachedData()) {
                categories = new ArrayList<>(AdManager.getInstance(getActivity()).getCachedData().getCategories());
            } else {
                initialLoad = true;
                new ApiClient(getActivity()).fetchCategories(this);
            }
        } else {
            // Offline, the saved string is parsed and fed through onSuccess as if it came from the
            // network; an empty string skips this and leaves the screen unfilled.
            String responseString = Preferences.getInstance(activity).getValue("106");
            if (!responseString.isEmpty())
                onSuccess(CategoryListRequest.parseCategories(responseString), ApiClient.CATEGORY_LIST);

        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the list here is why handleResponse and showCategories check categories for null
        // before use.
        if (categories != null) {
            categories.clear();
            categories = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding.swipeRefresh != null) {
            binding.swipeRefresh.setOnRefreshListener(this::refresh);
        }

        // The list stays hidden until showCategories has bound data, so an empty or failed load
        // never shows a stale list.
        binding.recyclerView.setVisibility(View.GONE);
        if (AdManager.getInstance(getActivity()).hasCachedData()) {
            categories = new ArrayList<>(AdManager.getInstance(getActivity()).getCachedData().getCategories());
            showCategories(AdManager.getInstance(getActivity()).getCachedData().getTrendingCategories(),
                    AdManager.getInstance(getActivity()).getCachedData().getDailyCategories());
        } else {
            initialLoad = true;
            new ApiClient(getActivity()).fetchCategories(this);
        }
    }

    /**
     * Whatever is passed in, initialLoad ends up false here, so a request started from this method
     * never shows the full-screen progress.
     */
    public void loadCategories(boolean load) {
        initialLoad = load;
        if (initialLoad) {
            loadPending = true;
            initialLoad = false;
        }
        if (AppUtils.isNetworkAvailable(activity)) {
            requestCategories();
        } else {
            String responseString = Preferences.getInstance(activity).getValue("106");
            if (!responseString.isEmpty())
                onSuccess(CategoryListRequest.parseCategories(responseString), ApiClient.CATEGORY_LIST);

        }
    }

    private void requestCategories() {

        if (loadPending) {
            loadPending = false;
        }
        // Re-checks the network, because loadCategories can run after the 2000 ms delay, when
        // connectivity may have changed.
        if (AppUtils.isNetworkAvailable(getActivity()))
            new ApiClient(getActivity()).fetchCategories(this);
    }

    /**
     * Both lists come from the same data object as categories, either the AdManager cache or a
     * fresh response.
     */
    private void showCategories(List<CategoryItem> carouselItems, List<CategoryItem> storyItems) {

        hideProgress();
        hideRefreshing();

        if (categories != null && categories.size() > 0) {
            // Linked entries whose id is not yet added move to the front; the others are dropped.
            try {
                for (int i = 0; i < categories.size(); i++) {
                    String link = categories.get(i).getLink();
                    if (!TextUtils.isEmpty(link)) {
                        // For a link like "x?id=42&y=1", indexOf("id=") is 2, so the id starts at
                        // 5 and ends at the "&" at 7, giving "42". A link without "&" throws here,
                        // and the catch below ends the loop early.
                        String catId = link.substring(link.indexOf("id=") + 3, link.indexOf("&"));
                        if (!AppUtils.isAlreadyAdded(activity, catId)) {
                            CategoryItem item = categories.get(i);
                            categories.remove(i);
                            categories.add(0, item);
                        } else {
                            // The next entry moves into this index, so it is checked next.
                            categories.remove(i--);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached even if reordering failed part-way, so whatever state the list is in still
            // gets shown.
            binding.emptyDataLayout.setVisibility(View.GONE);
            // Carousel and story items reach the adapter only when it is built, first or for a new
            // view; later calls only notify it of changes.
            if (adapter == null || binding.recyclerView.getAdapter() == null) {
                // A new adapter is also needed when the fragment's view was recreated, since the
                // new RecyclerView has no adapter even though the field still holds the old one.
                adapter = new HomeContentAdapter(categories);
                adapter.setCarouselItems(carouselItems);
                adapter.setStoryItems(storyItems);
                adapter.setListener(this);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                binding.recyclerView.setLayoutManager(gridLayoutManager);
                binding.recyclerView.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();

            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Covers both a null list, after onDestroy, and an empty response.
            showMessage("No data available. pls try later.");
        }

    }

    private void showError(ApiError error) {
        hideRefreshing();
        hideProgress();

        showMessage(error.getMessage());
    }

    private void handleResponse(ApiResponse response) {
        hideProgress();

        DataResponse dataResponse;
        try {
            // A response of another type throws ClassCastException, which the catch absorbs, so
            // nothing is shown and the progress stays hidden.
            dataResponse = (DataResponse) response;
            Log.v("CategoryResponse", new Gson().toJson(response));
            // Status "1" fills the list, "0" shows the server's message in a dialog, and any other
            // status is ignored.
            if (dataResponse != null && dataResponse.getStatus().equalsIgnoreCase("1")) {

                List<CategoryItem> categoryItems = dataResponse.getData().getCategories();

                if (categories != null && categories.size() > 0) {
                    categories.clear();
                    categories.addAll(categoryItems);
                } else {
                    categories = new ArrayList<>(categoryItems);
                }
                // Caching the whole data object lets a later onViewCreated bind at once without a
                // new request.
                AdManager.getInstance(getActivity()).setCachedData(dataResponse.getData());
                showCategories(dataResponse.getData().getTrendingCategories(), dataResponse.getData().getDailyCategories());

            } else if (dataResponse != null && dataResponse.getStatus().equalsIgnoreCase("0")) {
                AppUtils.showAlertDialog(getActivity(), getString(R.string.error_title), dataResponse.getMessage(), "Ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void refresh() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // Offline refreshes stop the spinner right away instead of waiting out the delay.
            loadData();
        } else {
            hideRefreshing();
            Toast.makeText(getActivity(), getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clearing initialLoad here keeps onRequestStarted from showing the full-screen progress on a
     * pull-to-refresh.
     */
    private void reloadAfterDelay() {
        // loadPending is set here and cleared by requestCategories when the network call goes out.
        loadPending = true;
        initialLoad = false;
        loadCategories(initialLoad);
    }

    private void showMessage(String message) {
        String[] data = {message};
        binding.emptyDataLayout.setVisibility(View.VISIBLE);
        binding.noTextView.setText(data[0]);
    }

    @Override
    public void onRequestStarted() {
        // Cleared after the first show so that later requests within the same load don't bring the
        // progress back.
        if (initialLoad) {
            showProgress();
            initialLoad = false;
        }
    }


    @Override
    public void onSuccess(ApiResponse response, int reqCode) {
        // The swipe spinner is stopped on the calling thread before the UI-thread hop, while the
        // response itself waits for the activity check.
        hideRefreshing();
        if (getActivity() != null) {
            // The response is dropped if the fragment is no longer attached to an activity.
            getActivity().runOnUiThread(() -> handleResponse(response));
        }
    }

    @Override
    public void onError(ApiError error) {
        if (getActivity() != null) {
            // Same UI-thread hop as onSuccess; errors after detach are dropped.
            getActivity().runOnUiThread(() -> showError(error));
        }
    }

    @Override
    public void onCategoryClick(CategoryItem category, boolean isVideoWall) {
        // An empty link opens ScreenCatDetails with the name and wall type as extras; any other
        // link is handed to whichever app handles ACTION_VIEW for that URI.
        if (TextUtils.isEmpty(category.getLink())) {
            Intent intent = new Intent(getActivity(), ScreenCatDetails.class);
            intent.putExtra("category", category.getName());
            intent.putExtra("isVideoWall", isVideoWall);
            startActivity(intent);
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(category.getLink()));
            startActivity(browserIntent);
        }
    }

    @Override
    public void loadData() {
        // The Handler is bound to the current thread's looper, so reloadAfterDelay runs on that
        // thread about 2000 ms later.
        new Handler().postDelayed(this::reloadAfterDelay, 2000);
    }


    @Override
    public void hideRefreshing() {
        // The null check allows a layout variant without the swipe container.
        if (binding.swipeRefresh != null) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    public void hideProgress() {
        // If binding hasn't been inflated yet, the NullPointerException is caught and printed
        // instead of crashing the callback.
        try {
            if (binding.getRoot() != null) {
                binding.progressBarLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress() {
        try {
            // Same guard as hideProgress, because onRequestStarted can fire before or after the
            // view exists.
            if (binding.getRoot() != null) {
                binding.progressBarLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
