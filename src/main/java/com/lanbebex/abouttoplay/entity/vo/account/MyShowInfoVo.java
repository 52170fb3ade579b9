package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class MyShowInfoVo implements Serializable {
}
