/*
 * Represents one Bluetooth lamp: it builds command strings with BleOperationUtil, wraps them with
 * MyCRC16MDUtils2.frameHexWithCrc and writes them through DeviceListView, and it also runs a
 * firmware upgrade. The throttled senders share one timestamp per instance, so a non-immediate
 * call within 45 ms of an earlier throttled send on the same lamp is dropped. Most senders also
 * skip a value equal to the one they last sent, and passing isImmediately bypasses both checks.
 * The upgrade runs in order: update loads the chunks and polls the serial; getSerialNumberNotify
 * starts a watchdog and sends the first chunk; each UpdateNotify sends the next chunk;
 * finishUpdate confirms with the file MD5. Channel, aisle, the upgrade flag, the packet list and
 * the watchdog executor are static, so all instances share them.
 */
package com.solvidex.toastlight.myModel;

import android.content.Context;
import android.util.Log;

import com.inuker.bluetooth.library.utils.ByteUtils;
import com.solvidex.ble.DeviceListView;
import com.solvidex.ble.utils.ByteUtils1;
import com.solvidex.ble.utils.MyCRC16MDUtils2;
import com.solvidex.ble.utils.SubPackUtils;
import com.solvidex.toastlight.fragment.NewCCTModeFragment;
import com.solvidex.toastlight.fragment.NewColorModeFragment;
import com.solvidex.toastlight.model.EventBusMessage;
import com.solvidex.toastlight.mvp_view.EnergyTubleLightBleNotifyResose;
import com.solvidex.toastlight.myModel.interfase.UpdateCallBack;
import com.solvidex.utils.MD5Utils;
import com.solvidex.utils.MYBinaryFileFirmwareUpgrade;
import com.solvidex.utils.ScanRecordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class Light extends RootDevice implements EnergyTubleLightBleNotifyResose {

    /**
     * Eight-byte serial as 16 hex characters, filled by getSNNumber from the stored scan record;
     * it keeps its previous value, null at first, when no record matches or decoding fails.
     */
    public String snNumber;

    /**
     * Static, so every Light instance reads and writes the same channel, aisle and old values,
     * even through the instance getters.
     */
    private static Integer channel;//频道
    private static Integer aisle;//通道
    private static Integer oldChannel = 0;//老频道
    private static Integer oldAisle = 0;//老通道

    /**
     * Static upgrade flag shared by all instances; the upgrade methods in this class track their
     * own state with updateFirst and do not touch it.
     */
    private static Boolean isUpdate = false; // 标记正在升级

    public Integer getChannel() {
        return channel;
    }

    public static void setChannel(Integer channel) {
        Light.channel = channel;
    }

    public Integer getAisle() {
        return aisle;
    }

    public static void setAisle(Integer aisle) {
        Light.aisle = aisle;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public static void setIsUpdate(Boolean isUpdate) {
        Light.isUpdate = isUpdate;
    }

    /**
     * Overwritten on each getSNNumber call with BLEManager's current searched addresses and their
     * stored scan records in hex.
     */
    private List<String> addressList;
    private Map<String, String> addressToScanCodeMap;
    private Context mcontext;

    /**
     * Builds the set-serial command for sn and sends it through the framing path; like every
     * sender here, it overwrites data as a side effect.
     */
    public void sendSetDeviceSerialNumber(String sn) {
        BleOperationUtil operation = new BleOperationUtil();
        this.data = operation.setDeviceSerialNumber(sn);
        sendFenBaoGT40(data);
    }

    /**
     * Sends the radio-frequency command; a non-immediate call within 45 ms of the last throttled
     * send on this instance, by any method, is dropped and not retried.
     */
    public void sendShePin(boolean isImmediately, int frequency) {
        if (!isImmediately) {
            long time = new Date().getTime();
            // Example: with lastTime at 1000 and now at 1030, 30 < 45, so the call returns; at
            // 1050 it passes and lastTime becomes 1050.
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            // lastEffectValue is one cache shared by frequency, sync and effect (brightness has
            // lastBrightness). Sending one of them can therefore suppress or force a resend of
            // another that has the same number.
            lastEffectValue = -1;
        }
        if (lastEffectValue != frequency) {
            BleOperationUtil operation = new BleOperationUtil();
            this.data = operation.setRadioFrequency(frequency);
            sendFenBaoGT40(data);
            Log.e("蓝牙数据1", "sendShePin的16进制->射频 \n频道: " + frequency);
            lastEffectValue = frequency;
        }
    }

    // 发送sync
    public void sendSync(boolean isImmediately, int sync) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastEffectValue = -1;
        }
        if (lastEffectValue != sync) {
            BleOperationUtil operation = new BleOperationUtil();
            this.data = operation.setSync(sync);
            sendFenBaoGT40(data);
            Log.e("蓝牙数据1", "sendSync的16进制->sync \nsync: " + sync);
            lastEffectValue = sync;
        }
    }

    /**
     * Static setters, callable without an instance; the stored values apply to every Light.
     */
    public static void setOldAisle(Integer oldAisle) {
        Light.oldAisle = oldAisle;
    }

    public int getOldAisle() {
        return oldAisle;
    }

    public static void setOldChannel(Integer channel) {
        Light.oldChannel = channel;
    }

    public int getOldChannel() {
        return oldChannel;
    }

    /**
     * Looks up this lamp's MAC among BLEManager's searched addresses and decodes the serial from
     * the stored advertisement; a duplicate address in the list repeats the decode with the same
     * result.
     */
    public String getSNNumber() {
        String str = "";
        Log.e("abc", "进来获取序列号");
        // mcontext must already be set, which the constructor does before it calls this method.
        BLEManager bManager = BLEManager.getInstance(mcontext);
        addressList = bManager.getAllSearched();
        Log.e("abc", "size==" + addressList.size());
        Log.e("abc", "mac==" + mac);
        addressToScanCodeMap = bManager.getAddressToScanCodeMap();
        Log.e("abc", "addresssize==" + addressToScanCodeMap.size());
        // When no searched address equals mac, the loop body never runs and the current snNumber
        // is returned unchanged.
        for (String address : addressList) {
            if (address.equals(mac)) {
                String value = addressToScanCodeMap.get(mac);  //20 08 0D 0E FF FF 4D 45 01 03 00 00 00 00 00 11 30 31 37 30
                Log.e("abc", "MAC：" + mac);
                // The stored value is the advertisement in hex, so it is converted back to bytes
                // for parsing.
                ScanRecordUtil scanRecordUtil = ScanRecordUtil.parseFromBytes(ByteUtils1.hexStr2Bytes(value));

                try {
                    // Bytes 2 to 9 of the manufacturer record for id 1284 form the serial, which
                    // gives 16 hex characters. A missing record makes copyOfRange throw, and the
                    // catch below absorbs it. A record shorter than 10 bytes is padded with zero
                    // bytes by copyOfRange.
                    byte[] manufacturerData = scanRecordUtil.getManufacturerSpecificData(1284);
                    str = ByteUtils1.bytes2HexStr(Arrays.copyOfRange(manufacturerData, 2, 10));
                    snNumber = str;
                    Log.e("abc", "snNumber==" + snNumber);

                } catch (Exception e) {
                    Log.e("abc", "error");
                }


                Log.e("abc", "序列号：" + snNumber);

                //设置序列号
                BleOperationUtil operation = new BleOperationUtil();
                operation.setSN(snNumber);
            }
        }
        return snNumber;
    }

    /**
     * Set by update and then used by the poll task, the notify handlers and the watchdog; those
     * calls assume update ran first.
     */
    private UpdateCallBack updateCallBack;

    /**
     * Reads the connection state and the serial at construction, then sets the global UUID subtype
     * from the name's first letter: E or e gives 2, P or p gives 1, and any other letter leaves
     * the previous subtype in place. name must be non-null.
     */
    public Light(String name, String mac, Context context) {
        Log.e("abc", "mLight");
        this.name = name;
        this.mac = mac;
        this.mcontext = context;
        // A Light made for a MAC that is still connected starts connected; the status listener keeps it current.
        isConnected = BLEManager.getInstance(context).getConnectState(this) == 16;

        //获取序列号
        snNumber = getSNNumber();

        if (name.startsWith("E") || name.startsWith("e")) {
            UUIDConstant.setSubType(2);
        } else if (name.startsWith("p") || name.startsWith("P")) {
            UUIDConstant.setSubType(1);
        }
        setCategoryId(3);
        // Every Light shares the one LightPoint singleton, and sendLight() updates its brightness.
        lightPoint = LightPoint.getInstance();
    }

    /**
     * The three callbacks below do nothing, so state changes and incoming bytes reach this object
     * through other calls such as getSerialNumberNotify and UpdateNotify.
     */
    @Override
    public void connectStateChange(int state) {

    }

    @Override
    public void onNotifityed() {
    }

    @Override
    public void onDataReceive(byte[] data) {

    }

    /**
     * Serial poll timer created by update and cleared by stopTimer; it is null when no poll runs.
     */
    Timer timer;
    private LightPoint lightPoint;
    /**
     * Shared by every throttled send on this instance, so the throttle applies per lamp, not per
     * command; the starting value 0 lets the first call through.
     */
    private long lastTime = 0;

    /**
     * Copies the first five bytes into R, G, B, C and W in that order; the array needs at least
     * five bytes.
     */
    public void initColorRGB(byte[] bytes) {

        colorR = bytes[0];
        colorG = bytes[1];
        colorB = bytes[2];
        colorC = bytes[3];
        colorW = bytes[4];
    }

    public void initColorHue(byte[] bytes) {

        // Big-endian hue from two bytes with the low byte masked: high byte 0x01 and low byte 0x2C
        // give 256 + 44 = 300.
        colorHue = (bytes[0] << 8) | (bytes[1] & 0xFF);

        colorSaturation = bytes[2];
        colorLight = bytes[3];
        // Pushes the decoded values straight to the color-mode screen through a static call.
        NewColorModeFragment.refreshHSI(colorHue, colorSaturation, colorLight);
        Log.d("蓝牙数据", "initColorHSI -->\n" +
                "colorHue+" + colorHue +

                "\t" +
                "colorSaturation+" + colorSaturation +
                "+ \t" +
                "colorLight: " + colorLight);
    }

    public void initColorTemp(byte[] bytes) {
        colorTemperature = bytes[0];
        // Raw byte 0 maps to kelvin as 3200 + raw * 33, so 0 gives 3200 and 100 gives 6500.
        colorTemperature = 3200 + colorTemperature * 33;
        colorCompensate = bytes[1];
        colorLight = bytes[2];
        Log.d("蓝牙数据", "initColorCCT -->\n" +
                "colorTemperature+" + colorTemperature +

                "\t" +
                "colorCompensate+" + colorCompensate +
                "+ \t" +
                "colorLight: " + colorLight);
        // Passes the converted kelvin value, not the raw byte, to the CCT screen.
        NewCCTModeFragment.synchronizationCCTValue(colorTemperature, colorCompensate, colorLight);
    }


    @Override
    public void sendCCTModel(boolean isImmediately) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;

        } else {
            lastTemperature = -1;
            lastCompensate = -1;
        }

        int temperature = getColorTemperature();
        int compensate = getColorCompensate();

        Log.e("蓝牙数据", "lsw==" + lastTemperature + "lbc==" + lastCompensate + "h==" + temperature + "v==" + compensate);


        BleOperationUtil operation = new BleOperationUtil();

        data = operation.setCCTModel(temperature, compensate);

        Log.e("蓝牙数据", "执行发送了CCT16进制->\n" +
                "色温:" + temperature + "\n" +
                "色调补偿:" + compensate);
        sendFenBaoGT40(data);
        lastTemperature = temperature;
        lastCompensate = compensate;

    }

    /**
     * Sends a fixed 34-hex-character command, which is short enough for the single-write path of
     * sendFenBaoGT40.
     */
    public void sendRemoveNetWork() {
        sendFenBaoGT40("0055020000000000001001000078FE85BA");
    }


    /**
     * Deduplicates on all five channels together and records them; isImmediately resets the cache
     * to -1 first.
     */
    @Override
    public void sendRGBCW(boolean isImmediately) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lRed = -1;
            lGreen = -1;
            lBlue = -1;
            lWarm = -1;
            lWhite = -1;
        }
        int red = getColorR();
        int green = getColorG();
        int blue = getColorB();
        int warm = getColorC();
        int white = getColorW();

        // Example: a cached 255,0,0,0,0 and a current 255,0,0,0,0 return at once; a change in any
        // one channel updates all five cached values.
        if (lRed == red && lGreen == green && lBlue == blue && lWarm == warm && lWhite == white) return;
        lRed = red;
        lGreen = green;
        lBlue = blue;
        lWarm = warm;
        lWhite = white;
    }


    @Override
    public void sendHSIModel(boolean isImmediately) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastHue = -1;
            lastSaturation = -1;
        }
        int hue = getColorHue();
        int saturation = getColorSaturation();
        if (lastHue != hue || lastSaturation != saturation) {
            BleOperationUtil operation = new BleOperationUtil();
            data = operation.setHSIMode1(hue, saturation);
            sendFenBaoGT40(data);  //发出HSI数据
            Log.d("蓝牙数据", "sendHIS_H_S的16进制->" + "\n" +
                    "HIS色相:  " + hue +
                    "\n和饱和度: " + saturation);

            lastHue = hue;
            lastSaturation = saturation;
        }

        Log.e("abcd", "HIS色相---" + hue + "---饱和度" + saturation);
    }


    /**
     * -1 marks that nothing has been sent yet, so any non-negative first value differs and is
     * sent; resetting a field to -1 forces the next send.
     */
    private int lastTemperature = -1, lastCompensate = -1, lastHue = -1, lastSaturation = -1, lastEffectValue = -1, lastEffectSpeed = -1, lastBrightness = -1;
    private int lRed = -1, lGreen = -1, lBlue = -1, lWarm = -1, lWhite = -1;

    @Override
    public void sendEffectCCT(boolean isImmediately, int effect) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastEffectValue = -1;
            lastEffectSpeed = -1;
        }
        int currentSpeed = getSpeed();
        if (lastEffectValue == effect && lastEffectSpeed == currentSpeed) return;

        BleOperationUtil operation = new BleOperationUtil();
        data = operation.setCCTModeEffects(effect, currentSpeed);
        sendFenBaoGT40(data);

        Log.d("蓝牙数据", "CCT特效的16进制->\n" +
                "CCT特效: " + effect +
                "\n速度: " + currentSpeed);

        lastEffectValue = effect;
        lastEffectSpeed = currentSpeed;
    }

    @Override
    public void sendEffectCCTNoSpeed(boolean isImmediately, int effect) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastEffectValue = -1;
            lastEffectSpeed = -1;
        }
        int currentSpeed = speed;
        if (lastEffectValue == effect && lastEffectSpeed == currentSpeed) return;

        BleOperationUtil operation = new BleOperationUtil();
        data = operation.setCCTModeEffectsNoSpeed(effect);

        sendFenBaoGT40(data);
        Log.d("蓝牙数据", "CCT特效的16进制->\n" +
                "CCT特效: " + effect +
                "\n速度: " + "不加速度");
        lastEffectValue = effect;
        lastEffectSpeed = currentSpeed;
    }

    @Override
    public void sendEffectRGB(boolean isImmediately, int effect) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastEffectValue = -1;
            lastEffectSpeed = -1;
        }
        int currentSpeed = getSpeed();
        if (lastEffectValue == effect && lastEffectSpeed == currentSpeed) return;

        BleOperationUtil operation = new BleOperationUtil();
        data = operation.setRGBEffects(effect, currentSpeed);

        sendFenBaoGT40(data);
        Log.d("蓝牙数据", "RGB特效的16进制->\n" +
                "RGB特效: " + effect +
                "\n速度: " + currentSpeed);
        lastEffectValue = effect;
        lastEffectSpeed = currentSpeed;
    }

    @Override
    public void sendEffectRGBNoSpeed(boolean isImmediately, int effect) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastEffectValue = -1;
            lastEffectSpeed = -1;
        }
        int currentSpeed = speed;
        if (lastEffectValue == effect && lastEffectSpeed == currentSpeed) return;

        BleOperationUtil operation = new BleOperationUtil();
        data = operation.setRGBEffectsNoSpeed(effect);

        sendFenBaoGT40(data);
        Log.d("蓝牙数据", "RGB特效的16进制->\n" +
                "RGB特效: " + effect +
                "\n速度: " + "不加速度");
        lastEffectValue = effect;
        lastEffectSpeed = currentSpeed;
    }

    @Override
    public void sendEffectPolice(boolean isImmediately, int effect) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastEffectValue = -1;
            lastEffectSpeed = -1;
        }
        int currentSpeed = getSpeed();
        if (lastEffectValue == effect && lastEffectSpeed == currentSpeed) return;

        BleOperationUtil operation = new BleOperationUtil();
        data = operation.setPoliceLightEffects(effect, currentSpeed);

        sendFenBaoGT40(data);
        Log.d("蓝牙数据", "police特效的16进制->\n" +
                "police特效: " + effect +
                "\n速度: " + currentSpeed);
        lastEffectValue = effect;
        lastEffectSpeed = currentSpeed;
    }

    @Override
    public void sendEffectPoliceNoSpeed(boolean isImmediately, int effect) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastEffectValue = -1;
            lastEffectSpeed = -1;
        }
        int currentSpeed = speed;
        if (lastEffectValue == effect && lastEffectSpeed == currentSpeed) return;

        BleOperationUtil operation = new BleOperationUtil();
        data = operation.setPoliceLightEffectsNoSpeed(effect);

        sendFenBaoGT40(data);
        Log.d("蓝牙数据", "police特效的16进制->\n" +
                "police特效: " + effect +
                "\n速度: " + "不加速度");
        lastEffectValue = effect;
        lastEffectSpeed = currentSpeed;
    }

    @Override
    public void sendLight(boolean isImmediately, int brightness) {
        if (!isImmediately) {
            long time = new Date().getTime();
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastBrightness = -1;
        }
        if (lastBrightness != brightness) {
            BleOperationUtil operation = new BleOperationUtil();
            data = operation.setBrightness(brightness);
            sendFenBaoGT40(data);
            Log.d("蓝牙数据", "sendLight的16进制->亮度 \n亮度: " + brightness);
            lastBrightness = brightness;
        }
    }

    @Override
    public void sendLight(boolean isImmediately) {
        if (!isImmediately) {
            long time = new Date().getTime();
            Log.e("abc", "curTime:" + time);
            if ((time - lastTime) < 45) {
                return;
            }
            lastTime = time;
        } else {
            lastBrightness = -1;
        }
        int brightness = getColorLight();
        if (lastBrightness != brightness) {
            lightPoint.setLight(brightness);

            BleOperationUtil operation = new BleOperationUtil();
            data = operation.setBrightness(brightness);
            Log.e("abc", "data:" + data);
            sendFenBaoGT40(data);
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.CHANGE_PROGRESS_SHOW, brightness));
            Log.d("蓝牙数据", "sendLight的16进制->亮度 \n亮度: " + brightness);
            lastBrightness = brightness;
        }

    }


    /**
     * Writes the hex packet as raw bytes through writeData2, without the frameHexWithCrc wrapping
     * that sendFenBaoGT40 adds; a string containing "null" anywhere is dropped without a log line.
     */
    public void sendOtaData(String ota) {
        if (!ota.contains("null")) {
            byte[] otaBytes = ByteUtils1.hexStr2Bytes(ota);
            Log.e("abc", "发送的数据 >> " + ByteUtils.byteToString(otaBytes));
            DeviceListView.writeData2(otaBytes);
        }

    }


    /**
     * frameHexWithCrc wraps the payload. Inputs of up to 34 hex characters (17 bytes) are sent in one write,
     * and longer ones are split by SubPackUtils and written piece by piece. The length test uses
     * the input string, not the wrapped bytes.
     */
    public void sendFenBaoGT40(String hexCommand) {
        // A command string containing "null" is logged and skipped rather than framed and sent.
        if (!hexCommand.contains("null")) {
            byte[] frame = MyCRC16MDUtils2.frameHexWithCrc(hexCommand);
            // Example: a 34-character command goes out as one frame; a 36-character one is framed,
            // re-encoded as hex, split, and its pieces are written without response.
            if (hexCommand.length() <= 34) {
                DeviceListView.writeData(frame);
                Log.i("蓝牙数据", "发送数据--->>>>>: " + ByteUtils.byteToString(frame));
            } else {
                List<String> stringList = SubPackUtils.fenBaoSend(ByteUtils1.bytes2HexStr(frame));
                for (String s : stringList) {
                    Log.d("蓝牙数据", "GT40发送数据--->>>>>: " + s);
                    DeviceListView.writeDataNoResponse(ByteUtils1.hexStr2Bytes(s));
                }
            }
        } else {
            Log.e("abc", "sendFenBaoGT40: ---》》》》  ---包含null---");
        }
    }


    /**
     * Sent by update right before the serial poll starts.
     */
    public void sendBootLoader() {
        BleOperationUtil operation = new BleOperationUtil();
        data = operation.toBootLoader();
        sendFenBaoGT40(data);
        Log.e("abcd", "sendBootLoader");
    }


    /**
     * Sends only the first chunk's packets, raw; the list must hold at least one chunk.
     */
    public void sendFirmwareUpgradeFirst(ArrayList<ArrayList<String>> fileDataList) {
        ArrayList<String> stringArrayList = fileDataList.get(0);
        for (String packet : stringArrayList) {
            sendOtaData(packet);
        }
    }


    /**
     * Builds the confirm command from the file MD5 and length; finishUpdate calls it after the
     * last chunk.
     */
    public void sendFirmwareUpgradeAffirm(String md5, int fileLength) {
        BleOperationUtil operation = new BleOperationUtil();
        data = operation.confirmFirmwareUpgradeWithMD5(md5, fileLength);
        sendFenBaoGT40(data);
    }


    /**
     * Blocks the calling thread for 40 ms before building the battery query; any exception,
     * including an interrupt during the sleep, is discarded, and the query is then not sent.
     */
    public void sendGetElectricity() {
        try {

            Thread.sleep(40);
            BleOperationUtil operation = new BleOperationUtil();
            data = operation.getDeviceBatteryState();
            sendFenBaoGT40(data);

        } catch (Exception e) {

        }
    }

    /**
     * Polled once a second by update.
     */
    public void sendGetDeviceSerialNumber() {
        BleOperationUtil operation = new BleOperationUtil();
        this.data = operation.getDeviceSerialNumber();
        sendFenBaoGT40(data);
    }

    /**
     * Throttled at 40 ms on the same lastTime as the setters, so a query 30 ms after a setter send
     * is dropped, not queued.
     */
    public void sendGetAisle() {
        long time = new Date().getTime();
        if ((time - lastTime) < 40) {
            return;
        }
        lastTime = time;
        BleOperationUtil operation = new BleOperationUtil();
        data = operation.getAisle();
        sendFenBaoGT40(data);
    }

    /**
     * Same 40 ms shared throttle as sendGetAisle.
     */
    public void sendGetChannel() {
        long time = new Date().getTime();
        if ((time - lastTime) < 40) {
            return;
        }
        lastTime = time;
        BleOperationUtil operation = new BleOperationUtil();
        data = operation.getChannel();
        sendFenBaoGT40(data);
    }

    /**
     * 获取设备信息
     */
    public void sendGetDevMessage() {
        BleOperationUtil operation = new BleOperationUtil();
        data = operation.getGetDeviceMessage();
        sendFenBaoGT40(data);
    }


    /**
     * The three UUIDs come from UUIDConstant's static getters, which take no input from this
     * instance.
     */
    @Override
    public UUID getServiceUUID() {
        return UUIDConstant.getLightServiceUuid();
    }

    @Override
    public UUID getNotifyUUID() {
        return UUIDConstant.getLightNotifyUuid();
    }

    @Override
    public UUID getWriteUUID() {
        return UUIDConstant.getLightWriteUuid();
    }

    /**
     * 升级相关方法
     */

    private ArrayList<HashMap<String, Object>> bleListData = new ArrayList<HashMap<String, Object>>();

    /**
     * Static chunk list loaded by update, where each element is one chunk of hex packets; its size
     * is the number of UpdateNotify steps before the confirm.
     */
    private static ArrayList<ArrayList<String>> firmwarePackets;

    /**
     * Steps: load the file chunks, send the bootloader command, then poll the serial once a
     * second. The serial reply calls getSerialNumberNotify, which stops the poll. After more than
     * 5 polls with no reply, the poll stops and buddingV2 is called.
     */
    public void update(UpdateCallBack updateCallBack) {
        Log.e("abcd", "update");
        this.updateCallBack = updateCallBack;
        // Loads the chunks for fileName, passing snNumber as it was read at construction and the
        // given address constant.
        firmwarePackets = MYBinaryFileFirmwareUpgrade.getFileData(mcontext, fileName, snNumber, 0x8006000);
        sendBootLoader();
        queryCount = 0;
        timer = new Timer();
        // Runs on the Timer thread, so the callbacks it triggers run off the caller's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendGetDeviceSerialNumber();
                queryCount++;
                // queryCount reaches 6 on the sixth tick, so six serial queries go out before
                // buddingV2 is called.
                if (queryCount > 5) {
                    stopTimer();
                    updateCallBack.buddingV2();
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
                Log.e("abcd", "结束");
            }
        }, 1, 1000);
    }


    /**
     * Last command string built by any sender; each sender overwrites it right before passing it
     * on.
     */
    private String data;

    /**
     * True from the first serial reply until finishUpdate or the watchdog clears it; it keeps
     * repeated serial replies from starting a second download.
     */
    boolean updateFirst = false; // 标记正在下载

    int queryCount = 0; // 查询设备序列号次数

    @Override
    public void getSerialNumberNotify(String sn) {
        Log.e("abcd", "开始升级" + updateFirst);
        stopTimer();
        if (!updateFirst) {
            // Starts a two-thread watchdog that first runs after LOOP_TIME seconds and then every
            // LOOP_TIME seconds; it is stored in a static field shared by all instances.
            mExecutorService = Executors.newScheduledThreadPool(2);
            mExecutorService.scheduleAtFixedRate(mRunnable, LOOP_TIME, LOOP_TIME, TimeUnit.SECONDS);
            updateFirst = true;
            downloadTimes = 0;
            // Reports zero progress out of the chunk count, then sends chunk 0 at once.
            updateCallBack.startUpdate(0, firmwarePackets.size());
            UpdateNotify();
        }

    }


    private int downloadTimes;
    private String fileName = "ENERGYTURE V2.5_3 20210910.bin";
    @Override
    public void UpdateNotify() {
        Log.e("abcd", "UpdateNotify");
        if (downloadTimes < firmwarePackets.size()) {
            ArrayList<String> stringArrayList = firmwarePackets.get(downloadTimes);
            for (String packet : stringArrayList) {
                sendOtaData(packet);

            }
        }
        // Progress is the index of the chunk just sent, so chunk 0 reports 0.
        updateCallBack.updateProgress(downloadTimes);

        Log.e("abc", "下载进度: " + downloadTimes + "======filesize" + firmwarePackets.size());
        if (downloadTimes == firmwarePackets.size()) {
            finishUpdate();
        }
        downloadTimes++;
    }

    /**
     * 确认升级
     */
    private void finishUpdate() {
        Log.e("abcd", "finishUpdate");
        try {
            Log.e("abc", "确认升级");
            sendFirmwareUpgradeAffirm(MD5Utils.getFileMD5(mcontext, fileName), MD5Utils.getFileMD5Length(mcontext, fileName));
            mExecutorService.shutdown();
            mExecutorService = null;
            downloadTimes = 0;
        } catch (Exception e) {
            Log.e("蓝牙数据", "固件确认升级--------->出错了");
        }
        updateFirst = false;
        // Reports downloadTimes, which is 0 after a normal confirm.
        updateCallBack.updateFinish(downloadTimes);
    }

    /**
     * Snapshot of downloadTimes at the previous watchdog tick; -1 before the first tick.
     */
    private int count = -1;
    private static ScheduledExecutorService mExecutorService;
    /**
     * Times out when downloadTimes did not move between two ticks. Example: the tick at 10 s sees
     * 4 and stores it. If no UpdateNotify arrives, the tick at 20 s sees 4 again, reports
     * longTimesNoResponse and resets the download state.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            if (count == downloadTimes) {
                updateCallBack.longTimesNoResponse();
                count = -1;
                downloadTimes = 0;
                updateFirst = false;
                mExecutorService.shutdown();
                mExecutorService = null;
            }
            // Also runs after a timeout, so count then holds downloadTimes, which is 0, rather
            // than -1.
            count = downloadTimes;
        }
    };

    /**
     * Watchdog period in seconds, so successive UpdateNotify calls must come within about one to
     * two periods of each other.
     */
    private static final long LOOP_TIME = 10;

    /**
     * Called from the poll task and from getSerialNumberNotify; after the first call timer is
     * null, so later calls do nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel(); //将原任务从队列中移除
            timer = null;
        }
    }
}
