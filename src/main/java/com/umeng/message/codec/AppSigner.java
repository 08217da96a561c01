/*
 * Signs a parameter map by joining eight required values in a fixed order, hashing the result with
 * Digest, then hashing the hex of that hash followed by the secret. The hex of the second hash is
 * the signature. The key is only stored and returned by getKey and plays no part in signing.
 */
package com.umeng.message.codec;

import java.util.Map;

/**
 * 普通签名器
 * 
 */
public final class AppSigner implements Signer {
	/**
	 * Without a secret, sign returns null for every map.
	 */
	private String key = null;
	private String secret = null;

	public AppSigner(String key, String secret) {
		this.key = key;
		this.secret = secret;
	}

	@Override
	public final String getKey() {
		return this.key;
	}

	/**
	 * 签名算法：appkey, channel, app_version, platform, sdk_version,
	 * utdid, t, v
	 */
	@Override
	public final String sign(Map<String, String> params) {
		// All eight keys and a secret are needed, otherwise null is returned. A key mapped to null
		// still passes and is appended as the text "null".
		if (this.secret != null &&
				params.containsKey("appkey") && 
				params.containsKey("channel") && 
				params.containsKey("app_version") &&
				params.containsKey("platform") && 
				params.containsKey("sdk_version") &&
				params.containsKey("utdid") && 
				params.containsKey("t")	&& 
				params.containsKey("v")) {
			try {
				String appkey = (String) params.get("appkey");
				String channel = (String) params.get("channel");
				String app_version = (String) params.get("app_version");
				String platform = (String) params.get("platform");
				String sdk_version = (String) params.get("sdk_version");
				String utdid = (String) params.get("utdid");
				String t = (String) params.get("t");
				String v = (String) params.get("v");
				// Values are joined with no separator in this exact order. Changing the order
				// changes every signature.
				StringBuffer strBuf = new StringBuffer();
				strBuf.append(appkey);
				strBuf.append(channel);
				strBuf.append(app_version);
				strBuf.append(platform);
				strBuf.append(sdk_version);
				strBuf.append(utdid);
				strBuf.append(t);
				strBuf.append(v);
				
				byte[] data = strBuf.toString().getBytes("UTF-8");
				byte[] resultBytes = Digest.hash(data);

				strBuf = new StringBuffer();
				strBuf.append(Digest.toHexString(resultBytes)).append(this.secret);
				byte[] resultBytes2 = Digest.hash(strBuf.toString().getBytes());
				return Digest.toHexString(resultBytes2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
