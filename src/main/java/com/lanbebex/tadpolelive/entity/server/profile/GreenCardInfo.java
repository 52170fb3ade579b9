/*
 * Groups goods data (an id, a name, two prices and two day counts), several text fields, two
 * rebate amounts and a nested contact bean into one object. Prices and day counts are ints, the
 * rebates are longs, and the contact details sit in CustomerServiceBean as strings. As in the
 * other beans, each getter returns what its setter stored and nothing is computed, so any relation
 * between fields is up to whoever fills them.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class GreenCardInfo {

    /**
     * False until set; under the boolean bean naming rule it is read through isActivity.
     */
    private boolean activity;
    /**
     * curPrice and price are two separate ints, and neither is computed from the other, so showing
     * a difference means reading both.
     */
    private int curPrice;
    private int days;
    private int goodsId;
    private String goodsName;
    /**
     * A plain string field of this object that stays null unless set.
     */
    private String errMsg;
    private int price;
    private int surplusDays;
    /**
     * Null until set, so check it before reading its strings.
     */
    private CustomerServiceBean customerService;
    /**
     * prettyNum, openDay and monthPresent are stored as text, with no parsing or format check
     * here.
     */
    private String prettyNum;
    private String openDay;
    private String monthPresent;
    /**
     * rebateCoin and halfRebateCoin are independent longs: halfRebateCoin is not derived by
     * halving rebateCoin, so a value of 100 in one says nothing about the other.
     */
    private long rebateCoin;
    private long halfRebateCoin;

    public boolean isActivity() {
        return activity;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }

    public int getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(int curPrice) {
        this.curPrice = curPrice;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(int surplusDays) {
        this.surplusDays = surplusDays;
    }

    public CustomerServiceBean getCustomerService() {
        return customerService;
    }

    public void setCustomerService(CustomerServiceBean customerService) {
        this.customerService = customerService;
    }

    public String getPrettyNum() {
        return prettyNum;
    }

    public void setPrettyNum(String prettyNum) {
        this.prettyNum = prettyNum;
    }

    public String getOpenDay() {
        return openDay;
    }

    public void setOpenDay(String openDay) {
        this.openDay = openDay;
    }

    public String getMonthPresent() {
        return monthPresent;
    }

    public void setMonthPresent(String monthPresent) {
        this.monthPresent = monthPresent;
    }

    public long getRebateCoin() {
        return rebateCoin;
    }

    public void setRebateCoin(long rebateCoin) {
        this.rebateCoin = rebateCoin;
    }

    public long getHalfRebateCoin() {
        return halfRebateCoin;
    }

    public void setHalfRebateCoin(long halfRebateCoin) {
        this.halfRebateCoin = halfRebateCoin;
    }

    /**
     * Five contact strings, each null until set; nothing here requires any of them to be present.
     */
    public static class CustomerServiceBean {

        private String qqNo;
        private String qqName;
        private String weChatNo;
        private String weChatName;
        /**
         * A plain string that is not checked or decoded here.
         */
        private String weChatQrCode;

        public String getQqNo() {
            return qqNo;
        }

        public void setQqNo(String qqNo) {
            this.qqNo = qqNo;
        }

        public String getQqName() {
            return qqName;
        }

        public void setQqName(String qqName) {
            this.qqName = qqName;
        }

        public String getWeChatNo() {
            return weChatNo;
        }

        public void setWeChatNo(String weChatNo) {
            this.weChatNo = weChatNo;
        }

        public String getWeChatName() {
            return weChatName;
        }

        public void setWeChatName(String weChatName) {
            this.weChatName = weChatName;
        }

        public String getWeChatQrCode() {
            return weChatQrCode;
        }

        public void setWeChatQrCode(String weChatQrCode) {
            this.weChatQrCode = weChatQrCode;
        }
    }
}
