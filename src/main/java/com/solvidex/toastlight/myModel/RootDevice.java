/*
 * Abstract base for a controllable light that keeps its colour and status as plain fields, each
 * read and written through a getter and setter pair. The colour fields are light (brightness),
 * hue, saturation, the R, G, B, C and W channels, temperature and compensation; the status fields
 * are group, command id, connection flag, shown page, speed and current effect. The address and
 * curDevice fields are static, so every RootDevice shares one value of each. getHSV gathers hue,
 * saturation and light into one array.
 */
package com.solvidex.toastlight.myModel;

import android.util.Log;

import com.solvidex.toastlight.impl.DeviceInterface;

public abstract class RootDevice extends YCDevice implements DeviceInterface {
	int colorTemperature;
	int colorCompensate;

	/**
	 * Set explicitly to 0, the same value every other int field here starts from by Java default.
	 */
	int colorLight = 0;//亮度
	int colorHue;  // 色相
	int colorSaturation;// 饱和度
	int colorR;
	int colorG;
	int colorB;
	int colorC;
	int colorW;
	int group;//设备哪组
	int cmdID;//发送命令
	boolean isConnected;
	int showPage;

	public int getCmdID() {
		return cmdID;
	}

	public void setCmdID(int cmdID) {
		this.cmdID = cmdID;
	}

	public boolean isDeviceConnected() {
		return isConnected;
	}

	public void setDeviceConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	/**
	 * Static, so setting it through any device changes the address every other RootDevice sees.
	 */
	public static void setAddress(String address) {
		RootDevice.address = address;
	}

	static String address;

	public static String getAddress() {
		return RootDevice.address;
	}

	static RootDevice curDevice;
	
	/**
	 * Builds a new three-element array on each call, in the order hue, saturation, light; reading
	 * saturation through its getter also writes a log line.
	 */
	public int[] getHSV() {
		return new int[] { getColorHue(), getColorSaturation(), getColorLight() };
	}


	public int getShowPage() {
		return showPage;
	}

	public void setShowPage(int showPage) {
		this.showPage = showPage;
	}


	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getColorTemperature() {
		return colorTemperature;
	}

	public void setColorTemperature(int colorTemperature) {
		this.colorTemperature = colorTemperature;
	}

	int speed;

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getSpeed() {

		return this.speed;
	}



	public int getColorCompensate() {
		return colorCompensate;
	}

	public void setColorCompensate(int colorCompensate) {
		this.colorCompensate = colorCompensate;
	}

	public int getColorLight() {
		return colorLight;
	}

	public void setColorLight(int colorLight) {
		this.colorLight = colorLight;
	}

	public int getColorHue() {
		return colorHue;
	}

	public void setColorHue(int colorHue) {
		// Logged at error level under tag "abcd" on every hue change, just as getColorSaturation
		// logs on every read.
		Log.e("abcd", "---colorHue---" + colorHue);
		this.colorHue = colorHue;
	}

	public int getColorSaturation() {
		Log.e("abcd", "---colorSaturation---" + colorSaturation);
		return colorSaturation;
	}

	public void setColorSaturation(int colorSaturation) {
		this.colorSaturation = colorSaturation;
	}

	public int getColorR() {
		return colorR;
	}

	public void setColorR(int colorR) {
		this.colorR = colorR;
	}

	public int getColorG() {
		return colorG;
	}

	public void setColorG(int colorG) {
		this.colorG = colorG;
	}

	public int getColorB() {
		return colorB;
	}

	public void setColorB(int colorB) {
		this.colorB = colorB;
	}

	public int getColorC() {
		return colorC;
	}

	public void setColorC(int colorC) {
		this.colorC = colorC;
	}

	public int getColorW() {
		return colorW;
	}

	public void setColorW(int colorW) {
		this.colorW = colorW;
	}

	/**
	 * Holds whatever int the caller stores; nothing here checks it against a range of effects.
	 */
	int currentEffect; //当前情景

	public void setCurrentEffect(int effect) {
		currentEffect=effect;

	}

	public int getCurrentEffect() {
		return currentEffect;
	}

}
