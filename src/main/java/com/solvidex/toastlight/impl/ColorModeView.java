/*
 * A plain view whose background shows one color, held both as a packed ARGB int and as integer H,
 * S and V parts. The single-part setters rebuild the color through Color.HSVToColor and repaint
 * the background. setCurColor works the other way and splits a packed color into H and S.
 */
package com.solvidex.toastlight.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ColorModeView extends View {
    protected Context mContext;
    protected int H; // 0-360 ； 共361
    protected int S; // 0-100 ； 共101
    protected int V; // 0-100 ； 共101
    protected int curColor; // 当前View的颜色
    // 备份原始数据
    private int initColor;
    protected ColorChangeListener listener; // 颜色变化监听事件

    public ColorModeView(Context context) {
        super(context);
        mContext = context;
        V = 100;
    }

    public ColorModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        V = 100;
    }

    public ColorModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        V = 100;
    }

    public ColorModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    /**
     * Stores the color so resetColor can return to it later, then splits it into H and S.
     */
    public ColorModeView(Context context, int initColor) {
        super(context);
        mContext = context;
        this.initColor = initColor;
        V = 100;
        setCurColor(initColor);
    }

    /**
     * Any color whose RGB bits are all zero, opaque black 0xFF000000 included, is replaced by
     * Color.WHITE and kept in curColor, while the background is left unchanged.
     */
    public int getCurColor() {
        // 防止颜色为黑色
        if ((curColor & 0x00FFFFFF) == 0)
            curColor = Color.WHITE;
        return curColor;
    }

    public void resetColor() {
       setCurColor(initColor);
    }

    // 设置当前view的Hue值/饱和度/亮度；  颜色都会改变
    public void setCurH(int H) {
        // The parameter H shadows the field, so the new hue is combined with the stored S and V,
        // each scaled from 0-100 to 0-1; H=0, S=100, V=100 gives opaque red.
        curColor = Color.HSVToColor(new float[]{H, S / 100f, V / 100f});
        this.H = H;
        setBackgroundColor(curColor);
    }

    public void setCurS(int S) {
        curColor = Color.HSVToColor(new float[]{H, S / 100f, V / 100f});
        this.S = S;
        setBackgroundColor(curColor);
    }

    public void setCurV(int V) {
        this.V = V;
        curColor = Color.HSVToColor(new float[]{H, S / 100f, V / 100f});
        setBackgroundColor(curColor);
    }

    // 根据外部设置的初始颜色,解析并设置组件初始的HSI值
    public void setCurColor(int colorInt) {
        this.curColor = colorInt;
        float hsv[] = new float[3];
        Color.colorToHSV(colorInt, hsv);
        // Hue and saturation are truncated, not rounded: pure green 0xFF00FF00 gives H=120 and
        // S=100. V keeps its earlier value because brightness is not read back.
        H = (int) hsv[0];
        S = (int) (hsv[1] * 100);
        setBackgroundColor(colorInt);
    }

    public int[] getHSI() {
        return new int[]{H, S, V};
    }

    public ColorChangeListener getListener() {
        return listener;
    }

    public void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }
}
