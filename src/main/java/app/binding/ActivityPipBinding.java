/*
 * Collects typed references to the twelve required child views of the activity_pip layout, plus
 * its RelativeLayout root. The inflate methods create the layout and pass its root to bind. bind
 * fetches each child by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. Only after every lookup succeeds does it cast the root and call the private
 * constructor, so a binding exists only when all references are non-null.
 */
package app.binding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albelio.football.players.R;
import com.albelio.football.players.view.MskView;

/**
 * View binding for the <code>activity_pip</code> layout.
 */
public final class ActivityPipBinding {
  /**
   * Same object that was passed to bind, held as a RelativeLayout.
   */
  @NonNull private final RelativeLayout rootView;

  /** The root view of this layout. */
  @NonNull public RelativeLayout getRoot() {
    return rootView;
  }

  /** Bound to <code>@+id/ivBack</code>. */
  @NonNull public final ImageView backImage;

  /** Bound to <code>@+id/ivBackBlure</code>. */
  @NonNull public final ImageView backBlurImage;

  /** Bound to <code>@+id/ivBlureImage</code>. */
  @NonNull public final ImageView blurImage;

  /** Bound to <code>@+id/ivHands</code>. */
  @NonNull public final ImageView handsImage;

  /** Bound to <code>@+id/maskImageView</code>. */
  @NonNull public final MskView maskView;

  /** Bound to <code>@+id/mtextView</code>. */
  @NonNull public final TextView messageText;

  /** Bound to <code>@+id/relProgress</code>. */
  @NonNull public final RelativeLayout progressLayout;

  /** Bound to <code>@+id/spacer</code>. */
  @NonNull public final Space spacer;

  /** Bound to <code>@+id/tvApply</code>. */
  @NonNull public final TextView applyText;

  /** Bound to <code>@+id/tvDelete</code>. */
  @NonNull public final TextView deleteText;

  /** Bound to <code>@+id/tvNumber</code>. */
  @NonNull public final TextView numberText;

  /** Bound to <code>@+id/videoProgressBar</code>. */
  @NonNull public final ProgressBar videoProgressBar;

  /**
   * Takes thirteen references in the order bind passes them. It is private, so every instance has
   * passed bind's checks.
   */
  private ActivityPipBinding(
          @NonNull RelativeLayout rootView,
          @NonNull ImageView backImage,
          @NonNull ImageView backBlurImage,
          @NonNull ImageView blurImage,
          @NonNull ImageView handsImage,
          @NonNull MskView maskView,
          @NonNull TextView messageText,
          @NonNull RelativeLayout progressLayout,
          @NonNull Space spacer,
          @NonNull TextView applyText,
          @NonNull TextView deleteText,
          @NonNull TextView numberText,
          @NonNull ProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.backBlurImage = backBlurImage;
    this.blurImage = blurImage;
    this.handsImage = handsImage;
    this.maskView = maskView;
    this.messageText = messageText;
    this.progressLayout = progressLayout;
    this.spacer = spacer;
    this.applyText = applyText;
    this.deleteText = deleteText;
    this.numberText = numberText;
    this.videoProgressBar = videoProgressBar;
  }

  /**
   * Each block follows the same pattern: look up a child by id, and on null build a message from
   * that id's resource name. Only the first missing id is reported. For example, if ivHands and
   * tvApply are both absent, the exception names ivHands, because its lookup runs earlier.
   */
  @NonNull public static ActivityPipBinding bind(@NonNull View rootView) {
    ImageView backImage = ViewFinder.findChildViewById(rootView, R.id.ivBack);
    if (backImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivBack)));
    }

    ImageView backBlurImage = ViewFinder.findChildViewById(rootView, R.id.ivBackBlure);
    if (backBlurImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivBackBlure)));
    }

    ImageView blurImage = ViewFinder.findChildViewById(rootView, R.id.ivBlureImage);
    if (blurImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivBlureImage)));
    }

    ImageView handsImage = ViewFinder.findChildViewById(rootView, R.id.ivHands);
    if (handsImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivHands)));
    }

    MskView maskView = ViewFinder.findChildViewById(rootView, R.id.maskImageView);
    if (maskView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.maskImageView)));
    }

    TextView messageText = ViewFinder.findChildViewById(rootView, R.id.mtextView);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.mtextView)));
    }

    RelativeLayout progressLayout = ViewFinder.findChildViewById(rootView, R.id.relProgress);
    if (progressLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.relProgress)));
    }

    // Even the Space element is required, so removing it from the layout makes bind throw here.
    Space spacer = ViewFinder.findChildViewById(rootView, R.id.spacer);
    if (spacer == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.spacer)));
    }

    TextView applyText = ViewFinder.findChildViewById(rootView, R.id.tvApply);
    if (applyText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.tvApply)));
    }

    TextView deleteText = ViewFinder.findChildViewById(rootView, R.id.tvDelete);
    if (deleteText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.tvDelete)));
    }

    TextView numberText = ViewFinder.findChildViewById(rootView, R.id.tvNumber);
    if (numberText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.tvNumber)));
    }

    // This is the last lookup; once it succeeds, all twelve children are known to be present.
    ProgressBar videoProgressBar = ViewFinder.findChildViewById(rootView, R.id.videoProgressBar);
    if (videoProgressBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.videoProgressBar)));
    }

    // The cast to RelativeLayout happens only here, after every lookup. A root of another type
    // therefore throws ClassCastException rather than a missing-view error.
    return new ActivityPipBinding((RelativeLayout) rootView, backImage, backBlurImage, blurImage,
        handsImage, maskView, messageText, progressLayout, spacer, applyText, deleteText, numberText,
        videoProgressBar);
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull public static ActivityPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout root instead of the parent; a
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_pip, parent, false);
    // Manual attachment: parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
