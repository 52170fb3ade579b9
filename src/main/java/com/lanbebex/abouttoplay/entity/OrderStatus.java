/*
 * Defines order statuses as pairs of a Chinese display name and an English code, plus separate
 * string codes for reminder and appeal-process events. mergeOrderStatus folds a server order
 * status, a client-side business status and an appeal status into one constant, and an active
 * appeal outranks the other two. getCnName resolves a code to its display name. The setters change
 * a constant's name or code, which affects every later lookup.
 */
package com.lanbebex.abouttoplay.entity;

import android.text.TextUtils;

public enum OrderStatus{
    ORDER_STATUS_NONE("默认", "NONE"),
    ORDER_STATUS_PAYING("待支付", "PAYING"),
    ORDER_STATUS_CLOSED("关闭", "CLOSED"),
    ORDER_STATUS_BUSI_NO_ARRIVE("未到账", "NO_ARRIVE"),
    ORDER_STATUS_BUSI_REFUND("已退款", "REFUND"),
    ORDER_STATUS_BUSI_ORDER_WAITING("待接单", "ORDER_WAITING"),
    ORDER_STATUS_BUSI_SERVICE_WAITING("等待服务", "SERVICE_WAITING"),
    ORDER_STATUS_BUSI_SERVICE_IN("服务中", "SERVICE_IN"),//接单玩用户开始游戏
    ORDER_STATUS_BUSI_SERVICE_STOP("服务结束", "SERVICE_STOP"),
    ORDER_STATUS_BUSI_SERVICE_SURE("服务确认", "SERVICE_SURE"),
    ORDER_STATUS_EVALUATED("已评价", "EVALUATED"),
    ORDER_STATUS_APPEAL_NO("无申诉", ""),
    ORDER_STATUS_APPEAL_UN_CHECKED("未处理", "UN_CHECKED"),
    ORDER_STATUS_APPEAL_CANCELED("申诉取消", "CANCEL"),
    ORDER_STATUS_APPEAL_REJECTED("申诉未受理", "REJECTED"),
    ORDER_STATUS_APPEAL_CHECKING("申诉处理中", "CHECKING"),
    ORDER_STATUS_APPEAL_APPROVED("已处理完毕", "APPROVED"),
    ORDER_STATUS_NORMAL("正常状态", "NORMAL"),
    ORDER_STATUS_PAID("已支付", "PAID"),
    ORDER_STATUS_UNKNOWN("其它状态", "UNKNOWN");

    /**
     * Plain string codes kept apart from the enum constants. Their text differs from the enValue
     * of similarly named constants, for example APPEAL_UN_CHECK here against UN_CHECKED, so they
     * never match in getCnName or mergeOrderStatus.
     */
    public static final String ORDER_STATUS_APPEAL_UNCHECKED = "APPEAL_UN_CHECK";//未处理
    public static final String ORDER_STATUS_WAITING_FIRST_REMIND = "ORDER_WAITING_FIRST_REMIND";//待接单提醒
    public static final String ORDER_STATUS_SECOND_REMIND = "ORDER_WAITING_SECOND_REMIND";//待接单二次提醒
    public static final String ORDER_STATUS_ORDER_WAITING_REFUND = "ORDER_WAITING_REFUND";//未接单,用户申请退款
    public static final String ORDER_STATUS_SERVICE_FINISH_PLAYER_REMIND = "SERVICE_FINISH_PLAYER_REMIND";//服务结束,提醒玩家
    public static final String ORDER_STATUS_SERVICE_FINISH_PLAYMATE_REMIND = "SERVICE_FINISH_PLAYMATE_REMIND";//服务结束,提醒陪玩
    public static final String ORDER_STATUS_EVALUATION_SURE = "EVALUATION_SURE";//评价提醒
    public static final String ORDER_STATUS_SERVICE_SURE = "SERVICE_SURE";
    public static final String ORDER_STATUS_SERVICE_WAITING = "SERVICE_WAITING";//等待服务
    public static final String ORDER_STATUS_SERVICE_STOP = "SERVICE_STOP";
    public static final String SERVICE_IN = "SERVICE_IN";//约玩中

    public static final String ORDER_STATUS_APPEAL_PROCESS_CANCELED = "APPEAL_CANCEL";//申诉取消
    public static final String ORDER_STATUS_APPEAL_PROCESS_REJECTED = "APPEAL_REJECTED";//申诉未受理
    public static final String ORDER_STATUS_APPEAL_PROCESSING = "APPEAL_CHECKING";//申诉处理中
    public static final String ORDER_STATUS_APPEAL_PROCESSED = "APPEAL_APPROVED";//已受理

    public static final String ORDER_STATUS_ORDER_WAITING = "ORDER_WAITING";//待接单状态
    public static final String ORDER_STATUS_ORDER_PAYING = "PAY_WAITING";//待支付状态
    public static final String ORDER_STATUS_ORDER_CLOSED = "ORDER_NO_PAID_CLOSED";//待支付时关闭订单
    private String cnName;
    private String enValue;


    private OrderStatus(String cnName, String enValue) {
        this.cnName = cnName;
        this.enValue = enValue;
    }

    public String getCnName() {
        return cnName;
    }

    /**
     * Each enum constant is a single shared instance, so this rewrites the name for the whole
     * process.
     */
    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEnValue() {
        return enValue;
    }

