/*
 * Gives typed access to the parent notification fragment layout. It holds the root RelativeLayout,
 * also stored as container, a recycler view, a swipe-to-refresh layout, a ProgressBarUtility
 * loading view, empty-data and progress-bar layouts, and no-data and try-again text views. The
 * root is inflated detached, optionally added to the parent, and then passed to bind. bind
 * resolves seven ids in order and throws a NullPointerException with the first missing id's
 * resource name instead of returning a partial holder.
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

public final class ParentNotificationBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final ProgressBarUtility loadingSearch;

  public final RecyclerView recyclerView;

  public final RelativeLayout emptyDataLayout;

  public final RelativeLayout progressBarLayout;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView noTextView;

  public final TextView tryAgainText;

  private ParentNotificationBinding(RelativeLayout rootView,
      RelativeLayout container, ProgressBarUtility loadingSearch,
      RecyclerView recyclerView, RelativeLayout emptyDataLayout,
      RelativeLayout progressBarLayout, SwipeRefreshLayout swipeRefresh,
      TextView noTextView, TextView tryAgainText) {
    this.rootView = rootView;
    this.container = container;
    this.loadingSearch = loadingSearch;
    this.recyclerView = recyclerView;
    this.emptyDataLayout = emptyDataLayout;
    this.progressBarLayout = progressBarLayout;
    this.swipeRefresh = swipeRefresh;
    this.noTextView = noTextView;
    this.tryAgainText = tryAgainText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ParentNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while detaching lets the inflater derive layout parameters from it, and
    // addView then keeps those parameters when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_parent_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParentNotificationBinding bind(View rootView) {
    int id;
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.layout_loading_search;
      ProgressBarUtility loadingSearch = ViewFinder.findChildViewById(rootView, id);
      if (loadingSearch == null) {
        break missingId;
      }

      // Unlike the home layout, this one uses recyclerViewMain for the recycler and
      // swipeRefreshLayout for the refresh wrapper, while tvNo, tvTryAgain, relEmptyData and
      // relProgressBar share their ids with the home layout.
      id = R.id.recyclerViewMain;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relEmptyData;
      RelativeLayout emptyDataLayout = ViewFinder.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.relProgressBar;
      RelativeLayout progressBarLayout = ViewFinder.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewFinder.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView noTextView = ViewFinder.findChildViewById(rootView, id);
      if (noTextView == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      TextView tryAgainText = ViewFinder.findChildViewById(rootView, id);
      if (tryAgainText == null) {
        break missingId;
      }

      // The view tree is not changed here; the holder only stores references, so binding the same
      // root twice gives two holders pointing at the same views.
      return new ParentNotificationBinding((RelativeLayout) rootView, container, loadingSearch,
          recyclerView, emptyDataLayout, progressBarLayout, swipeRefresh, noTextView, tryAgainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
