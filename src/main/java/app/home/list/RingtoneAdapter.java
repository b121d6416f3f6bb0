/*
 * Shows a paged list that mixes ringtone rows with ad rows, a loading footer, an empty-page
 * placeholder and, unless opened from a category, a horizontal category header in the first row.
 * Only one ringtone preview plays at a time. The adapter keeps the player, the row showing it
 * (currentHolder) and its position (playingPosition) as shared state, and each playback path
 * updates all three together. A play tap calls playRingtone, which prepares asynchronously. Then
 * startPlayback starts the audio and calls updateProgress, which schedules handler messages every
 * 100 ms that handleMessage turns into progress updates. Completion or a tap on a row body
 * releases the player and resets the row, and a body tap also opens the detail screen for that
 * ringtone.
 */
package app.home.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;
import com.albelio.football.players.screen.ScreenIntermediateRing;

import java.io.IOException;
import java.util.List;

import app.ads.AdManager;
import app.handlers.AdCapableAdapter;
import app.listeners.HorizontalCategoryListener;
import app.model.AdItem;
import app.model.Ringtone;
import app.permissions.AppUtils;
import app.permissions.CommonUtils;
import app.posts.Preferences;

/**
 * Also serves as the Handler callback, so the progress ticks it posts come back to handleMessage.
 */
public class RingtoneAdapter extends AdCapableAdapter implements Handler.Callback {

    /**
     * Row that receives progress and play/pause updates. On bind it is pointed at whichever view
     * now shows playingPosition, because recycled views move between positions.
     */
    public  RingtoneViewHolder currentHolder;
    /**
     * The single preview player; null when no ringtone is loaded.
     */
    public  MediaPlayer player;
    public AdManager adManager;
    AdItem categoryData;
    /**
     * When false, position 0 is drawn as the category header instead of a ringtone.
     */
    boolean fromCategory;
    Preferences preferences;
    /**
     * Adapter position of the ringtone loaded in player, or -1 when none is loaded.
     */
    public  int playingPosition = -1;
    public List<Ringtone> items;
    public Context context;
    /**
     * Built with this adapter as its callback and bound to the looper of the thread that built the
     * adapter.
     */
    private final Handler handler ;
    /**
     * Handed to the header row's inner adapter on each header bind; null until setCategories is
     * called.
     */
    private List<AdItem> categories = null;
    private HorizontalCategoryListener horizontalListener;
    public RingtoneAdapter(Context context, List<Ringtone> items,boolean fromCategory,AdItem categoryData) {
        this.context = context;
        this.items = items;
        this.categoryData = categoryData;
        adManager = AdManager.getInstance(context);
        preferences = Preferences.getInstance(context);
        handler = new Handler(this);
        this.fromCategory = fromCategory;
    }

    // Handles the completion of ringtone playback
    private void onPlaybackCompleted(MediaPlayer mp) {
        if (player != null) {
            player = mp;
        }
        // stopPlayback resets the current row, then stops and releases the player and clears
        // playingPosition.
        stopPlayback();
    }

    // Starts playing the ringtone
    private void startPlayback(MediaPlayer mp) {
        // Runs from the prepared listener set in playRingtone, so start() is called only after
        // asynchronous preparation finishes.
        player.setOnCompletionListener(completedPlayer -> onPlaybackCompleted(completedPlayer));
        player.start();
        if (currentHolder != null) {
            currentHolder.playProgressBar.setVisibility(View.GONE);
        }
        // Sets the progress maximum to the track duration, shows the pause icon and starts the 100
        // ms tick loop.
        updateProgress();
    }

