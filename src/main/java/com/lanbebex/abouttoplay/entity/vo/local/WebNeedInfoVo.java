package com.lanbebex.abouttoplay.entity.vo.local;

import java.io.Serializable;

public class WebNeedInfoVo implements Serializable {
}
