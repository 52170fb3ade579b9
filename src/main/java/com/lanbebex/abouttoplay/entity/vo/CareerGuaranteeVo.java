package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class CareerGuaranteeVo implements Serializable {
}
