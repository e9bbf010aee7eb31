/*
 * Plays a looping animation on the second of two image views, which gets a blue background, while
 * the first is set to black. onViewShow sets the shared isAnimation flag and calls startAnimation2
 * with index 0. Each end callback calls startAnimation2 with the next index, and an index past the
 * end of animIDs wraps to zero. onViewHide clears the flag, so the chain stops when the next
 * callback finds it false.
 */
package com.solvidex.toastlight.view.effect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solvidex.R;
import com.solvidex.toastlight.impl.EffectModeView;
import com.solvidex.toastlight.manager.AnimationManager;

import org.json.JSONObject;

public class AlarmCarViewCase6 extends EffectModeView {
    /**
     * Shared by onViewShow, onViewHide and the listener callbacks. It is read only where a new
     * step would start, so clearing it ends the loop at the next step boundary.
     */
    private boolean isAnimation;

    private AnimationManager animationManager;
    private ImageView bgImageView1;
    private ImageView bgImageView2;

    /**
     * Resource ids that startAnimation2 plays in order. With one entry, every pass replays the
     * same animation.
     */
    private int[] animIDs = new int[]{
            R.anim.cct1,
    };

    public AlarmCarViewCase6(Context context) {
        super(context);
    }

    public AlarmCarViewCase6(Context context, int effectIndex, String title, JSONObject json) {
        super(context, effectIndex, title, json);
    }

    public AlarmCarViewCase6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmCarViewCase6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AlarmCarViewCase6(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView(Context context) {
        // The layout is attached as this view's children, so the two lookups below must run after
        // this call to find the image views.
        LayoutInflater.from(context).inflate(R.layout.view_light_effect, this);
        animationManager = new AnimationManager(mContext);
        bgImageView1 = findViewById(R.id.bg1_img);
        bgImageView2 = findViewById(R.id.bg2_img);
        bgImageView2.setBackgroundColor(Color.BLUE);
        bgImageView1.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onViewHide() {
        isAnimation = false;
    }

    private void startAnimation1() {
        animationManager.simpleAnimation(bgImageView1, R.anim.view_show_alpha, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isAnimation) {
                    animationManager.simpleAnimation(bgImageView1, R.anim.view_hide_alpha, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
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

    /**
     * An index may arrive one past the end. With one entry, the call with i = 0 plays the
     * animation, its end callback passes 1, and 1 >= 1 resets it to 0. When isAnimation is false,
     * nothing is started and the chain ends here.
     */
    private void startAnimation2(int i) {
        if (isAnimation) {
            if (i >= animIDs.length) {
                i = 0;
            }
            // The anonymous listener can capture only an effectively final local, and i may have
            // been reassigned above, so its value is copied here.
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
        // Runs only while stopped, so a second show during playback does not start another chain
        // alongside the first.
        if (!isAnimation) {
            isAnimation = true;
            startAnimation2(0);
        }
    }
}
