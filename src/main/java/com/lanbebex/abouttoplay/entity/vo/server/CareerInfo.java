/*
 * Groups careers into two lists, CHAT and GAME. Each entry is a CareerBean with a base price and
 * an optional list of LevelBean price tiers. CareerBean keeps its selection state as per-level
 * checked flags: resetDefaultCheckedLevel checks the levels that match the base price,
 * changeCheckedLevelItem and setCheckedLevelByPrice move the check, and getCheckedLevel or
 * getCheckedLevelWithMinMax read it back. The level methods return early, fall back or yield null
 * when levelList is null, and none of them touch the career's own checked flag.
 */
package com.lanbebex.abouttoplay.entity.vo.server;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CareerInfo implements Serializable{
    /**
     * Level value that marks the no-limit entry. It has no initializer and is not final, so it is
     * 0 until some code assigns it. In addNoLimitLevel, any LevelBean whose level equals its value
     * at that moment counts as the no-limit entry.
     */
    public static int LEVEL_NO_LIMIT;

    /**
     * With Gson's default naming, a field binds to the JSON key of the same spelling, so these
     * upper-case names must match the keys exactly.
     */
    private List<CareerBean> CHAT;
    private List<CareerBean> GAME;

    public List<CareerBean> getCHAT() {
        return CHAT;
    }

    public void setCHAT(List<CareerBean> CHAT) {
        this.CHAT = CHAT;
    }

    public List<CareerBean> getGAME() {
        return GAME;
    }

    public void setGAME(List<CareerBean> GAME) {
        this.GAME = GAME;
    }


    public static class CareerBean implements Serializable{

        private int careerId;
        private String careerName;
        private String cover;
        private String icon;
        /**
         * Base price of the career. resetDefaultCheckedLevel checks the levels priced at it, and
         * getCheckedLevel falls back to it.
         */
        private int price;
        private String unit;
        private String assetType;
        private String introduce;
        private String iconWeb;
        private List<LevelBean> levelList;

        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getCareerId() {
            return careerId;
        }

        public void setCareerId(int careerId) {
            this.careerId = careerId;
        }

        public String getCareerName() {
            return careerName;
        }

        public void setCareerName(String careerName) {
            this.careerName = careerName;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getAssetType() {
            return assetType;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIconWeb() {
            return iconWeb;
        }

        public void setIconWeb(String iconWeb) {
            this.iconWeb = iconWeb;
        }

        public List<LevelBean> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<LevelBean> levelList) {
            this.levelList = levelList;
        }

        /**
         * 重置当前已选等级
         */
        public void resetDefaultCheckedLevel() {
            if (levelList == null) {
                return;
            }
            // Checks exactly the levels whose price equals the career price and clears all the
            // others. With price 30 and levels priced 20, 30, 30, the last two end up checked;
            // with no match, none is.
            for (LevelBean levelBean : levelList) {
                levelBean.setChecked((levelBean.getPrice() == price));
            }
        }

        /**
         * 更改已选等级
         */
        public void changeCheckedLevelItem(LevelBean levelSelect) {
            if (levelList == null) {
                return;
            }
            for (LevelBean levelBean : levelList) {
                // Uses reference equality, so only the very object passed in gets checked. A copy
                // with the same values, or null, leaves every level unchecked.
                levelBean.setChecked((levelSelect == levelBean) && (levelSelect.getPrice() == levelBean.getPrice()));
            }
        }

        /**
         * 更改已选等级
         * 当前状态下存在可以选中的价格了，选中
         */
        public void setCheckedLevelByPrice(int levelPrice) {
            if (levelList == null) {
                return;
            }
            // When no level has this price, the current selection is left as it is. Otherwise all
            // levels are cleared and only the first one with that price is checked, even if later
            // ones share it.
            LevelBean exsistLevelBean = existLevelByPrice(levelPrice);
            if (exsistLevelBean != null) {
                for (LevelBean levelBean : levelList) {
                    levelBean.setChecked(false);
                }
                exsistLevelBean.setChecked(true);
            }
        }

        /**
         * Returns the first level in list order with the given price, or null when the list is
         * null or nothing matches.
         */
        public LevelBean existLevelByPrice(int levelPrice) {
            if (levelList == null) {
                return null;
            }

            for (LevelBean levelBean : levelList) {
                if (levelBean.getPrice() == levelPrice) {
                    return levelBean;
                }
            }
            return null;
        }

        /**
         * 获得已选等级
         *
         * @return 默认原价
         */
        public LevelBean getCheckedLevel() {
            if (levelList != null) {
                for (LevelBean levelBean : levelList) {
                    if (levelBean.isChecked()) {
                        return levelBean;
                    }
                }
            }
            // No level is checked, so this builds a fresh LevelBean at the career price with a
            // fixed name, level 0 and unchecked. It is not added to levelList, so changes to it
            // are not seen there.
            LevelBean levelBean = new LevelBean();
            levelBean.setPrice(price);
            levelBean.setLevelName("默认");
            return levelBean;
        }

        /**
         * 添加不限等级
         */
        public void addNoLimitLevel() {
            if (levelList != null) {
                boolean hasNoLimitLevel = false;
                for (LevelBean tempLevel : levelList) {
                    if (tempLevel.getLevel() == LEVEL_NO_LIMIT) {
                        hasNoLimitLevel = true;
                        break;
                    }
                }
                // Inserts at the front at most once, so repeated calls add a single entry.
                // levelList must accept add; a null list is left alone.
                if (!hasNoLimitLevel) {
                    levelList.add(0, getNoLimitLevel());
                }
            }
        }

        /**
         * 获得已选等级
         *
         * @return 默认第一个，否则为null
         */
        public LevelBean getCheckedLevelWithMinMax() {
            if (levelList != null) {
                for (LevelBean levelBean : levelList) {
                    if (levelBean.isChecked()) {
                        return levelBean;
                    }
                }
                // Nothing is checked yet, so this checks the first level as a side effect and
                // returns it. Later calls, and getCheckedLevel, then return that same entry. An
                // empty or null list gives null.
                if (levelList.size() > 0) {
                    LevelBean levelBean = levelList.get(0);
                    levelBean.setChecked(true);
                    return levelList.get(0);
                }
            }
            return null;
        }

        public static Type getListType() {
            // The anonymous TypeToken subclass keeps the List<CareerBean> type argument at
            // runtime, letting Gson build a typed list from a JSON array.
            return new TypeToken<List<CareerBean>>() {
            }.getType();
        }

        /**
         * 不限等级
         */
        public LevelBean getNoLimitLevel() {
            // Creates a new entry on each call, with price 0 and unchecked, so two calls never
            // return the same object.
            LevelBean levelBean = new LevelBean();
            levelBean.setLevelName("不限");
            levelBean.setLevel(LEVEL_NO_LIMIT);
            return levelBean;
        }

    }

    /**
     * One price tier of a career. isChecked is the selection flag that the CareerBean methods set
     * and read.
     */
    public static class LevelBean implements Serializable {

        private int level;
        private String levelName;
        private int price;
        private String unit;
        private boolean isChecked;
        private int minPrice;
        private int maxPrice;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

}
