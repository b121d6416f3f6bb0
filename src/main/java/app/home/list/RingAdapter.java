/*
 * Lists AdItem entries as image tiles, loading each image center-cropped with Glide from
 * AppUtils.getBaseUrl() plus wallspin_ring_image_webp/ and the item's image name. A tap first
 * checks the network: offline it shows AppUtils's offline message, online it passes the item to
 * the HorizontalCategoryListener set through setListener.
 */
package app.home.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import app.binding.ItemCategoryImageBinding;
import app.listeners.HorizontalCategoryListener;
import app.model.AdItem;
import app.permissions.AppUtils;

import java.util.List;

public class RingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AdItem> items;
    private HorizontalCategoryListener listener;

    public RingAdapter(List<AdItem> items) {
        this.items = items;
    }

    /**
     * Uses the tile's own context for both the network check and the message; when online with no
     * listener set, the tap does nothing.
     */
    private void onItemClick(RingHolder holder, AdItem item, View v) {
        if (!AppUtils.isNetworkAvailable(holder.binding.selectorLayout.getContext())) {
            AppUtils.showOfflineMessage(holder.binding.selectorLayout.getContext());
        } else {
            if (listener != null) {
                listener.onCategorySelected(item, false);
            }
        }
    }

    public void setListener(HorizontalCategoryListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rcViewHolder, int position) {
        AdItem item = items.get(position);
        RingHolder holder = (RingHolder) rcViewHolder;
        // A fresh options object per bind; centerCrop is set on it before it is applied to the
        // request.
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        holder.binding.titleView.setText(item.getTitle());

        // Items with an empty image name start no request.
        if (!TextUtils.isEmpty(item.getImage())) {
            /* Passing the thumb url of the images to glide to download */
            Glide.with(holder.binding.postImage.getContext()).load(AppUtils.getBaseUrl() +
                            "wallspin_ring_image_webp/"
                            + item.getImage())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options).into(holder.binding.postImage);
        }
        // The progress bar is hidden on every bind, without waiting for the image request.
        holder.binding.progressBar.setVisibility(View.GONE);
        // The listener captures this holder and item, so a recycled tile reports the item it was
        // last bound to.
        holder.binding.selectorLayout.setOnClickListener(v -> onItemClick(holder, item, v));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemCategoryImageBinding binding = ItemCategoryImageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup,
                false);
        return new RingHolder(binding);
    }

    public static class RingHolder extends RecyclerView.ViewHolder {
        ItemCategoryImageBinding binding;

        public RingHolder(ItemCategoryImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
