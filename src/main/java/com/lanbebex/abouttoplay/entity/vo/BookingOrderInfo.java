/*
 * Holds booking order display data in public fields, with no methods; unset fields stay null or 0.
 */
package com.lanbebex.abouttoplay.entity.vo;

public class BookingOrderInfo {
    public String[] orderTabs;
    public String orderName;
    public String headerUrl;
    public String voiceUrl;
    public String nickname;
    public int sex;
    public int age;
    public int price;
    public int priceType;
}
