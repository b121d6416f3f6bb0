/*
 * Binds the activity_ring_tone_activity layout to typed fields: twelve child views, plus two
 * nested bindings for an included permissions view and an included toolbar. Both inflate overloads
 * lead into bind, which checks each required id in a fixed order and throws on the first one that
 * is absent. The root is exposed twice, privately through getRootView and publicly as
 * containerLayout. Both refer to the same RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import views.ViewFinder;

import com.albelio.football.players.R;

public final class ActivityRingToneBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind passes the cast root for both constructor arguments, so any
   * change made through either reference affects one view.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar customProgress;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ProgressBar playPauseProgress;

  @NonNull
  public final ImageView proIcons;

  @NonNull
  public final LinearLayout alarmLayout;

  @NonNull
  public final LinearLayout contactRingLayout;

  @NonNull
  public final LinearLayout ringToneLayout;

  @NonNull
  public final LinearLayout smsLayout;

  /**
   * Wraps the view found at R.id.permission_view; that view's own children are resolved by
   * PermissionsBinding.bind, not by this class.
   */
  @NonNull
  public final PermissionsBinding permissionView;

  /**
   * Wraps the view found at R.id.toolBar through ToolbarBinding.bind; ActivitySearchBinding binds
   * the same id and builds its own separate ToolbarBinding.
   */
  @NonNull
  public final ToolbarBinding toolBar;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView time;

  private ActivityRingToneBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rl,
      @NonNull CardView cardView, @NonNull ProgressBar customProgress, @NonNull ImageView backButton,
      @NonNull ImageView playPauseButton, @NonNull ProgressBar playPauseProgress,
      @NonNull ImageView proIcons, @NonNull LinearLayout alarmLayout,
      @NonNull LinearLayout contactRingLayout, @NonNull LinearLayout ringToneLayout,
      @NonNull LinearLayout smsLayout, @NonNull PermissionsBinding permissionView,
      @NonNull ToolbarBinding toolBar, @NonNull TextView index, @NonNull TextView time) {
    this.rootView = rootView;
    this.containerLayout = rl;
    this.cardView = cardView;
    this.customProgress = customProgress;
    this.backButton = backButton;
    this.playPauseButton = playPauseButton;
    this.playPauseProgress = playPauseProgress;
    this.proIcons = proIcons;
    this.alarmLayout = alarmLayout;
    this.contactRingLayout = contactRingLayout;
    this.ringToneLayout = ringToneLayout;
    this.smsLayout = smsLayout;
    this.permissionView = permissionView;
    this.toolBar = toolBar;
    this.index = index;
    this.time = time;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityRingToneBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no parent-derived layout params and is never attached
    // here, so the caller has to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRingToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off so that the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_ring_tone_activity, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRingToneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws a
      // ClassCastException before any missing-view check.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.cardView;
      CardView cardView = ViewFinder.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.customProgress;
      ProgressBar customProgress = ViewFinder.findChildViewById(rootView, id);
      if (customProgress == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView playPauseButton = ViewFinder.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.ivPlayPauseProgressbar;
      ProgressBar playPauseProgress = ViewFinder.findChildViewById(rootView, id);
      if (playPauseProgress == null) {
        break missingId;
      }

      id = R.id.ivProIcons;
      ImageView proIcons = ViewFinder.findChildViewById(rootView, id);
      if (proIcons == null) {
        break missingId;
      }

      id = R.id.linAlarm;
      LinearLayout alarmLayout = ViewFinder.findChildViewById(rootView, id);
      if (alarmLayout == null) {
        break missingId;
      }

      id = R.id.linContactRing;
      LinearLayout contactRingLayout = ViewFinder.findChildViewById(rootView, id);
      if (contactRingLayout == null) {
        break missingId;
      }

      id = R.id.linRingTone;
      LinearLayout ringToneLayout = ViewFinder.findChildViewById(rootView, id);
      if (ringToneLayout == null) {
        break missingId;
      }

      id = R.id.linSMS;
      LinearLayout smsLayout = ViewFinder.findChildViewById(rootView, id);
      if (smsLayout == null) {
        break missingId;
      }

      id = R.id.permission_view;
      // Held as a plain View because only its presence is checked here; the typed children come
      // from the nested binding built right after.
      View permissionView = ViewFinder.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, so it runs before toolBar, tvIndex and
      // tvTime are checked.
      PermissionsBinding binding_permissionView = PermissionsBinding.bind(permissionView);

      id = R.id.toolBar;
      View toolBar = ViewFinder.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Built in the same way, after the permissions binding; if toolBar is absent, the
      // permissions binding has already been created and is then discarded by the throw.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      id = R.id.tvIndex;
      TextView index = ViewFinder.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView time = ViewFinder.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rl is passed twice and fills both rootView and containerLayout.
      return new ActivityRingToneBinding(rl, rl, cardView, customProgress,
          backButton, playPauseButton, playPauseProgress, proIcons, alarmLayout, contactRingLayout,
          ringToneLayout, smsLayout, binding_permissionView, binding_toolBar, index, time);
    }
    // For example, if every view up to linSMS exists but permission_view does not, id is
    // R.id.permission_view, the message names it, and neither nested binding has been created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
