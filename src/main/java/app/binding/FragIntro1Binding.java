/*
 * Binds the frag_intro1 layout for a fragment. inflate creates the root under an optional parent,
 * attaches it only on request and passes it to bind. bind collects the card, the inner parent
 * layout, the subtitle, the thumbnail image and the title. The root LinearLayout is stored twice,
 * as the private rootView and as the public rootContainer. Any missing child aborts with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import views.ViewFinder;
import com.albelio.football.players.R;

public final class FragIntro1Binding {
   private final LinearLayout rootView;
   public final CardView cardView;
   public final LinearLayout parentLayout;
   /**
    * The same object as rootView, exposed as a public field.
    */
   public final LinearLayout rootContainer;
   public final TextView subtitle;
   public final ImageView thumbnail;
   public final TextView title;

   private FragIntro1Binding(LinearLayout rootView, CardView cardView, LinearLayout parentLayout,
                             LinearLayout rootContainer, TextView subtitle, ImageView thumbnail, TextView title) {
      this.rootView = rootView;
      this.cardView = cardView;
      this.parentLayout = parentLayout;
      this.rootContainer = rootContainer;
      this.subtitle = subtitle;
      this.thumbnail = thumbnail;
      this.title = title;
   }

   public static FragIntro1Binding bind(View view) {
      // Tracks the resource being looked up; when, for example, tvThumb returns null, id equals
      // R.id.tvThumb and the message names it.
      int id = R.id.cardView;
      CardView cardView = ViewFinder.findChildViewById(view, R.id.cardView);
      if (cardView != null) {
         id = R.id.linParent;
         LinearLayout parentLayout = ViewFinder.findChildViewById(view, R.id.linParent);
         if (parentLayout != null) {
            // The cast happens midway, after cardView and linParent succeed, so a root that is not
            // a LinearLayout raises ClassCastException before the text and image lookups run.
            LinearLayout rootContainer = (LinearLayout) view;
            id = R.id.tvSub;
            TextView subtitle = ViewFinder.findChildViewById(view, R.id.tvSub);
            if (subtitle != null) {
               id = R.id.tvThumb;
               ImageView thumbnail = ViewFinder.findChildViewById(view, R.id.tvThumb);
               if (thumbnail != null) {
                  id = R.id.tvTitle;
                  TextView title = ViewFinder.findChildViewById(view, R.id.tvTitle);
                  if (title != null) {
                     return new FragIntro1Binding(rootContainer, cardView, parentLayout, rootContainer, subtitle, thumbnail, title);
                  }
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static FragIntro1Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
      // viewGroup may be null only when attach is false, since addView is called on it otherwise.
      View root = layoutInflater.inflate(R.layout.frag_intro1, viewGroup, false);
      if (attach) {
         viewGroup.addView(root);
      }
      return bind(root);
   }

   public LinearLayout getRootView() {
      return rootView;
   }
}
