/* Stand-in for the chat SDK's message body: the content a message carries (text, image, video,
 * location or file; see the subclasses). */
package com.easemob.chat;

public abstract class MessageBody {
}
