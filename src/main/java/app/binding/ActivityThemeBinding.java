/*
 * Binds the activity_theme layout, whose root also serves as the container field and which holds
 * one required message TextView; the inflate methods create the root and hand it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import views.ViewFinder;
import com.albelio.football.players.R;

public final class ActivityThemeBinding {
   private final RelativeLayout rootView;
   public final RelativeLayout container;
   public final TextView messageText;

   private ActivityThemeBinding(RelativeLayout rootView, RelativeLayout container, TextView messageText) {
      this.rootView = rootView;
      this.container = container;
      this.messageText = messageText;
   }

   public static ActivityThemeBinding bind(View view) {
      // The cast runs before the lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when tvMessageText exists.
      RelativeLayout container = (RelativeLayout) view;
      TextView messageText = ViewFinder.findChildViewById(view, R.id.tvMessageText);
      if (messageText == null) {
         // With a single required child no running id is kept, and the message always names
         // tvMessageText.
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvMessageText)));
      }
      // rootView and container receive the same object.
      return new ActivityThemeBinding((RelativeLayout) view, container, messageText);
   }

   public static ActivityThemeBinding inflate(LayoutInflater layoutInflater) {
      return inflateAndAttach(layoutInflater, null, false);
   }

   public static ActivityThemeBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
      View root = layoutInflater.inflate(R.layout.activity_theme, viewGroup, false);
      if (attach) {
         viewGroup.addView(root);
      }
      return bind(root);
   }

   public RelativeLayout getRootView() {
      return rootView;
   }
}
