/*
 * Builds typed references to the views of the activity_setting layout so callers can reach them
 * without looking them up again. The inflate methods create the layout and pass its root to bind.
 * bind looks up each required child in a fixed order and builds the instance only when every one
 * is present. The first child not found ends the chain with a NullPointerException naming its
 * resource. The toolbar child is wrapped in its own ToolbarBinding during the same pass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;
import com.albelio.football.players.R;

public final class ActivitySettingBinding {
   /**
    * The inflated root, returned by getRootView. bind casts the passed view to RelativeLayout, so
    * a root of another type fails with ClassCastException.
    */
   private final RelativeLayout rootView;
   public final FrameLayout adContainer;
   public final Spinner spinner;
   public final LinearLayout btnAddPhoto;
   public final RecyclerView recyclerView;
   public final LinearLayout topLayout;
   public final RelativeLayout wallpaperSettingLayout;
   /**
    * Holds a ToolbarBinding around the included toolbar view rather than the view itself; the
    * Toolbar is reached through toolbar.getToolbar().
    */
   public final ToolbarBinding toolbar;
   public final ImageView emptyIcon;
   public final TextView pathText;
   public final TextView prevText;

   private ActivitySettingBinding(RelativeLayout rootView, FrameLayout adContainer, Spinner spinner,
                                  LinearLayout btnAddPhoto, RecyclerView recyclerView,
                                  LinearLayout topLayout, RelativeLayout wallpaperSettingLayout, ToolbarBinding toolbar,
                                  ImageView emptyIcon, TextView pathText, TextView prevText) {
      this.rootView = rootView;
      this.adContainer = adContainer;
      this.spinner = spinner;
      this.btnAddPhoto = btnAddPhoto;
      this.recyclerView = recyclerView;
      this.topLayout = topLayout;
      this.wallpaperSettingLayout = wallpaperSettingLayout;
      this.toolbar = toolbar;
      this.emptyIcon = emptyIcon;
      this.pathText = pathText;
      this.prevText = prevText;
   }

   public static ActivitySettingBinding bind(View view) {
      // id always holds the resource of the lookup in progress, so a failed check reports that
      // view. For example, if AdContainer1 is found but appCompatSpinner is not, id is
      // R.id.appCompatSpinner when the throw runs, and no later lookup happens.
      int id = R.id.AdContainer1;
      FrameLayout adContainer = ViewFinder.findChildViewById(view, R.id.AdContainer1);
      if (adContainer != null) {
         id = R.id.appCompatSpinner;
         Spinner spinner = ViewFinder.findChildViewById(view, R.id.appCompatSpinner);
         if (spinner != null) {
            id = R.id.btn_add_photo;
            LinearLayout btnAddPhoto = ViewFinder.findChildViewById(view, R.id.btn_add_photo);
            if (btnAddPhoto != null) {
               id = R.id.idRecyclerViewHorizontalList;
               RecyclerView recyclerView = ViewFinder.findChildViewById(view, R.id.idRecyclerViewHorizontalList);
               if (recyclerView != null) {
                  id = R.id.ll_top;
                  LinearLayout topLayout = ViewFinder.findChildViewById(view, R.id.ll_top);
                  if (topLayout != null) {
                     id = R.id.relWallpaperSetting;
                     RelativeLayout wallpaperSettingLayout = ViewFinder.findChildViewById(view, R.id.relWallpaperSetting);
                     if (wallpaperSettingLayout != null) {
                        id = R.id.toolBar;
                        View toolBar = ViewFinder.findChildViewById(view, R.id.toolBar);
                        if (toolBar != null) {
                           // The toolbar is wrapped as soon as it is found, before the remaining
                           // lookups. A toolBar child that is not an androidx Toolbar therefore
                           // fails here with ClassCastException, even if later views are missing.
                           ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBar);
                           id = R.id.tvEmptyIcon;
                           ImageView emptyIcon = ViewFinder.findChildViewById(view, R.id.tvEmptyIcon);
                           if (emptyIcon != null) {
                              id = R.id.tvPath;
                              TextView pathText = ViewFinder.findChildViewById(view, R.id.tvPath);
                              if (pathText != null) {
                                 id = R.id.tvPrevText;
                                 TextView prevText = ViewFinder.findChildViewById(view, R.id.tvPrevText);
                                 if (prevText != null) {
                                    return new ActivitySettingBinding((RelativeLayout) view, adContainer, spinner, btnAddPhoto, recyclerView, topLayout, wallpaperSettingLayout, toolbarBinding, emptyIcon, pathText, prevText);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached only after some lookup returned null; getResourceName turns the saved id into its
      // full resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static ActivitySettingBinding inflate(LayoutInflater layoutInflater) {
      // Inflates with no parent and without attaching, so the caller must place the returned root
      // in a hierarchy itself.
      return inflateAndAttach(layoutInflater, null, false);
   }

   public static ActivitySettingBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
      // With a non-null viewGroup the parent still supplies layout params for the root, while
      // attaching happens only through addView below. When attach is true, viewGroup must not be
      // null.
      View root = layoutInflater.inflate(R.layout.activity_setting, viewGroup, false);
      if (attach) {
         viewGroup.addView(root);
      }
      return bind(root);
   }

   public RelativeLayout getRootView() {
      return rootView;
   }
}
