/*
 * A titled group of career entries. Each ListBean has a careerId, scopeName, careerName, layoutId
 * and icon. It also implements the adapter library's MultiItemEntity, so a multi-type list can
 * choose title or career rows from layoutId.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CareerCategoryInfo implements Serializable {
    /**
     * Null until set, so callers iterating it must check for null first.
     */
    private List<CareerCategoryInfo.ListBean> list;
    private String title;

    public List<CareerCategoryInfo.ListBean> getList() {
        return list;
    }

    public void setList(List<CareerCategoryInfo.ListBean> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ListBean implements Serializable, MultiItemEntity {
        /**
         * An Integer, not an int, so a missing id stays null, and unboxing it into an int throws
         * NullPointerException.
         */
        private Integer careerId;
        private String scopeName;
        private String careerName;
        /**
         * Drives getItemType. For example, layoutId 1 gives type 1, while 0, 2 or 5 all give type
         * 2, so only the value 1 is special.
         */
        private int layoutId;
        private String icon;

        public Integer getCareerId() {
            return careerId;
        }

        public void setCareerId(Integer careerId) {
            this.careerId = careerId;
        }

        public String getScopeName() {
            return scopeName;
        }

        public void setScopeName(String scopeName) {
            this.scopeName = scopeName;
        }

        public String getCareerName() {
            return careerName;
        }

        public void setCareerName(String careerName) {
            this.careerName = careerName;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        /** The grid adapters' row type: a group title (layout 1) or a career (2). */
        public int getItemType() {
            return layoutId == 1 ? 1 : 2;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
