/*
 * Gift message attachment wrapping a GiftActionData. parseData copies the keys of the data JSON
 * into it, and packData writes them back under the same keys. The no-argument constructor, which
 * the parser uses, leaves goods null until parseData creates it, so goods must be set before
 * packData runs.
 */
package com.lanbebex.abouttoplay.business.im.attach;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lanbebex.abouttoplay.business.im.action.GiftActionData;

public class GiftAttachment extends CustomAttachment {

    private GiftActionData goods;

    public GiftAttachment() {
        this(null);
    }

    public GiftAttachment(GiftActionData goods) {
        super(CustomAttachmentType.GIFT);
        this.goods = goods;
    }

    @Override
    protected void parseData(JSONObject data) {

        if (goods == null) {
            goods = new GiftActionData();
        }

        String idStr = data.getString("goodsId");

        // An empty or missing goodsId becomes 0. A non-numeric one throws NumberFormatException,
        // which propagates to the caller.
        goods.setGoodsId(!TextUtils.isEmpty(idStr) ? Integer.valueOf(idStr) :0);
        goods.setGifUrl(data.getString("giftUrl"));
        goods.setGoodsName(data.getString("goodsName"));
        goods.setTargetNickName(data.getString("targetNickName"));
        goods.setGiftNum(data.getString("giftNum"));
        goods.setType(data.getString("type"));
        goods.setUserNamedId(data.getString("userNamedId"));
        goods.setGiftAnimation(data.getString("giftAnimation"));

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // goodsId is sent as a string; for example, 25 becomes "25", which matches how parseData
        // reads it.
        data.put("goodsId", ""+goods.getGoodsId());
        data.put("giftUrl", goods.getGifUrl());
        data.put("goodsName",goods.getGoodsName());
        data.put("targetNickName",goods.getTargetNickName());
        data.put("giftNum",goods.getGiftNum());
        data.put("type",goods.getType());
        data.put("userNamedId",goods.getUserNamedId());
        data.put("giftAnimation",goods.getGiftAnimation());
        return data;
    }

    public GiftActionData getGoods() {
        return goods;
    }
}
