/*
 * Shows a pull-to-refresh list of nearby BLE lights found by scanning, connects to the one the
 * user taps, and decodes what the connected light sends back. Scan results whose name matches go
 * into deviceData and, through the SimpleAdapter, into the list. A tap saves the MAC, registers a
 * status listener and connects; when the connect call answers, connectResponse subscribes to
 * notifications. Each notification goes to notifyDispose, which joins framed fragments and checks
 * a CRC, and then to processData, which reads the length and command fields and logs the values,
 * updates Light or posts EventBus messages. The chosen MAC, the client and the channel are static,
 * so the static write helpers and every instance share one current device.
 */
package com.solvidex.ble;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.solvidex.R;
import com.solvidex.ble.utils.AsciiUtils;
import com.solvidex.ble.utils.ByteUtils1;
import com.solvidex.ble.utils.MyCRC16MDUtils;
import com.solvidex.manager.ToastManager;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.mvp_view.EnergyTubleLightBleNotifyResose;
import com.solvidex.toastlight.myModel.BLEManager;
import com.solvidex.toastlight.myModel.LeftViewManager;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.myModel.RootDevice;
import com.solvidex.toastlight.myModel.UUIDConstant;
import com.solvidex.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A custom layout that builds its whole UI and starts a scan from its constructors. Its widget
 * fields are only usable after initView has inflated the layout.
 */
public class DeviceListView extends ConstraintLayout {
    private TextView connect_dev_name;
    private ImageButton disconnectDev;
    private Light mLight;
    /**
     * Default name shown in the header. A tap on a row replaces it with that row's name, and
     * because it is static the new name holds for every instance.
     */
    private static String thisBLEName = "ENERGY TUBE";
    private SimpleAdapter adapter = null;
    private ArrayList<HashMap<String, String>> deviceData = null;
    private ListView listView = null;
    private SwipeRefreshLayout refreshLayout = null;
    /**
     * Every address that passes the name filter is appended here, repeats included.
     */
    private ArrayList<String> addressList = new ArrayList<String>();
    private Context mContext;
    private static final String NAME = "name";
    private static final String ADDRESS = "addr";
    private String add_address;
    private String add_name;
    /**
     * Static so that writeData and the other static helpers can use it without an instance. It is
     * assigned in initView from BLEManager.
     */
    private static BluetoothClient BLEClient;
    /**
     * Preference key under which the chosen MAC is kept across launches. initView reads it back, a
     * tap writes it, and the disconnect button writes null to it.
     */
    private String spKey = "connectedDevMac";
    /**
     * One-slot array holding the current device's MAC, shared by every instance and by the write
     * helpers. It is reset by assigning a new empty array, so slot 0 becomes null, and null means
     * no device is chosen.
     */
    private static String[] connectedDevMac = new String[1];

    /**
     * Returns null until a device is tapped or restored from preferences, and again after a
     * disconnect.
     */
    public static String getConnectedDevMac() {
        return connectedDevMac[0];
    }

    private EnergyTubleLightBleNotifyResose resose;
    private static final String DEVICE_TYPE = "0102";
    /**
     * Maps each scanned address to its scan record as hex. A later sighting of the same address
     * overwrites the earlier record.
     */
    private static HashMap<String, String> addressToScanCodeMap = new HashMap<>();
    private static Integer channel ;
    public Integer getChannel() {
        return channel;
    }
    /**
     * Writes the static field through this, so the new value is seen by all instances and by the
     * upgrade event that processData posts.
     */
    public void setChannel(Integer channel) {
        this.channel = channel;
    }
    /**
     * All three constructors defer to initView, so the layout is inflated and scanning starts
     * whichever constructor Android uses.
     */
    public DeviceListView(Context context) {
        super(context);
        initView(context);
    }

