/*
 * Carries one order-history record as plain bean properties (the two users, the career, fees,
 * payment and timing) plus one derived OrderStatus built from three raw status strings. The
 * derived value lives in mergeOrderStatus. It starts as ORDER_STATUS_NONE and is filled on the
 * first getMergeOrderStatus call by passing orderStatus, orderBusiStatus and appealStatus to
 * OrderStatus.mergeOrderStatus. Set those three strings before that first read. Once a value other
 * than NONE is stored, later changes to them are not reflected until computeMergeOrderStatus or
 * setMergeOrderStatus is called.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import com.lanbebex.abouttoplay.entity.OrderStatus;

import java.io.Serializable;

/**
 * The mergeOrderStatus field is not transient, so a serialized copy carries whatever merged status
 * was cached at that moment instead of recomputing it.
 */
public class OrderHistoryVo implements Serializable {
  private String activityType;

  private String appealStatus;

  private int careerAssetNum;

  private String careerAssetType;

  private String careerCategoryName;

  private String careerIcon;

  private int careerId;

  private String careerName;

  private String createdTime;

  /**
   * Serves as both the cache and the not-yet-computed marker: NONE tells the getter to run the
   * merge. If the merge itself yields NONE, nothing sticks and every getter call recomputes.
   */
  private OrderStatus mergeOrderStatus = OrderStatus.ORDER_STATUS_NONE;

  /**
   * A boxed Long, unlike the primitive counters, so it can be null when no value was set; unboxing
   * it without a null check throws.
   */
  private Long expireLeftSeconds;

  private String feeUnit;

  /**
   * An int rather than a boolean, as in ScopeInfo; nothing here limits it to particular values.
   */
  private int isEight;

  private int num;

  private int offerFeeNum;

  private String orderBusiStatus;

  private long orderId;

  private String orderStatus;

  private int orderTotalFeeNum;

  private String orderTotalFeeType;

  private int payAmount;

  private String payTime;

  private String playerEvaluateStatus;

  private String playerUserAvatar;

  private int playerUserId;

  private String playerUserNickname;

  private String playmateEvaluateStatus;

  private String playmateUserAvatar;

  private int playmateUserId;

  private String playmateUserNickname;

  private String realPayAssetType;

  /**
   * Declared long while the other amounts here are int, so it can hold values beyond the int
   * range.
   */
  private long realPayNum;

  /**
   * Boxed like expireLeftSeconds, so null is a possible value.
   */
  private Long serviceEndLeftSeconds;

  private long ywwServiceId;

  public OrderStatus getMergeOrderStatus() {
    // Only NONE triggers the merge, so any stored status is returned as is. That includes an
    // APPEAL_REJECTED result left by a direct computeMergeOrderStatus call, which skips the
    // fallback.
    if (mergeOrderStatus == OrderStatus.ORDER_STATUS_NONE) mergeOrderStatus();
    return mergeOrderStatus;
  }

  /**
   * Overrides the derived value. Passing ORDER_STATUS_NONE makes the next getter call recompute
   * from the status strings. Passing null makes the getter return null, since only NONE triggers a
   * recompute.
   */
  public void setMergeOrderStatus(OrderStatus mergeOrderStatus) {
    this.mergeOrderStatus = mergeOrderStatus;
  }

  /**
   * Stores the plain three-string merge at once, without the rejected-appeal fallback that the
   * getter's lazy path adds. Call it to refresh the value after changing the status strings.
   */
  public void computeMergeOrderStatus() {
    mergeOrderStatus =
        OrderStatus.mergeOrderStatus(this.orderStatus, this.orderBusiStatus, this.appealStatus);
  }

  // A rejected appeal falls back to the status computed without the appeal.
  private void mergeOrderStatus() {
    // Computes with the real appealStatus first; only that outcome decides whether a second pass
    // runs.
    computeMergeOrderStatus();
    // Example: if the first merge returns APPEAL_REJECTED, the second call passes an empty appeal
    // string, and its result replaces the first whatever it is.
    if (mergeOrderStatus == OrderStatus.ORDER_STATUS_APPEAL_REJECTED)
      mergeOrderStatus =
          OrderStatus.mergeOrderStatus(this.orderStatus, this.orderBusiStatus, "");
  }

  public long getOrderId() {
    return orderId;
  }

  public void setOrderId(long orderId) {
    this.orderId = orderId;
  }

  public long getYwwServiceId() {
    return ywwServiceId;
  }

