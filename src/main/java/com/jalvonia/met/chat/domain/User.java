package com.jalvonia.met.chat.domain;

/**
 * A chat contact: user name, nick name and the letter heading its group in the contact list.
 */
public class User {
	private String username;
	private String nick;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	@Override
	public String toString() {
		return "User [username=" + username + ", nick=" + nick + ", header=" + header + "]";
	}
}