    public DeviceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeviceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }




    private void initView(Context context) {
        mContext = context;
        // The view registers with EventBus here (and again when re-attached; it unregisters when
        // detached), so onEventMessage runs on the main thread and can touch the widgets directly.
        EventBus.getDefault().register(this);
        BLEManager.getInstance(mContext);
        //加载设备页面，自动启动搜索
        LayoutInflater.from(context).inflate(R.layout.device_ble_list_view, this);
        startSearchBLE();
        //初始化设备页面控件信息
        connect_dev_name = findViewById(R.id.connect_dev_name);
        disconnectDev = findViewById(R.id.connectStatus);
        // The button only acts when a client and a MAC are recorded. It drops the connection and
        // clears the saved MAC so the next launch will not restore it. It also resets the header
        // and the shared MAC slot, empties the list and scans again.
        disconnectDev.setOnClickListener(view -> {
            if (BLEClient != null&&connectedDevMac[0] !=null){
                BLEClient.disconnect(connectedDevMac[0]);
                SPUtils.setString(getContext(), spKey, null);
                disconnectDev.setVisibility(GONE);
                connect_dev_name.setText(getResources().getString(R.string.connectStateFailed));
                connectedDevMac = new String[1];
                deviceData.clear();
                startSearchBLE();
            }
        });
        BLEClient = BLEManager.getInstance(mContext).getBleClient();
        listView = findViewById(R.id.list_view);
        deviceData = new ArrayList<HashMap<String, String>>();
        refreshLayout = findViewById(R.id.refresh_layout);
        refLayoutListener();
        // The adapter binds each row's name and addr keys to the two TextViews of device_ble_item.
        // It is built over deviceData itself, so rows must be changed in that list and followed by
        // notifyDataSetChanged.
        adapter = new SimpleAdapter(mContext, deviceData, R.layout.device_ble_item,
                new String[]{NAME, ADDRESS}, new int[]{R.id.name, R.id.address});
        listView.setAdapter(adapter);
        listViewListener();
        //如果MAC缓存里存在设备mac地址，就直接写设备信息
        String localMac = SPUtils.getString(mContext, spKey);
        // A saved MAC restores the header only if the Light built for it reports that it is still
        // connected. Otherwise the in-memory slot is emptied, but the saved preference is left as
        // it is.
        if (localMac != null) {
            connectedDevMac[0] = localMac;
            mLight = new Light(thisBLEName, connectedDevMac[0], mContext);
            if (mLight.isDeviceConnected()) {
                connect_dev_name.setText(thisBLEName + "\n" + connectedDevMac[0]);
                BLEClient.stopSearch();
                deviceData.clear();
                disconnectDev.setVisibility(VISIBLE);
            }else{
                deviceData.clear();
                connectedDevMac = new String[1];
                disconnectDev.setVisibility(GONE);
                connect_dev_name.setText(getResources().getString(R.string.connectStateFailed));

            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if an object registers twice, and initView has already registered this
        // view, so the check means this only registers again after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here stops events from reaching a view that is off screen.
        // onAttachedToWindow registers it again if it comes back.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void refLayoutListener() {
        refreshLayout.setOnRefreshListener(() -> {
            // When Bluetooth is off the user is told so, but the list is still cleared and a scan
            // is still requested.
            if (!BLEClient.isBluetoothOpened()) {
                ToastManager.show(mContext, R.string.scan_ble_pre);
            }
            deviceData.clear();
            startSearchBLE();
            //5秒后结束刷新动画
            new Handler().postDelayed(() -> refreshLayout.setRefreshing(false), 5000);
        });
    }

    private void listViewListener() {
        // Every tap shows a toast with the row's name, but only some names lead to a connection.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ToastManager.show(mContext, getResources().getString(R.string.main_ble_clicked) +
                    deviceData.get(position).get(NAME));
            add_address = deviceData.get(position).get(ADDRESS);
            add_name = deviceData.get(position).get(NAME);
            Log.e("abc", "address:" + add_address);
            //名称以e/E/n/N开头时连接
            if (add_name.startsWith("e") || add_name.startsWith("E") || add_name.startsWith("N") || add_name.startsWith("n")) {
                // The MAC is recorded and saved before connecting, so the status listener,
                // connectResponse and the write helpers all address this device.
                connectedDevMac[0] = add_address;
                SPUtils.setString(mContext, spKey, connectedDevMac[0]);
                thisBLEName = add_name;
                RootDevice.setAddress(connectedDevMac[0]);
                connecting();
                mLight = new Light(thisBLEName, connectedDevMac[0], mContext);
                // LeftViewManager is given the same Light object, so other parts of the UI act on
                // the device just chosen.
                LeftViewManager.getInstance().setmLight(mLight);
            }
        });
    }

    private void startSearchBLE() {
        BLEManager.getInstance(mContext).scanBLE(new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Names are upper-cased before comparing, so "Energy Tube" passes as well. Only
                // the two spellings shown are accepted, and the device already recorded as current
                // is left out of the list.
                if (device.getName().toUpperCase().equals("ENERGY TUBE") || device.getName().toUpperCase().equals("ENERGY TURE")) {
                    if (!device.getAddress().equals(connectedDevMac[0])){
                        Log.e("abc", "getAddress()" + device.getAddress());
                        Log.e("abc", "connectedDevMac[0]" + connectedDevMac[0]);
                        String address=device.getAddress();
                        addressList.add(address);
                        addressToScanCodeMap.put(address, ByteUtils1.bytes2HexStr(device.scanRecord));
                        String foundName = device.getName();
                        String foundAddress = device.getAddress();
                        //在搜索过程中，屏蔽掉重复出现的设备
                        for (HashMap<String, String> row : deviceData) {
                            // Returning here leaves onDeviceFounded early. The repeat sighting has
                            // already been added to addressList and to the scan-record map, but no
                            // second row is added.
                            if (foundAddress.equals(row.get(ADDRESS)))
                                return;
                        }
                        HashMap<String, String> item = new HashMap<String, String>();
                        if (!item.containsKey(ADDRESS)) {
                            item.put(NAME, foundName);
                            item.put(ADDRESS, foundAddress);
                            deviceData.add(item);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onSearchStopped() {

            }

            @Override
            public void onSearchCanceled() {

            }
        });
    }

    /**
     * Builds the retry and timeout options, registers a status listener for the current MAC, calls
     * connect with connectResponse, and then asks for an MTU change.
     */
    private void connecting() {
        //连接
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 设置连接失败重试次数
                .setConnectTimeout(5000)   // 设置连接超时时长
                .setServiceDiscoverRetry(3)  // 设置发现服务重试次数
                .setServiceDiscoverTimeout(4000)  // 设置发现服务超时时长
                .build();
        // A new listener is registered each time connecting runs, keyed by the MAC held at that
        // moment.
        BLEClient.registerConnectStatusListener(connectedDevMac[0], new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                // 16: 已连接, 32: 已断开
                if (status == 16) {
                    // On a connected status the header shows the name and MAC, scanning stops, the
                    // list empties and the disconnect button appears.
                    mLight.setDeviceConnected(true);
                    connect_dev_name.setText(thisBLEName + "\n" + connectedDevMac[0]);
                    BLEClient.stopSearch();
                    deviceData.clear();
                    adapter.notifyDataSetChanged();
                    disconnectDev.setVisibility(VISIBLE);
                    ToastManager.show(mContext, R.string.connectStateSuccess);
                } else if (status == 32) {
                    // On a disconnected status the header shows the failure text, the button is
                    // hidden and a new scan begins so the user can pick again.
                    mLight.setDeviceConnected(false);
                    connect_dev_name.setText(getResources().getString(R.string.connectStateFailed));
                    disconnectDev.setVisibility(GONE);
                    ToastManager.show(mContext, R.string.connectStateFailed);
                    startSearchBLE();
                }
            }
        });
        BLEClient.connect(connectedDevMac[0], options, connectResponse);
        // The MTU request is sent right after connect, without waiting for the connect result, and
        // its callback does nothing.
        BLEClient.changeMTU(connectedDevMac[0],(code, data) -> {
        });

    }

    /**
     * A field initializer, so it exists before initView runs. Whatever code the connect call
     * reports, it subscribes to notifications on the SLIDEWAY service. Each value is turned into
     * text that notifyDispose treats as hex.
     */
    private final BleConnectResponse connectResponse = (code, data) -> {
        BLEManager.getInstance(getContext()).getBleClient().notify(connectedDevMac[0],
                UUIDConstant.SLIDEWAY_SERVICE_UUID,
                UUIDConstant.SLIDEWAY_NOTIFY_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        //执行回调
                        String resultStr = ByteUtils.byteToString(value);
                        Log.e("蓝牙数据", "接收数据<<<<<----: " + resultStr);
                        notifyDispose(resultStr);
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
    };
    //EventBus系列
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage messageEvent) {
        // Event 200003 refreshes the connected-device header and stops scanning. The disconnect
        // button is shown only when a device MAC is set.
        if (messageEvent.getCode() == EventBusMessage.EVENT_BLE_SUCCESS) {
            if (connectedDevMac[0] != null && thisBLEName != null) {
                connect_dev_name.setText(thisBLEName + "\n" + connectedDevMac[0]);
                disconnectDev.setVisibility(VISIBLE);
            } else {
                connect_dev_name.setText("NULL");
                disconnectDev.setVisibility(GONE);
            }
            // This runs in both branches, so scanning stops and the list empties even when no
            // device is recorded.
            BLEClient.stopSearch();
            deviceData.clear();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * writeDataNoResponse writes without a response. All three write helpers target the shared
     * current MAC, so they need BLEClient to be set and a device to be selected.
     */
    public static void writeDataNoResponse(byte[] bytes) {
        // Write-without-response to the SLIDEWAY write characteristic. The callback ignores its
        // code, so callers get no result.
        BLEClient.writeNoRsp(connectedDevMac[0], UUIDConstant.SLIDEWAY_SERVICE_UUID, UUIDConstant.SLIDEWAY_WRITE_UUID, bytes, (code) -> {
        });
    }

    /**
     * Same target as writeDataNoResponse, but it uses an acknowledged write. The result code is
     * still dropped.
     */
    public static void writeData(byte[] bytes) {
        BLEClient.write(connectedDevMac[0], UUIDConstant.SLIDEWAY_SERVICE_UUID, UUIDConstant.SLIDEWAY_WRITE_UUID, bytes, (code) -> {
        });
    }

    /**
     * Makes exactly the same call as writeData.
     */
    public static void writeData2(byte[] bytes) {
        BLEClient.write(connectedDevMac[0], UUIDConstant.SLIDEWAY_SERVICE_UUID, UUIDConstant.SLIDEWAY_WRITE_UUID, bytes, (code) -> {
        });
    }

    //notify拼包的监听
    String receivedData = "";

    /**
     * Reassembles messages from framed notifications in receivedData, a hex buffer kept between
     * calls. A value needs at least 4 hex characters (the frame byte plus the first data byte),
     * and the exact string C1680040 is ignored. Example: 40AA5501 sets receivedData to AA5501,
     * each 80 frame appends its payload, and a C0 frame appends its payload and closes the
     * message.
     */
    private void notifyDispose(String valueHex) {
        Log.e("abc", "totalData==" + valueHex);
        if (valueHex.length() >= 4&&!valueHex.equals("C1680040")) {
            // The first byte of each notification sets the framing: 00 is a single frame, 40
            // starts a multi-frame message, 80 continues one, and C0 ends one. payload leaves out
            // that byte, so only the payload is joined.
            String packageType = valueHex.substring(0, 2);
            String dataType = valueHex.substring(2, 4);
            String payload = valueHex.substring(2);
            // A frame byte that matches no case leaves the buffer untouched.
            switch (packageType) {
                //短数据包
                case "00":
                    //判断是否长数据包
                    if (dataType.equals("5a") || dataType.equals("5A") || dataType.equals("55")) {
                        receivedData = payload;
                        Log.e("abc", "短数据接收");
                    } else {
                        receivedData = receivedData + payload;
                        Log.e("abc", "长数据接收");
                    }
                    // The hex buffer is turned back into bytes and run through CRC16_XMODEM. Only
                    // a result of "0" counts as intact and reaches processData.
                    String CRCResult = MyCRC16MDUtils.CRC16_XMODEM(ByteUtils1.hexStr2Bytes(receivedData));
                    //判断短数据CRC是否为0
                    if (CRCResult.equals("0")) {
                        //处理短数据包
                        processData(receivedData);
                        Log.e("abc", "短数据校验成功");
                    }
                    // The buffer is cleared even when the check fails, so a bad message does not
                    // carry into the next one.
                    receivedData = "";
                    break;
                //长数据第一包
                case "40":
                    // A start frame begins a new message. Fragments left from one that lost its end
                    // frame are dropped.
                    receivedData = payload;
                    break;
                //长数据第n包
                case "80":
                    // A continuation frame appends to whatever the buffer holds, which is an empty
                    // string if no start frame came first.
                    receivedData = receivedData + payload;
                    break;
                //一条完成的长数据结尾
                case "c0":
                // Both letter cases of C0 are matched, while the other frame bytes are digits
                // only.
                case "C0":
                    receivedData = receivedData + payload;
                    //先进行CRC校验
                    Log.e("abc", "getData==" + receivedData);
                    String result = MyCRC16MDUtils.CRC16_XMODEM(ByteUtils1.hexStr2Bytes(receivedData));
                    //判断CRC是否为0
                    if (result.equals("0")) {
                        //处理数据
                        Log.e("abc", "拼包数据校验成功");
                        System.out.println("拼包数据校验成功");
                        processData(receivedData);
                    }
                    receivedData = "";
                    break;
            }
        }
    }

    /**
     * Works on the joined message without its frame byte, so offsets count from the first data
     * byte. Messages of 30 hex characters or fewer are ignored. Chars 20–24 hold the data length
     * and chars 24–28 the command ID. The command data starts at char 28 and spans length × 2 hex
     * characters.
     */
    private void processData(String valueHex) {
        if (valueHex.length() > 30) {
            //后缀cmd段
            String commandIDStr = valueHex.substring(24, 28);
            // Example: chars 24–28 reading 8001 give commandID 32769.
            int commandID = Integer.parseInt(commandIDStr, 16);
            Log.i("响应数据处理", "commandID:: " + commandID);
            // This command returns before the length field is read, so nothing after it is parsed.
            if (commandID == 24579) {
                return;
            }
            //后缀len段
            String dataLengthStr = valueHex.substring(20, 24);
            //提取数据长度
            int dataLength = Integer.parseInt(dataLengthStr, 16);
            Log.i("响应数据处理", "dataLength:: " + dataLength);
            String subIDStr = valueHex.substring(28, 30);
            // Example: a length field of 0005 gives dataLength 5, so commandData is the 10
            // characters from index 28, and its first byte is also subIDStr. A length that reaches
            // past the end of the string makes substring throw.
            String commandData = valueHex.substring(28, 28 + dataLength * 2);
            int mode;
            // Command IDs not listed below fall through the switch and nothing more is done.
            switch (commandID) {
                case 32769:
                    //第一包数据
                    switch (subIDStr) {
                        case "00": //HIS
                            mode = 0;
                            break;
                        case "01": //CCT
                            mode = 1;
                            break;
                        case "02": //CCT特效
                            mode = 2;
                            break;
                        case "03": //RGB特效
                            mode = 3;
                            break;
                        case "04": //警灯特效
                            mode = 4;
                            break;
                        case "05": //亮度调节
                            mode = 5;
                            break;
                        default:
                            mode = -1;
                            break;
                    }
                    switch (mode) {
                        case 0: //HIS
                            // Indexes are into commandData, whose chars 0–2 are the sub-ID. Chars
                            // 2–6 hold a two-byte value and chars 6–8 a one-byte value.
                            String colorPhase = commandData.substring(2, 6);
                            int colorPhaseValue = Integer.parseInt(colorPhase, 16);
                            String saturation = commandData.substring(6, 8);
                            int saturationValue = Integer.parseInt(saturation, 16);
                            Log.i("响应数据处理", "HIS模式:色相: " + colorPhaseValue);
                            Log.i("响应数据处理", "HIS模式:饱和度: " + saturationValue);
                            break;
                        case 1: //CCT
                            String cctStr = commandData.substring(2, 6);
                            int cctValue = Integer.parseInt(cctStr, 16);
                            String compensationStr = commandData.substring(6, 8);
                            // The byte is stored with an offset of 100: 0x64 (100) gives 0, and
                            // 0x00 gives -100.
                            int compensationValue = Integer.parseInt(compensationStr, 16) - 100;
                            Log.i("响应数据处理", "CCT模式:色温: " + cctValue);
                            Log.i("响应数据处理", "CCT模式:色调补偿: " + compensationValue);
                            break;
                        case 2: //CCT特效
                            // Each of the three effect modes reads a single byte right after the
                            // sub-ID.
                            String cct_effect = commandData.substring(2, 4);
                            int effect = Integer.parseInt(cct_effect, 16);
                            Log.i("响应数据处理", "CCT特效:CCT特效: " + effect);
                            break;
                        case 3: //RGB特效
                            String rgb_effect = commandData.substring(2, 4);
                            int effect1 = Integer.parseInt(rgb_effect, 16);
                            Log.i("响应数据处理", "RGB特效:RGB特效: " + effect1);
                            break;
                        case 4: //警灯特效
                            String warning_lights_effect = commandData.substring(2, 4);
                            int effect2 = Integer.parseInt(warning_lights_effect, 16);
                            Log.i("响应数据处理", "警灯特效: " + effect2);
                            break;
                        case 5: //亮度调节
                            String brightness = commandData.substring(2, 4);
                            int brightnessValue = Integer.parseInt(brightness, 16);
                            Log.i("响应数据处理", "亮度调节: " + brightnessValue);
                            break;
                    }
                    break;
                // Same sub-ID mapping as 32769, but here each mode except mode 5 also reads a
                // brightness byte after its other fields.
                case 32770:
                    //第二包数据
                    switch (subIDStr) {
                        case "00": //HIS
                            mode = 0;
                            break;
                        case "01": //CCT
                            mode = 1;
                            break;
                        case "02": //CCT特效
                            mode = 2;
                            break;
                        case "03": //RGB特效
                            mode = 3;
                            break;
                        case "04": //警灯特效
                            mode = 4;
                            break;
                        case "05": //亮度调节
                            mode = 5;
                            break;
                        default:
                            mode = -1;
                            break;
                    }
                    switch (mode) {
                        case 0: //HIS
                            String colorPhase = commandData.substring(2, 6);
                            int colorPhaseValue = Integer.parseInt(colorPhase, 16);
                            String saturation = commandData.substring(6, 8);
                            int saturationValue = Integer.parseInt(saturation, 16);
                            String brightness = commandData.substring(8, 10);
                            int brightnessValue = Integer.parseInt(brightness, 16);
                            Log.i("响应数据处理", "HIS模式:色相: " + colorPhaseValue);
                            Log.i("响应数据处理", "HIS模式:饱和度: " + saturationValue);
                            Log.i("响应数据处理", "HIS模式:亮度: " + brightnessValue);
                            break;
                        case 1: //CCT
                            String cctStr = commandData.substring(2, 6);
                            int cctValue = Integer.parseInt(cctStr, 16);
                            String compensationStr = commandData.substring(6, 8);
                            // Same offset of 100 as in the first command: 0x6E (110) gives 10.
                            int compensationValue = Integer.parseInt(compensationStr, 16) - 100;
                            String brightStr = commandData.substring(8, 10);
                            int brightValue = Integer.parseInt(brightStr, 16);
                            Log.i("响应数据处理", "CCT模式:色温: " + cctValue);
                            Log.i("响应数据处理", "CCT模式:色调补偿: " + compensationValue);
                            Log.i("响应数据处理", "CCT模式:亮度: " + brightValue);
                            break;
                        case 2: //CCT特效
                            String cct_effect = commandData.substring(2, 4);
                            int effect = Integer.parseInt(cct_effect, 16);
                            String brightness_cct = commandData.substring(4, 6);
                            int brightnessCCT = Integer.parseInt(brightness_cct, 16);
                            Log.i("响应数据处理", "CCT特效:se3: " + effect);
                            Log.i("响应数据处理", "CCT特效:亮度: " + brightnessCCT);
                            break;
                        case 3: //RGB特效
                            String rgb_effect = commandData.substring(2, 4);
                            int effect1 = Integer.parseInt(rgb_effect, 16);
                            String brightness_rgb = commandData.substring(4, 6);
                            int brightnessRGB = Integer.parseInt(brightness_rgb, 16);
                            Log.i("响应数据处理", "RGB特效:se4: " + effect1);
                            Log.i("响应数据处理", "RGB特效:亮度: " + brightnessRGB);
                            break;
                        case 4: //警灯特效
                            String warning_lights_effect = commandData.substring(2, 4);
                            int effect2 = Integer.parseInt(warning_lights_effect, 16);
                            String brightness_warning = commandData.substring(4, 6);
                            int warningBrightness = Integer.parseInt(brightness_warning, 16);
                            Log.i("响应数据处理", "警灯特效:se5: " + effect2);
                            Log.i("响应数据处理", "警灯特效:亮度: " + warningBrightness);
                            break;
                        case 5: //亮度调节
                            // Mode 5 reads the byte at the same position as in 32769.
                            String brightStrA = commandData.substring(2, 4);
                            int brightnessValueA = Integer.parseInt(brightStrA, 16);
                            Log.i("响应数据处理", "亮度调节:亮度: " + brightnessValueA);
                            break;
                    }
                    break;
                case 57345:
                    //e001
                    Log.i("响应数据处理", "蓝牙复位和移出网络: ");
                    break;
                case 57347:
                    Log.i("响应数据处理", "设置scanData成功: " + valueHex);
                    break;
                case 57604:
                    // The whole commandData is parsed as one hex number, so 0003 gives 3. More
                    // than 8 hex digits, or a value beyond int range, makes parseInt throw.
                    // Light's current and old channel are both set before the event is posted.
                    Integer channelMode = Integer.parseInt(commandData, 16);
                    Light.setChannel(channelMode);
                    Light.setOldChannel(channelMode);
                    Log.i("蓝牙数据", "读取channel成功: " + channelMode);
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_LIGHT_CHANNEL_SUCCESS, channelMode));
                    break;
                case 57606:
                    // Parsed the same way as the channel, but the event posted carries true rather
                    // than the value.
                    Integer aisle = Integer.parseInt(commandData, 16);
                    Light.setAisle(aisle);
                    Light.setOldAisle(aisle);
                    Log.i("蓝牙数据", "读取aisle成功: " + aisle);
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_LIGHT_DIALOG_TRUE, true));
                    break;
                case 61444:
                    // Parsed from the whole commandData, and the number is the payload of the
                    // event.
                    int power = Integer.parseInt(commandData, 16);
                    Log.i("响应数据处理", "电量: " + power);
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_BLE_ELECTRICITY, power));
                    break;
                case 63489:
                    // The serial number is taken from chars 4–20, inside the header rather than
                    // from commandData, and passed to the current Light.
                    String serialNumber = valueHex.substring(4, 20);
                    Log.i("响应数据处理", "读取序列号1: " + serialNumber);
                    mLight.getSerialNumberNotify(serialNumber);
                    Log.i("响应数据处理", "读取序列号2: " + serialNumber);
                    break;
                case 63491:
                    //f803
                    Log.i("响应数据处理", "F803: "+valueHex);
                    // Fixed positions after the command ID: 2 bytes of device type, then 4 bytes
                    // of firmware version and 4 of hardware version. Each is hex that AsciiUtils
                    // turns into text, for example 31323334 becomes "1234". The message needs at
                    // least 48 hex characters.
                    String deviceType = valueHex.substring(28, 32);
                    String firmwareVersionHex = valueHex.substring(32, 40);
                    String hardwareVersionHex = valueHex.substring(40, 48);

                    String deviceTypeText = AsciiUtils.convertHexToString(deviceType);
                    String firmwareVersion = AsciiUtils.convertHexToString(firmwareVersionHex);
                    String hardwareVersion = AsciiUtils.convertHexToString(hardwareVersionHex);
                    Log.i("响应数据处理", "设备类型ASCLL: "+deviceTypeText);
                    Log.i("响应数据处理", "固件版本ASCLL: "+firmwareVersion);
                    Log.i("响应数据处理", "硬件版本ASCLL: "+hardwareVersion);
                    // Only the firmware and hardware versions are posted; the device type is only
                    // logged.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_LIGHT_FIRMWARE, firmwareVersion));
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_LIGHT_DEV_VERSION, hardwareVersion));
                    break;
                case 63729:
                    //f8f1
                    Log.e("abc", "F8F2-->固件升级确认");
                    // The current Light handles the confirmation first, then the static channel is
                    // posted with the upgrade event.
                    mLight.UpdateNotify();
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_FIRMWARE_UPGRADE ,channel));

                    break;
                case 63730:
                    //f8f2
                    Log.i("响应数据处理", "F8F2-->固件升级确认");
                    break;
                case 63742:
                    //f8fe
                    Log.i("响应数据处理", "F8FF-->恢复出厂设置");
                    break;
                case 63743:
                    //f8ff
                    Log.i("响应数据处理", "F8FF-->重启设备成功");
                    break;
                case 64513:
                    //fc01
                    Log.i("响应数据处理", "设置序列号成功: ");
                    break;
            }
        }
    }

}
