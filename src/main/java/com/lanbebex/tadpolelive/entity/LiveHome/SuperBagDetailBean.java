/*
 * Carries one lottery entry's details as an Android Parcelable, so it can be passed through a
 * Parcel, for example inside an Intent or Bundle. Values enter either through the 16-argument
 * constructor or through the protected Parcel constructor, which CREATOR calls, and writeToParcel
 * writes them back out. The Parcel constructor and writeToParcel must visit the fields in exactly
 * the same order and with the same types, because a Parcel stores values by position, not by name.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import android.os.Parcel;
import android.os.Parcelable;

public class SuperBagDetailBean implements Parcelable {

    /**
     * Arguments are assigned one to one with no checks; several neighbouring parameters share a
     * type, such as objNickname and lotteryId, or the four ints from programId to
     * participateGoodsPicId, so swapped arguments still compile.
     */
    public SuperBagDetailBean(
            int remainingSeconds,
            String rewardType,
            int rewardNum,
            String objNickname,
            String lotteryId,
            int participateGoodsNum,
            String objType,
            String participateType,
            int objId,
            String goodsName,
            String participateGoodsName,
            int programId,
            int rewardGoodsPicId,
            int participateGoodsId,
            int participateGoodsPicId,
            boolean haveJoin) {
        this.remainingSeconds = remainingSeconds;
        this.rewardType = rewardType;
        this.rewardNum = rewardNum;
        this.objNickname = objNickname;
        this.lotteryId = lotteryId;
        this.participateGoodsNum = participateGoodsNum;
        this.objType = objType;
        this.participateType = participateType;
        this.objId = objId;
        this.goodsName = goodsName;
        this.participateGoodsName = participateGoodsName;
        this.programId = programId;
        this.rewardGoodsPicId = rewardGoodsPicId;
        this.participateGoodsId = participateGoodsId;
        this.participateGoodsPicId = participateGoodsPicId;
        this.haveJoin = haveJoin;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. If a field is added, removed or
     * moved in only one of the two, every later read picks up the wrong slot. For example, writing
     * a new int after remainingSeconds without reading it here would make rewardType be read from
     * that int's slot.
     */
    protected SuperBagDetailBean(Parcel in) {
        remainingSeconds = in.readInt();
        rewardType = in.readString();
        rewardNum = in.readInt();
        objNickname = in.readString();
        lotteryId = in.readString();
        participateGoodsNum = in.readInt();
        objType = in.readString();
        participateType = in.readString();
        objId = in.readInt();
        goodsName = in.readString();
        participateGoodsName = in.readString();
        programId = in.readInt();
        rewardGoodsPicId = in.readInt();
        participateGoodsId = in.readInt();
        participateGoodsPicId = in.readInt();
        // Reads back the byte written for haveJoin; any non-zero value gives true, so the 1
        // written for true and the 0 written for false round-trip exactly.
        haveJoin = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild objects from a Parcel;
     * createFromParcel passes the work to the Parcel constructor, and newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<SuperBagDetailBean> CREATOR = new Creator<SuperBagDetailBean>() {
        @Override
        public SuperBagDetailBean createFromParcel(Parcel in) {
            return new SuperBagDetailBean(in);
        }

        @Override
        public SuperBagDetailBean[] newArray(int size) {
            return new SuperBagDetailBean[size];
        }
    };

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public String getObjNickname() {
        return objNickname;
    }

    public void setObjNickname(String objNickname) {
        this.objNickname = objNickname;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getParticipateGoodsNum() {
        return participateGoodsNum;
    }

    public void setParticipateGoodsNum(int participateGoodsNum) {
        this.participateGoodsNum = participateGoodsNum;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getParticipateType() {
        return participateType;
    }

    public void setParticipateType(String participateType) {
        this.participateType = participateType;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getParticipateGoodsName() {
        return participateGoodsName;
    }

    public void setParticipateGoodsName(String participateGoodsName) {
        this.participateGoodsName = participateGoodsName;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getRewardGoodsPicId() {
        return rewardGoodsPicId;
    }

    public void setRewardGoodsPicId(int rewardGoodsPicId) {
        this.rewardGoodsPicId = rewardGoodsPicId;
    }

    public int getParticipateGoodsId() {
        return participateGoodsId;
    }

    public void setParticipateGoodsId(int participateGoodsId) {
        this.participateGoodsId = participateGoodsId;
    }

    public int getParticipateGoodsPicId() {
        return participateGoodsPicId;
    }

    public void setParticipateGoodsPicId(int participateGoodsPicId) {
        this.participateGoodsPicId = participateGoodsPicId;
    }

    public boolean isHaveJoin() {
        return haveJoin;
    }

    public void setHaveJoin(boolean haveJoin) {
        this.haveJoin = haveJoin;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents, such as file descriptors, are flagged for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remainingSeconds);
        // writeString accepts null and readString returns null for it, so an unset String field
        // survives the round trip as null.
        dest.writeString(rewardType);
        dest.writeInt(rewardNum);
        dest.writeString(objNickname);
        dest.writeString(lotteryId);
        dest.writeInt(participateGoodsNum);
        dest.writeString(objType);
        dest.writeString(participateType);
        dest.writeInt(objId);
        dest.writeString(goodsName);
        dest.writeString(participateGoodsName);
        dest.writeInt(programId);
        dest.writeInt(rewardGoodsPicId);
        dest.writeInt(participateGoodsId);
        dest.writeInt(participateGoodsPicId);
        // haveJoin is stored as a single byte, 1 for true and 0 for false, to match the readByte()
        // != 0 check in the Parcel constructor.
        dest.writeByte((byte) (haveJoin ? 1 : 0));
    }

    /**
     * These are ordinary instance fields declared after the methods, and their set matches the
     * constructor parameters; a new field must be added to the constructor, the Parcel constructor
     * and writeToParcel together, or it will be lost in the round trip.
     */
    private int remainingSeconds;
    private String rewardType;
    private int rewardNum;
    private String objNickname;
    private String lotteryId;
    private int participateGoodsNum;
    private String objType;
    private String participateType;
    private int objId;
    private String goodsName;
    private String participateGoodsName;
    private int programId;
    private int rewardGoodsPicId;
    private int participateGoodsId;
    private int participateGoodsPicId;
    private boolean haveJoin;
}
