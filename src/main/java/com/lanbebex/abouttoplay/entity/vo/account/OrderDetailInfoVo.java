/*
 * Holds one order's details as plain fields with getters and setters, plus a merged OrderStatus
 * built from three raw status strings. The merged value is computed lazily. getMergeOrderStatus
 * calls mergeOrderStatus while the cached field still equals ORDER_STATUS_NONE. That method runs
 * OrderStatus.mergeOrderStatus over orderStatus, orderBusiStatus and appealStatus. If the result
 * is ORDER_STATUS_APPEAL_REJECTED, it merges again with an empty appeal status. The nested
 * ExtraBean carries the order's career, payment, participant and evaluation fields.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import com.lanbebex.abouttoplay.entity.OrderStatus;

public class OrderDetailInfoVo {
   // 接口实际返回的状态
   private String orderStatus;
   //订单业务状态
   private String orderBusiStatus;
   //申诉状态
   private String appealStatus;

   /**
    * Cache for the merged status, where ORDER_STATUS_NONE means not yet computed. Once it holds
    * any other value, changing the three status strings does not refresh it. After changing them,
    * call computeMergeOrderStatus or reset this field to ORDER_STATUS_NONE.
    */
   private OrderStatus mergeOrderStatus = OrderStatus.ORDER_STATUS_NONE;

   /**
    * Computes the status on first read and returns the cached value after that. If the merge
    * itself yields ORDER_STATUS_NONE, the cache stays unset, so every later call merges again.
    */
   public OrderStatus getMergeOrderStatus() {
      if(mergeOrderStatus == OrderStatus.ORDER_STATUS_NONE) {
         mergeOrderStatus();
      }
      return mergeOrderStatus;
   }

   /**
    * Overrides the cache directly. Passing ORDER_STATUS_NONE makes the next getMergeOrderStatus
    * recompute from the status strings.
    */
   public void setMergeOrderStatus(OrderStatus mergeOrderStatus) {
      this.mergeOrderStatus = mergeOrderStatus;
   }

   /**
    * Recomputes eagerly from the current three strings and overwrites the cache. Unlike the lazy
    * path in getMergeOrderStatus, it stores the first merge result as it is, so
    * ORDER_STATUS_APPEAL_REJECTED can end up cached through this call.
    */
   public void computeMergeOrderStatus() {
      this.mergeOrderStatus = OrderStatus.mergeOrderStatus(
                              this.orderStatus,
                              this.orderBusiStatus,
                              this.appealStatus);
   }

   /**
    * Runs a two-pass merge. For example, if the statuses first merge to
    * ORDER_STATUS_APPEAL_REJECTED, they are merged a second time with the appeal status left out,
    * and that second result is the one cached.
    */
   private void mergeOrderStatus() {
      computeMergeOrderStatus();
      if(mergeOrderStatus == OrderStatus.ORDER_STATUS_APPEAL_REJECTED) {
         //申诉被驳回时，不计申诉状态重新合并订单状态
         this.mergeOrderStatus = OrderStatus.mergeOrderStatus(
                                 this.orderStatus,
                                 this.orderBusiStatus,
                                 "");
      }
   }

   /**
    * Kept as the text it was set with; nothing in this class parses it as a time.
    */
   private String createdTime;
   /**
    * Null until setExtra is called. getExtra hands back this same instance, so changes made
    * through it show up on this order.
    */
   private ExtraBean extra;
   private int offerFeeNum;
   private int orderTotalFeeNum;

   private String orderTotalFeeType;

   /**
    * Boxed Long, so it is null when never set, while the int fields default to 0. Unboxing it
    * without a null check throws NullPointerException.
    */
   private Long expireLeftSeconds;


   private int realPayNum;
   private String playmateAvatar;
   private String playmateNickname;
   private long orderId;

   public String getCreatedTime() {
      return createdTime;
   }

   public void setCreatedTime(String createdTime) {
      this.createdTime = createdTime;
   }

   public ExtraBean getExtra() {
      return extra;
   }

   public void setExtra(ExtraBean extra) {
      this.extra = extra;
   }

   public int getOfferFeeNum() {
      return offerFeeNum;
   }

   public void setOfferFeeNum(int offerFeeNum) {
      this.offerFeeNum = offerFeeNum;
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

   public Long getExpireLeftSeconds() {
      return expireLeftSeconds;
   }

   public void setExpireLeftSeconds(Long expireLeftSeconds) {
      this.expireLeftSeconds = expireLeftSeconds;
   }

   public int getRealPayNum() {
      return realPayNum;
   }

   public void setRealPayNum(int realPayNum) {
      this.realPayNum = realPayNum;
   }

   public String getPlaymateAvatar() {
      return playmateAvatar;
   }

   public void setPlaymateAvatar(String playmateAvatar) {
      this.playmateAvatar = playmateAvatar;
   }

   public String getPlaymateNickname() {
      return playmateNickname;
   }

   public void setPlaymateNickname(String playmateNickname) {
      this.playmateNickname = playmateNickname;
   }

   public long getOrderId() {
      return orderId;
   }

   public void setOrderId(long orderId) {
      this.orderId = orderId;
   }

   /**
    * Static nested holder for the order's extra details. Because it is static, it keeps no
    * reference to an enclosing OrderDetailInfoVo and can be created on its own.
    */
   public static class ExtraBean {
      private String careerCategoryName;
      private int careerId;
      private String careerName;
      private int payAssetNum;
      private String payAssetType;
      private int playerUserId;
      private int playmateUserId;
      /**
       * Declared long while the user ids are int, so copying this value into an int can truncate
       * it.
       */
      private long ywwServiceId;
      private int ywwServiceNum;
      private String playmateEvaluateStatus;
      private String playerEvaluateStatus;
      private String activityType;
      /**
       * Boxed like expireLeftSeconds, so null means the value was never set rather than zero
       * seconds left.
       */
      private Long serviceEndLeftSeconds;


      public String getCareerCategoryName() {
         return careerCategoryName;
      }

      public void setCareerCategoryName(String careerCategoryName) {
         this.careerCategoryName = careerCategoryName;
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

      public int getPayAssetNum() {
         return payAssetNum;
      }

      public void setPayAssetNum(int payAssetNum) {
         this.payAssetNum = payAssetNum;
      }

      public String getPayAssetType() {
         return payAssetType;
      }

      public void setPayAssetType(String payAssetType) {
         this.payAssetType = payAssetType;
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

      public long getYwwServiceId() {
         return ywwServiceId;
      }

      public void setYwwServiceId(long ywwServiceId) {
         this.ywwServiceId = ywwServiceId;
      }

      public int getYwwServiceNum() {
         return ywwServiceNum;
      }

      public void setYwwServiceNum(int ywwServiceNum) {
         this.ywwServiceNum = ywwServiceNum;
      }

      public String getPlaymateEvaluateStatus() {
         return playmateEvaluateStatus;
      }

      public void setPlaymateEvaluateStatus(String playmateEvaluateStatus) {
         this.playmateEvaluateStatus = playmateEvaluateStatus;
      }

      public String getPlayerEvaluateStatus() {
         return playerEvaluateStatus;
      }

      public void setPlayerEvaluateStatus(String playerEvaluateStatus) {
         this.playerEvaluateStatus = playerEvaluateStatus;
      }

      public String getActivityType() {
         return activityType;
      }

      public void setActivityType(String activityType) {
         this.activityType = activityType;
      }

      public Long getServiceEndLeftSeconds() {
         return serviceEndLeftSeconds;
      }

      public void setServiceEndLeftSeconds(Long serviceEndLeftSeconds) {
         this.serviceEndLeftSeconds = serviceEndLeftSeconds;
      }
   }
}
