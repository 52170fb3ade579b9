package com.lanbebex.tadpolelive.entity.server;

public class TaskData {

    public static class Task {
    }
}
