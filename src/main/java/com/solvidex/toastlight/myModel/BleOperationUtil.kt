/*
 * Builds hex-string command frames for a BLE light; the methods only build strings and send
 * nothing. A frame is a prefix (prefixA for device commands, prefixB for the receiver channel and
 * sync commands), then the stored serial number, then a four-hex-digit count of payload bytes,
 * then a command code, then the payload. The serial number lives in the companion object, so every
 * instance shares it. The first instance copies it from the current light if none is stored, and
 * setSN() replaces it for all instances.
 */
package com.solvidex.toastlight.myModel

import android.util.Log
import com.solvidex.toastlight.myModel.utils.IntegerUtils

class BleOperationUtil{

    private val prefixA:String = "5a02" // 整体数据包开头
    private val prefixB:String = "5502" // 蓝牙频道跟同步开头
    /**
     * Writes at least four lowercase hex digits; a value above 0xffff widens the field, for
     * example 70000 becomes 11170, and shifts every later field.
     */
    private val formatStr = "%04x"// 四位十六进制的格式化字符串，不足4位的补0

    private var deviceTypeCode:String? = null // 设备的类型号 0x xx ，如果需要的话添加地方
    private var manufacturerIDCode:String? = null // 设备的厂商ID 0x xx : 0x xx , 如果需要的话添加地方

    /**
     * Runs on each construction but fills the shared serial only while it is null, taking snNumber
     * from LeftViewManager's current light when one exists; otherwise it stays null.
     */
    init {
        if (serialNumberCode==null){
            if (LeftViewManager.getInstance().getmLight()!=null)
                serialNumberCode = LeftViewManager.getInstance().getmLight().snNumber
            Log.i("蓝牙数据","传过来的值: $serialNumberCode")
        }
    }

    companion object {
        private var lowPower:String? = null

        // 设备的序列号 0x xx : 0x xx , 需要动态获取，以下地方不要设置为固定值
        // 连接设备的时候拿到序列号，存储后，在本类中动态调用
        private var serialNumberCode: String? = null
    }




    // 设置序列号
    fun setSN(sn:String){
        // Writes the companion field, so frames built afterwards by any instance carry this
        // serial.
        serialNumberCode = sn
    }

    // 获取序列号
    private fun getSN():String?{
        // Every frame builder concatenates this value directly; while no serial is stored, Kotlin
        // string concatenation inserts the text null.
        return serialNumberCode
    }


/*----------------------------------------------------------------------------------------------------*/
                        /*        设置设备灯光显示     */
/*----------------------------------------------------------------------------------------------------*/

    // 改变灯光的显示 0000 代表数据位长度，在实际数据位集合的16进制长度除以 2 ， 0001 为标识位（系统判断数据包）
    // 在这里标识位都为 0001 ， 固定的

    //HSI模式:0x00HH:HH:BB  HH为色相 范 围 0~360，BB为饱和度范围 0~100
    fun setHSIMode1(hue:Int,saturation:Int):String{
        val mHeadStr = formatStr.format(hue) // H : 色相:0~360
        val mBodyStr = String.format("%02x",saturation) // S : 饱和度:0~100
        val mTatilStr = "00"+mHeadStr+mBodyStr
        // The length counts payload bytes, that is hex digits divided by 2. For hue 200 and
        // saturation 50 the payload is 00+00c8+32 = 0000c832, which is 8 digits, so the field is
        // 0004.
        val mLengthStr = String.format(formatStr,mTatilStr.length/2)
        return prefixA + getSN() + mLengthStr + "0001" + mTatilStr
    }

    //CCT模式:0x01RRRR:BB
    // RRRR : 色温
    fun setCCTModel(colorTemperature:Int, buChang:Int):String{
        // For a colour temperature of 5600 this gives 15e0, and compensation 10 gives 0a, so the
        // payload is 0115e00a with length 0004.
        val mHeadStr = String.format(formatStr,colorTemperature) // R : 色温
        val mBodyStr = String.format("%02x",buChang) // B : 补偿
        val mTatilStr = "01"+mHeadStr+mBodyStr
        val mLengthStr = String.format(formatStr,mTatilStr.length/2)
        return prefixA + getSN() + mLengthStr + "0001" + mTatilStr
    }


/*----------------------------------------------------------------------------------------------------*/
                        /*     设备特效     */
/*----------------------------------------------------------------------------------------------------*/

    // CCT 特效设置,0x020102 = 呼吸,0x020201 = 暖情
    // Special effects : 呼吸、暖情 等对应标识位,从 01 开始，； Speed : 控制特效速度范围0~100
    fun setCCTModeEffects(specialEffects:Int, speed:Int):String{
        // The payload is the mode byte 02, an effect byte and a speed byte, so the length is 0003
        // while both values stay within 0–255.
        val mHeadStr = String.format("%02x",specialEffects)
        val mBodyStr = String.format("%02x",speed)
        val mTatilStr = "02"+ mHeadStr +mBodyStr
        val mLengthStr = String.format(formatStr,mTatilStr.length/2)
        return prefixA + getSN() + mLengthStr + "0001" + mTatilStr
    }

