package com.lanbebex.abouttoplay.entity.vo.system;

import java.io.Serializable;

public class PlaymateConfirInfo implements Serializable {
}
