/*
 * Gives binding classes a lookup that skips the root and walks its children's subtrees.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id below a binding's root, as the binding classes call it. */
public final class ViewFinder {
   private ViewFinder() {
   }

   /** The view with the id among the root's descendants (not the root itself), or null. */
   @SuppressWarnings("unchecked")
   public static <T extends View> T findChildViewById(View rootView, int id) {
      if (!(rootView instanceof ViewGroup)) {
         return null;
      }
      ViewGroup group = (ViewGroup) rootView;
      // Children are tried in index order, so when two subtrees hold the id the one under the
      // lower index wins.
      for (int i = 0; i < group.getChildCount(); i++) {
         View view = group.getChildAt(i).findViewById(id);
         if (view != null) {
            return (T) view;
         }
      }
      return null;
   }
}
