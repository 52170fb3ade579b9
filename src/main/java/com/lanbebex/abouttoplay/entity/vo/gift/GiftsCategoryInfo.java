package com.lanbebex.abouttoplay.entity.vo.gift;

import java.io.Serializable;

public class GiftsCategoryInfo implements Serializable {
}
