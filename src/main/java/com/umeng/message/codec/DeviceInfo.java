/*
 * Holds strings describing the app, the device and its network. Each field has a plain getter and
 * setter with no checks, so a field stays null until it is set.
 */
package com.umeng.message.codec;

public final class DeviceInfo {
	private String packageName;		// 包名
	private String appName;			// 应用名
	private String appVersionName; 	// 应用版本名称
	private String channel;			// 渠道
	private String deviceModel; 	// 设备型号
	private String osVersion; 		// 操作系统版本
	private String sdkVersion;		// SDK版本
	private String utdid;			// UTDID
	private String network;			// 网络类型

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getAppVersionName() {
		return appVersionName;
	}

	public final void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public final String getChannel() {
		return channel;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final String getDeviceModel() {
		return deviceModel;
	}

	public final void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public final String getOsVersion() {
		return osVersion;
	}

	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public final String getSdkVersion() {
		return sdkVersion;
	}

	public final void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public final String getUtdid() {
		return utdid;
	}

	public final void setUtdid(String utdid) {
		this.utdid = utdid;
	}

	/**
	 * The network type is free text. No set of allowed values is enforced here.
	 */
	public final String getNetwork() {
		return network;
	}

	public final void setNetwork(String network) {
		this.network = network;
	}
}
