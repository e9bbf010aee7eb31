/*
 * A color preset persisted through LitePal. It holds either one packed color or an H, S, V triple,
 * together with a flag and a type code of 1 or 2.
 */
package com.solvidex.toastlight.model;

import org.litepal.crud.LitePalSupport;

public class ColorYusheBean extends LitePalSupport {
    /**
     * 颜色预设 类
     */
    public static final int TYPE_SINGLE_COLOR = 1;
    public static final int TYPE_TWO_COLOR = 2;
    // 用于标定是否是系统预设的颜色，false为默认的，true为用户自己添加的。
    private boolean isSys;
    // 该颜色属于单色还是双色，1为单色，2为双色。
    private int type;
    // isSys为true时确定的颜色，在RGBW模式下是一个单色颜色，在其他模式时表示一种双色颜色。
    private int singleColor;
    // 双色颜色的H值
    private int H;
    // 双色颜色的S值
    private int S;
    // 双色颜色的V值
    private int V;

    /**
     * Constructors without a v argument set V to 100; the five-argument constructor takes V as
     * given.
     */
    public ColorYusheBean() {
        V = 100;
    }

    public ColorYusheBean(boolean isSys, int type, int singleColor) {
        this.isSys = isSys;
        this.type = type;
        // Here singleColor is stored as passed, without the alpha forcing that setSingleColor
        // applies.
        this.singleColor = singleColor;
        V = 100;
    }

    public ColorYusheBean(boolean isSys, int type, int H, int S) {
        this.isSys = isSys;
        this.type = type;
        this.H = H;
        this.S = S;
        V = 100;
    }

    public ColorYusheBean(boolean isSys, int type, int h, int s, int v) {
        this.isSys = isSys;
        this.type = type;
        H = h;
        S = s;
        V = v;
    }

    public boolean isSys() {
        return isSys;
    }

    public void setSys(boolean sys) {
        isSys = sys;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSingleColor() {
        return singleColor;
    }

    public void setSingleColor(int singleColor) {
        // 修改背景色时，强制修改透明度值非0
        singleColor = singleColor | 0xFF000000;
        this.singleColor = singleColor;
    }

    public int getH() {
        return H;
    }

    public void setH(int h) {
        H = h;
    }

    public int getS() {
        return S;
    }

    public void setS(int s) {
        S = s;
    }

    public int getV() {
        return V;
    }

    public void setV(int v) {
        V = v;
    }
}
