/*
 * Binds the item_carousal_card_pre_lolli layout: a LinearLayout root holding a CardView, a plain
 * View, an ImageView and a TextView. inflate creates the root under an optional parent and passes
 * it to bind. bind checks each child by id and throws on the first one that is absent before
 * building the binding. Only the three-argument inflate exists here.
 */
package app.binding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.albelio.football.players.R;

/**
 * View binding for the <code>item_carousal_card_pre_lolli</code> layout.
 */
public final class ItemCarouselCardBinding {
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

  /** Bound to <code>@+id/ivCarousal</code>. */
  @NonNull public final ImageView carouselImage;

  /** Bound to <code>@+id/tvTitle</code>. */
  @NonNull public final TextView titleView;

  /**
   * Private so that every instance comes from bind with all four children verified present.
   */
  private ItemCarouselCardBinding(
          @NonNull LinearLayout rootView,
          @NonNull CardView cardView,
          @NonNull View gradientView,
          @NonNull ImageView carouselImage,
          @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.gradientView = gradientView;
    this.carouselImage = carouselImage;
    this.titleView = titleView;
  }

  /**
   * The first id not found ends the method. For example, a row that contains the other three
   * children but lacks tvTitle fails at the last check, with a message ending in id/tvTitle.
   */
  @NonNull public static ItemCarouselCardBinding bind(@NonNull View rootView) {
    CardView cardView = ViewFinder.findChildViewById(rootView, R.id.card_view);
    if (cardView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.card_view)));
    }

    // gradiantView is held only as View, so any view type placed under that id satisfies this
    // field.
    View gradientView = ViewFinder.findChildViewById(rootView, R.id.gradiantView);
    if (gradientView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.gradiantView)));
    }

    ImageView carouselImage = ViewFinder.findChildViewById(rootView, R.id.ivCarousal);
    if (carouselImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivCarousal)));
    }

    TextView titleView = ViewFinder.findChildViewById(rootView, R.id.tvTitle);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.tvTitle)));
    }

    // The root is cast to LinearLayout only after all lookups succeed, so a wrong root type
    // surfaces as ClassCastException.
    return new ItemCarouselCardBinding((LinearLayout) rootView, cardView, gradientView,
        carouselImage, titleView);
  }

  /**
   * The only factory that takes an inflater. Passing a parent lets the root get its layout params
   * from that parent.
   */
  @NonNull public static ItemCarouselCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the item root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_carousal_card_pre_lolli, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
