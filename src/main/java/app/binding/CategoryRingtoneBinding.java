/*
 * Holds typed references to the views of the category ringtone layout: the root, which also serves
 * as the container field, a frame layout and a nested toolbar binding. Both inflate overloads end
 * in bind. bind looks the children up by id, one after another, and builds the holder only if each
 * lookup returns a view; otherwise it throws a NullPointerException naming the first id that came
 * back null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.albelio.football.players.R;

import views.ViewFinder;

public final class CategoryRingtoneBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final FrameLayout frameLayout;

  public final ToolbarBinding toolbar;

  private CategoryRingtoneBinding(RelativeLayout rootView, RelativeLayout container,
      FrameLayout frameLayout, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CategoryRingtoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CategoryRingtoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent supply layout parameters, and
    // attaching is done by hand afterwards, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_category_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoryRingtoneBinding bind(View rootView) {
    int id;
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.frameLayoutFrame;
      FrameLayout frameLayout = ViewFinder.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewFinder.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      return new CategoryRingtoneBinding((RelativeLayout) rootView, container, frameLayout,
          binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
