/*
 * String tokens for switching the effect, HSI and CCT modes on or off; each value equals its
 * constant's own name.
 */
package com.solvidex.toastlight.fragment.cons;

public class FragmentsConstant {

    public static final String EFFECT_ON = "EFFECT_ON";
    public static final String EFFECT_OFF = "EFFECT_OFF";
    public static final String HSI_ON = "HSI_ON";
    public static final String HSI_OFF = "HSI_OFF";
    public static final String CCT_ON = "CCT_ON";
    public static final String CCT_OFF = "CCT_OFF";

}
