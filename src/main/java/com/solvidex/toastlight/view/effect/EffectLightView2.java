package com.solvidex.toastlight.view.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solvidex.R;
import com.solvidex.toastlight.impl.EffectModeView;
import com.solvidex.toastlight.manager.AnimationManager;

import org.json.JSONObject;

/**
 * Warm light (CCT effect "warmth"): flashes a warm-coloured bg2_img over a black bg1_img while
 * shown.
 */
public class EffectLightView2 extends EffectModeView {
    /**
     * True while the animation chain should keep running. onViewShow sets it and onViewHide clears
     * it; every step checks it before scheduling the next one.
     */
    private boolean isAnimation;

    private AnimationManager animationManager;
    private ImageView bgImageView1;
    private ImageView bgImageView2;

    /**
     * Played in order by startAnimation2, with the colour of the same index in colors; the
     * other effect-light views set their own.
     */
    protected int[] animIDs = new int[]{
            R.anim.cct1,
    };
    /**
     * Must be at least as long as animIDs, since both are indexed with the same i. Subclasses
     * replace these arrays after super returns, so anything that reads them during construction
     * sees these defaults.
     */
    protected int[] colors = new int[]{
            0xFFFFA040,
    };

    public EffectLightView2(Context context, int effectIndex, String title, JSONObject json) {
        super(context, effectIndex, title, json);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_light_effect, this);
        animationManager = new AnimationManager(mContext);
        bgImageView1 = findViewById(R.id.bg1_img);
        bgImageView2 = findViewById(R.id.bg2_img);
        // bg1_img stays black behind bg2_img; startAnimation2 gives bg2_img its colour at each
        // step (colors is not set yet while the super constructor runs this).
        bgImageView1.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onViewHide() {
        // This only stops scheduling. An animation already running finishes, and its end callback
        // then finds the flag false.
        isAnimation = false;
    }

    /**
     * Plays animIDs[i] on bg2_img and chains to i + 1 when it ends, wrapping to 0 past the end.
     */
    private void startAnimation2(int i) {
        if (isAnimation) {
            // With one entry, every step is index 0.
            if (i >= animIDs.length) {
                i = 0;
            }
            int finalI = i;
            // The colour is set before the step starts, so each step shows its own colour from its
            // first frame.
            bgImageView2.setBackgroundColor(colors[i]);
            animationManager.simpleAnimation(bgImageView2, animIDs[i], new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Chains without checking. The flag check on entry ends the chain.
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
        // The guard keeps a repeated show from starting a second chain.
        if (!isAnimation) {
            isAnimation = true;
            // Always starts at step 0, so a show after a hide replays from the first colour.
            startAnimation2(0);
        }
    }
}
