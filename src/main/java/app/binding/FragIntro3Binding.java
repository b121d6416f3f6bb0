/*
 * Inflates or wraps a frag_intro3 view and looks up its three required children, failing at once
 * if any of them is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.ViewFinder;
import com.albelio.football.players.R;

/**
 * Holds the views of the frag_intro3 layout: the root LinearLayout (container), tvTitle, tvSub and
 * the image tvThumb.
 */
public final class FragIntro3Binding {
   public final LinearLayout container;
   public final TextView title;
   public final TextView subtitle;
   public final ImageView image;

   private FragIntro3Binding(LinearLayout container, TextView title, TextView subtitle, ImageView image) {
      this.container = container;
      this.title = title;
      this.subtitle = subtitle;
      this.image = image;
   }

   public static FragIntro3Binding bind(View view) {
      // id always holds the last id looked up, so on failure the exception names the first missing
      // view in the order tvTitle, tvSub, tvThumb.
      int id = R.id.tvTitle;
      TextView title = ViewFinder.findChildViewById(view, id);
      if (title != null) {
         id = R.id.tvSub;
         TextView subtitle = ViewFinder.findChildViewById(view, id);
         if (subtitle != null) {
            id = R.id.tvThumb;
            ImageView image = ViewFinder.findChildViewById(view, id);
            if (image != null) {
               // The root itself must be a LinearLayout, or this cast throws ClassCastException.
               return new FragIntro3Binding((LinearLayout) view, title, subtitle, image);
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static FragIntro3Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
      // Inflated with attach false so the root still gets layout params generated by the parent,
      // then added by hand when attach is true; attach true needs a non-null viewGroup.
      View root = layoutInflater.inflate(R.layout.frag_intro3, viewGroup, false);
      if (attach) {
         viewGroup.addView(root);
      }
      return bind(root);
   }

   public LinearLayout getRoot() {
      return container;
   }
}
