package com.lanbebex.tadpolelive.entity.server.profile;

public class VIPInfo {
}
