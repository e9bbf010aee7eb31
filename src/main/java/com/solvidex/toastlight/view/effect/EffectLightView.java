/*
 * Pulses one image in a loop. initView gives the second image view a fixed image and gives the
 * first a black background. onViewShow sets the shared isAnimation flag and calls startAnimation1,
 * which fades the image view in, then out, and then calls itself again. onViewHide clears the
 * flag, and the loop stops at the next end callback that checks it.
 */
package com.solvidex.toastlight.view.effect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solvidex.R;
import com.solvidex.toastlight.impl.EffectModeView;
import com.solvidex.toastlight.manager.AnimationManager;

import org.json.JSONObject;

public class EffectLightView extends EffectModeView {
    /**
     * Read by both end callbacks in startAnimation1. Clearing it does not cut short the fade in
     * progress; it only stops the next fade from starting.
     */
    private boolean isAnimation;

    private AnimationManager animationManager;
    private ImageView bgImageView1;
    private ImageView bgImageView2;

    private int[] animIDs = new int[]{
            R.anim.effect_light_1,
            R.anim.effect_light_7,
            R.anim.effect_light_2,
            R.anim.effect_light_3,
            R.anim.effect_light_4,
            R.anim.effect_light_5,
            R.anim.effect_light_4,
            R.anim.effect_light_5,
            R.anim.effect_light_6,
    };

    public EffectLightView(Context context) {
        super(context);
    }

    public EffectLightView(Context context, int effectIndex, String title, JSONObject json) {
        super(context, effectIndex, title, json);
    }

    public EffectLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EffectLightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView(Context context) {
        // The layout is attached as this view's children, so the lookups below must run after this
        // call to find the image views.
        LayoutInflater.from(context).inflate(R.layout.view_light_effect, this);
        animationManager = new AnimationManager(mContext);
        bgImageView1 = findViewById(R.id.bg1_img);
        bgImageView2 = findViewById(R.id.bg2_img);
        // bgImageView2 holds the image and is the view the loop animates. bgImageView1 only gets a
        // black background here and is never animated.
        bgImageView2.setImageResource(R.mipmap.bg_effect15);
        bgImageView1.setBackgroundColor(Color.BLACK);
        Log.e("WhiteBoardView", "effectLightView load");
    }

    @Override
    public void onViewHide() {
        isAnimation = false;
    }

    private void startAnimation1() {
        // Animates bgImageView2, the view holding the image, and not bgImageView1.
        animationManager.simpleAnimation(bgImageView2, R.anim.view_show_whiteboard_alpha, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Checked between the fade-in and the fade-out, so a hide during the fade-in means
                // the fade-out is never started.
                if (isAnimation) {
                    animationManager.simpleAnimation(bgImageView2, R.anim.view_hide_whiteboard_alpha, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Checked again after the fade-out, so a hide during the fade-out ends
                            // the loop before the next fade-in.
                            if (isAnimation) {
                                startAnimation1();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void startAnimation2(int i) {
        if (isAnimation) {
            if (i >= animIDs.length) {
                i = 0;
            }
            int finalI = i;
            animationManager.simpleAnimation(bgImageView2, animIDs[i], new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startAnimation2(finalI + 1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    public void onViewShow() {
        // Runs only while stopped, so a repeated show does not start a second pulse loop alongside
        // the first.
        if (!isAnimation) {
            isAnimation = true;
            startAnimation1();
        }
    }
}
