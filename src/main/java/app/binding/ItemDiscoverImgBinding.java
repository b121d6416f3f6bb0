/*
 * Binds the item_discover_img layout, whose LinearLayout root holds a CardView, a plain View, a
 * RelativeLayout, an ImageView, a ProgressBar and a TextView. inflate creates the root under an
 * optional parent and hands it to bind. bind looks up all six children by id in order and throws
 * on the first one absent. It casts the root and constructs the binding only after every lookup
 * succeeds.
 */
package app.binding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.albelio.football.players.R;

/**
 * View binding for the <code>item_discover_img</code> layout.
 */
public final class ItemDiscoverImgBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  /** The root view of this layout. */
  @NonNull public LinearLayout getRoot() {
    return rootView;
  }

  /** Bound to <code>@+id/card_view</code>. */
  @NonNull public final CardView cardView;

  /** Bound to <code>@+id/gradiantView</code>. */
  @NonNull public final View gradientView;

  /** Bound to <code>@+id/linSelect</code>. */
  @NonNull public final RelativeLayout selectLayout;

  /** Bound to <code>@+id/postImage</code>. */
  @NonNull public final ImageView postImage;

  /** Bound to <code>@+id/progress</code>. */
  @NonNull public final ProgressBar progressBar;

  /** Bound to <code>@+id/tvTitle</code>. */
  @NonNull public final TextView titleView;

  /**
   * Private; bind passes the six verified children in the same order they are looked up.
   */
  private ItemDiscoverImgBinding(
          @NonNull LinearLayout rootView,
          @NonNull CardView cardView,
          @NonNull View gradientView,
          @NonNull RelativeLayout selectLayout,
          @NonNull ImageView postImage,
          @NonNull ProgressBar progressBar,
          @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.gradientView = gradientView;
    this.selectLayout = selectLayout;
    this.postImage = postImage;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  /**
   * Each lookup stops the method on the first null. For example, a layout lacking linSelect and
   * progress fails at linSelect, with a message ending in id/linSelect.
   */
  @NonNull public static ItemDiscoverImgBinding bind(@NonNull View rootView) {
    CardView cardView = ViewFinder.findChildViewById(rootView, R.id.card_view);
    if (cardView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.card_view)));
    }

    // Held only as View, so any view type under gradiantView satisfies this field.
    View gradientView = ViewFinder.findChildViewById(rootView, R.id.gradiantView);
    if (gradientView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.gradiantView)));
    }

    RelativeLayout selectLayout = ViewFinder.findChildViewById(rootView, R.id.linSelect);
    if (selectLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.linSelect)));
    }

    ImageView postImage = ViewFinder.findChildViewById(rootView, R.id.postImage);
    if (postImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.postImage)));
    }

    ProgressBar progressBar = ViewFinder.findChildViewById(rootView, R.id.progress);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.progress)));
    }

    TextView titleView = ViewFinder.findChildViewById(rootView, R.id.tvTitle);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.tvTitle)));
    }

    // The cast to LinearLayout is the last step, so a root of another type passes every id check
    // and then throws ClassCastException.
    return new ItemDiscoverImgBinding((LinearLayout) rootView, cardView, gradientView, selectLayout,
        postImage, progressBar, titleView);
  }

  /**
   * Only the three-argument factory exists, so callers supply the parent and the attach flag
   * explicitly.
   */
  @NonNull public static ItemDiscoverImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the item root and not the parent; a parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_discover_img, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
