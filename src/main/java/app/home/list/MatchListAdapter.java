/*
 * Binds a RecyclerView of MatchItem entries, either match rows or native ad rows, into holders
 * that onCreateViewHolder builds for each view type. Match rows size three views from the screen
 * width, stamp the device's current date and time, load two images with Glide, and blur a third
 * copy of the top image into a square view. The first row starts a looping hold, slide-down,
 * slide-up animation on its top layout. The adapter remembers that single layout in
 * animatedLayout, so a restart or a rebind can stop the old loop before another begins. Taps on a
 * row's download thumbnail reach the supplied listener with the item and its current position.
 */
package app.home.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import app.binding.ListDoubleIntermediateBinding;
import image.blur.BlurBuilder;
import app.handlers.AdCapableAdapter;
import app.listeners.OnItemClickListener;
import app.model.MatchItem;
import app.permissions.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * All rows share the three Animation instances held here, so only one layout can run the loop at a
 * time, and the listeners attached to those instances decide which phase runs next.
 */
public class MatchListAdapter extends AdCapableAdapter {
    /**
     * Held by reference, so removeItem also changes the caller's list.
     */
    private final List<MatchItem> items;
    private final Activity activity;
    OnItemClickListener clickListener;
    Animation holdAnimation, slideDownAnimation, slideUpAnimation;
    int lastPosition = -1;
    /**
     * The top layout now running the loop, or null before the first restart; stopAnimations and
     * the rebind check in onBindViewHolder both compare against it.
     */
    RelativeLayout animatedLayout;

