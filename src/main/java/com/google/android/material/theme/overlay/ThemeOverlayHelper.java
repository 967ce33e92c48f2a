package com.google.android.material.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Helper class for applying a theme overlay
 */
public class ThemeOverlayHelper {

  /**
   * View attributes to check for theme and overlay attribute
   */
  private static final int[] themeAttrs = new int[] {android.R.attr.theme, R.attr.theme};
  private static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

  /**
   * Get the id for the base theme for the view
   * Uses the first of themeAttrs if set, otherwise the second; 0 if neither is set
   */
  private static int getThemeResId(Context context, AttributeSet attrs) {
    // Indices 0 and 1 follow the order of themeAttrs; the array is recycled once both values are
    // read.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
    int theme = typedArray.getResourceId(0, 0);
    int libraryTheme = typedArray.getResourceId(1, 0);
    typedArray.recycle();
    // With android:theme=A and the library theme=B, A wins; B is used only when A is unset.
    return theme == 0 ? libraryTheme : theme;
  }

  /**
   * Get theme overlay attribute for the view
   * Overlay theme attribute will modify the base theme
   */
  private static int getOverlayResId(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    // Passing defStyleAttr and defStyleRes lets the overlay come from the default style, not only
    // from the XML attributes.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr,
        defStyleRes);
    int overlay = typedArray.getResourceId(0, 0);
    typedArray.recycle();
    return overlay;
  }

  /**
   * Create a new context wrapper with the necessary theme info
   */
  public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    final int overlayTheme = getOverlayResId(context, attrs, defStyleAttr, defStyleRes);

    // Skips wrapping when the context already uses this overlay, so repeated inflation does not
    // nest identical wrappers.
    boolean contentsMatchOverlayId;
    if(context instanceof ContextThemeWrapper)
      contentsMatchOverlayId = ((ContextThemeWrapper)context).getThemeResId() == overlayTheme;
    else
      contentsMatchOverlayId = false;

    // An overlay of 0 means none was set, and the original context is returned unchanged.
    if (overlayTheme != 0 && !contentsMatchOverlayId) {
      // Wrap the context in the overlay theme, then re-apply the view's own theme over it
      Context themedContext = new ContextThemeWrapper(context, overlayTheme);
      int baseStyleId = getThemeResId(context, attrs);
      if (baseStyleId != 0) {
        // force=true lets the view's own theme override values set by the overlay.
        themedContext.getTheme().applyStyle(baseStyleId, true);
      }
      return themedContext;
    }
    return context;
  }
}
