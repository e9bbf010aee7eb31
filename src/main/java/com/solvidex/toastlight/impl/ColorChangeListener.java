/*
 * Callback that receives a color as separate integer H, S and V parts.
 */
package com.solvidex.toastlight.impl;

public interface ColorChangeListener {
    public void onColorChange(int curH, int curS, int curV);
}
