package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class WealthLevelVo implements Serializable {
}
