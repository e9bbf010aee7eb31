/*
 * View callbacks for a linkage screen: a button-state switch taking a boolean, connect and
 * disconnect by MAC, four directional press events, a long point value and a confirm event.
 */
package com.solvidex.toastlight.mvp_view;

public interface ThreeLinkageView extends MvpView{
    void disableButton(boolean enable);//禁用按钮

    void deviceConnect(String mac);//设备连接
    void deviceDisConnect(String mac);//设备断开

    void leftUp();
    void leftDown();
    void rightUp();
    void rightDown();

    void enentGetslidewayPoint(long points);

    void envent_confirm_a();
}
