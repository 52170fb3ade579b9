/*
 * Holds one service order as a list item and decides which of two row layouts it uses.
 * OrderStatus.mergeOrderStatus folds the raw strings orderStatus, orderBusiStatus and appealStatus
 * into one cached OrderStatus value. getMergeOrderStatus fills that cache lazily while it still
 * holds ORDER_STATUS_NONE, and getItemType reads it to choose ITEM_APPEAL or ITEM_COMMON. The
 * string setters do not clear the cache, so after changing any status string a caller must call
 * computeMergeOrderStatus or reset the cache to ORDER_STATUS_NONE.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbebex.abouttoplay.entity.OrderStatus;

import java.io.Serializable;

/**
 * Implements the adapter library's MultiItemEntity, so a multi-type list adapter picks the row
 * layout from getItemType; it is also Serializable.
 */
public class OrderChatVo implements MultiItemEntity, Serializable {

    /*------------- 普通布局 -------------*/
    public static final int ITEM_COMMON = 1;

    /*------------- 订单内提出申诉-------------*/
    public static final int ITEM_APPEAL = 2;

    /** 美宅项Id */
    private int careerId;
    /** 美宅项名称 */
    private String careerName;
    /**
     * careerAssetNum is an int count; careerAssetType, documented as its unit, is kept as a
     * separate string.
     */
    private int careerAssetNum;
    /** 单位 个 凯心豆 */
    private String careerAssetType;
    /** 当前项所关联陪玩师icon */
    private String cover;

    private String feeUnit;

    private String icon;
    /**
     * 服务数量
     */
    private int serviceNum;
    /**
     * 订单数量
     */
    private int num;
    /**
     * 业务订单状态为主
     * 状态暂用状态：1-陪玩师提交订单、2-加入待服务order_queue、3-用户接受接单
     * 4-（陪玩师正式服务）5-陪玩师提交报单、6-用户确认报单结束服务、7-陪玩师评价
     * 8-用户评价、9-前台显示陪玩师被用户评价订单分数变动（待定）
     * CHECK:检测中, WAIT_CONFIRM:等待确认, SERVICING:服务中, END : 服务结束
     */
    private String orderBusiStatus;
    /**
     * 外部订单id
     */
    private long orderId;
    /**
     * 业务订单状态为主
     * 状态暂用状态：1-陪玩师提交订单、2-加入待服务order_queue、3-用户接受接单
     * 4-（陪玩师正式服务）5-陪玩师提交报单、6-用户确认报单结束服务、7-陪玩师评价
     * 8-用户评价、9-前台显示陪玩师被用户评价订单分数变动（待定）
     * CHECK:检测中, WAIT_CONFIRM:等待确认, SERVICING:服务中, END : 服务结束
     */
    private String orderStatus;
    /**
     * 解析订单状态
     */
    private OrderStatus mergeOrderStatus = OrderStatus.ORDER_STATUS_NONE;
    /**
     * 玩家 用于是否打分
     * END_NONE:待玩家评价, END_EVALUATION:显示评价
     */
    private String playerEvaluateStatus;
    /**
     * 玩家 用户Id
     */
    private int playerUserId;
    /**
     * 陪玩师 用于是否打分
     */
    private String playmateEvaluateStatus;
    /**
     * 陪玩师 用户Id
     */
    private int playmateUserId;
    /**
     * 陪玩订单Id
     */
    private long serviceOrderId;
    /** 订单 - 提出申诉状态
     * R-待审核
     * A-通过
     * C-取消申诉
     * N-驳回
     */
    private String appealStatus;
    /** 玩家 用户名字 */
    private String playerUserNickname;
    /** 陪玩师 用户名字 */
    private String playmateUserNickname;

    /**
     * activityType is a plain String; this class checks none of its values.
     */
    private String activityType;

    /** 服务到期 剩余秒数 为空表示非到期单 */
    private Long serviceEndLeftSeconds;

    /** 是否是凯心8 陪玩帮 1-是 0-不是*/
    private int isEight;

    public String getAppealStatus() {
        return appealStatus;
    }

    public void setAppealStatus(String appealStatus) {
        this.appealStatus = appealStatus;
    }

    public OrderStatus getMergeOrderStatus() {
        // Recomputes only while the cache still holds ORDER_STATUS_NONE; if the merge itself
        // yields NONE, every later call repeats the work.
        if(OrderStatus.ORDER_STATUS_NONE == this.mergeOrderStatus){
            mergeOrderStatus();
        }
        return mergeOrderStatus;
    }

    /**
     * Setting ORDER_STATUS_NONE here forces the next getMergeOrderStatus call to recompute from
     * the current status strings.
     */
    public void setMergeOrderStatus(OrderStatus mergeOrderStatus) {
        this.mergeOrderStatus = mergeOrderStatus;
    }

