/*
 * Collects the views of the intermediate ringtone layout: a blurred background image, a reverse
 * image, a back-thumbnail image and a CardStackView, with the root RelativeLayout also exposed as
 * container. The inflate overloads produce a root and hand it to bind. bind resolves the four
 * children by id in order and either returns the full holder or throws a NullPointerException
 * carrying the resource name of the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albelio.football.players.R;
import com.yuyakaido.android.cardstackview.CardStackView;

import views.ViewFinder;

public final class IntermediateRingtoneBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final ImageView blurImage;

  public final ImageView reverseImage;

  public final ImageView backThumbImage;

  public final CardStackView cardStackView;

  private IntermediateRingtoneBinding(RelativeLayout rootView,
      RelativeLayout container, ImageView blurImage,
      ImageView reverseImage, ImageView backThumbImage,
      CardStackView cardStackView) {
    this.rootView = rootView;
    this.container = container;
    this.blurImage = blurImage;
    this.reverseImage = reverseImage;
    this.backThumbImage = backThumbImage;
    this.cardStackView = cardStackView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static IntermediateRingtoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IntermediateRingtoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intermediate_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntermediateRingtoneBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException before a missing child could be reported.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.ivBlureImage;
      ImageView blurImage = ViewFinder.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.ivReverse;
      ImageView reverseImage = ViewFinder.findChildViewById(rootView, id);
      if (reverseImage == null) {
        break missingId;
      }

      id = R.id.tvBackThumb;
      ImageView backThumbImage = ViewFinder.findChildViewById(rootView, id);
      if (backThumbImage == null) {
        break missingId;
      }

      // The CardStackView comes from a third-party library; this binding only stores the reference
      // and does no setup on it.
      id = R.id.viewpagerRecyclerView;
      CardStackView cardStackView = ViewFinder.findChildViewById(rootView, id);
      if (cardStackView == null) {
        break missingId;
      }

      return new IntermediateRingtoneBinding((RelativeLayout) rootView, container, blurImage,
          reverseImage, backThumbImage, cardStackView);
    }
    // getResourceName turns the stored numeric id into its full resource name, so the message
    // points at the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
