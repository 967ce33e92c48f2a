package attrs;

/**
 * Theme attributes of the merged resources: appcompat's theme and material's materialThemeOverlay.
 */
public final class ThemeAttrIds {
  public static final int theme = pl.ralnotia.R.attr.theme;
  public static final int themeOverlay = pl.ralnotia.R.attr.materialThemeOverlay;
}
