/*
 * Loads the recent-images list from the network and shows it as a two-column thumbnail grid, with
 * ad slots mixed in while online. onCreateView calls loadNativeAd first and then fetchRecent. The
 * success callback parses the response, stores its string form in LocalCache under RecentData,
 * reverses the list and builds the adapter. recentImages keeps the plain list for the full-screen
 * screen, while the adapter works on a copy that includes "FBAds" markers; openFullScreen maps a
 * tapped URL back to its index in recentImages.
 */
package com.albelio.football.players.c;

import a.a.a.a.e_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.o;
import com.facebook.ads.r;
import com.albelio.football.players.ActionUtils;
import com.albelio.football.players.R;
import com.albelio.football.players.adapter.ThumbnailAdapter;
import com.albelio.football.players.act.ActFullScreenImage;
import com.albelio.football.players.b.ItemClickListener;
import com.albelio.football.players.d.ImageListResponse;
import com.albelio.football.players.e.CategoryJsonParser;
import com.albelio.football.players.e.ConnectionUtils;
import com.albelio.football.players.f.LocalCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class RecentFragment extends BaseFragment {
    View rootView;
    ThumbnailAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Set only by a successful fetch, in reversed order; it is null until then.
     */
    List<String> recentImages;
    o nativeAd;

    private void openFullScreen(String imageUrl) {
        Intent intentOpenNew = new Intent(activity, ActFullScreenImage.class);
        // Matches URLs ignoring case, so the index sent as Position is that of the first equal
        // entry. A tapped "FBAds" slot matches nothing, and no Position is sent.
        for (int i = 0; i < recentImages.size(); i++) {
            if (recentImages.get(i).equalsIgnoreCase(imageUrl)) {
                intentOpenNew.putExtra("Position", i);
                break;
            }
        }
        intentOpenNew.putExtra("ImageUrlList", (Serializable) recentImages);
        // Started without a result, so nothing is reloaded when the full-screen screen returns.
        startActivity(intentOpenNew);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewRecentList);
        loadNativeAd();
        fetchRecent(activity);
        return rootView;
    }

    public void fetchRecent(Activity activity) {
        ConnectionUtils.requestRecentImages(R.string.internet_connection_error_text,
                activity, new com.b.a.a.f() {

                    @Override
                    public void a(int statusCode, e_2[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                        // On failure nothing is built, so the grid stays empty.
                        super.a(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void a(int statusCode, e_2[] headers, JSONObject response) {
                        super.a(statusCode, headers, response);
                        ImageListResponse imageListResponse = CategoryJsonParser.parseImageList(response);
                        // The response is cached as a string under RecentData before the reverse
                        // below.
                        String jsonString = new com.google.a.e().a(imageListResponse);
                        LocalCache.getInstance().putString("RecentData", jsonString);
                        recentImages = imageListResponse.getImages();
                        // Reverses the list in place, so the last entry of the response shows
                        // first.
                        Collections.reverse(recentImages);

                        final List<String> imageUrls = new ArrayList<>();
                        List<String> imagesWithAdvtUrls = new ArrayList<>();
                        // Connectivity is checked again here. When offline, the response images
                        // are copied as they are, with no ad slots.
                        if (ConnectionUtils.isConnected(RecentFragment.this.activity)) {
                            // An ad slot goes before every eighth image
                            for (int i = 0; i < recentImages.size(); i++) {
                                // With ten images the loop gives u0 to u7, FBAds, u8, u9, because
                                // a marker goes in only when i is a non-zero multiple of 8.
                                if (!(i == 0 || i % 8 != 0)) {
                                    imagesWithAdvtUrls.add("FBAds");
                                }
                                imagesWithAdvtUrls.add(recentImages.get(i));
                            }
                        } else {
                            imagesWithAdvtUrls.addAll(imageListResponse.getImages());
                        }
                        imageUrls.addAll(imagesWithAdvtUrls);
                        adapter = new ThumbnailAdapter(RecentFragment.this.activity, imageUrls, nativeAd, new ItemClickListener() {

                            @Override
                            public void onItemClick(View view, final int position) {
                                ActionUtils.performAction(RecentFragment.this.activity, ActionUtils.ActionType.ATTR_OPEN_FULL_SCREEN, new ActionUtils.ActionCallback() {
                                    @Override
                                    public void onComplete() {
                                        // position indexes imageUrls, which includes the ad
                                        // markers, so the URL is passed on rather than the
                                        // position.
                                        openFullScreen(imageUrls.get(position));
                                    }
                                });
                            }

                        });
                        GridLayoutManager layoutManager = new GridLayoutManager(RecentFragment.this.activity.getApplicationContext(), 2);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void d() {
                        super.d();
                    }
                });
    }

    public void loadNativeAd() {
        // Offline, nativeAd stays null and the adapter later receives null.
        if (ConnectionUtils.isConnected(activity)) {
            this.nativeAd = new o(this.activity, getString(R.string.user_tab_fb_native_ads_id));
            this.nativeAd.a(new r() {
                @Override
                public void a(com.facebook.ads.a_2 ad) {
                    // Guards against this callback arriving before the fetch has built the
                    // adapter.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }

                @Override
                public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                    Log.d("onError", ad + " " + error.a() + " " + error.b());
                }

                @Override
                public void c(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void d(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void b(com.facebook.ads.a_2 ad) {

                }
            });
            this.nativeAd.h();
        }
    }

}
