package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class WithDrawAuthInfoVo implements Serializable {
}