    // Stops currently playing ringtone and resets UI
    private void stopPlayback() {
        try {
           // The row UI is reset before the player is touched. If stop or release throws
           // IllegalStateException, it is printed and the steps after that call are skipped.
           if(currentHolder != null)
            resetHolder(currentHolder);
            player.stop();
            player.release();
            player = null;
            playingPosition = -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // Plays the ringtone from the provided URL
    private void playRingtone(String url) {
        // Each request gets a fresh player; callers release any earlier player before this
        // replaces the reference.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // If the Context/Uri source fails with an IOException, the plain URL string is tried
            // next. Either failure shows a toast; when both fail the player is released.
            player.setDataSource(context, Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context,""+e,Toast.LENGTH_SHORT).show();
            try {
                player.setDataSource(url);
            } catch (IOException e1) {
                e1.printStackTrace();
                Toast.makeText(context,""+e,Toast.LENGTH_SHORT).show();
                player.release();
                player = null;
                playingPosition = -1;
                return;
            }
        }

        player.setOnPreparedListener(mp -> startPlayback(mp));
        // Preparation is asynchronous, so playback starts later in startPlayback; until then the
        // row shows its spinner.
        player.prepareAsync();

        if (currentHolder != null) {
            currentHolder.playProgressBar.setVisibility(View.VISIBLE);
        }
    }

    // Resets the UI for a specific ViewHolder
    private void resetHolder(RingtoneViewHolder holder) {
        if (holder != null) {
            holder.playProgressBar.setVisibility(View.GONE);
        }

        // Cancels the scheduled progress tick only when the current holder is being reset.
        if (holder == currentHolder) {
            handler.removeMessages(1845);
        }
        holder.progressBar.setEnabled(false);
        // The bar is emptied and disabled until updateProgress enables it again for a playing row.
        holder.progressBar.setProgress(0);

        // If setting the icon resource throws, the same icon is decoded as a bitmap and set that
        // way instead.
        try {
            holder.playPauseButton.setImageResource(R.drawable.icon_play);
            holder.loader.setVisibility(View.INVISIBLE);
        }catch (Exception e){
            e.printStackTrace();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_play);
            holder.playPauseButton.setImageBitmap(bitmap);
            holder.loader.setVisibility(View.INVISIBLE);
        }
    }

