/*
 * Binds the activity_termsactivity layout, holding its ad container, a ToolbarBinding for the
 * toolbar child and the terms WebView. bind checks these three children in that order and throws a
 * NullPointerException naming the first one missing. The inflate methods only create the root and
 * delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import views.ViewFinder;
import com.albelio.football.players.R;

public final class ActivityTermsBinding {
   private final RelativeLayout rootView;
   public final FrameLayout adContainer;
   /**
    * Refers to the same RelativeLayout object as rootView, because bind passes the cast root for
    * both.
    */
   public final RelativeLayout contentLayout;
   public final ToolbarBinding toolbar;
   public final WebView webView;

   private ActivityTermsBinding(RelativeLayout rootView, FrameLayout adContainer,
                                RelativeLayout contentLayout, ToolbarBinding toolbar, WebView webView) {
      this.rootView = rootView;
      this.adContainer = adContainer;
      this.contentLayout = contentLayout;
      this.toolbar = toolbar;
      this.webView = webView;
   }

   public static ActivityTermsBinding bind(View view) {
      int id = R.id.AdContainer1;
      FrameLayout adContainer = ViewFinder.findChildViewById(view, R.id.AdContainer1);
      if (adContainer != null) {
         // The root is cast as soon as the ad container is found, so a root that is not a
         // RelativeLayout fails with ClassCastException before the toolbar and WebView are
         // checked.
         RelativeLayout rootLayout = (RelativeLayout) view;
         id = R.id.toolBar;
         View toolBar = ViewFinder.findChildViewById(view, R.id.toolBar);
         if (toolBar != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBar);
            id = R.id.webviewTerms;
            WebView webView = ViewFinder.findChildViewById(view, R.id.webviewTerms);
            if (webView != null) {
               return new ActivityTermsBinding(rootLayout, adContainer, rootLayout, toolbarBinding, webView);
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static ActivityTermsBinding inflate(LayoutInflater layoutInflater) {
      return inflateAndAttach(layoutInflater, null, false);
   }

   public static ActivityTermsBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
      // Here the parent only lends layout params. The root joins viewGroup solely through the
      // addView call, when attach is true.
      View root = layoutInflater.inflate(R.layout.activity_termsactivity, viewGroup, false);
      if (attach) {
         viewGroup.addView(root);
      }
      return bind(root);
   }

   public RelativeLayout getRootView() {
      return rootView;
   }
}
