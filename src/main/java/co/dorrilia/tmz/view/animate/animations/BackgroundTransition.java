/*
 * Fades a view's background from black to white by setting an equal gray level on all three color
 * channels on each animation step.
 */
package co.dorrilia.tmz.view.animate.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BackgroundTransition extends Animation {

  View _view;

  public BackgroundTransition (View view) {
    _view = view;
    _view.setBackgroundColor(0xff000000);
  }

  @Override
  protected void applyTransformation (float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    // For example, t=0.5 gives a gray of 127, so the color is 0xff7f7f7f.
    int gray = (int)(interpolatedTime * 255.0f);
    int color = 0xff000000 | gray << 16 | gray << 8 | gray;
    _view.setBackgroundColor(color);
  }
}
