/*
 * Signs requests through an optional security component reached by reflection. The static
 * initializer looks up its class, a getCheckSignature method and an instance built from
 * ContextHolder's context, which must be ready before this class is first used. The results sit in
 * static fields shared by all instances. sign hands the key and the "t" parameter to
 * computeSignature, which tries the two-argument method first.
 */
package com.umeng.message.codec;

import android.content.ContextWrapper;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 安全组件签名器 
 * 
 */
public final class SecurityCheckSigner implements Signer {

	private String key = null;
	private static Method checkMethod = null;
	private static Method checkMethodWithContext = null;
	private static Object checkInstance = null;
	private static Class<?> dataContextClass = null;

	public SecurityCheckSigner(String key) {
		this.key = key;
	}

	private static String computeSignature(String key, String timestamp) {
		String returnStr = "";
		try {
			Object result = null;
			// The DataContext is built from 0 and the key's bytes in the default charset. If the
			// component is absent, the fall-back invoke throws and the catch leaves "" as the
			// result.
			if (checkMethodWithContext != null && dataContextClass != null) {
				Object dataContext = dataContextClass.getConstructor(new Class[] { 
						Integer.class, Object.class }).newInstance(
						new Object[] { Integer.valueOf(0), key.getBytes() });
				result = checkMethodWithContext.invoke(checkInstance, new Object[] {
						timestamp, dataContext });

			} else {
				result = checkMethod.invoke(checkInstance, new Object[] { timestamp });
			}
			if (result != null && (result instanceof String)) {
				returnStr = (String) result;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return returnStr;
	}

	@Override
	public final String getKey() {
		return this.key;
	}

	/**
	 * 对请求参数做签名
	 */
	@Override
	public final String sign(Map<String, String> params) {
		String t;
		// A null key, a null map, or a missing or null "t" gives null rather than "".
		if (this.key != null && params != null) {
			if (params.containsKey("t")) {
				t = (String) params.get("t");
				if (t != null) {
					return computeSignature(this.key, t);
				}
			}
		}
		return null;
	}

	static {
		Class<?> securityCheckClass = null;
		try {
			// 加载安全组件类
			securityCheckClass = Class.forName("com.taobao.securityjni.SecurityCheck");
			// 获得获取签名的方法
			checkMethod = securityCheckClass.getMethod("getCheckSignature", new Class[] { String.class });
			// 实例化
			checkInstance = securityCheckClass.getConstructor(new Class[] { ContextWrapper.class })
					.newInstance(new Object[] { (ContextWrapper) ContextHolder.getInstance().getContext() });
		} catch (Throwable e) {
			PushLog.log("initSecurityCheck", e.getMessage());
		}

		// This also runs if the block above failed after the class was found, so the two-argument
		// method may be set while the instance is still null.
		if (securityCheckClass != null) {
			try {
				dataContextClass = Class.forName("com.taobao.securityjni.tools.DataContext");
				checkMethodWithContext = securityCheckClass.getMethod("getCheckSignature", new Class[] {
						String.class, dataContextClass });
			} catch (Throwable e) {
				PushLog.log("initSecurityCheck", e.getMessage());
			}
		}
	}
}
