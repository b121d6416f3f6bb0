/*
 * Binds the activity_post_intermediate_new layout, whose RelativeLayout root holds three
 * ImageViews and a CardStackView. bind casts the root first, then resolves the children by id in
 * order and throws on the first one that is absent. inflate creates the root and delegates to
 * bind. The root is exposed both through getRoot and as rootContainer.
 */
package app.binding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albelio.football.players.R;
import com.yuyakaido.android.cardstackview.CardStackView;

/**
 * View binding for the <code>activity_post_intermediate_new</code> layout.
 */
public final class ActivityPostIntermediateNewBinding {
  /**
   * Same reference as rootContainer.
   */
  @NonNull private final RelativeLayout rootView;

  /** The root view of this layout. */
  @NonNull public RelativeLayout getRoot() {
    return rootView;
  }

  /** The root view itself. */
  @NonNull public final RelativeLayout rootContainer;

  /** Bound to <code>@+id/ivBackThumb</code>. */
  @NonNull public final ImageView backThumbImage;

  /** Bound to <code>@+id/ivBlureImage</code>. */
  @NonNull public final ImageView blurImage;

  /** Bound to <code>@+id/ivReverse</code>. */
  @NonNull public final ImageView reverseImage;

  /** Bound to <code>@+id/viewpagerRecyclerView</code>. */
  @NonNull public final CardStackView cardStackView;

  /**
   * Private so that only bind, after its checks, can create an instance. rootView and
   * rootContainer receive the same object.
   */
  private ActivityPostIntermediateNewBinding(
          @NonNull RelativeLayout rootView,
          @NonNull RelativeLayout rootContainer,
          @NonNull ImageView backThumbImage,
          @NonNull ImageView blurImage,
          @NonNull ImageView reverseImage,
          @NonNull CardStackView cardStackView) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.backThumbImage = backThumbImage;
    this.blurImage = blurImage;
    this.reverseImage = reverseImage;
    this.cardStackView = cardStackView;
  }

  @NonNull public static ActivityPostIntermediateNewBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before any id is checked.
    RelativeLayout rootContainer = (RelativeLayout) rootView;

    ImageView backThumbImage = ViewFinder.findChildViewById(rootView, R.id.ivBackThumb);
    if (backThumbImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivBackThumb)));
    }

    ImageView blurImage = ViewFinder.findChildViewById(rootView, R.id.ivBlureImage);
    if (blurImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivBlureImage)));
    }

    ImageView reverseImage = ViewFinder.findChildViewById(rootView, R.id.ivReverse);
    if (reverseImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivReverse)));
    }

    // This is the last lookup; reaching the constructor means all four children were found.
    CardStackView cardStackView = ViewFinder.findChildViewById(rootView, R.id.viewpagerRecyclerView);
    if (cardStackView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.viewpagerRecyclerView)));
    }

    // rootContainer is passed twice, so getRoot() and the rootContainer field are the same object.
    return new ActivityPostIntermediateNewBinding(rootContainer,
        rootContainer, backThumbImage, blurImage, reverseImage, cardStackView);
  }

  /**
   * Delegates with no parent and no attachment.
   */
  @NonNull public static ActivityPostIntermediateNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityPostIntermediateNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the return value is the layout root. A non-null parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.activity_post_intermediate_new, parent, false);
    // parent is used without a null check when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
