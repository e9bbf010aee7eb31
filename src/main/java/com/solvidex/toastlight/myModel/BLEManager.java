/*
 * Process-wide Bluetooth LE gateway built on BluetoothClient. scanBLE searches, drops repeat
 * addresses, records each address's scan record as hex, and forwards only first sightings to the
 * caller. connectBLE stores the device by MAC, registers one shared status listener, connects, and
 * subscribes to notifications, whose bytes go to that device's onDataReceive. The status listener
 * finds the device by MAC in the same map to log and toast by category. getSendIndex supplies a
 * rolling command number.
 */
package com.solvidex.toastlight.myModel;

import android.content.Context;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.solvidex.ble.utils.ByteUtils1;
import com.solvidex.ble.utils.LogToFile;
import com.solvidex.manager.ToastManager;
import com.solvidex.toastlight.model.EventBusMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BLEManager {

    /**
     * Static, so it outlives any instance; a later scan overwrites an address's entry, and nothing
     * here removes entries.
     */
    private static HashMap<String, String> addressToScanCodeMap = new HashMap<>();

    /**
     * Returns the live list, not a copy, so a caller holding it sees it cleared when the next scan
     * starts.
     */
    public ArrayList<String> getAllSearched() {
        return allSearched;
    }

    private ArrayList<String> allSearched;

    public Map<String,String> getAddressToScanCodeMap() {
        return addressToScanCodeMap;
    }



    private static volatile BLEManager instance;

    /**
     * Double-checked locking on the volatile field. A null context before the first creation
     * returns null, and once the instance exists any later context argument is ignored.
     */
    public static BLEManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BLEManager.class) {
                if (instance == null && context != null) {
                    instance = new BLEManager(context);
                }
            }
        }
        return instance;
    }


    private BluetoothClient mClient;
    /**
     * Filled by connectBLE; disConnectBle leaves entries in place, so getConnectedDevice keeps
     * returning a device after it disconnects.
     */
    private HashMap<String, YCDevice> allDevice;//mac去连接的设备。

    //每次发送指令的序号，从1递增到127后回到1
    private static volatile int sendIndex=1;

    private Light mLight;

    public Light getmLight() {
        return mLight;
    }

    public void setmLight(Light mLight) {
        this.mLight = mLight;
    }

    private BLEManager( Context context){

        mClient = new BluetoothClient(context);
        // The application context is kept because toasts from the status listener may fire long
        // after any Activity that called getInstance.
        mContext = context.getApplicationContext();
        allDevice = new HashMap<>();
        allSearched=new ArrayList<>();

    }

    public BluetoothClient getBleClient() {
        return mClient;
    }

    public void cancelScan() {
        mClient.stopSearch();
    }

    public void scanBLE(SearchResponse response) {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(10000, 3)   // 扫BLE设备3次，每次10s
                .build();
        // Wraps the caller's response so that deduplication and scan-record capture happen before
        // results reach it.
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                // Clearing here makes deduplication apply per scan, so a device seen last time is
                // reported again.
                allSearched.clear();
                response.onSearchStarted();
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // The library can report one device many times per scan; reports A, B, A reach the
                // caller as A, B.
                if(!allSearched.contains(device.getAddress())) {
                    Log.e("abc",device.getAddress());
                   allSearched.add(device.getAddress());
                   addressToScanCodeMap.put(device.getAddress(), ByteUtils1.bytes2HexStr(device.scanRecord));
                    response.onDeviceFounded(device);
                }
            }

            @Override
            public void onSearchStopped() {
                response.onSearchStopped();
            }

            @Override
            public void onSearchCanceled() {
                response.onSearchCanceled();
            }
        });
    }

    /**
     * Synchronized so concurrent callers get distinct numbers. It increments before returning, so
     * the first value is 2. From 127 it steps to 128, resets, and returns 1, keeping results in
     * 1..127.
     */
    public synchronized int getSendIndex(){
        sendIndex++;
        if (sendIndex>127) {
            sendIndex=1;
        }
        return sendIndex;
    }

    public int getConnectState(YCDevice device) {
        return mClient.getConnectStatus(device.getMac());
    }

    /**
     * Records dev by its MAC; the shared status listener reports each MAC's status with that
     * device's category.
     */
    public void connectBLE(YCDevice dev) {
        ycDevice=dev;
        allDevice.put(dev.getMac(), dev);

        // Registering before connect lets the listener catch the status change this connect
        // produces.
        mClient.registerConnectStatusListener(dev.getMac(), mBleConnectStatusListener);
        mClient.connect(dev.getMac(), connectResponse);
        // Dropping any existing subscription on the notify characteristic before subscribing
        // avoids stacking a second one on reconnect; both results are ignored.
        mClient.unnotify(dev.getMac(), dev.getServiceUUID(), dev.getNotifyUUID(), code->{});
        mClient.notify(dev.getMac(), dev.getServiceUUID(), dev.getNotifyUUID(), new BleNotifyResponse() {

            @Override
            public void onResponse(int code) {
                // Called whatever the response code is, including a failed subscription.
                dev.onNotifityed();
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                LogToFile.log("BLEmanager","返回的数据== << " + ByteUtils.byteToString(value));
                // Raw bytes are passed through unparsed; the device decodes them.
                dev.onDataReceive(value);
            }
        });
    }

    public void disConnectBle(YCDevice device) {
        mClient.disconnect(device.getMac());
        // Unregistering right after disconnect may mean the listener never sees this device's
        // disconnected status.
        mClient.unregisterConnectStatusListener(device.getMac(), mBleConnectStatusListener);
        mClient.unnotify(device.getMac(), device.getServiceUUID(), device.getNotifyUUID(), mBleUnnotifyResponse);
    }

    private YCDevice ycDevice;

    /**
     * No connection check, and the write result is discarded, so a failed write goes unnoticed
     * here.
     */
    public void sendData(YCDevice device, byte[] writeBuffer) {
        Log.e("abc","发送的数据 >> " + ByteUtils.byteToString(writeBuffer));
        mClient.write(device.getMac(), device.getServiceUUID(), device.getWriteUUID(), writeBuffer, code->{

        });
    }



    private BleUnnotifyResponse mBleUnnotifyResponse = new BleUnnotifyResponse() {
        public void onResponse(int code) {
        }
    };

    /**
     * One listener instance serves every registered MAC, so it must resolve the device from the
     * mac argument.
     */
    private BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac,int status) {
            YCDevice ycDevice = allDevice.get(mac); // the device this status is for, not the last connected
            // Statuses other than 16 and 32 are ignored.
            switch (status) {
                case 16: // 已连接
                    // Null when the MAC never went through connectBLE; then nothing is logged or
                    // shown.
                    if(ycDevice!=null) {
                        // Categories other than 1, 2 and 3 produce no log or toast.
                        switch (ycDevice.getCategoryId()) {
                            case 1:
                                Log.d("蓝牙数据","滑轨:" + mac + "-->连接成功了");
                                ToastManager.show(mContext, "滑轨:" + mac + "-->连接成功了");
                                break;
                            case 2:
                                Log.d("蓝牙数据", "稳定器: " + mac + "-->连接成功了");
                                ToastManager.show(mContext, "稳定器: " + mac + "-->连接成功了");
                                break;
                            case 3:
                                Log.d("蓝牙数据", "灯: " + mac + "-->连接成功了");
                                ToastManager.show(mContext, "灯: " + mac + "-->连接成功了");
                                break;
                        }
                    }
                    break;
                case 32: // 已断开
                    if(ycDevice!=null) {
                        switch (ycDevice.getCategoryId()) {
                            case 1:
                                Log.d("蓝牙数据", "滑轨: " + mac + "-->连接失败了 or 断开连接");
                                ToastManager.show(mContext, "滑轨:" + mac + "-->断开连接");
                                break;
                            case 2:
                                Log.d("蓝牙数据", "稳定器: " + mac + "-->连接失败了 or 断开连接");
                                ToastManager.show(mContext, "稳定器: " + mac + "-->断开连接");
                                break;
                            case 3:
                                Log.d("蓝牙数据", "灯: " + mac + "-->连接失败了 or 断开连接");
                                // Only a category-3 disconnect posts an event, carrying 2 and the
                                // device so subscribers learn which light dropped.
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_CHANGE_CONNECT, 2, ycDevice));
                                ToastManager.show(mContext, "灯: " + mac + "-->断开连接");
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Connect results are dropped; success or failure shows up only through the status listener.
     */
    private BleConnectResponse connectResponse = (code, data) -> {};


    private Context mContext;
    /**
     * Returns null for a MAC never passed to connectBLE.
     */
    public YCDevice getConnectedDevice(String macAddress) {
        if (allDevice.containsKey(macAddress)) {
            return  allDevice.get(macAddress);
        }else {
            return null;
        }
    }
}
