/*
 * Wraps a list of entries that each carry only an int programId.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RoomListInfo {

    /**
     * Stored and returned by reference, and null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int programId;

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }
    }
}
