/*
 * Wraps a list of RechargeItem entries, each holding one int rechargeCount and nothing else.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class RechargeItemList {

    private List<RechargeItem> list;

    public List<RechargeItem> getList() {
        return list;
    }

    public void setList(List<RechargeItem> list) {
        this.list = list;
    }

    public static class RechargeItem {

        /**
         * An int, so values above 2,147,483,647 cannot be held here.
         */
        private int rechargeCount;

        public int getRechargeCount() {
            return rechargeCount;
        }

        public void setRechargeCount(int rechargeCount) {
            this.rechargeCount = rechargeCount;
        }
    }
}
