/*
 * Process-wide holder for a single Light reference, reached through a lazily created singleton;
 * callers set it and read it back with no further logic.
 */
package com.solvidex.toastlight.myModel;

public class LeftViewManager {

    private static  LeftViewManager instance;

    public static LeftViewManager getInstance() {
        if (instance == null) {
            synchronized (LeftViewManager.class) {
                if (instance == null ) {
                    instance = new LeftViewManager();
                }
            }
        }
        return instance;
    }
    /**
     * Null until setmLight is called, and separate from the Light held by BLEManager.
     */
    private Light mLight;

    public Light getmLight() {
        return mLight;
    }

    public void setmLight(Light mLight) {
        this.mLight = mLight;
    }

}
