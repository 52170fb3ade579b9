package com.lanbebex.tadpolelive.entity.server;

public class SignTaskData {
}
