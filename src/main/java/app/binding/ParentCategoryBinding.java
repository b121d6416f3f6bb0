/*
 * Wraps the parent category fragment layout. The RelativeLayout root, also stored as container,
 * holds a recycler view and its list layout, a swipe-to-refresh layout, empty-data and
 * progress-bar layouts, a no-text view and a ProgressBarUtility loading view. Callers either
 * inflate with a parent and an attach flag or bind an existing root. bind checks seven child ids
 * in a fixed order and returns a holder only when all seven are found; otherwise it throws with
 * the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelio.football.players.R;
import com.albelio.football.players.utility.ProgressBarUtility;

import views.ViewFinder;

public final class ParentCategoryBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final TextView noTextView;

  public final ProgressBarUtility loadingSearch;

  public final RelativeLayout rvListLayout;

  public final RecyclerView recyclerView;

  public final RelativeLayout emptyDataLayout;

  public final RelativeLayout progressBarLayout;

  public final SwipeRefreshLayout swipeRefresh;

  private ParentCategoryBinding(RelativeLayout rootView, RelativeLayout container,
      TextView noTextView, ProgressBarUtility loadingSearch,
      RelativeLayout rvListLayout, RecyclerView recyclerView,
      RelativeLayout emptyDataLayout, RelativeLayout progressBarLayout,
      SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.container = container;
    this.noTextView = noTextView;
    this.loadingSearch = loadingSearch;
    this.rvListLayout = rvListLayout;
    this.recyclerView = recyclerView;
    this.emptyDataLayout = emptyDataLayout;
    this.progressBarLayout = progressBarLayout;
    this.swipeRefresh = swipeRefresh;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here. To inflate without a container, pass a null parent
   * with attachToParent false, since true would call addView on null.
   */
  public static ParentCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parent_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParentCategoryBinding bind(View rootView) {
    int id;
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.ivNoText;
      TextView noTextView = ViewFinder.findChildViewById(rootView, id);
      if (noTextView == null) {
        break missingId;
      }

      id = R.id.layout_loading_search;
      // ProgressBarUtility is the app's own view class; it is located like any other child and
      // stored without further setup.
      ProgressBarUtility loadingSearch = ViewFinder.findChildViewById(rootView, id);
      if (loadingSearch == null) {
        break missingId;
      }

      id = R.id.llRvList;
      RelativeLayout rvListLayout = ViewFinder.findChildViewById(rootView, id);
      if (rvListLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewList;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relEmptyDataContent;
      RelativeLayout emptyDataLayout = ViewFinder.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.relProgressBarLayout;
      RelativeLayout progressBarLayout = ViewFinder.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.swiperefreshLay;
      SwipeRefreshLayout swipeRefresh = ViewFinder.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter list, because several
      // parameters share the type RelativeLayout and a swap would still compile.
      return new ParentCategoryBinding((RelativeLayout) rootView, container, noTextView,
          loadingSearch, rvListLayout, recyclerView, emptyDataLayout, progressBarLayout,
          swipeRefresh);
    }
    // This line is reached only through a break, so id still holds the last lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
