package com.lanbebex.tadpolelive.entity.LiveHome;

public class PKResultInfo {
}
