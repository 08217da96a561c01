/* Stand-in for the chat SDK's message, kept in memory on this machine: its type, direction, sender,
 * receiver, time, sending status and body. A received message is made with createReceiveMessage
 * and added to the conversation with its sender. */
package com.easemob.chat;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, INPROGRESS, SUCCESS, FAIL
	}

	private final Type type;
	private final Direct direct;
	private final long msgTime;
	private volatile Status status = Status.CREATE;
	private String from;
	private String to;
	private MessageBody body;

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
		this.msgTime = System.currentTimeMillis();
	}

	/** A message the signed-in user sends; its receiver is set with setReceipt. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** A message the signed-in user receives; its sender is set with setFrom. */
	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.RECEIVE);
		message.to = EMChatManager.getInstance().getCurrentUser();
		message.status = Status.SUCCESS;
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public Type getType() {
		return type;
	}

	public Direct getDirect() {
		return direct;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Status getStatus() {
		return status;
	}

	void setStatus(Status status) {
		this.status = status;
	}
}
