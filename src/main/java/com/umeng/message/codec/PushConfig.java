/*
 * Holds push settings as plain strings with unchecked getters and setters: app key and secret,
 * channel, device id, platform, app and SDK versions, utdid, timestamp, version and a signature.
 * Nothing here computes or checks the signature, and fields stay null until set.
 */
package com.umeng.message.codec;

public final class PushConfig {
	private String appKey;		// appKey
	private String appSecret;
	private String channel;
	private String deviceId;
	private String platform;
	private String appVersion; 	// App版本
	private String sdkVersion; 	// SDK版本
	private String utdid;
	/**
	 * The timestamp is stored as a String, not a number, so it is not parsed or range-checked.
	 */
	private String timestamp; 	// 时间戳
	private String version;
	/**
	 * The signature is only held here. The caller stores it after signing elsewhere.
	 */
	private String signature;	// 签名

	public final String getAppKey() {
		return appKey;
	}

	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * Returns the secret exactly as it was stored.
	 */
	public final String getAppSecret() {
		return this.appSecret;
	}

	public final void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public final String getChannel() {
		return this.channel;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final String getDeviceId() {
		return this.deviceId;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final String getPlatform() {
		return this.platform;
	}

	public final void setPlatform(String platform) {
		this.platform = platform;
	}

	public final String getAppVersion() {
		return this.appVersion;
	}

	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public final String getSdkVersion() {
		return this.sdkVersion;
	}

	public final void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public final String getUtdid() {
		return this.utdid;
	}

	public final void setUtdid(String utdid) {
		this.utdid = utdid;
	}

	public final String getTimestamp() {
		return this.timestamp;
	}

	public final void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public final String getVersion() {
		return this.version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getSignature() {
		return this.signature;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}
}
