/*
 * Serializable holder for the settings of one asynchronous request: its URL, whether a callback
 * and a log are wanted, and a numeric request type.
 */
package com.jalvonia.met.event;

import java.io.Serializable;

public class AsyncRequestEvent implements Serializable{
	/**
	 * 异步请求
	 */
	private static final long serialVersionUID = -6101168360277169994L;
	private String requestUrl;
	/**
	 * These are boxed types, so each stays null until its setter is called, and unboxing an unset
	 * one throws NullPointerException.
	 */
	private Boolean callBack;
	private Boolean hasLog;
	private Integer requestType;
	public Boolean getCallBack() {
		return callBack;
	}
	public Boolean getHasLog() {
		return hasLog;
	}
	public Integer getRequestType() {
		return requestType;
	}
	public String getRequestUrl() {
		return requestUrl;
	}
	public void setCallBack(Boolean callBack) {
		this.callBack = callBack;
	}
	public void setHasLog(Boolean hasLog) {
		this.hasLog = hasLog;
	}
	public void setRequestType(Integer requestType) {
		this.requestType = requestType;
	}
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

}
