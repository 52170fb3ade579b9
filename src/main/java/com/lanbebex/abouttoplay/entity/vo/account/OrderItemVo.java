package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class OrderItemVo implements Serializable {
    public static class RechargeChannelVo implements Serializable {
    }
}
