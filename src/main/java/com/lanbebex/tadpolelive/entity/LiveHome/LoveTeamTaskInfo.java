package com.lanbebex.tadpolelive.entity.LiveHome;

public class LoveTeamTaskInfo {

    public static class SignBean {
    }

    public static class TaskListBean {
    }
}
