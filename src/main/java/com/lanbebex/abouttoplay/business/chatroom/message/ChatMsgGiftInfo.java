package com.lanbebex.abouttoplay.business.chatroom.message;

import java.io.Serializable;

public class ChatMsgGiftInfo implements Serializable {
}
