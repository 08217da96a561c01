package com.jalvonia.met.model;

import java.io.Serializable;

/**
 * 消息推送注册信息
 * <ul>
 * <li>cid</li>
 * <li>友盟的推送码</li>
 * </ul>
 * 
 */
public final class PushRegistration implements Serializable {

	/**
	 * Same fields as PushRegistrationRecord; with no serialVersionUID declared, the JVM derives
	 * one from the class shape.
	 */
	private String cid;

	/** 友盟的推送码 */
	private String umengToken;

	public String getCid() {
		return cid;
	}

	public String getUmengToken() {
		return umengToken;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setUmengToken(String umengToken) {
		this.umengToken = umengToken;
	}

}
