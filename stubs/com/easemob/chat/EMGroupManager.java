/* Stand-in for the chat SDK's group manager: the signed-in user's group ids, held in memory on
 * this machine. Reading them needs a signed-in user. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public final class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private final List<String> groups = new ArrayList<String>();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	public synchronized List<String> getGroupsFromServer() throws EaseMobException {
		EMChatManager.getInstance().checkLoggedIn();
		return new ArrayList<String>(groups);
	}

	/** Forgets the user's groups when the user signs out. */
	synchronized void clear() {
		groups.clear();
	}
}
