/*
 * Binds the favorites layout into typed fields for an ad container, a frame layout and a nested
 * toolbar binding, with the root RelativeLayout also stored as container. bind performs the
 * lookups in a fixed order (ad container, frame layout, toolbar), and the first one to yield null
 * decides which id appears in the thrown message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.albelio.football.players.R;

import views.ViewFinder;

public final class FavoriteBinding {
  private final RelativeLayout rootView;

  public final FrameLayout adContainer;

  public final RelativeLayout container;

  public final FrameLayout frameLayout;

  public final ToolbarBinding toolbar;

  private FavoriteBinding(RelativeLayout rootView, FrameLayout adContainer,
      RelativeLayout container, FrameLayout frameLayout,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.container = container;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FavoriteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FavoriteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FavoriteBinding bind(View rootView) {
    int id;
    missingId: {
      // Each failed check breaks out of the labeled block to the shared error path after it,
      // skipping the remaining lookups and the constructor.
      id = R.id.AdContainer1;
      FrameLayout adContainer = ViewFinder.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewFinder.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewFinder.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar child is wrapped by its own binding, and any exception thrown inside
      // ToolbarBinding.bind passes through unchanged instead of going through the missing-id path
      // here.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      return new FavoriteBinding((RelativeLayout) rootView, adContainer, relativeLayout, frameLayout,
          binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
