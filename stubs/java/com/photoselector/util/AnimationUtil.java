// Small replacement for the photo selector library (not the library): loads a view animation
// from resources and starts it, with the settings chained.
package com.photoselector.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class AnimationUtil {

    private final Animation animation;

    public AnimationUtil(Context context, int animId) {
        animation = AnimationUtils.loadAnimation(context, animId);
    }

    public AnimationUtil setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        return this;
    }

    public AnimationUtil setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    public void startAnimation(View view) {
        view.startAnimation(animation);
    }
}
