package com.solvidex.toastlight.impl;

/**
 * Commands sent to the light; each isOn flag switches its mode on or off.
 */
public interface DeviceInterface {

    // 恢复出厂按钮    on/off
    void sendLight(boolean isOn);

    // 白光色温模式 on/off
    void sendCCTModel(boolean isOn);

    // 白光亮度 - on/off
    void sendLight(boolean isOn, int lightValue);

    // RGB全光谱模式 on/off
    void sendRGBCW(boolean isOn);

    // HSI色彩模式 on/off
    void sendHSIModel(boolean isOn);

    // 动态 - on/off
    void sendEffectCCT(boolean isOn, int cmd);

    // 动态 - on/off
    void sendEffectRGB(boolean isOn, int cmd);

    // 动态 - on/off
    void sendEffectPolice(boolean isOn, int cmd);

    // 动态 - on/off
    void sendEffectCCTNoSpeed(boolean isOn, int id);

    // 动态 - on/off
    void sendEffectRGBNoSpeed(boolean isOn, int id);

    // 动态 - on/off
    void sendEffectPoliceNoSpeed(boolean isOn, int id);

}
