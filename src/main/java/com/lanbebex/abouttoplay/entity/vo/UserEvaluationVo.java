package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class UserEvaluationVo implements Serializable {
}
