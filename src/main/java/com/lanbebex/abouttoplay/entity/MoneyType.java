package com.lanbebex.abouttoplay.entity;

import java.io.Serializable;

public class MoneyType implements Serializable {
}
