/*
 * Carries one custom system message as a plain bean: each field has only a getter and a setter, so
 * any meaning of the values lives in the code that fills and reads it. The type argument T types
 * the data payload, jsonObject holds a Gson JsonObject beside it, and the nested TargetUserBean
 * pairs a numeric user id with an IM account id string.
 */
package com.lanbebex.abouttoplay.entity.vo.system;

import com.google.gson.JsonObject;

public class SystemMessageInfo<T> {
    private String eventCode;        // 事件编号
    private int dispatchId;         //安排密友Id
    private long dispatchRecordId;      //安排密友记录Id
    private long establishRecordId;     //建立关系记录Id
    private String msgType;         // 自定义系统消息类型
    private TargetUserBean targetUser;  //目标用户
    private Long serviceOrderId;        //关单的未服务订单Id
    private int alreadyDispatchUserNum; //已经被该玩家FM过的用户数
    private String status;          //改变的订单状态
    private String title;           //提示文字
    /**
     * Payload typed by the type argument T; it stays null unless setData is called.
     */
    private T data;
    /**
     * Gson tree kept next to the typed payload; nothing in this class keeps the two in step.
     */
    private JsonObject jsonObject;
    /**
     * A primitive int, so it reads 0 when never set rather than null; the same holds for the other
     * int and long ids in this class.
     */
    private int callUserId;
    private DispatchRecoderInfo player;


    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    public long getDispatchRecordId() {
        return dispatchRecordId;
    }

    public void setDispatchRecordId(long dispatchRecordId) {
        this.dispatchRecordId = dispatchRecordId;
    }

    public long getEstablishRecordId() {
        return establishRecordId;
    }

    public void setEstablishRecordId(long establishRecordId) {
        this.establishRecordId = establishRecordId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public TargetUserBean getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(TargetUserBean targetUser) {
        this.targetUser = targetUser;
    }

    /**
     * Returns null until setServiceOrderId is called, because the field is a boxed Long while the
     * setter takes a primitive long; after one call, the setter cannot set it back to null.
     */
    public Long getServiceOrderId() {
        return serviceOrderId;
    }

    public void setServiceOrderId(long serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    public int getAlreadyDispatchUserNum() {
        return alreadyDispatchUserNum;
    }

    public void setAlreadyDispatchUserNum(int alreadyDispatchUserNum) {
        this.alreadyDispatchUserNum = alreadyDispatchUserNum;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public int getCallUserId() {
        return callUserId;
    }

    public void setCallUserId(int callUserId) {
        this.callUserId = callUserId;
    }

    public DispatchRecoderInfo getPlayer() {
        return player;
    }

    public void setPlayer(DispatchRecoderInfo player) {
        this.player = player;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested holder for the target user, so it can be created without an enclosing
     * SystemMessageInfo.
     */
    public static class TargetUserBean {
        private int userId;
        private String imAccountId;
        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getImAccountId() {
            return imAccountId;
        }

        public void setImAccountId(String imAccountId) {
            this.imAccountId = imAccountId;
        }

    }

}
