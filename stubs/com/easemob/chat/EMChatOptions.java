/* Stand-in for the chat SDK's options: holds the settings the app makes (auto-accept of contact
 * invitations, roster use, read and delivery acks, messages loaded per conversation). */
package com.easemob.chat;

public class EMChatOptions {

	private boolean acceptInvitationAlways = true;
	private boolean useRoster = true;
	private boolean requireAck;
	private boolean requireDeliveryAck;
	private int numberOfMessagesLoaded = 20;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setUseRoster(boolean value) {
		useRoster = value;
	}

	public void setRequireAck(boolean value) {
		requireAck = value;
	}

	public void setRequireDeliveryAck(boolean value) {
		requireDeliveryAck = value;
	}

	public void setNumberOfMessagesLoaded(int count) {
		numberOfMessagesLoaded = count;
	}

	@Override
	public String toString() {
		return "EMChatOptions [acceptInvitationAlways=" + acceptInvitationAlways + ", useRoster=" + useRoster
				+ ", requireAck=" + requireAck + ", requireDeliveryAck=" + requireDeliveryAck
				+ ", numberOfMessagesLoaded=" + numberOfMessagesLoaded + "]";
	}
}
