package com.lanbebex.abouttoplay.entity.vo.im;

import java.io.Serializable;

public class ApplyFriendRecord implements Serializable {
}
