/*
 * Binds the list_item_ringtone_intermediate layout, rooted at a RelativeLayout, to nine typed
 * children. These are a ProgressBarUtility indicator, play/pause and pro icon images, a source
 * row, a main photo container, a thumbnail, and index, licence and source text. inflate produces
 * the root and passes it to bind, which checks each id in a fixed order and throws, naming the
 * first one that is absent. Several ids match ones used by ListItemIntermediateBinding and
 * ActivityRingToneBinding, but each binding resolves them against its own root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import views.ViewFinder;

import com.albelio.football.players.R;
import com.albelio.football.players.utility.ProgressBarUtility;

public final class ListItemRingtoneIntermediateBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same RelativeLayout as rootView, because bind passes one reference for both.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * The first view checked in bind; if it is absent, no other id is examined and the message names
   * this one.
   */
  @NonNull
  public final ProgressBarUtility progressBar;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView proIcons;

  @NonNull
  public final LinearLayout sourceLayout;

  @NonNull
  public final RelativeLayout mainPhotoLayout;

  @NonNull
  public final ImageView thumbNail;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView licence;

  @NonNull
  public final TextView source;

  private ListItemRingtoneIntermediateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rl, @NonNull ProgressBarUtility progressBar,
      @NonNull ImageView playPauseButton, @NonNull ImageView proIcons,
      @NonNull LinearLayout sourceLayout, @NonNull RelativeLayout mainPhotoLayout,
      @NonNull ImageView thumbNail, @NonNull TextView index, @NonNull TextView licence,
      @NonNull TextView source) {
    this.rootView = rootView;
    this.containerLayout = rl;
    this.progressBar = progressBar;
    this.playPauseButton = playPauseButton;
    this.proIcons = proIcons;
    this.sourceLayout = sourceLayout;
    this.mainPhotoLayout = mainPhotoLayout;
    this.thumbNail = thumbNail;
    this.index = index;
    this.licence = licence;
    this.source = source;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemRingtoneIntermediateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.list_item_ringtone_intermediate, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRingtoneIntermediateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws a
      // ClassCastException before any missing-view check.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.hungamaProgressBar;
      ProgressBarUtility progressBar = ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView playPauseButton = ViewFinder.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.ivProIcons;
      ImageView proIcons = ViewFinder.findChildViewById(rootView, id);
      if (proIcons == null) {
        break missingId;
      }

      id = R.id.ll_source;
      LinearLayout sourceLayout = ViewFinder.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.relMainPhoto;
      RelativeLayout mainPhotoLayout = ViewFinder.findChildViewById(rootView, id);
      if (mainPhotoLayout == null) {
        break missingId;
      }

      id = R.id.thumbNail;
      ImageView thumbNail = ViewFinder.findChildViewById(rootView, id);
      if (thumbNail == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView index = ViewFinder.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.txt_licence;
      TextView licence = ViewFinder.findChildViewById(rootView, id);
      if (licence == null) {
        break missingId;
      }

      id = R.id.txt_source;
      TextView source = ViewFinder.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // rl is passed twice and fills both rootView and containerLayout.
      return new ListItemRingtoneIntermediateBinding(rl, rl, progressBar,
          playPauseButton, proIcons, sourceLayout, mainPhotoLayout, thumbNail, index, licence,
          source);
    }
    // For example, if all views up to thumbNail exist but tvIndex does not, id is R.id.tvIndex and
    // the message ends with ":id/tvIndex".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
