/* Stand-in for the chat SDK's contact manager: the signed-in user's contact names and black list,
 * held in memory on this machine. Reading them needs a signed-in user. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public final class EMContactManager {

	private static final EMContactManager INSTANCE = new EMContactManager();

	private final List<String> contacts = new ArrayList<String>();
	private final List<String> blackList = new ArrayList<String>();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	public synchronized List<String> getContactUserNames() throws EaseMobException {
		EMChatManager.getInstance().checkLoggedIn();
		return new ArrayList<String>(contacts);
	}

	public synchronized List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		EMChatManager.getInstance().checkLoggedIn();
		return new ArrayList<String>(blackList);
	}

	public synchronized void saveBlackList(List<String> names) {
		blackList.clear();
		if (names != null) {
			blackList.addAll(names);
		}
	}

	/** Forgets the user's lists when the user signs out. */
	synchronized void clear() {
		contacts.clear();
		blackList.clear();
	}
}
