package com.solvidex.toastlight.view.effect;

import android.content.Context;

import org.json.JSONObject;

/**
 * Cool white flash: flashes a cool-white bg2_img over a black bg1_img while shown.
 */
public class EffectLightView3 extends EffectLightView2 {

    public EffectLightView3(Context context, int effectIndex, String title, JSONObject json) {
        super(context, effectIndex, title, json);
        // Replaces only colors. animIDs stays the single cct1 step, so every flash is cool white.
        colors = new int[]{
                0xFFE8F4FF,
        };
    }
}
