package com.umeng.message.codec;

import java.util.Map;

/**
 * 签名接口 
 * 
 */
public interface Signer {
	/**
	 * 签名，把请求参数签名之后返回
	 */
	public abstract String sign(Map<String, String> params);

	/**
	 * 获取签名的key
	 */
	public abstract String getKey();
}
