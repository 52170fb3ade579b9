package com.lanbebex.abouttoplay.entity.listeners;

public interface OnReceivedIMessageListener {
}
