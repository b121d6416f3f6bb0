/*
 * Binds the list_item_intermediate layout, rooted at a RelativeLayout, to seven typed child views.
 * These are two image views, a source row, a ProgressBarUtility indicator, a photo container, and
 * licence and source text. inflate produces the root and passes it to bind, which checks each id
 * in a fixed order and throws, naming the first one that is absent. The root is kept both
 * privately and as containerLayout.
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
import com.albelio.football.players.utility.ProgressBarUtility;

public final class ListItemIntermediateBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same RelativeLayout as rootView, because bind passes one reference for both.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView proThumb;

  @NonNull
  public final LinearLayout sourceLayout;

  /**
   * Filled from R.id.progressBarUtility and held as the app's ProgressBarUtility type rather than
   * a platform progress widget.
   */
  @NonNull
  public final ProgressBarUtility progressBar;

  @NonNull
  public final RelativeLayout photosLayout;

  @NonNull
  public final ImageView thumbNail;

  @NonNull
  public final TextView licence;

  @NonNull
  public final TextView source;

  private ListItemIntermediateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rl,
      @NonNull ImageView proThumb, @NonNull LinearLayout sourceLayout,
      @NonNull ProgressBarUtility progressBar, @NonNull RelativeLayout photosLayout,
      @NonNull ImageView thumbNail, @NonNull TextView licence, @NonNull TextView source) {
    this.rootView = rootView;
    this.containerLayout = rl;
    this.proThumb = proThumb;
    this.sourceLayout = sourceLayout;
    this.progressBar = progressBar;
    this.photosLayout = photosLayout;
    this.thumbNail = thumbNail;
    this.licence = licence;
    this.source = source;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemIntermediateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.list_item_intermediate, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemIntermediateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws a
      // ClassCastException before any missing-view check.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.ivProThumb;
      ImageView proThumb = ViewFinder.findChildViewById(rootView, id);
      if (proThumb == null) {
        break missingId;
      }

      id = R.id.ll_source;
      LinearLayout sourceLayout = ViewFinder.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.progressBarUtility;
      ProgressBarUtility progressBar = ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relPhotos;
      RelativeLayout photosLayout = ViewFinder.findChildViewById(rootView, id);
      if (photosLayout == null) {
        break missingId;
      }

      id = R.id.thumbNail;
      ImageView thumbNail = ViewFinder.findChildViewById(rootView, id);
      if (thumbNail == null) {
        break missingId;
      }

      id = R.id.txt_licence;
      TextView licence = ViewFinder.findChildViewById(rootView, id);
      if (licence == null) {
        break missingId;
      }

      id = R.id.txt_source;
      TextView source = ViewFinder.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // rl is passed twice and fills both rootView and containerLayout.
      return new ListItemIntermediateBinding(rl, rl, proThumb, sourceLayout,
          progressBar, photosLayout, thumbNail, licence, source);
    }
    // For example, if every view except txt_source is found, id is R.id.txt_source and the message
    // ends with ":id/txt_source".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
