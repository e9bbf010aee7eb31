/*
 * Loads an animation from a resource id and starts it on a given view, optionally attaching a
 * listener.
 */
package com.solvidex.toastlight.manager;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationManager {
    private Context mContext;
    private boolean isDoudong;

    public AnimationManager(Context context) {
        mContext = context;
    }

    /**
     * 简单的动画工具类
     */
    public void simpleAnimation(View view, int resId, Animation.AnimationListener listener) {
        // A fresh Animation is loaded on each call, so a listener never carries over between
        // calls.
        Animation animation = AnimationUtils.loadAnimation(mContext, resId);
        view.startAnimation(animation);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
    }

    public interface AnimationFinishListener {
        void onAnimationFinish(View view);
    }
}