    public void setEnValue(String enValue) {
        this.enValue = enValue;
    }

    /**
     * Returns the display name of the first constant, in declaration order, whose enValue equals
     * enName, or an empty string when none does. A null enName never matches, because equals is
     * called on the stored value.
     */
    public static String getCnName(String enName) {
        for (OrderStatus status : OrderStatus.values()) {
            if (status.getEnValue().equals(enName)) {
                return status.getCnName();
            }
        }

        return "";
    }

    /**
     * The inputs are resolved in this order: appeal first, then orderStatus for PAYING and CLOSED,
     * then clientType for the business states. Every comparison uses TextUtils.equals, so null
     * inputs are tolerated and simply fail to match.
     */
    public static OrderStatus mergeOrderStatus(String orderStatus, String clientType, String appealStatus) {
        // An appeal is active when appealStatus is non-empty and not CANCEL. An active appeal
        // whose code is none of the four below returns UNKNOWN without consulting orderStatus or
        // clientType. So ("PAID", "SERVICE_IN", "CANCEL") skips this branch and yields
        // ORDER_STATUS_BUSI_SERVICE_IN, while ("PAID", "SERVICE_IN", "OTHER") yields
        // ORDER_STATUS_UNKNOWN.
        if (!TextUtils.isEmpty(appealStatus) && !TextUtils.equals(ORDER_STATUS_APPEAL_CANCELED.getEnValue(), appealStatus)) {
            //存在未取消的申诉,以申诉状态为准
            if (TextUtils.equals(appealStatus, ORDER_STATUS_APPEAL_UN_CHECKED.getEnValue())) {
                //未受理
                return ORDER_STATUS_APPEAL_UN_CHECKED;
            }
            if (TextUtils.equals(appealStatus, ORDER_STATUS_APPEAL_REJECTED.getEnValue())) {
                //不受理退款
                return ORDER_STATUS_APPEAL_REJECTED;
            }
            if (TextUtils.equals(appealStatus, ORDER_STATUS_APPEAL_CHECKING.getEnValue())) {
                //申诉处理中
                return ORDER_STATUS_APPEAL_CHECKING;
            }
            if (TextUtils.equals(appealStatus, ORDER_STATUS_APPEAL_APPROVED.getEnValue())) {
                //已处理完毕
                return ORDER_STATUS_APPEAL_APPROVED;
            }
        } else {
            // With no active appeal, orderStatus is checked only for PAYING and CLOSED; any other
            // order status falls through to the clientType checks.
            if (TextUtils.equals(orderStatus, ORDER_STATUS_PAYING.getEnValue())) {
                //待支付
                return ORDER_STATUS_PAYING;
            }
            if (TextUtils.equals(orderStatus, ORDER_STATUS_CLOSED.getEnValue())) {
                // A closed order reports as refunded when clientType is REFUND, so ("CLOSED",
                // "REFUND", null) gives ORDER_STATUS_BUSI_REFUND and ("CLOSED", "SERVICE_IN",
                // null) gives ORDER_STATUS_CLOSED.
                return TextUtils.equals(clientType, ORDER_STATUS_BUSI_REFUND.getEnValue()) ? ORDER_STATUS_BUSI_REFUND : ORDER_STATUS_CLOSED;
            }
            // From here on clientType alone decides. Codes such as PAID, NORMAL or NONE have no
            // branch, so a clientType like those ends in UNKNOWN.
            if (TextUtils.equals(clientType, ORDER_STATUS_BUSI_NO_ARRIVE.getEnValue())) {
                //未到账
                return ORDER_STATUS_BUSI_NO_ARRIVE;
            }
            if (TextUtils.equals(clientType, ORDER_STATUS_BUSI_REFUND.getEnValue())) {
                //已退款
                return ORDER_STATUS_BUSI_REFUND;
            }
            if (TextUtils.equals(clientType, ORDER_STATUS_BUSI_ORDER_WAITING.getEnValue())) {
                //待接单
                return ORDER_STATUS_BUSI_ORDER_WAITING;
            }
            if (TextUtils.equals(clientType, ORDER_STATUS_BUSI_SERVICE_WAITING.getEnValue())) {
                //等待服务
                return ORDER_STATUS_BUSI_SERVICE_WAITING;
            }
            if (TextUtils.equals(clientType, ORDER_STATUS_BUSI_SERVICE_IN.getEnValue())) {
                //服务中
                return ORDER_STATUS_BUSI_SERVICE_IN;
            }
            if (TextUtils.equals(clientType, ORDER_STATUS_BUSI_SERVICE_STOP.getEnValue())) {
                //服务结束
                return ORDER_STATUS_BUSI_SERVICE_STOP;
            }
            if (TextUtils.equals(clientType, ORDER_STATUS_BUSI_SERVICE_SURE.getEnValue())) {
                //服务确认
                return ORDER_STATUS_BUSI_SERVICE_SURE;
            }
            if (TextUtils.equals(clientType, ORDER_STATUS_EVALUATED.getEnValue())) {
                //已评价
                return ORDER_STATUS_EVALUATED;
            }
        }

        // Reached for an unrecognised active appeal or an unrecognised clientType.
        return ORDER_STATUS_UNKNOWN;
    }
}
