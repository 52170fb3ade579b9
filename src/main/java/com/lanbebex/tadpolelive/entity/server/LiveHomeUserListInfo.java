package com.lanbebex.tadpolelive.entity.server;

public class LiveHomeUserListInfo {

    public static class GuardBean {
    }

    public static class ManagerBean {

        public static class BadgeListBeanX {
        }

        public static class LevelListBeanX {
        }
    }

    public static class ViewerBean {

        public static class BadgeListBean {
        }

        public static class LevelListBean {
        }
    }
}
