/*
 * Holds typed references to the views of the activity_intro layout so callers can use them without
 * repeated id lookups. An instance comes either from inflate, which inflates the layout and hands
 * its root to bind, or from bind called directly on an already inflated root. bind resolves each
 * required child by id and builds a binding only if all of them are present, so every public field
 * is non-null once construction succeeds.
 */
package app.binding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.albelio.football.players.R;

/**
 * View binding for the <code>activity_intro</code> layout.
 */
public final class ActivityIntroBinding {
  /**
   * Same object that was passed to bind, cast to RelativeLayout and exposed only through getRoot.
   */
  @NonNull private final RelativeLayout rootView;

  /** The root view of this layout. */
  @NonNull public RelativeLayout getRoot() {
    return rootView;
  }

  /** Bound to <code>@+id/ivDone</code>. */
  @NonNull public final ImageView doneImage;

  /** Bound to <code>@+id/ivNext</code>. */
  @NonNull public final ImageView nextImage;

  /** Bound to <code>@+id/ivSkip</code>. */
  @NonNull public final TextView skipText;

  /** Bound to <code>@+id/sliderDots</code>. */
  @NonNull public final LinearLayout sliderDots;

  /** Bound to <code>@+id/viewPagerIntro</code>. */
  @NonNull public final ViewPager introPager;

  /**
   * Private so that bind is the only way to build an instance, which means every reference has
   * been checked for presence before it is stored.
   */
  private ActivityIntroBinding(
          @NonNull RelativeLayout rootView,
          @NonNull ImageView doneImage,
          @NonNull ImageView nextImage,
          @NonNull TextView skipText,
          @NonNull LinearLayout sliderDots,
          @NonNull ViewPager introPager) {
    this.rootView = rootView;
    this.doneImage = doneImage;
    this.nextImage = nextImage;
    this.skipText = skipText;
    this.sliderDots = sliderDots;
    this.introPager = introPager;
  }

  /**
   * Looks up the five children in a fixed order and throws on the first one that is absent, so
   * only that id is reported. For example, a layout lacking both ivDone and sliderDots fails with
   * a message ending in id/ivDone. The root is cast only at the end, so a root that is not a
   * RelativeLayout throws ClassCastException after all lookups have passed.
   */
  @NonNull public static ActivityIntroBinding bind(@NonNull View rootView) {
    ImageView doneImage = ViewFinder.findChildViewById(rootView, R.id.ivDone);
    if (doneImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivDone)));
    }

    ImageView nextImage = ViewFinder.findChildViewById(rootView, R.id.ivNext);
    if (nextImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivNext)));
    }

    TextView skipText = ViewFinder.findChildViewById(rootView, R.id.ivSkip);
    if (skipText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivSkip)));
    }

    LinearLayout sliderDots = ViewFinder.findChildViewById(rootView, R.id.sliderDots);
    if (sliderDots == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.sliderDots)));
    }

    ViewPager introPager = ViewFinder.findChildViewById(rootView, R.id.viewPagerIntro);
    if (introPager == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.viewPagerIntro)));
    }

    return new ActivityIntroBinding((RelativeLayout) rootView, doneImage, nextImage, skipText,
        sliderDots, introPager);
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, even when a parent is given. The parent only supplies layout
    // params for the root, and attaching is done separately below, so the view passed to bind is
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
