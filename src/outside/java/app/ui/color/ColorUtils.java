/*
 * Resolves theme attributes to colors and mixes colors, with ThemeHelper doing attribute lookup
 * and ColorMath doing channel math. A TypedValue that references a resource is loaded through
 * ContextCompat, otherwise its raw data is used as the color. The blend methods scale the
 * overlay's alpha first, then composite it onto the background.
 */
package app.ui.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import colors.ColorMath;
import theme.ThemeHelper;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public abstract class ColorUtils {

  public static int withAlpha(int baseColor, int alpha) {
    int baseAlpha = Color.alpha(baseColor);
    // Alphas multiply as fractions of 255: a base of 200 with alpha 128 gives 25600/255 = 100
    // after integer division.
    int combinedAlpha = (baseAlpha * alpha) / 255;
    return ColorMath.setAlpha(baseColor, combinedAlpha);
  }

  @ColorInt
  public static int getThemeColorOr(@NonNull Context context, int attributeId, @ColorInt int fallback) {
    Integer resolved = resolveColorAttr(context, attributeId);
    // A null result means the attribute did not resolve, and only then is the fallback returned.
    return resolved != null ? resolved : fallback;
  }

  @ColorInt
  public static int getDynamicColor(@NonNull Context context, int attributeId, String componentName) {
    TypedValue typedValue = ThemeHelper.resolveDynamicAttr(context, attributeId, componentName);
    return resolveColorValue(context, typedValue);
  }

  @ColorInt
  public static int getViewColor(@NonNull View view, int attributeId) {
    TypedValue typedValue = ThemeHelper.resolveViewAttr(view, attributeId);
    return resolveColorValue(view.getContext(), typedValue);
  }

  @ColorInt
  public static int getViewColorOr(@NonNull View view, int attributeId, @ColorInt int fallback) {
    // Goes through the view's context and resolveAttr, not resolveViewAttr as getViewColor does.
    return getThemeColorOr(view.getContext(), attributeId, fallback);
  }

  @Nullable
  public static Integer resolveColorAttr(@NonNull Context context, int attributeId) {
    TypedValue typedValue = ThemeHelper.resolveAttr(context, attributeId);
    return typedValue != null ? resolveColorValue(context, typedValue) : null;
  }

  @Nullable
  public static ColorStateList getColorStateList(@NonNull Context context, int attributeId) {
    TypedValue typedValue = ThemeHelper.resolveAttr(context, attributeId);
    if (typedValue == null) {
      return null;
    }
    // A resource reference wins over inline data. Inline data of 0 is treated as unset and yields
    // null, so a fully transparent inline color gives no list.
    if (typedValue.resourceId != 0) {
      return ContextCompat.getColorStateList(context, typedValue.resourceId);
    }
    if (typedValue.data != 0) {
      return ColorStateList.valueOf(typedValue.data);
    }
    return null;
  }

  public static boolean isLightColor(int color) {
    // Transparent (0) always counts as not light. Other colors are light when luminance exceeds
    // 0.5.
    return color != Color.TRANSPARENT && ColorMath.luminance(color) > 0.5;
  }

  @ColorInt
  public static int blendColors(@ColorInt int backgroundColor, @ColorInt int overlayColor) {
    // ColorMath.blend takes the overlay first, so the arguments are swapped here.
    return ColorMath.blend(overlayColor, backgroundColor);
  }

  @ColorInt
  public static int blendColorsWithAlpha(
      @ColorInt int backgroundColor,
      @ColorInt int overlayColor,
      float alpha) {
    // Example: overlay alpha 200 with alpha 0.5 becomes round(100.0) = 100 before blending.
    int scaledOverlay = ColorMath.setAlpha(overlayColor, Math.round(Color.alpha(overlayColor) * alpha));
    return blendColors(backgroundColor, scaledOverlay);
  }

  @ColorInt
  public static int blendViewColors(
      @NonNull View view,
      int backgroundAttr,
      int overlayAttr,
      float alpha) {
    return blendColorsWithAlpha(
        getViewColor(view, backgroundAttr),
        getViewColor(view, overlayAttr),
        alpha);
  }

  @ColorInt
  private static int resolveColorValue(@NonNull Context context, @NonNull TypedValue typedValue) {
    // A nonzero resourceId means the attribute refers to a color resource, which is loaded.
    // Otherwise data holds the color inline.
    if (typedValue.resourceId != 0) {
      return ContextCompat.getColor(context, typedValue.resourceId);
    }
    return typedValue.data;
  }
}
