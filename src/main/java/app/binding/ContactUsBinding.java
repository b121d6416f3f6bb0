/*
 * Binds the contact-us layout to typed fields: an ad container, a user-id row and text view,
 * policy and terms text views, and a nested toolbar binding, with the root also exposed as
 * rootContainer. Callers either inflate through one of the overloads or pass an existing root to
 * bind. bind checks each required child in a fixed order and either returns a complete holder or
 * throws, so a partly filled binding is never handed out.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albelio.football.players.R;

import views.ViewFinder;

public final class ContactUsBinding {
  private final RelativeLayout rootView;

  public final FrameLayout adContainer;

  public final RelativeLayout rootContainer;

  public final LinearLayout linUserId;

  public final ToolbarBinding toolbar;

  public final TextView tvPolicy;

  public final TextView tvTerms;

  public final TextView tvUserId;

  private ContactUsBinding(RelativeLayout rootView, FrameLayout adContainer,
      RelativeLayout rootContainer, LinearLayout linUserId,
      ToolbarBinding toolbar, TextView tvPolicy, TextView tvTerms,
      TextView tvUserId) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.rootContainer = rootContainer;
    this.linUserId = linUserId;
    this.toolbar = toolbar;
    this.tvPolicy = tvPolicy;
    this.tvTerms = tvTerms;
    this.tvUserId = tvUserId;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflated root gets no layout parameters from a container and is returned
   * unattached.
   */
  public static ContactUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContactUsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactUsBinding bind(View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the labeled block
    // the error message below names exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.AdContainer1;
      FrameLayout adContainer = ViewFinder.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The root is the same object stored as both rootView and rootContainer. If the root is not
      // a RelativeLayout, this cast throws ClassCastException rather than the missing-view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.linUserID;
      LinearLayout linUserId = ViewFinder.findChildViewById(rootView, id);
      if (linUserId == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewFinder.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewFinder.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewFinder.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewFinder.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      return new ContactUsBinding((RelativeLayout) rootView, adContainer, relativeLayout,
          linUserId, binding_toolBar, tvPolicy, tvTerms, tvUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
