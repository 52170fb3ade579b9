package com.lanbebex.abouttoplay.entity.vo.server;

import java.io.Serializable;

public class DispatchDetailInfo implements Serializable {
}
