/*
 * Binds the frag_intro2 layout, which pairs a card and text views with a VideoView. inflate builds
 * the root without letting the inflater attach it, adds it to viewGroup only when attach is true,
 * and then calls bind. bind looks up the card, linParent, the subtitle, the title and the video in
 * that order. The first null aborts with a NullPointerException carrying that resource's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import views.ViewFinder;
import com.albelio.football.players.R;

public final class FragIntro2Binding {
   private final LinearLayout rootView;
   public final CardView cardView;
   public final LinearLayout parentLayout;
   /**
    * Holds the root LinearLayout itself, the same object as rootView.
    */
   public final LinearLayout container;
   public final TextView subtitle;
   public final TextView title;
   public final VideoView videoView;

   private FragIntro2Binding(LinearLayout rootView, CardView cardView, LinearLayout parentLayout,
                             LinearLayout container, TextView subtitle, TextView title, VideoView videoView) {
      this.rootView = rootView;
      this.cardView = cardView;
      this.parentLayout = parentLayout;
      this.container = container;
      this.subtitle = subtitle;
      this.title = title;
      this.videoView = videoView;
   }

   public static FragIntro2Binding bind(View view) {
      // Each step reassigns id before its lookup; if every view except videoView is found, the
      // exception reports R.id.videoView.
      int id = R.id.cardView;
      CardView cardView = ViewFinder.findChildViewById(view, R.id.cardView);
      if (cardView != null) {
         id = R.id.linParent;
         LinearLayout parentLayout = ViewFinder.findChildViewById(view, R.id.linParent);
         if (parentLayout != null) {
            // Casting here means a root of another type fails with ClassCastException once
            // cardView and linParent are found, before tvSub is looked up.
            LinearLayout container = (LinearLayout) view;
            id = R.id.tvSub;
            TextView subtitle = ViewFinder.findChildViewById(view, R.id.tvSub);
            if (subtitle != null) {
               id = R.id.tvTitle;
               TextView title = ViewFinder.findChildViewById(view, R.id.tvTitle);
               if (title != null) {
                  id = R.id.videoView;
                  VideoView videoView = ViewFinder.findChildViewById(view, R.id.videoView);
                  if (videoView != null) {
                     return new FragIntro2Binding(container, cardView, parentLayout, container, subtitle, title, videoView);
                  }
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static FragIntro2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
      // attachToRoot stays false, so the parent only supplies layout params; a null viewGroup is
      // acceptable only when attach is false.
      View root = layoutInflater.inflate(R.layout.frag_intro2, viewGroup, false);
      if (attach) {
         viewGroup.addView(root);
      }
      return bind(root);
   }

   public LinearLayout getRootView() {
      return rootView;
   }
}
