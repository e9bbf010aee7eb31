/*
 * A message object that pairs an integer event code with optional text, a long number and any
 * payload object. The constants name the codes, which cover socket, device connection, firmware,
 * page and dialog events. Each constructor fills only some fields and leaves the rest null or 0.
 * There are no setters, so readers must know for each code which getter carries the data.
 */
package com.solvidex.toastlight.model;

public class EventBusMessage {

    /**
     * Every code in this class is distinct, so a switch on getCode can branch on each constant
     * without overlap.
     */
    public static final int EVENT_DEVICE_CONNECT=10;//修改连接设备状态
    public static final int EVENT_CONNECTSTATUS_CHANGE = 11;//crt修改连接状态
    public static final int EVENT_SHOW_SHARE = 12; // 分享
    public static final int EVENT_SHOW_SCAN = 13; // 扫码
    public static final int EVENT_DISABLE_LEFTMENU = 14;
    public static final int EVENT_QRCODE_SCANED2=15; // SN码扫描逻辑
    // 声明修改进度条显示与否的code
    public static final int CHANGE_PROGRESS_SHOW = 16;

    public static final int EVENT_SHOWPAGE_CHANGE=5;
    public static final int EVENT_QRCODE_SCANED = 6;
    public static final int EVENT_PAGEDATA_UPDATED=7;
    public static final int EVENT_SHOW_YSDialog=8;
    public static final int EVENT_SHOW_YSDelete=9;

    public static final int EVENT_LIGHT_DIALOG_TRUE=200008;
    public static final int EVENT_LIGHT_CHANNEL_START=200007;
    public static final int EVENT_LIGHT_CHANNEL_SUCCESS=200006;
    public static final int EVENT_VALUE_SYNCHRONIZATION_HSI=200005;
    public static final int EVENT_VALUE_SYNCHRONIZATION_CCT=200004;

    public static final int EVENT_BLE_ELECTRICITY=20024;// 读取蓝牙电量
    public static final int EVENT_BLE_SUCCESS=200003;
    public static final int EVENT_SER_CODE=200002;
    public static final int EVENT_CHANGE_CONNECT=200001;
    public static final int EVENT_CONNECT_STATE_CHANGE=200000;

    // 声明SWITCH 调出不同的事件
    public static final int SWITCH_LD_CHANGE_HSI = 17;
    public static final int SWITCH_LD_CHANGE_CCT = 18;
    public static final int SWITCH_LD_CHANGE_EFFECT = 19;
    public static final int SWITCH_LD_CHANGE_SEND = 20;
    public static final int SWITCH_LD_CHANGE_SEND_VALUE = 21; // 发送改变HSI效果

    // 弹出通道
    public static final int EVENT_LIGHT_CREATE_DIALOG_CHANNEL_AISLE=20022;
    // 声明Handler Message 的标号
    // socket 连接成功
    public static final int EVENT_SOCKET_CONNECTED = 1;
    // socket 连接失败
    public static final int EVENT_SOCKET_CONNECTFAIL = 2;
    // socket 接收到数据
    public static final int EVENT_SOCKET_RECEIVE_DATA = 3;
    // socket 断开连接
    public static final int EVENT_SOCKET_DISCONNECTED = 4;

    // 获取设备固件版本
    public static final int EVENT_LIGHT_DEV_VERSION = 20026;

    // 获取设备下载更新的固件版本信息
    public static final int EVENT_LIGHT_FIRMWARE = 20025;
    // 点击升级按钮事件
    public static final int EVENT_FIRMWARE_UPGRADE = 20029;
    // 点击是否的事件
    public static final int EVENT_FIRMWARE_AFFIRM = 20030;

    // 点击OTA上传
    public static final int EVENT_FIRMWARE_OTA = 20031;
    private String message;
    private int code;
    private long value;
    private Object obj;

    /**
     * The argument order differs from the (int, String) constructor: here the message comes first.
     */
    public EventBusMessage(String message, int code, long value) {
        this.message = message;
        this.code = code;
        this.value = value;
    }

    /**
     * Overload choice matters here. new EventBusMessage(code, someString) binds to this
     * constructor and stores the text in message, not obj, because (int, String) is more specific
     * than (int, Object).
     */
    public EventBusMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public EventBusMessage(int code, String message, Object obj) {
        this.code = code;
        this.message = message;
        this.obj = obj;
    }

    public EventBusMessage(Object obj, int code) {
        this.obj = obj;
        this.code = code;
    }

    /**
     * A plain int second argument binds here by widening, which Java prefers over the boxing
     * needed for (int, Object). So new EventBusMessage(code, 3) stores 3 in value and leaves obj
     * null.
     */
    public EventBusMessage(int code, long value) {
        this.code = code;
        this.value = value;
    }

    public EventBusMessage(int code) {
        this.code = code;
    }

    public EventBusMessage(int code, Object obj) {
        this.code = code;
        this.obj = obj;
    }

    /**
     * The int value is widened to long, and getValue returns it as a long.
     */
    public EventBusMessage(int code, int value, Object obj) {
        this.code = code;
        this.value = value;
        this.obj = obj;
    }

    public int getCode() {
        return code;
    }

    public long getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public Object getObj() {
        return obj;
    }

}
