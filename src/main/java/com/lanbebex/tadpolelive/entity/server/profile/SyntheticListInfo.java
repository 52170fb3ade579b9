/*
 * Describes a list of compositions. Each ListBean carries a compositionId, a compositionName, a
 * goodsDto list of pictures and a detailDto list, where each entry gives a debris name with
 * debrisNum and debrisNeedNum counts.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class SyntheticListInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * goodsDto and detailDto are separate lists with no link between their positions, and both
         * are null until set.
         */
        private List<GoodsDtoBean> goodsDto;
        private String compositionName;
        private List<DetailDtoBean> detailDto;
        /**
         * Reads 0 when unset, as do both counts in DetailDtoBean.
         */
        private int compositionId;

        public List<GoodsDtoBean> getGoodsDto() {
            return goodsDto;
        }

        public void setGoodsDto(List<GoodsDtoBean> goodsDto) {
            this.goodsDto = goodsDto;
        }

        public String getCompositionName() {
            return compositionName;
        }

        public void setCompositionName(String compositionName) {
            this.compositionName = compositionName;
        }

        public List<DetailDtoBean> getDetailDto() {
            return detailDto;
        }

        public void setDetailDto(List<DetailDtoBean> detailDto) {
            this.detailDto = detailDto;
        }

        public int getCompositionId() {
            return compositionId;
        }

        public void setCompositionId(int compositionId) {
            this.compositionId = compositionId;
        }

        /**
         * debrisNum and debrisNeedNum are stored side by side and never compared here, so any
         * difference, such as 5 - 3 = 2, must be worked out by the caller.
         */
        public static class DetailDtoBean {

            private String debrisName;
            private int debrisNum;
            private int debrisNeedNum;

            public String getDebrisName() {
                return debrisName;
            }

            public void setDebrisName(String debrisName) {
                this.debrisName = debrisName;
            }

            public int getDebrisNum() {
                return debrisNum;
            }

            public void setDebrisNum(int debrisNum) {
                this.debrisNum = debrisNum;
            }

            public int getDebrisNeedNum() {
                return debrisNeedNum;
            }

            public void setDebrisNeedNum(int debrisNeedNum) {
                this.debrisNeedNum = debrisNeedNum;
            }
        }

        /**
         * Holds only a pic string; a composition can list several of these, one per entry.
         */
        public static class GoodsDtoBean {

            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
