/*
 * Resolves the tab strip and the pager from a fragment_main_tabs view, inflating it first when
 * inflate is used, and throws if either of them is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import views.ViewFinder;
import com.albelio.football.players.R;

/**
 * Holds the views of the fragment_main_tabs layout: the tab strip (recyclerView) above the pager
 * (viewPager).
 */
public final class MainTabsBinding {
   private final LinearLayout rootView;
   public final RecyclerView recyclerView;
   public final ViewPager viewPager;

   private MainTabsBinding(LinearLayout rootView, RecyclerView recyclerView, ViewPager viewPager) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
      this.viewPager = viewPager;
   }

   public static MainTabsBinding bind(View view) {
      // Lookups run recyclerView then viewPager, and id keeps the one in progress, so the message
      // names the first missing view.
      int id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildViewById(view, id);
      if (recyclerView != null) {
         id = R.id.viewPager;
         ViewPager viewPager = ViewFinder.findChildViewById(view, id);
         if (viewPager != null) {
            // The root must be a LinearLayout; any other root fails the cast.
            return new MainTabsBinding((LinearLayout) view, recyclerView, viewPager);
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static MainTabsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
      View root = layoutInflater.inflate(R.layout.fragment_main_tabs, viewGroup, false);
      // Inflation never attaches, so when attach is true the root is added here, which needs a
      // non-null viewGroup.
      if (attach) {
         viewGroup.addView(root);
      }
      return bind(root);
   }

   public LinearLayout getRootView() {
      return rootView;
   }
}
