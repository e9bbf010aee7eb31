package com.solvidex.toastlight.view.effect;

import android.content.Context;

import com.solvidex.R;

import org.json.JSONObject;

/**
 * Warm/cool alternate: flashes bg2_img over a black bg1_img, warm and cool white in turn, while
 * shown.
 */
public class EffectLightView4 extends EffectLightView2 {

    public EffectLightView4(Context context, int effectIndex, String title, JSONObject json) {
        super(context, effectIndex, title, json);
        // Two cct1 steps: step 0 uses the warm colour, step 1 the cool one, then it wraps. Keep
        // both lengths equal.
        animIDs = new int[]{
                R.anim.cct1,
                R.anim.cct1,
        };
        colors = new int[]{
                0xFFFFA040,
                0xFFE8F4FF,
        };
    }
}