    public MatchListAdapter(Activity activity, List<MatchItem> items, OnItemClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
        // The animations are loaded once here so a loop can start on the first bind;
        // restartAnimations replaces all three with fresh instances.
        holdAnimation = AnimationUtils.loadAnimation(activity, R.anim.anm_hold);
        slideDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.anm_sd_down);
        slideUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.anm_sd_up);
    }


    /**
     * Middle link of the loop: plays slide-down on rl and, when it ends, hands rl to slideUp.
     */
    private void slideDown(RelativeLayout rl) {
        rl.startAnimation(slideDownAnimation);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // stopAnimations clears this listener, which is what breaks the cycle.
                slideUp(rl);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // Loops hold -> slide down -> slide up -> hold ...
    private void startHold(RelativeLayout rl) {
        // A null layout starts nothing, so the loop never begins.
        if (rl != null) {
            rl.startAnimation(holdAnimation);
            holdAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    slideDown(rl);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Closing link of the loop: plays slide-up and returns to startHold when it ends, so the cycle
     * repeats until the listeners are removed.
     */
    private void slideUp(RelativeLayout rl) {
        rl.startAnimation(slideUpAnimation);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startHold(rl);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Width is the screen width divided by 2.5, and height is that width divided by 0.4963971,
     * about twice the width; for a 1080 px wide screen this gives 432 by 870 after int truncation.
     */
    public static void sizeImageView(Activity mContext, ImageView squareImageView) {
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width = (float) (metrics.widthPixels / 2.5);
        float height = width / 0.4963971f;
        // Writes into the view's existing LayoutParams, so the view must already have them, which
        // inflating with a parent provides; the new size takes effect on the next layout pass.
        squareImageView.getLayoutParams().height = (int) height;
        squareImageView.getLayoutParams().width = (int) width;
    }


    /**
     * Width is screen width / 2.5 minus 30 px, and height is width / 0.5625, a 9:16 portrait box;
     * for 1080 px this gives 402 by 714.
     */
    public static void sizeBannerLayout(Activity mContext, RelativeLayout bannerLayout) {
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width = (float) (metrics.widthPixels / 2.5) - 30;
        float height = width / 0.5625f;
        bannerLayout.getLayoutParams().height = (int) height;
        bannerLayout.getLayoutParams().width = (int) width;
    }

    /**
     * Same shape as sizeImageView but narrower: 1080 / 2.7 = 400 wide and 400 / 0.4963971 ≈ 805
     * high.
     */
    public static void sizeSmallLayout(Activity mContext, RelativeLayout bannerLayout) {
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width = (float) (metrics.widthPixels / 2.7);
        float height = width / 0.4963971f;
        bannerLayout.getLayoutParams().height = (int) height;
        bannerLayout.getLayoutParams().width = (int) width;
    }

    /**
     * The loop on the previously animated layout is stopped, and fresh instances drop state and
     * listeners from the old ones before the loop restarts on the given layout.
     */
    public void restartAnimations(RelativeLayout rl) {
        // Stop the old layout before replacing the reference, or it would keep cycling with no way
        // to reach it; on the first call animatedLayout is null and nothing is stopped.
        stopAnimations(animatedLayout);
        animatedLayout = rl;
        holdAnimation = AnimationUtils.loadAnimation(activity, R.anim.anm_hold);
        slideDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.anm_sd_down);
        slideUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.anm_sd_up);
        startHold(rl);
    }

    /**
     * Positions at or beyond the current count are ignored; notifyItemRemoved lets RecyclerView
     * animate just that row instead of rebinding every row.
     */
    public void removeItem(int position) {
        if (position < getItemCount()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Cancels only the slide-down instance and leaves every listener attached, unlike
     * stopAnimations.
     */
    public void cancelAnimation() {
        if (slideDownAnimation != null)
            slideDownAnimation.cancel();
    }

    /**
     * The listeners are removed before cancel() so that no end callback can start the next phase
     * of the loop on rl.
     */
    public void stopAnimations(RelativeLayout rl) {
        if (rl != null) {
            rl.clearAnimation();
            // All three animations are set in the constructor and replaced together in
            // restartAnimations, so this check normally passes.
            if (holdAnimation != null && slideDownAnimation != null && slideUpAnimation != null) {
                holdAnimation.setAnimationListener(null);
                slideDownAnimation.setAnimationListener(null);
                slideUpAnimation.setAnimationListener(null);
                holdAnimation.cancel();
                slideDownAnimation.cancel();
                slideUpAnimation.cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    // 4: native ad row, 2: normal row
    @Override
    public int getItemViewType(int position) {
        // Every flagged row is an ad row; one whose ad has not loaded stays an empty container.
        return items.get(position).isAd() ? 4 : 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item so that the cast below matches the holder
        // onCreateViewHolder built for that same type.
        int viewType = getItemViewType(position);
        final MatchItem item = items.get(position);
        switch (viewType) {
            case 2:
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Sizes are applied on every bind from the current display metrics, so recycled
                // holders pick up the same dimensions.
                sizeImageView(activity, itemHolder.binding.phoneThumb);
                sizeSmallLayout(activity, itemHolder.binding.mainLayout);
                sizeBannerLayout(activity, itemHolder.binding.photosLayout);

                // The first row starts the looping animation; a holder that ran it and now shows
                // another row stops it.
                if (position == 0) {
                    restartAnimations(itemHolder.binding.topLayout);
                } else if (itemHolder.binding.topLayout == animatedLayout) {
                    stopAnimations(animatedLayout);
                }
                // These come from the device clock, not from the item, so every row shows the time
                // of its own bind; "hh:mm a" is a 12-hour clock with an AM/PM marker, in the
                // default locale.
                Calendar calendar = Calendar.getInstance();
                String curTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.getTime());
                SimpleDateFormat dateFormat = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
                String curDate = dateFormat.format(calendar.getTime());

                itemHolder.binding.date.setText(curDate);
                itemHolder.binding.date2.setText(curDate);
                itemHolder.binding.timing.setText(curTime);
                itemHolder.binding.timing2.setText(curTime);

                // DATA caches the downloaded source bytes on disk; both listener methods return
                // false, so Glide still places the result or error into the view itself.
                Glide.with(activity)
                        .load(item.getBackgroundUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(itemHolder.binding.backgroundThumb);

                // The top URL is loaded twice: here into topThumb as a drawable, and again below
                // as a Bitmap for the blur.
                Glide.with(activity)
                        .load(item.getTopUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(itemHolder.binding.topThumb);

                Log.e("FFF", "onBindViewHolder: " + item.getTopUrl());


                // Resetting to the placeholder first keeps a recycled holder from showing the
                // previous row's blur while the new bitmap loads.
                itemHolder.binding.squareImage.setImageResource(R.drawable.app_placeholder);
                // submit() loads into a future rather than a view, so the only visible result
                // comes from the listener's blur; ALL caches both the source and the decoded
                // result.
                Glide.with(activity)
                        .asBitmap()
                        .load(item.getTopUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.app_placeholder)
                        .transition(BitmapTransitionOptions.withCrossFade(1500))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // A holder rebound to another row meanwhile keeps its own image.
                                if (resource != null && itemHolder.getBindingAdapterPosition() == position) {
                                    try {
                                        // On API 23 and later BlurBuilder blurs asynchronously
                                        // into squareImage; older releases blur with
                                        // AppUtils.blurBitmap on a new thread and set the result
                                        // as the view's background.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            BlurBuilder.create(activity)
                                                    .from(resource)
                                                    .setRadius(10)
                                                    .setAsync(true)
                                                    .into(itemHolder.binding.squareImage);
                                        } else {
                                            Thread thread = new Thread() {
                                                @Override
                                                public void run() {
                                                    super.run();
                                                    try {
                                                        final Bitmap blurredBitmap = AppUtils.blurBitmap(resource, 10, activity);
                                                        // Views may only be touched on the UI thread, so the
                                                        // blurred bitmap is posted back with runOnUiThread.
                                                        activity.runOnUiThread(() -> applyBackground(blurredBitmap, itemHolder));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                private void applyBackground(Bitmap blurredBitmap, ItemViewHolder holder) {
                                                    try {
                                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), blurredBitmap);
                                                        holder.binding.squareImage.setBackground(bitmapDrawable);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            };
                                            thread.start();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } catch (Error e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Returning false leaves normal completion handling to Glide.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                        })
                        .submit();


                //premium badge
                if (MyApplicationClass.getInstance().isAdFree() || MyApplicationClass.getInstance().isAdEnabled()) {
                    // Either app-level flag hides the badge regardless of the item.
                    itemHolder.binding.proIcons.setVisibility(View.GONE);
                } else {
                    // Pro is a string: only "1", compared ignoring case, shows the badge, and null
                    // counts as not pro.
                    if (item.getPro() != null && item.getPro().equalsIgnoreCase("1")) {
                        itemHolder.binding.proIcons.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.binding.proIcons.setVisibility(View.GONE);
                    }
                }

                break;
            case 4: {
                // While the item's ad is still null, the container is left untouched.
                NativeAd ad = (NativeAd) item.getNativeAd();
                AdCapableAdapter.AdViewHolder adHolder = (AdCapableAdapter.AdViewHolder) holder;
                if (ad != null) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // The layout is inflated without a parent and its adview child is taken out;
                    // clearing the container before adding keeps a rebound holder down to one ad.
                    NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null).findViewById(R.id.adview);
                    populateNativeAd(ad, adView);
                    adHolder.adContainer.removeAllViews();
                    adHolder.adContainer.addView(adView);
                }
            }
            default:
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The types here must match the 2 and 4 that getItemViewType returns; any other type
        // yields null.
        switch (viewType) {
            case 2:
                final ListDoubleIntermediateBinding binding = ListDoubleIntermediateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new ItemViewHolder(binding);
            case 4:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_ad1, parent, false);
                return new AdCapableAdapter.AdViewHolder(view);
            default:
                return null;
        }
    }

    /**
     * An inner class, so the click handler can read the adapter's items and clickListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ListDoubleIntermediateBinding binding;

        public ItemViewHolder(ListDoubleIntermediateBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
            // Only the download thumbnail is clickable, not the whole row.
            binding.downloadThumb.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            int position = getBindingAdapterPosition();
            // The position is NO_POSITION while the holder is being removed or has not been laid
            // out yet; such a tap is dropped.
            if (position == RecyclerView.NO_POSITION) return;
            MatchItem matchItem = items.get(position);
            clickListener.onItemClick(matchItem, position);
        }
    }

}
