/*
 * Feeds a home-screen RecyclerView of category rows from a list of CategoryItem, building each row
 * in onCreateViewHolder and onBindViewHolder according to getItemViewType. Card and featured rows
 * load their image with Glide from AppUtils.getBaseUrl() plus a folder chosen by whether the item
 * has a webp value, and hand clicks to the shared CategoryClickListener. A carousel path builds
 * one cached CarouselHolder whose RcPagerView pages through a CategoryAdapter, and a task posted
 * on a Handler advances it every five seconds, re-armed by each page change. The listener,
 * carousel items and story items come in through setters and are read at bind time, so they affect
 * only rows bound after they are set.
 */
package app.home.list;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albelio.football.players.R;
import com.albelio.football.players.view.RcPagerView;

import java.util.List;

import app.listener.CategoryClickListener;
import app.model.CategoryItem;
import app.permissions.AppLog;
import app.permissions.AppUtils;
import com.bumptech.glide.request.RequestOptions;

public class HomeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CategoryItem> items;
    /**
     * Created on the constructing thread's Looper; autoScrollTask is posted here, so the carousel
     * scroll calls run on that thread.
     */
    Handler handler = new Handler();
    private CategoryClickListener listener;
    /**
     * Null until setCarouselItems is called; bindCarousel treats null and an empty list the same
     * way.
     */
    private List<CategoryItem> carouselItems = null;
    /**
     * Created once by the first bindCarousel that has items; once set, later bindCarousel calls
     * return early, and startAutoScroll needs it before it posts anything.
     */
    private CategoryAdapter carouselAdapter;
    private List<CategoryItem> storyItems = null;
    /**
     * The single carousel holder cached by onCreateViewHolder; the auto-scroll task reaches the
     * pager only through this field.
     */
    private CarouselHolder carouselHolder;
    /**
     * Moves the carousel one page forward, or back to position 0 from the last page, so it cycles.
     * Example: with 10 items at position 9, 9 + 1 equals the count and the pager goes to 0; at
     * position 4 it goes to 5. It does not post itself again; the next step is scheduled by
     * onPositionChanged calling startAutoScroll.
     */
    Runnable autoScrollTask = new Runnable() {
        public void run() {
            try {
                if (carouselAdapter != null && carouselHolder != null && carouselHolder.pager != null) {
                    if (carouselAdapter.getItemCount() == (carouselHolder.pager.getCurrentPosition() +
                            1)) {
                        // The pager's speed value is set to 25 only for the jump back to 0;
                        // onPositionChanged sets 100 again once position 0 is reached.
                        carouselHolder.pager.setMillisecondsPerInch(25);
                        carouselHolder.pager.smoothScrollToPosition(0);
                    } else {
                        carouselHolder.pager.smoothScrollToPosition(carouselHolder.pager.getCurrentPosition() + 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public HomeContentAdapter(List<CategoryItem> items) {
        this.items = items;
    }

    /**
     * Called by the pager's page-change listener. Puts the speed value back to 100 on arriving at
     * position 0, undoing the 25 used for the wrap-around, then restarts the five-second timer, so
     * every page change, by swipe or by the task, delays the next automatic step.
     */
    private void onPositionChanged(CarouselHolder holder, int oldPosition, int newPosition) {
        Log.d("test", "oldPosition:" + oldPosition + " newPosition:" + newPosition);
        if (newPosition == 0) {
            holder.pager.setMillisecondsPerInch(100);
        }
        startAutoScroll();
    }

    private void onCategoryClicked(CategoryItem item, View v) {
        if (listener != null) {
            listener.onCategoryClick(item, false);
        }
    }

    /**
     * Unlike onCategoryClicked, it also asks the list to rebind all rows after notifying the
     * listener, and does neither when no listener is set.
     */
    private void onFeaturedClicked(CategoryItem item, View v) {
        if (listener != null) {
            listener.onCategoryClick(item, false);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the carousel up only once: a later call with an adapter already present returns after
     * the visibility step, so scroll, page and layout listeners are not added again to the same
     * pager. The click listener is copied into the CategoryAdapter at that moment, so a listener
     * set afterwards does not reach carousel items.
     */
    protected void bindCarousel(CarouselHolder holder) {
        if (carouselItems != null) {
            if (carouselItems.size() > 0) {
                holder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.GONE);
                if (carouselAdapter != null) {
                    return;
                }
                RcPagerView rcPagerView = holder.pager;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL,
                        false);
                rcPagerView.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                carouselAdapter = new CategoryAdapter(carouselItems);
                carouselAdapter.setClickListener(listener);
                rcPagerView.setAdapter(carouselAdapter);
                rcPagerView.setHasFixedSize(true);
                rcPagerView.setLongClickable(true);
                // start near the middle of the repeated list, aligned to the first item
                int mid = CategoryAdapter.repeatCount / 2;
                // Example: if repeatCount were 1000 with 7 items, mid is 500, 500 % 7 is 3, and
                // the start is 497, a multiple of 7; when the remainder is 0, mid itself is used.
                int pos = mid % carouselItems.size();
                pos = pos > 0 ? (mid - pos) : mid;
                linearLayoutManager.scrollToPosition(pos);
                rcPagerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    // Records only whether the current scroll came from a finger drag, for the log
                    // lines; it does not change scrolling.
                    boolean isDragging = false;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                System.out.println("Spotlight Scroll SCROLL_STATE_IDLE ::::" + isDragging);
                                isDragging = false;
                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                isDragging = true;
                                System.out.println("Spotlight Scroll SCROLL_STATE_DRAGGING ::::" + isDragging);
                                break;
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                System.out.println("Spotlight Scroll SCROLL_STATE_SETTLING ::::" + isDragging);
                                break;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    }
                });
                rcPagerView.addOnPageChangedListener((oldPosition, newPosition) -> onPositionChanged(holder, oldPosition, newPosition));
                rcPagerView.addOnLayoutChangeListener(HomeContentAdapter::onLayoutChange);
                // Arms the first five-second step; startAutoScroll posts only when the holder
                // field is set and the adapter has more than one item.
                startAutoScroll();
            } else {
                holder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.GONE);
            }
        } else {
            holder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.GONE);
        }
    }


    private static void onStoryHeaderClicked(View v) {

    }

    private static void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    public void setListener(CategoryClickListener clickListener) {
        this.listener = clickListener;
    }

    public void setStoryItems(List<CategoryItem> storyItems) {
        this.storyItems = storyItems;
    }

    public void setCarouselItems(List<CategoryItem> carouselItems) {
        this.carouselItems = carouselItems;
    }

    /**
     * Cancels any pending step before posting a new one, so repeated calls leave at most one step
     * queued. Nothing is posted with a single item, or before the carousel adapter and holder
     * exist.
     */
    public void startAutoScroll() {
        if (carouselAdapter != null && carouselHolder != null && carouselHolder.pager != null && carouselAdapter.getItemCount() > 1) {
            stopAutoScroll();
            AppLog.debug("HomeContentListFragment", "Carousel Scrolling Start");
            handler.postDelayed(autoScrollTask, 5000);
        }
    }

    /**
     * Removing callbacks has no effect when nothing is pending; the log line is written either
     * way.
     */
    public void stopAutoScroll() {
        AppLog.debug("HomeContentListFragment", "Carousel Scrolling Stop");
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rcViewHolder, int position) {
        // Types: 1 carousel, 2 category card, 3 horizontal story row, 4 featured card; each case
        // casts to the holder built for that type in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case 1:
                bindCarousel((CarouselHolder) rcViewHolder);
                break;
            case 2: {
                // Read before the loop below; the loop corrects image names on the same objects.
                CategoryItem item = items.get(position);
                CategoryCardHolder holder = (CategoryCardHolder) rcViewHolder;
                // The lambda captures this bind's item, so a recycled card reports the item it was
                // last bound to.
                holder.container.setOnClickListener(v -> onCategoryClicked(item, v));
                holder.titleView.setText(item.getTitle());
                if (!TextUtils.isEmpty(item.getImage())) {
                    // An item with a non-empty webp value loads from wallspin_category_webp/,
                    // otherwise from category/.
                    String folder = "wallspin_category_webp/";
                    if (TextUtils.isEmpty(item.getWebp()))
                        folder = "category/";
                    // replace entries whose image file names are misspelled
                    for (int i = 0; i < items.size(); i++) {
                        // This loop edits the shared items list while binding. Each replacement is
                        // the same CategoryItem with only its image name corrected. Items without
                        // an image are skipped.
                        if (items.get(i).getImage() != null && items.get(i).getImage().contains("4d.webp")) {
                            CategoryItem categoryItem = items.get(i);
                            items.remove(i);
                            categoryItem.setImage("4D.webp");
                            items.add(i, categoryItem);
                        } else if (items.get(i).getImage() != null && items.get(i).getImage().contains("Neture.webp")) {
                            CategoryItem categoryItem = items.get(i);
                            items.remove(i);
                            categoryItem.setImage("Nature.webp");
                            items.add(i, categoryItem);
                        }
                    }
                    // Capitalises the first letter of the file name; the isEmpty check above
                    // ensures there is a first character. Example: image sports.webp with an empty
                    // webp value loads base URL + category/Sports.webp.
                    StringBuilder url = new StringBuilder(item.getImage());
                    url.setCharAt(0, Character.toUpperCase(url.charAt(0)));

                    Glide.with(holder.image.getContext())
                            .load(AppUtils.getBaseUrl() + folder + url)
                            .apply(new RequestOptions().placeholder(R.drawable.placeholder_category)).into(holder.image);
                }

                // Runs for every card, including those without an image, so a recycled view's ad
                // label matches the current item's ad tag.
                if (TextUtils.isEmpty(item.getAdTag())) {
                    holder.adView.setVisibility(View.GONE);
                } else {
                    holder.adView.setVisibility(View.VISIBLE);
                }

            }
            break;

            case 3:

                StoryHolder storyHolder = (StoryHolder) rcViewHolder;
                // A new row adapter and layout manager are built on each bind, so the row picks up
                // the current storyItems and listener.
                CategoryRowAdapter categoryAdapter = new CategoryRowAdapter(storyItems);
                categoryAdapter.setListener(listener);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(storyHolder.itemView.getContext(), RecyclerView.HORIZONTAL,
                        false);
                storyHolder.recyclerView.setLayoutManager(linearLayoutManager);
                storyHolder.recyclerView.setAdapter(categoryAdapter);
                storyHolder.header.setOnClickListener(HomeContentAdapter::onStoryHeaderClicked);
                break;
            case 4: {
                CategoryItem item = items.get(position);
                AdHolder holder = (AdHolder) rcViewHolder;
                // Unlike the card, the title passes through AppUtils.formatTitle, the image name
                // is used without changing its first letter, and the placeholder drawable differs.
                holder.titleView.setText(AppUtils.formatTitle(item.getTitle()));
                holder.container.setOnClickListener(v -> onFeaturedClicked(item, v));
                if (!TextUtils.isEmpty(item.getImage())) {
                    String folder = "wallspin_category_webp/";
                    if (TextUtils.isEmpty(item.getWebp()))
                        folder = "category/";
                    Glide.with(holder.image.getContext())
                            .load(AppUtils.getBaseUrl() + folder + item.getImage())
                            .apply(new RequestOptions().placeholder(R.drawable.app_placeholder)).into(holder.image);
                }
                if (TextUtils.isEmpty(item.getAdTag())) {
                    holder.adView.setVisibility(View.GONE);
                } else {
                    holder.adView.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1: {
                // Every later carousel request gets the cached holder, so at most one carousel
                // view exists and the auto-scroll task always points at it.
                if (carouselHolder != null) {
                    return carouselHolder;
                }
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .list_item_category_carousal, null);
                carouselHolder = new CarouselHolder(itemView);
                // Inflating with a null parent gives no layout params, so the carousel row sets
                // full width and wrap-content height itself.
                itemView.setLayoutParams(
                        new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return carouselHolder;
            }
            case 2: {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_category, null);
                return new CategoryCardHolder(itemView);
            }
            case 3: {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_horizantal_list, null);
                return new StoryHolder(itemView);
            }
            case 4: {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .list_item_advertise, null);
                return new AdHolder(itemView);
            }
        }
        // Unknown view types get null.
        return null;
    }

    /**
     * Looks up the card's views once so each bind only sets their content.
     */
    public static class CategoryCardHolder extends RecyclerView.ViewHolder {
        protected TextView adView;
        protected TextView titleView;
        private final ImageView image;
        private final ConstraintLayout container;

        public CategoryCardHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            adView = view.findViewById(R.id.txt_ad);

            image = view.findViewById(R.id.img_cat);
            container = view.findViewById(R.id.ll_category);
        }
    }

    /**
     * Holds the featured card's views, looked up once at creation.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final RelativeLayout container;
        protected TextView titleView;
        protected TextView adView;
        private final CardView card;

        public AdHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            adView = view.findViewById(R.id.txt_ad);
            image = view.findViewById(R.id.img_cat);
            card = view.findViewById(R.id.card_view);
            container = view.findViewById(R.id.ll_category);
        }
    }

    /**
     * Holds the story row's header, label and inner horizontal list.
     */
    public static class StoryHolder extends RecyclerView.ViewHolder {

        TextView title;
        LinearLayout header;
        RecyclerView recyclerView;

        public StoryHolder(View v) {
            super(v);
            recyclerView = v.findViewById(R.id.rvStoryList);
            title = v.findViewById(R.id.txt_hashtag);
            header = v.findViewById(R.id.ll_header);
        }
    }

    /**
     * An inner, not static, class so it can reach the adapter's fields.
     */
    private class CarouselHolder extends RecyclerView.ViewHolder {
        public RcPagerView pager;

        public CarouselHolder(View view) {
            super(view);
            pager = view.findViewById(R.id.vpRecyclerView);
            int width = AppUtils.getScreenWidth((Activity) carouselHolder.itemView.getContext());
            // Carousel height is a third of the screen width, e.g. 1080 px wide gives 360 px; the
            // value is written into the parent's existing layout params object.
            float height = width / 3f;
            LinearLayout lLCarousalParent = view.findViewById(R.id.llCarousalParent);
            ViewGroup.LayoutParams layoutParams = lLCarousalParent.getLayoutParams();
            layoutParams.height = (int) height;
        }

    }
}
