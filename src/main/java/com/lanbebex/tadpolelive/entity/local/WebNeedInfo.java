package com.lanbebex.tadpolelive.entity.local;

public class WebNeedInfo {
}
