/*
 * Checks that ThemeOverlayHelper.wrap returns the same context when the style sets no theme
 * overlay, and otherwise wraps it in a ContextThemeWrapper carrying the overlay style.
 */
package com.google.android.material.theme.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.ralnotia.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayHelperTest {

  @Test
  public void wrapsOnlyWhenStyleSetsOverlay() {
    Context context = RuntimeEnvironment.getApplication();

    // With no attributes, attribute 0 and style 0 no overlay is found, so the input context comes
    // back untouched.
    assertSame(context, ThemeOverlayHelper.wrap(context, null, 0, 0));

    // material's TextInputLayout style sets materialThemeOverlay
    Context wrapped = ThemeOverlayHelper.wrap(context, null, 0, R.style.Widget_Design_TextInputLayout);
    assertEquals(R.style.ThemeOverlay_Design_TextInputEditText,
        ((ContextThemeWrapper) wrapped).getThemeResId());
  }
}
