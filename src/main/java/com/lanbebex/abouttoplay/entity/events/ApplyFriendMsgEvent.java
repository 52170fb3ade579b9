package com.lanbebex.abouttoplay.entity.events;

import java.io.Serializable;

public class ApplyFriendMsgEvent implements Serializable {
}
