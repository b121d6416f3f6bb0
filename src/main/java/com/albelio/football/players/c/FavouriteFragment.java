/*
 * Shows the saved favourite images in a two-column grid with ad slots mixed in, and opens a tapped
 * image full screen. The favourites come from AutoSwitchScheduler.getFavourites() as one
 * bracketed, comma-separated string. onCreateView turns that string into two lists: imageUrls, the
 * plain list, and displayList, which adds "FBAds" markers and is what ImageAdapter draws. A tap
 * goes through ActionUtils.performAction, and then openFullScreen maps the display position back
 * to an index in imageUrls. When the full-screen screen returns with request code 111 and result
 * 0, onActivityResult rebuilds both lists from the stored string and refreshes the same adapter.
 */
package com.albelio.football.players.c;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.o;
import com.facebook.ads.r;
import com.albelio.football.players.ActionUtils;
import com.albelio.football.players.R;
import com.albelio.football.players.adapter.ImageAdapter;
import com.albelio.football.players.act.ActFullScreenImage;
import com.albelio.football.players.act.ActHomeScreen;
import com.albelio.football.players.b.ItemClickListener;
import com.albelio.football.players.e.ConnectionUtils;
import com.albelio.football.players.f.AutoSwitchScheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavouriteFragment extends BaseFragment {
    RecyclerView recyclerView;
    ImageAdapter adapter;
    /**
     * Favourite URLs without ad markers, in stored order. This is the list handed to the
     * full-screen screen, so the Position extra is an index into it.
     */
    List<String> imageUrls = new ArrayList<>();
    o nativeAd;
    RelativeLayout noPhotoLayout;
    /**
     * imageUrls with a "FBAds" entry inserted before index 3, 6, 9 and so on. Adapter positions
     * index into this list, not into imageUrls.
     */
    List<String> displayList;

    /**
     * Finds the first entry of imageUrls that equals the tapped display item, ignoring case, and
     * sends its index as Position. If the tapped item is an "FBAds" slot and no URL equals that
     * marker, Position is left out of the intent.
     */
    private void openFullScreen(int position) {
        Intent intentOpenNew = new Intent(activity, ActFullScreenImage.class);
        for (int i = 0; i < imageUrls.size(); i++) {
            if (displayList.get(position).equalsIgnoreCase(imageUrls.get(i))) {
                intentOpenNew.putExtra("Position", i);
                break;
            }
        }
        intentOpenNew.putExtra("ImageUrlList", (Serializable) imageUrls);
        // Request code 111 is the one onActivityResult checks for before reloading the favourites.
        startActivityForResult(intentOpenNew, 111);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_favourite, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewSuperLike);
        noPhotoLayout = (RelativeLayout) view.findViewById(R.id.rel_not_photo);
        loadNativeAd();
        // The brackets are stripped and the rest is split on commas, so "[a,b]" becomes the two
        // URLs a and b. An empty string means there are no favourites and shows the no-photo
        // layout.
        String imageListS = AutoSwitchScheduler.getFavourites().replace("[", "").replace("]", "");
        if (!imageListS.equalsIgnoreCase("")) {
            noPhotoLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            imageUrls = new ArrayList<>(Arrays.asList(imageListS.split(",")));
            // split can still return nothing: a stored string made only of commas, such as ",",
            // yields an empty array, so this check can be reached.
            if (imageUrls.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                noPhotoLayout.setVisibility(View.VISIBLE);
            } else {
                noPhotoLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                displayList = new ArrayList<>();
                // An ad slot goes before every third image
                for (int i = 0; i < imageUrls.size(); i++) {
                    // With five URLs u0 to u4 the loop builds u0, u1, u2, FBAds, u3, u4, because a
                    // marker is added only when i is a non-zero multiple of 3.
                    if (!(i == 0 || i % 3 != 0)) {
                        displayList.add("FBAds");
                    }
                    displayList.add(imageUrls.get(i));
                }
                // The adapter gets nativeAd as it stands now, which is null when loadNativeAd
                // found no connection.
                adapter = new ImageAdapter(activity, displayList, nativeAd, new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        ActionUtils.performAction(activity, ActionUtils.ActionType.ATTR_OPEN_FULL_SCREEN, new ActionUtils.ActionCallback() {
                            @Override
                            public void onComplete() {
                                openFullScreen(position);
                            }
                        });
                    }
                });
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        } else {
            noPhotoLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from openFullScreen (code 111) with result code 0, which is
        // Activity.RESULT_CANCELED, triggers the reload, so the grid matches the stored favourites
        // again.
        if (requestCode == 111 && resultCode == 0) {
            String imageListS = AutoSwitchScheduler.getFavourites().replace("[", "").replace("]", "");
            // Unlike onCreateView, an empty string maps to an empty list here, so the size check
            // below covers both the empty and the all-comma case.
            if (!imageListS.equalsIgnoreCase("")) {
                imageUrls = new ArrayList<>(Arrays.asList(imageListS.split(",")));
            } else {
                imageUrls = new ArrayList<>();
            }
            if (imageUrls.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                noPhotoLayout.setVisibility(View.VISIBLE);
            } else {
                noPhotoLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                displayList = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    if (!(i == 0 || i % 3 != 0)) {
                        displayList.add("FBAds");
                    }
                    displayList.add(imageUrls.get(i));
                }
                // The existing adapter is reused. It exists here because request 111 is only sent
                // after a tap on that adapter.
                adapter.setImageList(displayList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void loadNativeAd() {
        // Without a connection nativeAd stays null and no listener is attached.
        if (ConnectionUtils.isConnected(activity)) {
            this.nativeAd = new o(this.activity, getString(R.string.user_tab_fb_native_ads_id));
            this.nativeAd.a(new r() {
                @Override
                public void a(com.facebook.ads.a_2 ad) {
                    // This callback may arrive before the adapter is built, so the null check
                    // guards the refresh.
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

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is ActHomeScreen; any other host makes this cast throw
        // ClassCastException.
        if (activity != null)
            ((ActHomeScreen) activity).setTitle(getString(R.string.txt_favrouite));
    }
}
