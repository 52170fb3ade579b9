package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class UserEvaluationList implements Serializable {
}
