/*
 * Binds each card of the list_double_intermediate layout, rooted at a CardView, to seventeen typed
 * child references. They cover its image, thumbnail, layout and text views, including two parallel
 * sets of time and date views. inflate creates the root and hands it to bind, which checks the
 * seventeen ids in a fixed order and throws, naming the first absent one. The root appears twice,
 * as the private rootView and the public cardView, and both refer to one object.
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
import androidx.cardview.widget.CardView;

import views.ViewFinder;

import com.albelio.football.players.R;
import com.albelio.football.players.view.BoxPhotoView;

public final class ListDoubleIntermediateBinding {
  /**
   * Returned by getRootView; it is the same CardView that is published as cardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The public handle to the root; getRootView returns the identical object, so styling applied
   * through either one affects the same card.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Filled from R.id.iVSquareImage and held as BoxPhotoView, the only field typed with a class
   * from the app's own view package.
   */
  @NonNull
  public final BoxPhotoView squareImage;

  @NonNull
  public final ImageView topThumb;

  /**
   * Filled from the view whose id is ivBackroundThumb; search the layout by that id, not by this
   * field name, to find its entry.
   */
  @NonNull
  public final ImageView backgroundThumb;

  @NonNull
  public final ImageView downloadThumb;

  @NonNull
  public final ImageView phoneThumb;

  @NonNull
  public final ImageView proIcons;

  @NonNull
  public final LinearLayout previewAppLayout;

  @NonNull
  public final LinearLayout timeLayout;

  /**
   * The second set (timeLayout2, date2, timing2) uses its own ids (ll_time2, tvDate2, tvTiming2),
   * so these are separate views, and each must exist alongside the first set.
   */
  @NonNull
  public final LinearLayout timeLayout2;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout photosLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView date2;

  @NonNull
  public final TextView timing;

  @NonNull
  public final TextView timing2;

  private ListDoubleIntermediateBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull BoxPhotoView squareImage, @NonNull ImageView topThumb,
      @NonNull ImageView backgroundThumb, @NonNull ImageView downloadThumb,
      @NonNull ImageView phoneThumb, @NonNull ImageView proIcons,
      @NonNull LinearLayout previewAppLayout, @NonNull LinearLayout timeLayout,
      @NonNull LinearLayout timeLayout2, @NonNull RelativeLayout bottomLayout,
      @NonNull RelativeLayout mainLayout, @NonNull RelativeLayout photosLayout,
      @NonNull RelativeLayout topLayout, @NonNull TextView date, @NonNull TextView date2,
      @NonNull TextView timing, @NonNull TextView timing2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.squareImage = squareImage;
    this.topThumb = topThumb;
    this.backgroundThumb = backgroundThumb;
    this.downloadThumb = downloadThumb;
    this.phoneThumb = phoneThumb;
    this.proIcons = proIcons;
    this.previewAppLayout = previewAppLayout;
    this.timeLayout = timeLayout;
    this.timeLayout2 = timeLayout2;
    this.bottomLayout = bottomLayout;
    this.mainLayout = mainLayout;
    this.photosLayout = photosLayout;
    this.topLayout = topLayout;
    this.date = date;
    this.date2 = date2;
    this.timing = timing;
    this.timing2 = timing2;
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static ListDoubleIntermediateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so the inflated CardView itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.list_double_intermediate, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it; list
    // adapters usually pass false and let the list attach the row.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDoubleIntermediateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a CardView fails before any child check; the
      // same reference later fills both rootView and cardView.
      CardView cardView = (CardView) rootView;

      // The order of the checks fixes which id is reported when several are absent. For example,
      // with both iVTopThumb and tvDate missing, only iVTopThumb is named, because the block exits
      // at its check.
      id = R.id.iVSquareImage;
      BoxPhotoView squareImage = ViewFinder.findChildViewById(rootView, id);
      if (squareImage == null) {
        break missingId;
      }

      id = R.id.iVTopThumb;
      ImageView topThumb = ViewFinder.findChildViewById(rootView, id);
      if (topThumb == null) {
        break missingId;
      }

      id = R.id.ivBackroundThumb;
      ImageView backgroundThumb = ViewFinder.findChildViewById(rootView, id);
      if (backgroundThumb == null) {
        break missingId;
      }

      id = R.id.ivDownloadThumb;
      ImageView downloadThumb = ViewFinder.findChildViewById(rootView, id);
      if (downloadThumb == null) {
        break missingId;
      }

      id = R.id.ivPhoneThumb;
      ImageView phoneThumb = ViewFinder.findChildViewById(rootView, id);
      if (phoneThumb == null) {
        break missingId;
      }

      id = R.id.ivProIcons;
      ImageView proIcons = ViewFinder.findChildViewById(rootView, id);
      if (proIcons == null) {
        break missingId;
      }

      // The image checks are done at this point; the remaining lookups cover the LinearLayout,
      // RelativeLayout and TextView children in the same order as the constructor's parameters.
      id = R.id.llPreviewApp;
      LinearLayout previewAppLayout = ViewFinder.findChildViewById(rootView, id);
      if (previewAppLayout == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout timeLayout = ViewFinder.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.ll_time2;
      LinearLayout timeLayout2 = ViewFinder.findChildViewById(rootView, id);
      if (timeLayout2 == null) {
        break missingId;
      }

      id = R.id.rel_bottom;
      RelativeLayout bottomLayout = ViewFinder.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayoutMain;
      RelativeLayout mainLayout = ViewFinder.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayoutPhotos;
      RelativeLayout photosLayout = ViewFinder.findChildViewById(rootView, id);
      if (photosLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayoutTop;
      RelativeLayout topLayout = ViewFinder.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = ViewFinder.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvDate2;
      TextView date2 = ViewFinder.findChildViewById(rootView, id);
      if (date2 == null) {
        break missingId;
      }

      id = R.id.tvTiming;
      TextView timing = ViewFinder.findChildViewById(rootView, id);
      if (timing == null) {
        break missingId;
      }

      id = R.id.tvTiming2;
      TextView timing2 = ViewFinder.findChildViewById(rootView, id);
      if (timing2 == null) {
        break missingId;
      }

      // cardView is passed as both of the first two arguments, which is why rootView and the
      // public cardView field are the same view.
      return new ListDoubleIntermediateBinding(cardView, cardView, squareImage, topThumb,
          backgroundThumb, downloadThumb, phoneThumb, proIcons, previewAppLayout, timeLayout,
          timeLayout2, bottomLayout, mainLayout, photosLayout, topLayout, date, date2, timing, timing2);
    }
    // For example, if every view up to tvTiming exists but tvTiming2 does not, the message ends
    // with ":id/tvTiming2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
