/*
 * Holds a list of user ids, each wrapped in a ListBean with a single userId field; the list reads
 * null until setList runs.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class BlackListInfo {

    private List<BlackListInfo.ListBean> list;

    public List<BlackListInfo.ListBean> getList() {
        return list;
    }

    public void setList(List<BlackListInfo.ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int userId;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
