package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class CareerTypeInfoVo2 implements Serializable {
}
