/*
 * Binds the item_home_explor layout, whose LinearLayout root holds a CardView, a CheckBox, three
 * ImageViews and a RelativeLayout. inflate creates the root and passes it to bind. bind looks up
 * the six children by id in a fixed order, throws a NullPointerException naming the first one
 * missing, then casts the root and constructs the binding. A successful bind therefore leaves
 * every field non-null.
 */
package app.binding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.albelio.football.players.R;

/**
 * View binding for the <code>item_home_explor</code> layout.
 */
public final class ItemHomeExplorBinding {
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

  /** Bound to <code>@+id/checkBox</code>. */
  @NonNull public final CheckBox checkBox;

  /** Bound to <code>@+id/ivItem</code>. */
  @NonNull public final ImageView itemImage;

  /** Bound to <code>@+id/ivLoading</code>. */
  @NonNull public final ImageView loadingImage;

  /** Bound to <code>@+id/ivVideo</code>. */
  @NonNull public final ImageView videoImage;

  /** Bound to <code>@+id/relSelection</code>. */
  @NonNull public final RelativeLayout selectionLayout;

  /**
   * Private so that instances come only from bind, after all six lookups have succeeded.
   */
  private ItemHomeExplorBinding(
          @NonNull LinearLayout rootView,
          @NonNull CardView cardView,
          @NonNull CheckBox checkBox,
          @NonNull ImageView itemImage,
          @NonNull ImageView loadingImage,
          @NonNull ImageView videoImage,
          @NonNull RelativeLayout selectionLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.itemImage = itemImage;
    this.loadingImage = loadingImage;
    this.videoImage = videoImage;
    this.selectionLayout = selectionLayout;
  }

  /**
   * Only the first missing id is reported. For example, if both ivLoading and relSelection are
   * absent, the message ends in id/ivLoading because that lookup runs first.
   */
  @NonNull public static ItemHomeExplorBinding bind(@NonNull View rootView) {
    CardView cardView = ViewFinder.findChildViewById(rootView, R.id.card_view);
    if (cardView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.card_view)));
    }

    // The CheckBox is required like every other child; a layout without it fails here before any
    // image lookup.
    CheckBox checkBox = ViewFinder.findChildViewById(rootView, R.id.checkBox);
    if (checkBox == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.checkBox)));
    }

    ImageView itemImage = ViewFinder.findChildViewById(rootView, R.id.ivItem);
    if (itemImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivItem)));
    }

    ImageView loadingImage = ViewFinder.findChildViewById(rootView, R.id.ivLoading);
    if (loadingImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivLoading)));
    }

    ImageView videoImage = ViewFinder.findChildViewById(rootView, R.id.ivVideo);
    if (videoImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivVideo)));
    }

    RelativeLayout selectionLayout = ViewFinder.findChildViewById(rootView, R.id.relSelection);
    if (selectionLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.relSelection)));
    }

    // The root cast follows every lookup, so a wrong root type throws ClassCastException only when
    // all children are present.
    return new ItemHomeExplorBinding((LinearLayout) rootView, cardView, checkBox, itemImage,
        loadingImage, videoImage, selectionLayout);
  }

  /**
   * Only the three-argument factory exists; parent may be null when attachToParent is false.
   */
  @NonNull public static ItemHomeExplorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the item root; a given parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_home_explor, parent, false);
    // parent is dereferenced without a check when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
