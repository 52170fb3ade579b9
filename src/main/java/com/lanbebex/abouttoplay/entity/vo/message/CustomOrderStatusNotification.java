package com.lanbebex.abouttoplay.entity.vo.message;

import java.io.Serializable;

public class CustomOrderStatusNotification implements Serializable {
}
