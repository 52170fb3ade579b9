package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class GuardInfo implements Serializable {
}
