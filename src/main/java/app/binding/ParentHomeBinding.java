/*
 * Binds the parent home fragment layout into typed fields. These are the root RelativeLayout, also
 * stored as container, plus a recycler view, a swipe-to-refresh layout, a plain ProgressBar, a
 * ProgressBarUtility loading view, empty-data and progress-bar layouts, and no-data and try-again
 * text views. inflate produces a detached root, attaches it only on request and passes it to bind.
 * bind walks eight ids in order, and the constructor runs only after every lookup has produced a
 * view, so each looked-up field is non-null in any returned instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelio.football.players.R;
import com.albelio.football.players.utility.ProgressBarUtility;

import views.ViewFinder;

public final class ParentHomeBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final ProgressBarUtility loadingSearch;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final RelativeLayout emptyDataLayout;

  public final RelativeLayout progressBarLayout;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView noTextView;

  public final TextView tryAgainText;

  private ParentHomeBinding(RelativeLayout rootView, RelativeLayout container,
      ProgressBarUtility loadingSearch, ProgressBar progressBar,
      RecyclerView recyclerView, RelativeLayout emptyDataLayout,
      RelativeLayout progressBarLayout, SwipeRefreshLayout swipeRefresh,
      TextView noTextView, TextView tryAgainText) {
    this.rootView = rootView;
    this.container = container;
    this.loadingSearch = loadingSearch;
    this.progressBar = progressBar;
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

  public static ParentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parent_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParentHomeBinding bind(View rootView) {
    int id;
    missingId: {
      // The container field is the root itself rather than a separate child, so changes made
      // through container affect the whole layout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.layout_loading_search;
      ProgressBarUtility loadingSearch = ViewFinder.findChildViewById(rootView, id);
      if (loadingSearch == null) {
        break missingId;
      }

      // This plain ProgressBar and the ProgressBarUtility above are separate children with
      // different ids, and both must be present.
      id = R.id.progress;
      ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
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

      id = R.id.swiperefresh;
      SwipeRefreshLayout swipeRefresh = ViewFinder.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView noTextView = ViewFinder.findChildViewById(rootView, id);
      if (noTextView == null) {
        break missingId;
      }

      // This is the last check: if only this view is absent, all earlier lookups succeed and the
      // thrown message names the tvTryAgain resource.
      id = R.id.tvTryAgain;
      TextView tryAgainText = ViewFinder.findChildViewById(rootView, id);
      if (tryAgainText == null) {
        break missingId;
      }

      return new ParentHomeBinding((RelativeLayout) rootView, container, loadingSearch, progressBar,
          recyclerView, emptyDataLayout, progressBarLayout, swipeRefresh, noTextView, tryAgainText);
    }
    // The label and this local variable share the name missingId without clashing, because Java
    // keeps statement labels and variable names in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
