/*
 * doCartAnimator adds a copy of the start image to the container and moves it along a quadratic
 * curve to the cart's centre. The image is removed when the animation ends. All positions are
 * taken in window coordinates and made relative to the container.
 */
package com.norvavex.funlaila.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Add-to-cart animation: a copy of the tapped image flies on a curve to the cart icon inside the
 * given RelativeLayout and is removed when it lands.
 */
public class AnimatorUtils {

    public static void doCartAnimator(Activity activity, ImageView startView, ImageView cartView,
                                      final RelativeLayout container, final Animator.AnimatorListener listener) {
        final ImageView flyView = new ImageView(activity);
        flyView.setImageDrawable(startView.getDrawable());
        // The flying copy has the same size as the tapped image, so its top-left corner is what
        // moves.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(startView.getWidth(), startView.getHeight());
        // Added without layout rules, the view sits at the container's top-left, so translation
        // equals position inside the container.
        container.addView(flyView, params);

        int[] parentLoc = new int[2];
        container.getLocationInWindow(parentLoc);
        int[] startLoc = new int[2];
        startView.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];
        cartView.getLocationInWindow(endLoc);

        float startX = startLoc[0] - parentLoc[0];
        // Example: image at window y 500 and container at window y 80 give startY 420.
        float startY = startLoc[1] - parentLoc[1];
        // The end offsets centre the flying image on the cart rather than aligning top-left
        // corners.
        float endX = endLoc[0] - parentLoc[0] + cartView.getWidth() / 2f - startView.getWidth() / 2f;
        float endY = endLoc[1] - parentLoc[1] + cartView.getHeight() / 2f - startView.getHeight() / 2f;

        // Quadratic curve whose control point lies above the start, toward the cart.
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point's x lies halfway, and its y is lifted by a third of the vertical
        // distance. With startY 420 and endY 60, it sits at y 300.
        path.quadTo((startX + endX) / 2, startY - Math.abs(endY - startY) / 3, endX, endY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] point = new float[2];

        // The animation runs over distance along the path, not time fractions, so the speed along
        // the curve follows the interpolator.
        ValueAnimator animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getPosTan turns the current distance into an (x, y) point on the curve; no
                // tangent is needed.
                pathMeasure.getPosTan((float) animation.getAnimatedValue(), point, null);
                flyView.setTranslationX(point[0]);
                flyView.setTranslationY(point[1]);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This listener is added first, so the copy is removed before the caller's
                // listener hears of the end.
                container.removeView(flyView);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
