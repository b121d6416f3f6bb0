/*
 * Wraps a fragment_double view, either inflated here or passed in, and resolves its four required
 * children into public fields. A missing child stops binding with a NullPointerException that
 * names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.R;

import views.ViewFinder;

/**
 * Binds fragment_double: the list, its empty message and its loading overlay.
 */
public final class FragmentDoubleBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  public final View emptyLayout;

  public final TextView emptyText;

  public final View loadingView;

  private FragmentDoubleBinding(RelativeLayout rootView, RecyclerView recyclerView,
      View emptyLayout, TextView emptyText, View loadingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.loadingView = loadingView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentDoubleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout params from it. Attaching
    // is done separately below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDoubleBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that lookup, so
    // the code after it throws for the first missing view in the order recyclerView, relEmptyData,
    // tvNo, relProgressBar.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relEmptyData;
      View emptyLayout = ViewFinder.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView emptyText = ViewFinder.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.relProgressBar;
      View loadingView = ViewFinder.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a RelativeLayout for the
      // cast.
      return new FragmentDoubleBinding((RelativeLayout) rootView, recyclerView, emptyLayout,
          emptyText, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
