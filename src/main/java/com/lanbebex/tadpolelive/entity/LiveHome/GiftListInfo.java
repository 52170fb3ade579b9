/*
 * Two-level gift catalogue: the outer list holds groups, each with a goodsTypeName and its own
 * gift list. Each gift carries goods id, rent, picture, name, count and a common flag. Both levels
 * use a field named list, so getList on the root and on a group return different element types.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class GiftListInfo {

    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * Group level of the catalogue; its list holds the gifts that share this goodsTypeName.
     */
    public static class ListBeanX {

        private String goodsTypeName;
        private List<ListBean> list;

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int goodsId;
            /**
             * rent and count are int, so a total such as rent * count overflows past 2147483647
             * unless widened to long first.
             */
            private int rent;
            /**
             * Reads false until set; the getter follows the is-prefix boolean naming.
             */
            private boolean common;
            private String pic;
            private String goodsName;
            /**
             * Mutable count kept apart from rent; 0 until set.
             */
            private int count;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getRent() {
                return rent;
            }

            public void setRent(int rent) {
                this.rent = rent;
            }

            public boolean isCommon() {
                return common;
            }

            public void setCommon(boolean common) {
                this.common = common;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
