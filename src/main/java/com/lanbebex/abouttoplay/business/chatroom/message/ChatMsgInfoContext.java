/*
 * Empty Serializable base shared by the chat message data holders.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

import java.io.Serializable;

public class ChatMsgInfoContext implements Serializable {
}
