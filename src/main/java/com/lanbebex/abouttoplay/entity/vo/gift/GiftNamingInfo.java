package com.lanbebex.abouttoplay.entity.vo.gift;

import java.io.Serializable;

public class GiftNamingInfo implements Serializable {
}
