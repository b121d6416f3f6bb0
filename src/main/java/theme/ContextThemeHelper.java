package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ContextThemeHelper {
  /**
   * Index 0 is the platform theme attribute and index 1 the library one. getThemeResId reads them
   * by these indexes.
   */
  private static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
  private static final int[] styleAttrs = {R.attr.materialThemeOverlay};

  private static int getThemeResId(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
    int themeId = ta.getResourceId(0, 0);
    int theme = ta.getResourceId(1, 0);
    ta.recycle();

    // The platform attribute wins. The library one is used only when the platform one is absent,
    // and 0 means neither is set.
    return themeId == 0 ? theme : themeId;
  }

  private static int getStyleResId(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // A style can also come from defStyleAttr in the theme or from defStyleRes when the XML sets
    // none.
    TypedArray ta = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
    int styleId = ta.getResourceId(0, 0);
    ta.recycle();
    return styleId;
  }

  /**
   * Wrap the given context, provide the right theme and style attributes.
   * 
   * @param context the current context
   * @param attrs the attribute set
   * @param defStyleAttr the default style attribute
   * @param defStyleRes the default style resource
   * @return the wrapped context, or the given one if no wrapping is needed
   */
  public static Context wrapContext(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int styleId = getStyleResId(context, attrs, defStyleAttr, defStyleRes);
    // Skips wrapping when the context is already a wrapper for this exact style.
    final boolean wrapped = context instanceof ContextThemeWrapper
        && ((ContextThemeWrapper) context).getThemeResId() == styleId;

    if (styleId != 0 && !wrapped) {
      Context wrappedContext = new ContextThemeWrapper(context, styleId);

      int themeId = getThemeResId(context, attrs);

      if (themeId != 0) {
        // The theme overlay is forced on top, so its values replace the style's where both define
        // them.
        wrappedContext.getTheme().applyStyle(themeId, true);
      }
      return wrappedContext;
    }

    return context;
  }
}
