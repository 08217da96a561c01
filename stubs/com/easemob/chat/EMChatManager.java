/* Stand-in for the chat SDK's chat manager, working on this machine only: login signs in any
 * non-empty user name (callbacks on a background thread, connection listeners told), logout signs
 * out, asyncLoadAllConversations loads the signed-in user's conversations (held in memory, so it
 * only checks that someone is signed in), the conversations and the messages sent are held in
 * memory per signed-in user (sendMessage delivers on this machine only), and downloadFile copies a
 * file from an http(s) URL, a file: URL or a local path to a local path. */
package com.easemob.chat;

import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EMChatManager {

	/** A user name or password that cannot be used. */
	public static final int ERROR_INVALID_USER = -1;
	/** The operation needs a signed-in user. */
	public static final int ERROR_NOT_LOGGED_IN = -2;
	/** A download that could not be completed. */
	public static final int ERROR_FILE_DOWNLOAD = -3;

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final EMChatOptions options = new EMChatOptions();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private volatile String currentUser;
	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public boolean isLoggedIn() {
		return currentUser != null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	void checkLoggedIn() throws EaseMobException {
		if (currentUser == null) {
			throw new EaseMobException(ERROR_NOT_LOGGED_IN, "not logged in");
		}
	}

	public void login(final String userName, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(userName == null ? null : userName.trim())) {
					if (callback != null) {
						callback.onError(ERROR_INVALID_USER, "user name is empty");
					}
					return;
				}
				synchronized (EMChatManager.this) {
					if (currentUser != null && !currentUser.equals(userName)) {
						clearUserData();
					}
					currentUser = userName;
				}
				for (EMConnectionListener listener : connectionListeners) {
					listener.onConnected();
				}
				if (callback != null) {
					callback.onSuccess();
				}
			}
		}, "chat-login").start();
	}

	public synchronized void logout() {
		currentUser = null;
		clearUserData();
	}

	private void clearUserData() {
		synchronized (conversations) {
			conversations.clear();
		}
		EMContactManager.getInstance().clear();
		EMGroupManager.getInstance().clear();
	}

	public void asyncLoadAllConversations(final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				if (currentUser == null) {
					callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
				} else {
					callback.onSuccess();
				}
			}
		}, "chat-load-conversations").start();
	}

	/** The conversation with a user, made empty when there is none yet. */
	public EMConversation getConversation(String username) {
		synchronized (conversations) {
			EMConversation conversation = conversations.get(username);
			if (conversation == null) {
				conversation = new EMConversation(username);
				conversations.put(username, conversation);
			}
			return conversation;
		}
	}

	/** All conversations of the signed-in user, by user name. */
	public Hashtable<String, EMConversation> getAllConversations() {
		synchronized (conversations) {
			return new Hashtable<String, EMConversation>(conversations);
		}
	}

	/**
	 * Adds the message to the conversation with its receiver at once (status INPROGRESS), then
	 * sends it on a background thread: it succeeds when a user is signed in, else it fails.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		message.setStatus(EMMessage.Status.INPROGRESS);
		getConversation(message.getTo()).addMessage(message);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String user = currentUser;
				if (user == null) {
					message.setStatus(EMMessage.Status.FAIL);
					if (callback != null) {
						callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
					}
					return;
				}
				if (message.getFrom() == null) {
					message.setFrom(user);
				}
				message.setStatus(EMMessage.Status.SUCCESS);
				if (callback != null) {
					callback.onSuccess();
				}
			}
		}, "chat-send").start();
	}

	/**
	 * Copies remoteUrl (http, https or file URL, or a path on this machine) to localPath on a
	 * background thread, sending headers with an http(s) request. The file is written beside the
	 * target first and renamed at the end, so a failed copy leaves no partial file.
	 */
	public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
			final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					copy(remoteUrl, localPath, headers, callback);
				} catch (IOException e) {
					Log.e("EMChatManager", "download of " + remoteUrl + " failed: " + e.getMessage());
					if (callback != null) {
						callback.onError(ERROR_FILE_DOWNLOAD, String.valueOf(e.getMessage()));
					}
					return;
				}
				if (callback != null) {
					callback.onSuccess();
				}
			}
		}, "chat-download").start();
	}

	private static void copy(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback)
			throws IOException {
		if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localPath)) {
			throw new IOException("no source or no target");
		}
		File target = new File(localPath);
		InputStream in;
		long length;
		HttpURLConnection http = null;
		if (remoteUrl.startsWith("http://") || remoteUrl.startsWith("https://") || remoteUrl.startsWith("file:")) {
			URLConnection connection = new URL(remoteUrl).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (connection instanceof HttpURLConnection) {
				http = (HttpURLConnection) connection;
				int code = http.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					http.disconnect();
					throw new IOException("HTTP " + code);
				}
			}
			length = connection.getContentLength();
			in = connection.getInputStream();
		} else {
			File source = new File(remoteUrl);
			if (source.getCanonicalFile().equals(target.getCanonicalFile()) && source.isFile()) {
				return;
			}
			length = source.length();
			in = new FileInputStream(source);
		}
		File parent = target.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		File part = new File(target.getPath() + ".part");
		OutputStream out = null;
		boolean done = false;
		try {
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			long copied = 0;
			int lastPercent = -1;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				copied += n;
				if (length > 0 && callback != null) {
					int percent = (int) (copied * 100 / length);
					if (percent != lastPercent) {
						lastPercent = percent;
						callback.onProgress(percent, null);
					}
				}
			}
			out.close();
			out = null;
			if (target.exists() && !target.delete()) {
				throw new IOException("cannot replace " + target);
			}
			if (!part.renameTo(target)) {
				throw new IOException("cannot write " + target);
			}
			done = true;
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
			if (!done) {
				part.delete();
			}
			if (http != null) {
				http.disconnect();
			}
		}
	}
}
