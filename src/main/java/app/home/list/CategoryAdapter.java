/*
 * Feeds a horizontal card carousel from a fixed list of categories, repeating that list many times
 * so that scrolling seems to wrap around. Each bound card shows the formatted title and loads the
 * category image with Glide. Once the image arrives, a left-to-right gradient is painted behind
 * the card, using colors cached on the item or taken from the image's palette. Taps are passed on
 * to the listener given through setClickListener, if one is set.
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

import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.albelio.football.players.R;

import app.binding.ItemCarouselCardBinding;

import app.listener.CategoryClickListener;

import java.util.ArrayList;
import java.util.List;

import app.model.CategoryItem;

import app.permissions.AppUtils;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Copy of the caller's list made at construction, so later adds or removes on the caller's
     * list do not change what the carousel shows.
     */
    private final List<CategoryItem> items;
    /**
     * Size fixed at construction; it is the modulus used when binding and the base of
     * getItemCount.
     */
    private final int itemCount;

    private CategoryClickListener clickListener;
    /**
     * Static, so one value is shared by every instance; with 4 categories and the default of 1000,
     * the adapter reports 4000 rows.
     */
    public static int repeatCount = 1000; // Number of times the items are repeated in the list
    public CategoryAdapter(List<CategoryItem> items) {
        this.items = new ArrayList<>(items);
        this.itemCount = items.size();
    }

    /**
     * Sends the tapped category with the flag true; nothing happens when no listener is set.
     */
    private void notifyItemClicked(CategoryItem category, View view) {
        if (clickListener != null) {
            clickListener.onCategoryClick(category,true);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ItemCarouselCardBinding binding;

        public CategoryViewHolder(ItemCarouselCardBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Maps a repeated position back to a real item: with 5 items, position 12 gives 12 % 5 =
        // 2, the third category.
        int actualPosition = position % itemCount; // Get original item index
        CategoryItem model = items.get(actualPosition);
        String imageURL = model.getName();
        holder.binding.titleView.setText(AppUtils.formatTitle(model.getTitle()));
      try {
          // A card with an empty name gets no image request, but it still gets its title and click
          // handler.
          if (!TextUtils.isEmpty(imageURL)) {
              String path;
                  path="category/";
              // The image comes from the category folder unless the item has a webp value, in
              // which case the webp folder is used; the full URL is base URL + folder + name.
              if (!TextUtils.isEmpty(model.getWebp())){
                  path="wallspin_category_webp/";
              }

              Glide.with(holder.binding.carouselImage.getContext())
                      .load( AppUtils.getBaseUrl()+path+imageURL)
                      .transition(DrawableTransitionOptions.withCrossFade())

                      .listener(new RequestListener<Drawable>() {
                          @Override
                          public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                              // Returning false lets Glide apply its own failure handling for the
                              // target.
                              return false;
                          }

                          @Override
                          public boolean onResourceReady(Drawable resource, Object requestModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                              if (resource != null) {
                                  int[] colors = model.getColors();
                                  // Colors worked out once are stored on the model, so later binds
                                  // of the same item, including its repeats further along the
                                  // carousel, skip the palette step.
                                  if (model.getColors() == null) {
                                      Palette palette = Palette.from(((BitmapDrawable) resource).getBitmap()).generate();
                                      int color = AppUtils.getDominantColor(holder.binding.carouselImage.getContext(), palette);
                                      // Three even stops: fully transparent at the left edge, the
                                      // dominant color from the middle onward.
                                      colors = new int[]{Color.parseColor("#00000000"), color, color};
                                      model.setColors(colors);
                                  }

                                  // Setting the gradient drawable programmatically
                                  GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                          colors);
                                  gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                  gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                                  // Set the gradient to a view's background
                                  holder.binding.gradientView.setBackground(gradientDrawable);
                              }
                              // Returning false lets Glide go on to put the image into
                              // carouselImage itself.
                              return false;
                          }
                      })
                      .apply(new RequestOptions().placeholder(R.drawable.app_placeholder))
                      .into(holder.binding.carouselImage);
          }
          // Set on every bind so that a recycled card always reports the model it currently shows.
          holder.itemView.setOnClickListener(view -> notifyItemClicked(model, view));
      }catch(Exception e){
          // Any exception during binding is printed, and the card keeps whatever was set before
          // the failure.
          e.printStackTrace();
      }
    }

    @NonNull
    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemCarouselCardBinding binding = ItemCarouselCardBinding.inflate(inflater, parent, false);
        return new CategoryViewHolder(binding);
    }

    public void setClickListener(CategoryClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With an empty list this gives 0 rows, so onBindViewHolder is never asked to take a
        // modulus by zero.
        return itemCount * repeatCount;
    }
}
