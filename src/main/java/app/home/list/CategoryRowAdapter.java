/*
 * Binds each category to a tile with its formatted title, an image loaded by Glide, and a gradient
 * overlay coloured from that image. The colours are computed once per item in Glide's ready
 * callback and cached on the item. Taps go through onItemClick, which checks the network before
 * calling the optional listener with the item.
 */
package app.home.list;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albelio.football.players.R;

import app.binding.ItemDiscoverImgBinding;
import app.listener.CategoryClickListener;
import app.model.CategoryItem;
import app.permissions.AppUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import androidx.palette.graphics.Palette;

import java.util.List;

/**
 * Horizontal row of category tiles, each with a gradient taken from its image.
 */
public class CategoryRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes to the list need a notify call before the view shows them.
     */
    private final List<CategoryItem> items;
    /**
     * Optional; while it is null, taps made online do nothing.
     */
    private CategoryClickListener listener;

    public CategoryRowAdapter(List<CategoryItem> items) {
        this.items = items;
    }

    /**
     * While offline, a tap shows a message and never reaches the listener.
     */
    private void onItemClick(CategoryRowHolder holder, CategoryItem item, View v) {
        // The network check runs at tap time, not bind time, so a tile bound while offline still
        // works once the device is back online.
        if (!AppUtils.isNetworkAvailable(holder.binding.selectLayout.getContext())) {
            AppUtils.showOfflineMessage(holder.binding.selectLayout.
                    getContext());
        } else {
            if (listener != null) {
                // The second argument is always false from this adapter.
                listener.onCategoryClick(item, false);
            }
        }
    }

    public void setListener(CategoryClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because nothing here checks for null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rcViewHolder, int position) {
        CategoryItem item = items.get(position);
        CategoryRowHolder holder = (CategoryRowHolder) rcViewHolder;
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.app_placeholder);
        holder.binding.titleView.setText(AppUtils.formatTitle(item.getTitle()));
        if (!TextUtils.isEmpty(item.getImage())) {
            // The folder depends on the webp field: with webp set the image is read from the webp
            // folder, otherwise from "category/". For image "x.png" and no webp value, the URL is
            // the base URL followed by "category/x.png".
            String folder = "wallspin_category_webp/";
            if (TextUtils.isEmpty(item.getWebp()))
                folder = "category/";
            // The placeholder comes from the options applied at the end of the chain, and the
            // listener sees each result before Glide puts it into postImage.
            Glide.with(holder.binding.postImage.getContext()).load(AppUtils.getBaseUrl() + folder
                    + item.getImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource != null) {
                        // Gradient colours are worked out once per item from the image palette and
                        // stored on the item, so later binds reuse them without a new palette
                        // pass.
                        int[] colors = item.getColors();
                        if (item.getColors() == null) {
                            // The loaded drawable must be a BitmapDrawable here, or the cast
                            // throws.
                            Palette palette = Palette.from(((BitmapDrawable) resource)
                                    .getBitmap()).generate();
                            int color = AppUtils.getDominantColor(holder.binding.postImage.getContext(), palette);
                            // The colour is transparent at the top and the palette colour at the
                            // middle and bottom. With three evenly spaced stops, the upper half
                            // fades in and the lower half is solid.
                            colors = new int[]{Color.parseColor("#00000000"), color, color};
                            // Stored on the item, not the holder, so the colours follow the data
                            // when holders are recycled.
                            item.setColors(colors);
                        }
                        // TOP_BOTTOM puts the first colour, the transparent one, at the top of
                        // gradientView.
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        holder.binding.gradientView.setBackground(gradientDrawable);
                    }
                    // Returning false lets Glide go on and set the drawable into postImage itself.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // False here too, so Glide still applies its own failure handling to
                    // postImage.
                    return false;
                }
            }).apply(new RequestOptions().placeholder(R.drawable.app_placeholder)).into(holder.binding.postImage);
        } else {
            // No image: a recycled tile drops the previous item's image, pending load and gradient.
            Glide.with(holder.binding.postImage.getContext()).clear(holder.binding.postImage);
            holder.binding.gradientView.setBackground(null);
        }
        // Hidden as soon as the load is started, not when it finishes.
        holder.binding.progressBar.setVisibility(View.GONE);
        // Set on every bind so a recycled tile reports the item it now shows.
        holder.binding.selectLayout.setOnClickListener(v -> onItemClick(holder, item, v));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only one view type exists, so viewType is ignored, and attaching is left to the
        // RecyclerView.
        ItemDiscoverImgBinding binding = ItemDiscoverImgBinding.inflate
                (LayoutInflater.from(viewGroup.getContext()), viewGroup,
                        false);
        return new CategoryRowHolder(binding);
    }

    public static class CategoryRowHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private and set once in the constructor.
         */
        ItemDiscoverImgBinding binding;

        public CategoryRowHolder(ItemDiscoverImgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
