package com.lanbebex.tadpolelive.entity;

public class YesterdayGodInfo {
}
