/*
 * Alternates two image views as a red panel and a blue panel. onViewShow shows the second view in
 * red and calls startAnimation2. Each of the two methods fades its view in and then out, hides
 * that view, shows the other one with its colour, and calls the other method, so red and blue
 * passes take turns. All of these steps share the isAnimation flag: onViewHide clears it, and the
 * chain stops at the next callback that checks it.
 */
package com.solvidex.toastlight.view.effect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solvidex.R;
import com.solvidex.toastlight.impl.EffectModeView;
import com.solvidex.toastlight.manager.AnimationManager;

import org.json.JSONObject;

public class AlarmCarViewCase8 extends EffectModeView {
    /**
     * Checked before each fade-out and before each hand-off to the other view. While it is false,
     * no new animation is started.
     */
    private boolean isAnimation;

    private AnimationManager animationManager;
    private ImageView bgImageView1;
    private ImageView bgImageView2;
    private int image1;
    private int image2;

    public AlarmCarViewCase8(Context context) {
        super(context);
    }

    public AlarmCarViewCase8(Context context, int effectIndex, String title, JSONObject json) {
        super(context, effectIndex, title, json);
    }

    public AlarmCarViewCase8(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmCarViewCase8(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AlarmCarViewCase8(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_common_effect, this);
        animationManager = new AnimationManager(mContext);
        bgImageView1 = findViewById(R.id.bg1_img);
        bgImageView2 = findViewById(R.id.bg2_img);
        // The first view stays black until the first red pass ends. After that, the end callback
        // in startAnimation2 makes it blue.
        bgImageView1.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onViewHide() {
        isAnimation = false;
    }

    private void startAnimation1() {
        // Fades bgImageView1 in. The fade-out is started from this end callback, so the two fades
        // run one after the other.
        animationManager.simpleAnimation(bgImageView1, R.anim.view_show_alarmcar_alpha, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isAnimation) {
                    animationManager.simpleAnimation(bgImageView1, R.anim.view_hide_alarmcar_alpha, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The swap to the red view happens before the flag is checked. After
                            // onViewHide, the last pass therefore still leaves the second view
                            // showing in red, but it starts nothing new.
                            bgImageView1.setVisibility(View.GONE);
                            bgImageView2.setVisibility(View.VISIBLE);
                            bgImageView2.setBackgroundColor(Color.RED);
                            if (isAnimation) {
                                startAnimation2();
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

    private void startAnimation2() {
        // Does for the second view what startAnimation1 does for the first, using the same fade
        // resources.
        animationManager.simpleAnimation(bgImageView2, R.anim.view_show_alarmcar_alpha, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isAnimation) {
                    animationManager.simpleAnimation(bgImageView2, R.anim.view_hide_alarmcar_alpha, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The current view is hidden before the other is shown, so one panel
                            // is visible at a time. The blue colour is set again on every pass.
                            bgImageView2.setVisibility(View.GONE);
                            bgImageView1.setVisibility(View.VISIBLE);
                            bgImageView1.setBackgroundColor(Color.BLUE);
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

    @Override
    public void onViewShow() {
        // Runs only while stopped, so a repeated show does not start a second chain.
        if (!isAnimation) {
            isAnimation = true;
            // Visibility and colour are set before the first fade, so the animation runs on the
            // visible red view and not on the first view.
            bgImageView1.setVisibility(View.GONE);
            bgImageView2.setVisibility(View.VISIBLE);
            bgImageView2.setBackgroundColor(Color.RED);
            startAnimation2();
        }
    }
}
