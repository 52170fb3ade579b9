package com.lanbebex.abouttoplay.business.chatroom.message;

import java.io.Serializable;

public class ChatMsgInfo implements Serializable {
}
