/*
 * Holds typed references to the views of the activity_pro layout, so callers find them once
 * instead of looking them up repeatedly. inflate creates the layout and hands its root to bind.
 * bind can also be called on a root that is already inflated; it looks up each required child in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
 * Every instance is built through bind, so no field is null once construction returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import views.ViewFinder;

import com.albelio.football.players.R;

public final class ActivityProBinding {
  /**
   * The layout root, kept private and handed out by getRootView. bind casts the supplied view to
   * RelativeLayout, so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout purchaseLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView buyNow;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView hold;

  @NonNull
  public final TextView policy;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView restore;

  @NonNull
  public final ImageView videoView;

  private ActivityProBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout purchaseLayout,
      @NonNull LinearLayout bottomLayout, @NonNull TextView buyNow, @NonNull TextView close,
      @NonNull TextView hold, @NonNull TextView policy, @NonNull TextView price,
      @NonNull TextView restore, @NonNull ImageView videoView) {
    this.rootView = rootView;
    this.purchaseLayout = purchaseLayout;
    this.bottomLayout = bottomLayout;
    this.buyNow = buyNow;
    this.close = close;
    this.hold = hold;
    this.policy = policy;
    this.price = price;
    this.restore = restore;
    this.videoView = videoView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the returned View is the layout's own root rather than the
    // parent; LayoutInflater still uses parent to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_pro, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id whose lookup returned null.
      // For example, if linProPurchase is found but rel_lin_bottom is not, the block exits with id
      // equal to R.id.rel_lin_bottom.
      id = R.id.linProPurchase;
      LinearLayout purchaseLayout = ViewFinder.findChildViewById(rootView, id);
      if (purchaseLayout == null) {
        break missingId;
      }

      id = R.id.rel_lin_bottom;
      LinearLayout bottomLayout = ViewFinder.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      TextView buyNow = ViewFinder.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView close = ViewFinder.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tvHold;
      TextView hold = ViewFinder.findChildViewById(rootView, id);
      if (hold == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView policy = ViewFinder.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = ViewFinder.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      TextView restore = ViewFinder.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.videoView;
      ImageView videoView = ViewFinder.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a missing child is reported
      // even when the root is not a RelativeLayout.
      return new ActivityProBinding((RelativeLayout) rootView, purchaseLayout, bottomLayout, buyNow,
          close, hold, policy, price, restore, videoView);
    }
    // getResourceName gives a name of the form package:type/entry, so the message ends with text
    // such as ":id/rel_lin_bottom" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