    public void removeItem(int position) {
        Log.e("notifyRemoveItem ", "" + position);
        // Only positions below the current count are removed, and the removal is shown through
        // notifyItemRemoved.
        if (position < getItemCount()) {
            Log.e("notifyRemoveItem Total", "" + getItemCount());
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearItems(){

        // items is the list passed to the constructor, so clearing also empties the caller's list.
        // Afterward items is null and getItemCount returns 0.
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public void setHorizontalListener(HorizontalCategoryListener listener) {
        this.horizontalListener = listener;
    }

    public void setCategories(List<AdItem> categories){
        this.categories = categories;
    }

    /**
     * Does nothing when no player is loaded; otherwise it goes through the same stop, release and
     * reset path as completion.
     */
    public void stopIfPlaying(){
        if (player != null) {
            stopPlayback();
        }
    }

    // View holder for ringtone items in the RecyclerView
    public class RingtoneViewHolder extends RecyclerView.ViewHolder implements  SeekBar.OnSeekBarChangeListener, View.OnClickListener {
        ProgressBar progressBar, playProgressBar;
        ImageView backImage, playPauseButton;
        ImageView proIcon;
        TextView categoryText, indexText;
        LottieAnimationView loader;
        LinearLayout mainLayout;
        /**
         * Finds the row views once. Both the play button and the row body send their clicks to
         * onClick, which tells them apart by view id.
         */
        public RingtoneViewHolder(View itemView, List<Ringtone> dataList) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.customProgress);
            categoryText = itemView.findViewById(R.id.tvCategory);
            playProgressBar = itemView.findViewById(R.id.ivPlayPauseProgressbar);
            playProgressBar.setVisibility(View.GONE);
            playPauseButton = itemView.findViewById(R.id.ivPlayPause);
            proIcon = itemView.findViewById(R.id.img_pro_icon);
            loader = itemView.findViewById(R.id.lottieLoader);
            backImage = itemView.findViewById(R.id.ivBack);
            playPauseButton.setOnClickListener(this);
            indexText = itemView.findViewById(R.id.tvIndex);
            mainLayout = itemView.findViewById(R.id.main);
            mainLayout.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // A row being removed or moved has no position; its tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // A tap on the row body releases playback and opens the detail screen, carrying the
            // row's ringtone, its category name and the category data.
            if(v.getId() == R.id.main){
                // The player is released without a separate stop call, and the current row is
                // reset first so its spinner and progress are cleared.
                if (player != null) {
                    if (currentHolder != null) {
                        resetHolder(currentHolder);
                    }
                    player.release();
                    player = null;
                }
                playingPosition = -1;

                Intent intentVideo = new Intent(context, ScreenIntermediateRing.class);
                intentVideo.putExtra("post", items.get(getAdapterPosition()));
                intentVideo.putExtra("isFromCategory",fromCategory);
                intentVideo.putExtra("isRingtone",true);
                intentVideo.putExtra("category",""+items.get(getAdapterPosition()).getCategory());
                intentVideo.putExtra("categoryData",categoryData);
                 // Either passes the intent to the interstitial flow, or counts the click and
                 // starts the detail screen directly.
                 if(MyApplicationClass.getInstance().shouldShowInterstitial()){
                    MyApplicationClass.getInstance().showInterstitialAd((Activity) context, intentVideo,false);
                } else {
                    MyApplicationClass.getInstance().incrementUserClickCount();
                    context.startActivity(intentVideo);
                }
            }else{
                // A tap on the row already loaded toggles between pause and start. updateProgress
                // then shows the matching icon and either starts or cancels the ticks.
                if (getAdapterPosition() == playingPosition) {
                    try {
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            player.start();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    updateProgress();
                } else {
                    // A tap on another row moves playback there. For example, if row 3 is playing
                    // and row 5 is tapped, row 3 is reset, its player is released, row 5 becomes
                    // currentHolder with playingPosition 5, and a new load begins.
                    playingPosition = getAdapterPosition();

                    if (player != null) {
                        if (currentHolder != null) {
                            resetHolder(currentHolder);
                        }

                        player.release();
                    }

                    currentHolder = this;
                    // Audio URL is the base URL + "ringtone/" + the ringtone's file name.
                    playRingtone(AppUtils.getBaseUrl() + "ringtone/" + items.get(playingPosition).getFileName());
                }
            }
        }

        // Handles progress changes in the SeekBar
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek the player; programmatic progress changes arrive with fromUser
            // false and do not seek.
            if (fromUser) {
                player.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    }

    // Updates the progress of ringtone playback
    public void updateProgress() {
        // Expects player and currentHolder to be set. An IllegalStateException from a player in
        // the wrong state is caught and printed, leaving the UI partly updated.
        int duration = 0;
        try {
            duration = player.getDuration();
            currentHolder.progressBar.setMax(duration);
            currentHolder.progressBar.setProgress(player.getCurrentPosition());
            currentHolder.progressBar.setEnabled(true);
            // Update the UI based on player state
            if (!player.isPlaying()) {
                // Reset the UI to paused state
                handler.removeMessages(1845);
                currentHolder.playPauseButton.setImageResource(R.drawable.icon_play);
                currentHolder.loader.setVisibility(View.INVISIBLE);
            } else {
                // Schedule UI updates for progress
                handler.sendEmptyMessageDelayed(1845, 100);
                try {
                    // Show the pause icon
                    currentHolder.playPauseButton.setImageResource(R.drawable.icon_pause);
                    currentHolder.loader.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // items is null after clearItems, so the list then reports no rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * View-type codes: 3 for the category header row, 8 for an interstitial, 5 for a banner, 6 for
     * a native ad, 7 for loading, 4 for an empty first page, 2 for a ringtone. The header replaces entry 0 of items when not
     * opened from a category, so that entry is never drawn as a ringtone.
     */
    @Override
    public int getItemViewType(int position) {
        // The first row holds the horizontal category list
        if(position==0 && !fromCategory){
            return 3;
        }
        // Check if the item at the given position is an ad
        else if (items.get(position).isAd()) {

            // If the item is an interstitial, return the view type for an interstitial ad
            if (items.get(position).isInterstitial()) {
                return 8;

                // If the item is a banner, return the view type for a banner ad
            } else if (items.get(position).isBanner()) {
                return 5;

                // By default, return the view type for a native ad
            } else {
                return 6;
            }

            // If the item is not an ad and its id is "-99" (the footer), return the loading view type
        } else if (!TextUtils.isEmpty(items.get(position).getId()) && items.get(position).getId().equalsIgnoreCase("-99")) {
            return 7;
        } else if ("-2".equals(items.get(position).getId())) {
            // The placeholder row of an empty first page
            return 4;
        }
        // Otherwise, return the view type for a regular item
        return 2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 1845 is the code used for progress ticks here; handleMessage returns true only for that
        // code and false for any other message.
        if (msg.what == 1845) {
            // Once the player or current row is gone, no new tick is posted, which ends the loop.
            if (currentHolder != null && player != null) {
                // Update progress bar
                try {
                     currentHolder.progressBar.setProgress(player.getCurrentPosition());
                    // Schedule the next update
                    handler.sendEmptyMessageDelayed(1845, 100);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        int type = getItemViewType(position);
        // The entry is read for every row type, including the header, where it is not used.
        Ringtone ringtone = items.get(position);

        switch (type){
            case 7:
                // Loading row
                break;
            case 2:
                // Ringtone row
               RingtoneViewHolder viewHolderItem = (RingtoneViewHolder) viewHolder;

                // Rebinding the playing position points currentHolder at this view and restores
                // its progress. Every other ringtone row is reset, so a recycled view does not
                // keep an earlier row's progress or pause icon.
                if (position == playingPosition) {
                    currentHolder = viewHolderItem;
                    updateProgress();
                } else {
                    resetHolder(viewHolderItem);
                }

                try {
                    // Shows the file name without its extension; if that throws, the text is
                    // cleared.
                    viewHolderItem.indexText.setText(""+ CommonUtils.stripExtension(ringtone.getFileName()));
                }catch(Exception e){
                    e.printStackTrace();
                    viewHolderItem.indexText.setText("");
                }
                try {
                    viewHolderItem.categoryText.setText(""+ ringtone.getTitle());
                }catch(Exception e){
                    e.printStackTrace();
                    viewHolderItem.categoryText.setText("");
                }

                String imagePath = AppUtils.getBaseUrl() + ringtone.getImagePath();
                Glide.with(context).load(imagePath)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(viewHolderItem.backImage);
                // The pro badge shows only when the app is neither ad-free nor ad-enabled and the
                // item's pro flag equals "1", ignoring case; otherwise it is hidden.
                if (!MyApplicationClass.getInstance().isAdFree() && !MyApplicationClass.getInstance().isAdEnabled()) {
                    if (ringtone.getIsPro() != null &&ringtone.getIsPro().equalsIgnoreCase("1")) {
                    viewHolderItem.proIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolderItem.proIcon.setVisibility(View.GONE);
                }}else{
                    viewHolderItem.proIcon.setVisibility(View.GONE);
                }
                break;
                case 8:
                case 5:
                case 6:
                    //GoogleAd

                    NativeAd ad = (NativeAd) ringtone.getNativeAd();
                    AdViewHolder adHolder = (AdViewHolder)viewHolder;
                    // A new ad view is inflated and replaces the container's contents on each
                    // bind. With no ad object, the container keeps what it already held.
                    if(ad != null){
                        NativeAdView  adView = (NativeAdView) LayoutInflater.from(context)
                                .inflate(R.layout.ad_unified, null);
                        populateNativeAd(ad,adView);
                        adHolder.adContainer.removeAllViews();
                        adHolder.adContainer.addView(adView);
                    }
                    break;
            case 3:
                // Horizontal category list
               HorizontalViewHolder headerHolder = (HorizontalViewHolder)viewHolder;
                // A new inner adapter and layout manager are built on every header bind from the
                // categories and listener set at that moment, so both should be set before the
                // header binds.
                RingAdapter categoryAdapter = new RingAdapter(categories);
                categoryAdapter.setListener(horizontalListener);
                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(context,
                                LinearLayoutManager.HORIZONTAL, false);
                headerHolder.list.setLayoutManager(linearLayoutManager);
                headerHolder.list.setAdapter(categoryAdapter);
                // onCategoryClick has an empty body, so a tap on the header row does nothing
                // further.
                headerHolder.headerLayout.setOnClickListener(view -> onCategoryClick(view));

                break;
                case 4:
                    // Empty list
                    ((EmptyViewHolder) viewHolder).emptyLayout.setVisibility(View.VISIBLE);
                    break;
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The cases match the codes from getItemViewType; any other view type returns null.
        switch (viewType){
            case 2:
                View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_ring_tone_home, parent, false);
                return new RingtoneViewHolder(view, items);
            case 7:
                View loadingView =  LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_loading_home, parent, false);
                return new LoadingViewHolder(loadingView);
            case 8:
            case 5:
            case 6:
                //GoogleAd
                View viewNative =  LayoutInflater.from(context).inflate(R.layout.google_native_ad, parent, false);
                return new AdViewHolder(viewNative);
            case 3:

                // Inflated without a parent, so inflate does not apply the layout parameters of
                // the XML root.
                View storyview = LayoutInflater.from(context).inflate(R.layout.item_ring_category_horizantal_list,null);
                return new HorizontalViewHolder(storyview);
            case 4:
                View emptyView =  LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.no_data_layout, parent, false);
                return new EmptyViewHolder(emptyView);
        }

        return null;
    }

    private static void onCategoryClick(View view) {
    }

    protected static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Used only for the -2 placeholder row of an empty first page; binding makes its layout
     * visible.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout emptyLayout;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyLayout = itemView.findViewById(R.id.rl_no_content);
        }
    }

    /**
     * Holds the nested horizontal list that onBindViewHolder fills with category cards, plus the
     * header area that takes the click handler.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {

        TextView hashtagText;
        RecyclerView list;
        LinearLayout headerLayout;


        public HorizontalViewHolder(@NonNull View itemView) {
            super(itemView);
            list =   itemView.findViewById(R.id.rvStoryList);
            hashtagText = itemView.findViewById(R.id.txt_hashtag);
            headerLayout = itemView.findViewById(R.id.ll_header);


        }

    }
}
