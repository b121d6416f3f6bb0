/*
 * Runs a wallpaper search when the keyboard's search action fires and fills a three-column grid
 * with the results. The grid adapter holds the same list object as the items field, so the
 * callbacks clear and refill that list in place and then notify the adapter. The spinner shows
 * from the start of a search until onComplete. A text line reports the match count, no matches or
 * a network error.
 */
package com.albelio.football.players.screen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;

import com.albelio.football.players.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiResponse;
import app.binding.ActivitySearchBinding;
import app.billing.BaseBillingActivity;
import app.home.list.PhotoGridAdapter;
import app.model.SearchResponse;
import app.model.WallpaperItem;
import app.posts.Preferences;
import app.wallpaper.SearchRequest;
import network.ApiCallback;
import network.ApiError;

/**
 * Searches the server's wallpapers for the typed term and shows the matches in a grid; a tap opens
 * the detail screen as the lists do.
 */
public class ScreenSearch extends BaseBillingActivity implements ApiCallback.ApiCallbackAdapter {

    private ActivitySearchBinding binding;
    /**
     * This list is shared with PhotoGridAdapter and must be changed in place, never reassigned, or
     * the grid stops seeing the updates.
     */
    private final List<WallpaperItem> items = new ArrayList<>();
    /**
     * The last term searched, used in the result text. It keeps the previous value when new input
     * is blank, because search returns before assigning it.
     */
    private String term = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(new PhotoGridAdapter(this, items, this::openPost, true));
        binding.closeButton.setOnClickListener(v -> finish());
        binding.searchBar.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed first, so a query of only spaces is ignored by search.
                search(v.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    public void search(String text) {
        if (TextUtils.isEmpty(text)) return;
        term = text;
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        // Always requests page "1". The answer arrives on the main thread through onSuccess or
        // onError, followed by onComplete, which hides the spinner.
        new SearchRequest(this, "1", Preferences.getInstance(this).getUserId(), term, this).execute();
    }

    @Override
    public void onSuccess(ApiResponse response, int requestCode) {
        // A null post list counts as no matches: the grid empties and the empty layout is shown.
        List<WallpaperItem> posts = ((SearchResponse) response).getPosts();
        items.clear();
        if (posts != null) items.addAll(posts);
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        binding.number.setText(items.isEmpty() ? getString(R.string.search_none, term) : getString(R.string.search_count, items.size(), term));
        binding.emptyLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(ApiError error) {
        binding.number.setText(getString(R.string.error_msg_no_network));
    }

    @Override
    public void onComplete() {
        binding.progressLayout.setVisibility(View.GONE);
    }

    private void openPost(WallpaperItem post, Boolean isTrending) {
        Intent intent = new Intent(this, ScreenIntermediateDetails.class);
        intent.putExtra("post", post);
        intent.putExtra("isTrending", isTrending);
        intent.putExtra("category", "" + post.getCategory());
        startActivity(intent);
    }
}