    /*
     * 此处注意区分 服务结束（END）而转到待评价，不能去处理额外的业务流程
     * 调用处需要自行判断
     */
    public void computeMergeOrderStatus() {
        // Stores the merge result as returned, without the appeal fallback that the private
        // mergeOrderStatus adds, so a rejected or canceled appeal stays
        // ORDER_STATUS_APPEAL_REJECTED or ORDER_STATUS_APPEAL_CANCELED here.
        this.mergeOrderStatus = OrderStatus.mergeOrderStatus(orderStatus, orderBusiStatus, appealStatus);
    }

    /**
     * Called only on the lazy path of getMergeOrderStatus.
     */
    private void mergeOrderStatus() {
        computeMergeOrderStatus();

        //处理已拒绝 或者 已取消的情况
        if(this.mergeOrderStatus == OrderStatus.ORDER_STATUS_APPEAL_REJECTED
                || this.mergeOrderStatus == OrderStatus.ORDER_STATUS_APPEAL_CANCELED){
            // A second pass with an empty appealStatus, so the result comes from orderStatus and
            // orderBusiStatus alone. For example, a first pass that yields
            // ORDER_STATUS_APPEAL_CANCELED is replaced by whatever the order stage maps to, which
            // also keeps the row off the appeal layout.
            this.mergeOrderStatus = OrderStatus.mergeOrderStatus(orderStatus, orderBusiStatus, "");
        }
    }

    @Override
    public int getItemType() {
        //有可能存在状态未初始化
        getMergeOrderStatus();
        // isAppealLayout reads the field directly, so the getMergeOrderStatus call above must come
        // first; without it a fresh item would still hold ORDER_STATUS_NONE and always get
        // ITEM_COMMON.
        return this.isAppealLayout() ? ITEM_APPEAL : ITEM_COMMON;
    }

    public int getCareerAssetNum() {
        return careerAssetNum;
    }

    public void setCareerAssetNum(int careerAssetNum) {
        this.careerAssetNum = careerAssetNum;
    }

    public String getCareerAssetType() {
        return careerAssetType;
    }

    public void setCareerAssetType(String careerAssetType) {
        this.careerAssetType = careerAssetType;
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

    public String getFeeUnit() {
        return feeUnit;
    }

    public void setFeeUnit(String feeUnit) {
        this.feeUnit = feeUnit;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOrderBusiStatus() {
        return orderBusiStatus;
    }

    public void setOrderBusiStatus(String orderBusiStatus) {
        this.orderBusiStatus = orderBusiStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPlayerEvaluateStatus() {
        return playerEvaluateStatus;
    }

    public void setPlayerEvaluateStatus(String playerEvaluateStatus) {
        this.playerEvaluateStatus = playerEvaluateStatus;
    }

    public int getPlayerUserId() {
        return playerUserId;
    }

    public void setPlayerUserId(int playerUserId) {
        this.playerUserId = playerUserId;
    }

    public String getPlaymateEvaluateStatus() {
        return playmateEvaluateStatus;
    }

    public void setPlaymateEvaluateStatus(String playmateEvaluateStatus) {
        this.playmateEvaluateStatus = playmateEvaluateStatus;
    }

    public int getPlaymateUserId() {
        return playmateUserId;
    }

    public void setPlaymateUserId(int playmateUserId) {
        this.playmateUserId = playmateUserId;
    }

    public long getServiceOrderId() {
        return serviceOrderId;
    }

    public void setServiceOrderId(long serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    public String getPlayerUserNickname() {
        return playerUserNickname;
    }

    public void setPlayerUserNickname(String playerUserNickname) {
        this.playerUserNickname = playerUserNickname;
    }

    public String getPlaymateUserNickname() {
        return playmateUserNickname;
    }

    public void setPlaymateUserNickname(String playmateUserNickname) {
        this.playmateUserNickname = playmateUserNickname;
    }


    /**
     * True only for ORDER_STATUS_APPEAL_CHECKING or ORDER_STATUS_APPEAL_APPROVED; rejected or
     * canceled appeals and an uncomputed NONE give false. It reads the cached field without
     * computing it, so call getMergeOrderStatus or computeMergeOrderStatus first.
     */
    public boolean isAppealLayout(){
        return OrderStatus.ORDER_STATUS_APPEAL_CHECKING == this.mergeOrderStatus
                || OrderStatus.ORDER_STATUS_APPEAL_APPROVED == this.mergeOrderStatus;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /**
     * A boxed Long so that it can return null, which the field note uses for an order that is not
     * a timed one; unboxing it without a check throws NullPointerException.
     */
    public Long getServiceEndLeftSeconds() {
        return serviceEndLeftSeconds;
    }

    public void setServiceEndLeftSeconds(Long serviceEndLeftSeconds) {
        this.serviceEndLeftSeconds = serviceEndLeftSeconds;
    }

    /**
     * isEight is an int flag, 1 or 0 according to the field note, rather than a boolean; nothing
     * in this class rejects other values.
     */
    public int getIsEight() {
        return isEight;
    }

    public void setIsEight(int isEight) {
        this.isEight = isEight;
    }
}
