/* Stand-in for the chat SDK's callback for long operations (login, loading conversations,
 * downloads): success, an error with a code and message, or progress in percent. */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
