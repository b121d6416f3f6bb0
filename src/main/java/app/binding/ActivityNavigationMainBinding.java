/*
 * Gathers typed references to the views of the activity_navigation_main layout, whose root is an
 * Advance3DDrawerLayout. inflate produces the root view and passes it to bind. bind resolves each
 * required child by id, fails on the first one that is absent, and only then constructs the
 * binding. The root appears twice in the result: once through getRoot and once as the drawerLayout
 * field.
 */
package app.binding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.Advance3DDrawerLayout;
import com.albelio.football.players.R;

/**
 * View binding for the <code>activity_navigation_main</code> layout.
 */
public final class ActivityNavigationMainBinding {
  /**
   * Holds the same object as drawerLayout; both come from a single cast in bind.
   */
  @NonNull private final Advance3DDrawerLayout rootView;

  /** The root view of this layout. */
  @NonNull public Advance3DDrawerLayout getRoot() {
    return rootView;
  }

  /** Bound to <code>@+id/ivDrawer</code>. */
  @NonNull public final ImageView drawerIcon;

  /** The root view itself, as the drawer layout. */
  @NonNull public final Advance3DDrawerLayout drawerLayout;

  /** Bound to <code>@+id/mainHomeFrame</code>. */
  @NonNull public final FrameLayout homeFrame;

  /** Bound to <code>@+id/my_app_bar</code>. */
  @NonNull public final LinearLayout appBar;

  /** Bound to <code>@+id/navigationView</code>. */
  @NonNull public final NavigationView navigationView;

  /** Bound to <code>@+id/relSearch</code>. */
  @NonNull public final LinearLayout searchLayout;

  /** Bound to <code>@+id/relativeLayout</code>. */
  @NonNull public final RelativeLayout contentLayout;

  /** Bound to <code>@+id/toolBar</code>. */
  @NonNull public final Toolbar toolbar;

  /**
   * rootView and drawerLayout receive the same reference from bind. The constructor is private, so
   * every instance has gone through bind's presence checks.
   */
  private ActivityNavigationMainBinding(
          @NonNull Advance3DDrawerLayout rootView,
          @NonNull ImageView drawerIcon,
          @NonNull Advance3DDrawerLayout drawerLayout,
          @NonNull FrameLayout homeFrame,
          @NonNull LinearLayout appBar,
          @NonNull NavigationView navigationView,
          @NonNull LinearLayout searchLayout,
          @NonNull RelativeLayout contentLayout,
          @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerIcon = drawerIcon;
    this.drawerLayout = drawerLayout;
    this.homeFrame = homeFrame;
    this.appBar = appBar;
    this.navigationView = navigationView;
    this.searchLayout = searchLayout;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  /**
   * Lookups run in a fixed order, and the first missing id ends the method with a
   * NullPointerException naming that id. For example, a root lacking both mainHomeFrame and
   * toolBar fails with a message ending in id/mainHomeFrame.
   */
  @NonNull public static ActivityNavigationMainBinding bind(@NonNull View rootView) {
    ImageView drawerIcon = ViewFinder.findChildViewById(rootView, R.id.ivDrawer);
    if (drawerIcon == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.ivDrawer)));
    }

    // The root cast sits between the first and second lookups. A root of another type therefore
    // throws ClassCastException after ivDrawer has been found but before the remaining ids are
    // checked.
    Advance3DDrawerLayout drawerLayout = (Advance3DDrawerLayout) rootView;

    FrameLayout homeFrame = ViewFinder.findChildViewById(rootView, R.id.mainHomeFrame);
    if (homeFrame == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.mainHomeFrame)));
    }

    LinearLayout appBar = ViewFinder.findChildViewById(rootView, R.id.my_app_bar);
    if (appBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.my_app_bar)));
    }

    NavigationView navigationView = ViewFinder.findChildViewById(rootView, R.id.navigationView);
    if (navigationView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.navigationView)));
    }

    LinearLayout searchLayout = ViewFinder.findChildViewById(rootView, R.id.relSearch);
    if (searchLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.relSearch)));
    }

    RelativeLayout contentLayout = ViewFinder.findChildViewById(rootView, R.id.relativeLayout);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.relativeLayout)));
    }

    Toolbar toolbar = ViewFinder.findChildViewById(rootView, R.id.toolBar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(
          R.id.toolBar)));
    }

    // drawerLayout is passed for both the rootView and the drawerLayout parameters, so getRoot()
    // and the drawerLayout field are the same object.
    return new ActivityNavigationMainBinding(drawerLayout, drawerIcon,
        drawerLayout, homeFrame, appBar, navigationView, searchLayout,
        contentLayout, toolbar);
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull public static ActivityNavigationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull public static ActivityNavigationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root; a
    // parent, if given, still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_navigation_main, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
