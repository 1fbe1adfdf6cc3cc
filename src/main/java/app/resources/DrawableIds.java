/*
 * Exposes one drawable resource id as a reassignable static integer.
 */
package app.resources;

public abstract class DrawableIds {
  public static int drawableResId = 2131230974;
}
