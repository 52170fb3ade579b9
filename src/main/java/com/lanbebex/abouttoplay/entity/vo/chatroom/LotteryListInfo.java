package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class LotteryListInfo implements Serializable {
}
