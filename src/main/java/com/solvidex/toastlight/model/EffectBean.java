/*
 * Plain holder for a chosen effect: its top-level id, its sub-effect id, the command id to send,
 * and an optional brightness.
 */
package com.solvidex.toastlight.model;

public class EffectBean {
    // effectID 对应的是第一层的选择，比如选择TV 就为TV对应的ID；
    // subId 对应的第二层的选择，比如选择电视爆炸，就为该效果的ID
    private int effectID;
    private int subID;
    // cmdID为对应的命令ID
    private int cmdID;
    // light为对应的亮度
    private int light;

    /**
     * Leaves light at the int default of 0, so callers that need a brightness use the
     * four-argument constructor.
     */
    public EffectBean(int effectID, int subID, int cmdID) {
        this.effectID = effectID;
        this.subID = subID;
        this.cmdID = cmdID;
    }

    public EffectBean(int effectID, int subID, int cmdID, int light) {
        this.effectID = effectID;
        this.subID = subID;
        this.cmdID = cmdID;
        this.light = light;
    }

    public int getCmdID() {
        return cmdID;
    }

    public void setCmdID(int cmdID) {
        this.cmdID = cmdID;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getEffectID() {
        return effectID;
    }

    public void setEffectID(int effectID) {
        this.effectID = effectID;
    }

    public int getSubID() {
        return subID;
    }

    public void setSubID(int subID) {
        this.subID = subID;
    }
}
