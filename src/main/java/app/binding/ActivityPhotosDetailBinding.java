/*
 * Binds the activity_photos_detail layout. bind casts the root to RelativeLayout, then resolves
 * the frameLayout and ivBackThumb children by id and builds a binding whose fields are all
 * non-null. inflate creates the root and hands it to bind.
 */
package app.binding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albelio.football.players.R;

/**
 * View binding for the <code>activity_photos_detail</code> layout.
 */
public final class ActivityPhotosDetailBinding {
  @NonNull private final RelativeLayout rootView;

  /** The root view of this layout. */
  @NonNull public RelativeLayout getRoot() {
    return rootView;
  }

  /** Bound to <code>@+id/frameLayout</code>. */
  @NonNull public final FrameLayout frameLayout;

  /** The root view itself. */
  @NonNull public final RelativeLayout rootContainer;

  /** Bound to <code>@+id/ivBackThumb</code>. */
  @NonNull public final ImageView backThumbImage;

  /**
   * Parameter order differs from field declaration order: rootContainer comes second and
   * frameLayout third, so callers must pass arguments in this sequence.
   */
  private ActivityPhotosDetailBinding(
          @NonNull RelativeLayout rootView,
          @NonNull RelativeLayout rootContainer,
          @NonNull FrameLayout frameLayout,
          @NonNull ImageView backThumbImage) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.rootContainer = rootContainer;
    this.backThumbImage = backThumbImage;
  }

  @NonNull public static ActivityPhotosDetailBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
    // before any child lookup.
    RelativeLayout rootContainer = (RelativeLayout) rootView;

    FrameLayout frameLayout = ViewFinder.findChildViewById(rootView, R.id.frameLayout);
    if (frameLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.frameLayout)));
    }

    ImageView backThumbImage = ViewFinder.findChildViewById(rootView, R.id.ivBackThumb);
    if (backThumbImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivBackThumb)));
    }

    // rootContainer fills both the rootView and the rootContainer parameters, so getRoot() and the
    // rootContainer field return the same object.
    return new ActivityPhotosDetailBinding(rootContainer,
        rootContainer, frameLayout, backThumbImage);
  }

  @NonNull public static ActivityPhotosDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityPhotosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. If attachToParent is true, the root is added to parent below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_photos_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
