/*
 * Binds the items_tabs layout, a LinearLayout root holding an ImageView and a TextView. inflate
 * creates the root and passes it to bind. bind resolves both children by id, throwing on the first
 * one that is absent, and exposes the root both through getRoot and as rootContainer.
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

import com.albelio.football.players.R;

/**
 * View binding for the <code>items_tabs</code> layout.
 */
public final class ItemsTabsBinding {
  /**
   * Same reference as rootContainer.
   */
  @NonNull private final LinearLayout rootView;

  /** The root view of this layout. */
  @NonNull public LinearLayout getRoot() {
    return rootView;
  }

  /** Bound to <code>@+id/ivThumb</code>. */
  @NonNull public final ImageView thumbImage;

  /** The root view itself. */
  @NonNull public final LinearLayout rootContainer;

  /** Bound to <code>@+id/tvMessageText</code>. */
  @NonNull public final TextView messageText;

  /**
   * Private. bind passes one LinearLayout for both rootView and rootContainer, with the ImageView
   * placed between them in the argument list.
   */
  private ItemsTabsBinding(
          @NonNull LinearLayout rootView,
          @NonNull ImageView thumbImage,
          @NonNull LinearLayout rootContainer,
          @NonNull TextView messageText) {
    this.rootView = rootView;
    this.thumbImage = thumbImage;
    this.rootContainer = rootContainer;
    this.messageText = messageText;
  }

  /**
   * ivThumb is looked up before anything else, so a missing ivThumb is reported even when the root
   * has the wrong type.
   */
  @NonNull public static ItemsTabsBinding bind(@NonNull View rootView) {
    ImageView thumbImage = ViewFinder.findChildViewById(rootView, R.id.ivThumb);
    if (thumbImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivThumb)));
    }

    // The cast sits between the two lookups: a non-LinearLayout root throws ClassCastException
    // after ivThumb is found but before tvMessageText is checked.
    LinearLayout rootContainer = (LinearLayout) rootView;

    TextView messageText = ViewFinder.findChildViewById(rootView, R.id.tvMessageText);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.tvMessageText)));
    }

    // rootContainer is passed twice, so getRoot() and the rootContainer field are the same object.
    return new ItemsTabsBinding(rootContainer, thumbImage,
        rootContainer, messageText);
  }

  @NonNull public static ItemsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the tab's own root; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.items_tabs, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
