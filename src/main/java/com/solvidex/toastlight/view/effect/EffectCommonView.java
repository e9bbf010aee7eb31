/*
 * Cross-fades two stacked images in an endless loop while the page is shown. onViewShow makes
 * bg1_img visible, hides bg2_img and starts the first phase. Each phase plays the show animation
 * and then the hide animation on one image, swaps which image is visible, and starts the other
 * phase. isAnimation is the only stop signal: onViewHide clears it, and the chain ends at the next
 * animation end that checks it.
 */
package com.solvidex.toastlight.view.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solvidex.R;
import com.solvidex.toastlight.impl.EffectModeView;
import com.solvidex.toastlight.manager.AnimationManager;

import org.json.JSONObject;

/**
 * Page for any effect group past the fixed ones: alternates the two images given to setBGImage,
 * image1 on bg1_img and image2 on bg2_img, each fading in and out before handing over to the
 * other, while the view is shown.
 */
public class EffectCommonView extends EffectModeView {
    /**
     * True while the loop should continue. It also keeps a repeated onViewShow from starting
     * another chain.
     */
    private boolean isAnimation;

    private AnimationManager animationManager;
    private ImageView bgImageView1;
    private ImageView bgImageView2;

    public EffectCommonView(Context context, int effectIndex, String title, JSONObject json) {
        super(context, effectIndex, title, json);
    }

    @Override
    protected void initView(Context context) {
        // Inflates into this view itself, then caches both images; setBGImage and both phases use
        // these fields.
        LayoutInflater.from(context).inflate(R.layout.view_common_effect, this);
        animationManager = new AnimationManager(mContext);
        bgImageView1 = findViewById(R.id.bg1_img);
        bgImageView2 = findViewById(R.id.bg2_img);
        bgImageView1.setBackgroundColor(Color.BLACK);
    }

    /**
     * Only the drawables change. Visibility and any running animation are left alone, so the loop
     * continues with the new images without restarting.
     */
    public void setBGImage(int image1, int image2) {
        bgImageView1.setImageResource(image1);
        bgImageView2.setImageResource(image2);
    }

    @Override
    public void onViewHide() {
        // Only the flag is cleared. The running animation finishes, and the chain stops at its
        // next isAnimation check, leaving whichever image is visible at that point.
        isAnimation = false;
    }

    /**
     * Runs the phase of image1 on bg1_img, then shows bg2_img and continues with startAnimation2.
     */
    private void startAnimation1() {
        animationManager.simpleAnimation(bgImageView1, R.anim.view_show_alarmcar_alpha1, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hide step runs only while still active; if the flag was cleared during the
                // show animation, image1 stays visible.
                if (isAnimation) {
                    animationManager.simpleAnimation(bgImageView1, R.anim.view_hide_alarmcar_alpha1, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The swap happens even if the flag was cleared during the hide
                            // animation, which is why onViewShow resets both visibilities before
                            // restarting.
                            bgImageView1.setVisibility(View.GONE);
                            bgImageView2.setVisibility(View.VISIBLE);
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

    /**
     * Runs the phase of image2 on bg2_img, then shows bg1_img and continues with startAnimation1.
     */
    private void startAnimation2() {
        animationManager.simpleAnimation(bgImageView2, R.anim.view_show_alarmcar_alpha1, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same check as in startAnimation1: a cleared flag leaves image2 visible after its
                // show animation.
                if (isAnimation) {
                    animationManager.simpleAnimation(bgImageView2, R.anim.view_hide_alarmcar_alpha1, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Swapping back to bg1_img is what lets startAnimation1 show image1
                            // again on the next round.
                            bgImageView2.setVisibility(View.GONE);
                            bgImageView1.setVisibility(View.VISIBLE);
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
        // While a chain is running, a repeated show does nothing.
        if (!isAnimation) {
            isAnimation = true;
            // Restores the state startAnimation1 expects, whichever image the previous run ended
            // on.
            bgImageView1.setVisibility(View.VISIBLE);
            bgImageView2.setVisibility(View.GONE);
            startAnimation1();
        }
    }
}