    // CCT 特效设置
    // Special effects :呼吸 暖情 等对应标识位,从 01 开始，
    // 注：一些特效的设置没有速度调节
    fun setCCTModeEffectsNoSpeed(specialEffects:Int):String{
        val mHeadStr = String.format("%02x",specialEffects)
        // Without the speed byte the payload is two bytes, so the length becomes 0002.
        val mTatilStr = "02"+ mHeadStr
        val mLengthStr = String.format(formatStr,mTatilStr.length/2)
        return prefixA + getSN() + mLengthStr + "0001" + mTatilStr
    }

    // RGB 特效设置,specialEffects:Int = (闪灯,爆闪,频闪) , Speed:Int = 控制特效速度范围0~100
    fun setRGBEffects(specialEffects:Int,speed:Int):String{
        val mHeadStr = String.format("%02x",specialEffects)
        val mBodyStr = String.format("%02x",speed)
        val mTatilStr = "03"+ mHeadStr +mBodyStr
        val mLengthStr = String.format(formatStr,mTatilStr.length/2)
        return prefixA + getSN() + mLengthStr + "0001" + mTatilStr
    }

    // RGB 特效设置,specialEffects:Int = (闪灯,爆闪,频闪)
    // 注：一些特效的设置没有速度调节
    fun setRGBEffectsNoSpeed(specialEffects:Int):String{
        val mHeadStr = String.format("%02x",specialEffects)
        val mTatilStr = "03"+ mHeadStr
        val mLengthStr = String.format(formatStr,mTatilStr.length/2)
        return prefixA + getSN() + mLengthStr + "0001" + mTatilStr
    }


    // 警灯 特效设置,0x040201 = (防暴防爆模式)
    // Special effects : 呼吸、暖情 等对应标识位,从 01 开始，； Speed : 控制特效速度范围0~100
    fun setPoliceLightEffects(specialEffect:Int,speed:Int):String{
        val mHeadStr = String.format("%02x",specialEffect)
        val mBodyStr = String.format("%02x",speed)
        val mTatilStr = "04"+ mHeadStr +mBodyStr
        val mLengthStr = String.format(formatStr,mTatilStr.length/2)
        return prefixA + getSN() + mLengthStr + "0001" + mTatilStr
    }

    // 警灯 特效设置
    // Special effects :呼吸 暖情 等对应标识位,从 01 开始，
    // 注：一些特效的设置没有速度调节
    fun setPoliceLightEffectsNoSpeed(specialEffect:Int):String{
        val mHeadStr = String.format("%02x",specialEffect)
        val mTatilStr = "04"+ mHeadStr
        val mLengthStr = String.format(formatStr,mTatilStr.length/2)
        return prefixA + getSN() + mLengthStr + "0001" + mTatilStr
    }





    /*----------------------------------------------------------------------------------------------------*/
                        /*     其他逻辑操作     */
    /*----------------------------------------------------------------------------------------------------*/

    // 调节设备灯光亮度
    // Brightness : 亮度值 0 ~ 100
    fun setBrightness(brightness:Int):String{
        val mHeadStr = String.format("%02x",brightness)
        // Mode byte 05 plus one brightness byte gives length 0002; for example, brightness 80
        // yields the payload 0550.
        val mTatilStr = "05"+ mHeadStr
        val mLengthStr = String.format(formatStr,mTatilStr.length/2)
        return prefixA + getSN() + mLengthStr + "0001" + mTatilStr
    }


    // 获取设备的功能
    fun getDeviceFunction(): String {
        val lengthStr = String.format(formatStr,0)
        // Query frames carry no payload, so the length is 0000 and the frame ends with the command
        // code; the setters put 0001 in this slot, and this query puts 0002.
        return prefixA + getSN() + lengthStr + "0002"
    }

    // 获取设备的电池电量
    /*
    * ff 表示外接供电
    * */
    fun getDeviceBatteryState():String{
        val mLengthStr = String.format(formatStr,0)
        return prefixA + getSN() + mLengthStr + "7004"
    }

    // 获取设备现在的状态 : HSI 、 CCT 、 SFX 等模式以及对应设置的相关数据
    fun getDeviceState():String{
        val mLengthStr = String.format(formatStr,0)
        return prefixA + getSN() + mLengthStr + "7003"
    }

    // 获取设备的序列号
    fun getDeviceSerialNumber():String{
        val lengthStr = String.format(formatStr,0)
        return prefixA + getSN() + lengthStr + "7801"
    }

