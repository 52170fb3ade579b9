package com.lanbebex.abouttoplay.entity.vo.server;

import java.io.Serializable;

public class ServerEvaluationInfo implements Serializable {
    public static class LabelDTOsBean implements Serializable {
    }
}
