/*
 * Holds one lamp state (a mode, two parameters and a brightness) through a lazily created shared
 * instance, and Light.sendLight() writes its brightness there. The public four-argument
 * constructor also allows separate instances outside the shared one.
 */
package com.solvidex.toastlight.myModel;

public class LightPoint {
    private static LightPoint instance;

    private LightPoint() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the inner
     * check stops two threads that both saw null from creating two.
     */
    public static LightPoint getInstance() {
        if (instance == null) {
            synchronized (LightPoint.class) {
                if (instance == null) {
                    instance = new LightPoint();
                }
            }

        }
        return instance;
    }

    private int model;
    private int paramA;
    private int paramB;
    private int light;

    public LightPoint(int model, int paramA, int paramB, int light) {
        this.model = model;
        this.paramA = paramA;
        this.paramB = paramB;
        this.light = light;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getA() {
        return paramA;
    }

    public void setA(int paramA) {
        this.paramA = paramA;
    }

    public int getB() {
        return paramB;
    }

    public void setB(int paramB) {
        this.paramB = paramB;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }


    @Override
    public String toString() {
        return "LightPoint{" +
                "model=" + model +
                ", a=" + paramA +
                ", b=" + paramB +
                ", light=" + light +

                '}';
    }
}