    // 设置设备序列号
    fun setDeviceSerialNumber(serialNumber:String):String{
        // 序列号长度长度扩充到 16 位，不足的补 0
        var mSerialNumber = serialNumber
        // Left-pads the serial with zeros to 16 hex digits (8 bytes) and leaves 16 or more digits
        // unchanged. For example, 1234 becomes twelve zeros then 1234, with length field 0008.
        if (serialNumber.length < 16){
            val mLength = 16-serialNumber.length
            val zeroPadding = String.format("%0${mLength}x",0)
            mSerialNumber = zeroPadding + serialNumber
        }
        // 计算 ， (设置序列号代号+序列号)/2
        val mHeadStr = String.format(formatStr,mSerialNumber.length/2)

        Log.d("蓝牙数据", "设置序列号:-------------> $mSerialNumber")
        // The frame is addressed with the currently stored serial from getSN(), not the new one;
        // this method does not change the stored value.
        return prefixA + getSN() + mHeadStr + "7C01" + mSerialNumber
    }

    // 获取设备生产的信息，包括状态页版本号、bootloader版本号等信息
    fun getGetDeviceMessage():String{
        return prefixA+ getSN() + "00007803"
    }

    // 重启设备信号
    fun reloadDevice():String{
        val mHeadStr = String.format(formatStr,0)
        return prefixA + getSN() + mHeadStr + "78FF"
    }


    // 恢复出厂设置
    fun restoreDevice():String{
        val mHeadStr = String.format(formatStr,0)
        return prefixA + getSN() + mHeadStr + "78FE"
    }


    fun downloadFirmware():String? {
        return null
    }


    // 确认固件升级，写入待升级固件的MD5和固件字节大小
    fun confirmFirmwareUpgradeWithMD5(md5:String,iFileSize:Int):String{
        // 传入两个参数，固件MD5、固件大小
        val mHeadStr = String.format(formatStr,20)
        // The length field above is fixed at 20, formatted as 0014, whatever md5 and iFileSize
        // are; the payload is the converted size followed by md5 as given.
        val mFileSize = IntegerUtils.switch10To16(iFileSize,8)
        return prefixA + getSN() + mHeadStr + "78F2" + mFileSize + md5
    }


    // 使设备跳转到BootLoader更新固件，将设备切换到BootLoader模式，用于OTA
    fun toBootLoader():String{
        val mHeadStr = String.format(formatStr,0)
        return prefixA + getSN() + mHeadStr + "78F0"
    }

    // 恢复蓝牙初始状态
    fun restoreBleDevice():String{
        val mHeadStr = String.format(formatStr,0)
        return prefixA + getSN() + mHeadStr + "6001"
    }

    // 设置蓝牙广播名称
    fun setBleDeviceName(hexName:String):String{
        // hexName must already be hex text; half its digit count becomes the length, so 6 digits
        // give 0003.
        val mHeadStr = String.format(formatStr,hexName.length/2)
        return prefixA + getSN() + mHeadStr + "6005" + hexName
    }

    // 获取蓝牙广播名称
    fun getBleDeviceName():String{
        val mHeadStr = String.format(formatStr,0)
        return prefixA + getSN() + mHeadStr + "6006"
    }


    // 设置蓝牙广播包内容
    // scanData 是蓝牙设备系列号的字节集合
    fun setBleScanData(scanData:String):String{
        val mHeadStr = String.format(formatStr,scanData.length/2)
        return prefixA + getSN() + mHeadStr + "6003" + scanData
    }

    // 获取蓝牙广播包内容
    fun getBleScanData():String{
        val mHeadStr = String.format(formatStr,0)
        return prefixA + getSN() + mHeadStr + "6004"
    }

/*----------------------------------------------------------------------------------------------------*/
                        /*     无线接收器     */
/*----------------------------------------------------------------------------------------------------*/

    // 设置接收器频道「6103」
    fun setRadioFrequency(channel:Int):String{
        // The channel is one byte, so the length is 0001; for example, channel 12 gives the
        // payload 0c after the 6103 code.
        val mBodyStr = String.format("%02x",channel)
        val mHeadStr = String.format(formatStr,mBodyStr.length/2)
        return prefixB + getSN() + mHeadStr + "6103" + mBodyStr
    }

    // 設置接收器同步「6105」「0000002A」
    fun setSync(sync:Int):String{
        // %08x turns any Int, negatives included, into exactly eight hex digits, so the length
        // here is always 0004.
        val mBodyStr = String.format("%08x",sync)
        val mHeadStr = String.format(formatStr,mBodyStr.length/2)
        return prefixB + getSN() + mHeadStr + "6105" + mBodyStr
    }

    // 获取频道「00006106」
    fun getAisle():String{
        // The zero length 0000 is written inline before the query code, as in getChannel().
        return prefixB + getSN() + "00006106"
    }

    // 获取同步「00006104」
    fun getChannel():String{
        return prefixB + getSN() + "00006104"
    }



}
