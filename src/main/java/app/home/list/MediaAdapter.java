/*
 * Shows a grid of locally stored media files, each given by a Category's path, in one of two modes
 * passed to the constructor. Each bind turns the path into a FileProvider content URI on Android N
 * and later, or a file URI before that, loads it with Glide, and sets the checkbox from the item's
 * selected flag. In SETTING mode a tap on the cell flips the checkbox and writes the new state
 * back into the Category, so the list itself holds the selection. In DOWNLOAD mode a tap opens a
 * .jpg through AppUtils or passes an existing .mp4 path to the MediaCallback.
 */
package app.home.list;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albelio.football.players.R;

import app.binding.ItemHomeExplorBinding;
import app.listener.MediaCallback;
import app.model.Category;
import app.permissions.AppUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<Category> media;
    private final Activity activity;
    private final String mode;
    /**
     * Shown while an image loads; fixed to app_placeholder in the constructor.
     */
    int placeholderRes;
    MediaCallback callback;

    public MediaAdapter(Activity activity, ArrayList<Category> media, String mode,
                        MediaCallback callback) {
        this.media = media;
        this.activity = activity;
        this.mode = mode;
        this.callback = callback;
        placeholderRes = R.drawable.app_placeholder;
    }

    @Override
    public int getItemCount() {
        return media.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rcViewHolder, int position) {
        MediaHolder holder = (MediaHolder) rcViewHolder;
        // Reset on every bind so a recycled cell that showed the video marker loses it before this
        // item's type is checked.
        holder.binding.videoImage.setVisibility(View.GONE);
        Category category = media.get(position);

        File file = new File(category.getPath());
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Glide
                .with(activity)
                .load(imageUri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().placeholder(placeholderRes))
                .error(R.mipmap.icon_err)
                .into(holder.binding.itemImage);

        // Read from the model on each bind, so checkbox state on a recycled view does not carry
        // over from another item.
        holder.binding.checkBox.setChecked(category.isSelected());
        if (mode != null) {
            if (mode.equalsIgnoreCase("DOWNLOAD")) {
                holder.binding.checkBox.setVisibility(View.GONE);
                holder.binding.selectionLayout.setClickable(true);
                holder.binding.selectionLayout.setEnabled(true);
                // For video files a second Glide request, as a bitmap with a 1500 ms cross-fade,
                // targets the same ImageView and replaces the first request, and the video marker
                // is shown.
                if (category.getPath().contains(".mp4")) {
                    Uri videoUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        videoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(category.getPath()));
                    } else {
                        videoUri = Uri.fromFile(new File(category.getPath()));
                    }

                    Glide.with(activity)
                            .asBitmap()
                            .load(videoUri)
                            .transition(BitmapTransitionOptions.withCrossFade(1500))
                            .apply(new RequestOptions().placeholder(placeholderRes))
                            .error(R.mipmap.icon_err)
                            .into(holder.binding.itemImage);
                    holder.binding.videoImage.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.videoImage.setVisibility(View.GONE);
                }
            } else if (mode.equalsIgnoreCase("SETTING")) {
                holder.binding.checkBox.setVisibility(View.VISIBLE);
                holder.binding.selectionLayout.setClickable(true);
                holder.binding.selectionLayout.setEnabled(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemHomeExplorBinding binding = ItemHomeExplorBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new MediaHolder(binding);
    }

    public class MediaHolder extends RecyclerView.ViewHolder {
        ItemHomeExplorBinding binding;

        public MediaHolder(ItemHomeExplorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The checkbox takes no taps itself, so every tap reaches selectionLayout and
            // onItemAction.
            this.binding.checkBox.setClickable(false);
            // Three cells per row: screen width minus 15 dp, split by three, with height twice the
            // width. Example: 1080 px wide with 15 dp as 45 px gives 345 by 690.
            int itemSize = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 15)) / 3;

            FrameLayout.LayoutParams layoutParams = new FrameLayout
                    .
                    LayoutParams(
                    itemSize,
                    itemSize * 2);
            this.binding.itemImage.setLayoutParams(layoutParams);

            this.binding.selectionLayout.setOnClickListener(this::onItemAction);
        }

        private void onItemAction(View v) {
            // Ignores taps on a cell that is no longer bound to an adapter position, for instance
            // while it is being removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (mode.equalsIgnoreCase("SETTING")) {
                // The checkbox is flipped first, then its new state is copied into the Category so
                // later binds show the same choice.
                binding.checkBox.setChecked(!binding.checkBox.isChecked());
                if (binding.checkBox.isChecked()) {
                    binding.checkBox.setChecked(true);
                    media.get(getAdapterPosition()).setSelected(true);
                } else {
                    binding.checkBox.setChecked(false);
                    media.get(getAdapterPosition()).setSelected(false);
                }
            } else if (mode.equalsIgnoreCase("DOWNLOAD")) {
                // Matches by substring, so .jpg or .mp4 anywhere in the path counts; a .jpg is
                // opened through a content URI whatever the Android version.
                if (media.get(getAdapterPosition()).getPath().contains(".jpg")) {
                    AppUtils.openImage(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(media.get(getAdapterPosition()).getPath())), activity);
                } else if (media.get(getAdapterPosition()).getPath().contains(".mp4")) {
                    String path = media.get(getAdapterPosition()).getPath();
                    // A video whose file no longer exists is ignored without feedback.
                    if (new File(path).exists()) {
                        callback.onVideoClick(path);
                    }
                }
            }
        }
    }
}
