/*
 * Binds the activity_splash layout. inflateAndAttach inflates the layout and passes its root to
 * bind. bind fetches the blocked icon, the Lottie animation view, the text layout and the version
 * label in that order and stores them in final fields. A missing child stops the chain with a
 * NullPointerException that names the resource being sought at that moment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import views.ViewFinder;
import com.albelio.football.players.R;

public final class ActivitySplashBinding {
   private final RelativeLayout rootView;
   public final ImageView blockedIcon;
   public final LottieAnimationView animationView;
   public final LinearLayout textLayout;
   public final TextView versionName;

   private ActivitySplashBinding(RelativeLayout rootView, ImageView blockedIcon,
                                 LottieAnimationView animationView, LinearLayout textLayout, TextView versionName) {
      this.rootView = rootView;
      this.blockedIcon = blockedIcon;
      this.animationView = animationView;
      this.textLayout = textLayout;
      this.versionName = versionName;
   }

   public static ActivitySplashBinding bind(View view) {
      // Reassigned before each lookup so the thrown message names the first absent view; if only
      // tvVersionName is missing, the message carries that resource name.
      int id = R.id.ivBlocked;
      ImageView blockedIcon = ViewFinder.findChildViewById(view, R.id.ivBlocked);
      if (blockedIcon != null) {
         id = R.id.lottieAnimationView;
         LottieAnimationView animationView = ViewFinder.findChildViewById(view, R.id.lottieAnimationView);
         if (animationView != null) {
            id = R.id.textLayout;
            LinearLayout textLayout = ViewFinder.findChildViewById(view, R.id.textLayout);
            if (textLayout != null) {
               id = R.id.tvVersionName;
               TextView versionName = ViewFinder.findChildViewById(view, R.id.tvVersionName);
               if (versionName != null) {
                  // The root must be a RelativeLayout; any other type fails this cast only after
                  // all four children were found.
                  return new ActivitySplashBinding((RelativeLayout) view, blockedIcon, animationView, textLayout, versionName);
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
      return inflateAndAttach(layoutInflater, null, false);
   }

   public static ActivitySplashBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
      // With attach false the root is returned detached. With attach true, viewGroup must not be
      // null because addView is called on it.
      View root = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
      if (attach) {
         viewGroup.addView(root);
      }
      return bind(root);
   }

   public RelativeLayout getRootView() {
      return rootView;
   }
}
