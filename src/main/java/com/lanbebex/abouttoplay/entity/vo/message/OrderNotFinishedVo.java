/*
 * Holds two counts of unfinished orders, one for the player side and one for the playmate side.
 * Both are plain ints that default to 0.
 */
package com.lanbebex.abouttoplay.entity.vo.message;

public class OrderNotFinishedVo {
        // 未完成陪玩方订单数量
        private int playerOrderNum;
        // 未完成陪玩师订单数量
        private int playmateOrderNum;

        public int getPlayerOrderNum() {
                return playerOrderNum;
        }

        public void setPlayerOrderNum(int playerOrderNum) {
                this.playerOrderNum = playerOrderNum;
        }

        public int getPlaymateOrderNum() {
                return playmateOrderNum;
        }

        public void setPlaymateOrderNum(int playmateOrderNum) {
                this.playmateOrderNum = playmateOrderNum;
        }
}
