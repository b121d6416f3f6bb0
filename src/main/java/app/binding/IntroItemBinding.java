/*
 * Binds one intro page layout into typed fields: a LinearLayout root containing a card view, an
 * image, title and subtitle text views and an inner LinearLayout, with the root also exposed as
 * rootLayout. Only the three-argument inflate exists, so callers must supply a parent, possibly
 * null, and say whether to attach. bind then resolves each child by id and throws on the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelio.football.players.R;

import views.ViewFinder;

public final class IntroItemBinding {
  private final LinearLayout rootView;

  public final CardView cardView;

  public final ImageView img;

  public final LinearLayout linParent;

  public final LinearLayout rootLayout;

  public final TextView tvSub;

  public final TextView tvTitle;

  private IntroItemBinding(LinearLayout rootView, CardView cardView, ImageView img,
      LinearLayout linParent, LinearLayout rootLayout, TextView tvSub, TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.img = img;
    this.linParent = linParent;
    this.rootLayout = rootLayout;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static IntroItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, then added explicitly, so
    // the returned binding is the same either way apart from its parent link.
    View root = inflater.inflate(R.layout.fragment_intro6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewFinder.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewFinder.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.linParent;
      LinearLayout linParent = ViewFinder.findChildViewById(rootView, id);
      if (linParent == null) {
        break missingId;
      }

      // The root is cast here, between lookups, and reaches the constructor twice: as rootView and
      // as the rootLayout field. For a root that is not a LinearLayout, the cast fails with
      // ClassCastException, but only after the first three children were found.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tvSub;
      TextView tvSub = ViewFinder.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IntroItemBinding((LinearLayout) rootView, cardView, img, linParent, linearLayout,
          tvSub, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
