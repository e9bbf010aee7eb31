/*
 * Contract for views that accept a packed color and report its H, S, V parts.
 */
package com.solvidex.toastlight.impl;

/**
 * 设置颜色，获取颜色接口
 */
public interface ColorViewInterface {
    void setColor(int color);

    int[] getHSI();
}
