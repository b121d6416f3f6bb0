/*
 * Wraps a single androidx Toolbar. bind rejects null with a NullPointerException and casts the
 * view, so any other view type fails with ClassCastException.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarBinding {
   private final Toolbar toolbar;

   private ToolbarBinding(Toolbar toolbar) {
      this.toolbar = toolbar;
   }

   public static ToolbarBinding bind(View view) {
      if (view == null) {
         throw new NullPointerException("rootView");
      }
      return new ToolbarBinding((Toolbar) view);
   }

   public Toolbar getToolbar() {
      return toolbar;
   }
}
