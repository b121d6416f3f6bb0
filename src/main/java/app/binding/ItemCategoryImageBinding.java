/*
 * Binds the item_category_image layout, whose LinearLayout root holds a selector LinearLayout, an
 * ImageView, a ProgressBar and a TextView. inflate creates the root and passes it to bind. bind
 * looks up each child by id, throws on the first one missing, and then builds the binding with
 * every field non-null.
 */
package app.binding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albelio.football.players.R;

/**
 * View binding for the <code>item_category_image</code> layout.
 */
public final class ItemCategoryImageBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  /** The root view of this layout. */
  @NonNull public LinearLayout getRoot() {
    return rootView;
  }

  /** Bound to <code>@+id/linSelector</code>. */
  @NonNull public final LinearLayout selectorLayout;

  /** Bound to <code>@+id/postImage</code>. */
  @NonNull public final ImageView postImage;

  /** Bound to <code>@+id/progress</code>. */
  @NonNull public final ProgressBar progressBar;

  /** Bound to <code>@+id/tvTitle</code>. */
  @NonNull public final TextView titleView;

  /**
   * Private so that bind's presence checks always run before an instance exists.
   */
  private ItemCategoryImageBinding(
          @NonNull LinearLayout rootView,
          @NonNull LinearLayout selectorLayout,
          @NonNull ImageView postImage,
          @NonNull ProgressBar progressBar,
          @NonNull TextView titleView) {
    this.rootView = rootView;
    this.selectorLayout = selectorLayout;
    this.postImage = postImage;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  /**
   * Checks linSelector, postImage, progress and tvTitle in that order. The first null result
   * throws with that id's resource name, so any later missing ids go unreported.
   */
  @NonNull public static ItemCategoryImageBinding bind(@NonNull View rootView) {
    LinearLayout selectorLayout = ViewFinder.findChildViewById(rootView, R.id.linSelector);
    if (selectorLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.linSelector)));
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

    // The root cast happens only after all four lookups, so a non-LinearLayout root fails with
    // ClassCastException here.
    return new ItemCategoryImageBinding((LinearLayout) rootView, selectorLayout, postImage,
        progressBar, titleView);
  }

  /**
   * Only the three-argument factory exists; parent may be null when attachToParent is false.
   */
  @NonNull public static ItemCategoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the item root; a given parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_category_image, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
