/* Stand-in for the location SDK's location error: error code 0 means the location is good. */
package com.amap.api.location;

public class AMapLocException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int SUCCESS = 0;
	/** No location provider could be used (none enabled, or no permission). */
	public static final int ERROR_NO_PROVIDER = 1;

	private final int errorCode;

	public AMapLocException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
