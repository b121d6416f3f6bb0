/*
 * Binds the activity_search layout, whose root is a LinearLayout, to typed fields. These cover a
 * close button, a search box, a list with its empty and progress panels, a loading indicator, a
 * number label and a nested toolbar binding. inflate produces the root and passes it to bind,
 * which checks each required id in a fixed order and throws, naming the first one that is absent.
 * Every field is filled in that single pass, so a constructed instance holds no null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

import com.albelio.football.players.R;
import com.albelio.football.players.utility.ProgressBarUtility;

public final class ActivitySearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Held as the app's ProgressBarUtility type and filled from R.id.layout_loading_search; the same
   * type backs the progress fields in both list-item bindings.
   */
  @NonNull
  public final ProgressBarUtility loadingProgress;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final EditText searchBar;

  /**
   * Nested binding for the view at R.id.toolBar; its inner views are reached through this object
   * rather than through fields here.
   */
  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final TextView number;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull ProgressBarUtility loadingProgress, @NonNull RelativeLayout listLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout emptyLayout,
      @NonNull RelativeLayout progressLayout, @NonNull EditText searchBar,
      @NonNull ToolbarBinding toolBar, @NonNull TextView number) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loadingProgress = loadingProgress;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.progressLayout = progressLayout;
    this.searchBar = searchBar;
    this.toolBar = toolBar;
    this.number = number;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is neither given parent-derived layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so that the inflated root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeButton = ViewFinder.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layout_loading_search;
      ProgressBarUtility loadingProgress = ViewFinder.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.llRvList;
      RelativeLayout listLayout = ViewFinder.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewList;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relEmptyData;
      RelativeLayout emptyLayout = ViewFinder.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.relProgressBar;
      RelativeLayout progressLayout = ViewFinder.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.searchBar;
      EditText searchBar = ViewFinder.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The toolbar view is checked like any other, then wrapped by ToolbarBinding.bind before
      // tvNumber is looked up. As a result, a missing tvNumber is reported only after the nested
      // bind has run.
      id = R.id.toolBar;
      View toolBar = ViewFinder.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      id = R.id.tvNumber;
      TextView number = ViewFinder.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a missing child is
      // reported first even when the root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, closeButton, loadingProgress,
          listLayout, recyclerView, emptyLayout, progressLayout, searchBar, binding_toolBar,
          number);
    }
    // For example, if searchBar is absent, id is R.id.searchBar and the message ends with
    // ":id/searchBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
