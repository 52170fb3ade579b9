package com.lanbebex.abouttoplay.business.chatroom.message;

import java.io.Serializable;

public class ChatMsgBroadcastInfo implements Serializable {
}
