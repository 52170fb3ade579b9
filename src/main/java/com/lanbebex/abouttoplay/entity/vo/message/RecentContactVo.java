package com.lanbebex.abouttoplay.entity.vo.message;

import java.io.Serializable;

public class RecentContactVo implements Serializable {
}