  public void setYwwServiceId(long ywwServiceId) {
    this.ywwServiceId = ywwServiceId;
  }

  public String getOrderStatus() {
    return orderStatus;
  }

  public void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }

  public String getOrderBusiStatus() {
    return orderBusiStatus;
  }

  public void setOrderBusiStatus(String orderBusiStatus) {
    this.orderBusiStatus = orderBusiStatus;
  }

  public String getAppealStatus() {
    return appealStatus;
  }

  public void setAppealStatus(String appealStatus) {
    this.appealStatus = appealStatus;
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

  public int getPlaymateUserId() {
    return playmateUserId;
  }

  public void setPlaymateUserId(int playmateUserId) {
    this.playmateUserId = playmateUserId;
  }

  public String getPlayerUserAvatar() {
    return playerUserAvatar;
  }

  public void setPlayerUserAvatar(String playerUserAvatar) {
    this.playerUserAvatar = playerUserAvatar;
  }

  public String getPlayerUserNickname() {
    return playerUserNickname;
  }

  public void setPlayerUserNickname(String playerUserNickname) {
    this.playerUserNickname = playerUserNickname;
  }

  public String getPlaymateEvaluateStatus() {
    return playmateEvaluateStatus;
  }

  public void setPlaymateEvaluateStatus(String playmateEvaluateStatus) {
    this.playmateEvaluateStatus = playmateEvaluateStatus;
  }

  public String getPlaymateUserAvatar() {
    return playmateUserAvatar;
  }

  public void setPlaymateUserAvatar(String playmateUserAvatar) {
    this.playmateUserAvatar = playmateUserAvatar;
  }

  public String getPlaymateUserNickname() {
    return playmateUserNickname;
  }

  public void setPlaymateUserNickname(String playmateUserNickname) {
    this.playmateUserNickname = playmateUserNickname;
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

  public String getCareerCategoryName() {
    return careerCategoryName;
  }

  public void setCareerCategoryName(String careerCategoryName) {
    this.careerCategoryName = careerCategoryName;
  }

  public String getCareerIcon() {
    return careerIcon;
  }

  public void setCareerIcon(String careerIcon) {
    this.careerIcon = careerIcon;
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

  public String getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public Long getExpireLeftSeconds() {
    return expireLeftSeconds;
  }

  public void setExpireLeftSeconds(Long expireLeftSeconds) {
    this.expireLeftSeconds = expireLeftSeconds;
  }

  public Long getServiceEndLeftSeconds() {
    return serviceEndLeftSeconds;
  }

  public void setServiceEndLeftSeconds(Long serviceEndLeftSeconds) {
    this.serviceEndLeftSeconds = serviceEndLeftSeconds;
  }

  public String getFeeUnit() {
    return feeUnit;
  }

  public void setFeeUnit(String feeUnit) {
    this.feeUnit = feeUnit;
  }

  public int getNum() {
    return num;
  }

  public void setNum(int num) {
    this.num = num;
  }

  public int getOfferFeeNum() {
    return offerFeeNum;
  }

  public void setOfferFeeNum(int offerFeeNum) {
    this.offerFeeNum = offerFeeNum;
  }

  public int getOrderTotalFeeNum() {
    return orderTotalFeeNum;
  }

  public void setOrderTotalFeeNum(int orderTotalFeeNum) {
    this.orderTotalFeeNum = orderTotalFeeNum;
  }

  public String getOrderTotalFeeType() {
    return orderTotalFeeType;
  }

  public void setOrderTotalFeeType(String orderTotalFeeType) {
    this.orderTotalFeeType = orderTotalFeeType;
  }

  public int getPayAmount() {
    return payAmount;
  }

  public void setPayAmount(int payAmount) {
    this.payAmount = payAmount;
  }

  public String getPayTime() {
    return payTime;
  }

  public void setPayTime(String payTime) {
    this.payTime = payTime;
  }

  public String getRealPayAssetType() {
    return realPayAssetType;
  }

  public void setRealPayAssetType(String realPayAssetType) {
    this.realPayAssetType = realPayAssetType;
  }

  public String getActivityType() {
    return activityType;
  }

  public void setActivityType(String activityType) {
    this.activityType = activityType;
  }

  public long getRealPayNum() {
    return realPayNum;
  }

  public void setRealPayNum(long realPayNum) {
    this.realPayNum = realPayNum;
  }

  public int getIsEight() {
    return isEight;
  }

  public void setIsEight(int isEight) {
    this.isEight = isEight;
  }
}
