package com.lanbebex.abouttoplay.entity.vo.lottery;

import java.io.Serializable;

public class JoinGiftInfo implements Serializable {
}
