package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class CityUnitVo implements Serializable {
}
