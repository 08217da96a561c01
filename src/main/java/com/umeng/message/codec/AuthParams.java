/*
 * Holds user, password and token, which are set through setters and read directly as
 * package-visible fields.
 */
package com.umeng.message.codec;

public final class AuthParams {
	String user = null;
	String password = null;
	String token = null;

	public final void setUser(String user) {
		this.user = user;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setToken(String token) {
		this.token = token;
	}
}
