/*
 * Carries the state of one lottery entry as a mutable value object and moves it between Android
 * components through a Parcel. The full constructor fills every field. The Parcel constructor,
 * reached through CREATOR, rebuilds an instance from the values that writeToParcel produced.
 * Parcel data carries no field names, so those two methods must write and read the same nineteen
 * values in the same order and with the same types, or fields get filled from the wrong slots. The
 * getters and setters only read and replace fields.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryJoinInfo implements Parcelable {

    private String nickname;

    private String joinType;

    private String joinPassword;

    private String mikeType;

    private String giftName;

    private String giftPic;

    private String rewardName;

    private String lotteryId;

    private int giftNum;

    /**
     * Copied as given and never decremented here, so it reflects the value at construction or at
     * the last setLeftSecond call.
     */
    private long leftSecond;

    /**
     * Kept as a boolean field but stored in the Parcel as a single byte.
     */
    private boolean isJoin;

    private int channelId;
    private int fatherChannelId;
    private int ownerChannelId;
    private int modelType;
    private String ownerAvatar;
    private int ownerId;
    private String ownerName;
    private int userId;


    /**
     * Assigns each argument to its field without checks, so null strings and any numeric values
     * are kept as passed; the parameter order follows the field order, which is also the Parcel
     * order.
     */
    public LotteryJoinInfo(String nickname, String joinType, String joinPassword, String mikeType,
                           String giftName, String giftPic, String rewardName, String lotteryId,
                           int giftNum, long leftSecond, boolean isJoin, int channelId,
                           int fatherChannelId,
                           int ownerChannelId,
                           int modelType,
                           String ownerAvatar,
                           int ownerId,
                           String ownerName,
                           int userId) {
        this.nickname = nickname;
        this.joinType = joinType;
        this.joinPassword = joinPassword;
        this.mikeType = mikeType;
        this.giftName = giftName;
        this.giftPic = giftPic;
        this.rewardName = rewardName;
        this.lotteryId = lotteryId;
        this.giftNum = giftNum;
        this.leftSecond = leftSecond;
        this.isJoin = isJoin;
        this.channelId = channelId;

        this.fatherChannelId = fatherChannelId;
        this.ownerChannelId = ownerChannelId;
        this.modelType = modelType;
        this.ownerAvatar = ownerAvatar;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.userId = userId;
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them: eight strings, then
     * giftNum, leftSecond, the join byte, channelId, three ints, ownerAvatar, ownerId, ownerName
     * and userId. A new field needs a matching read here and write in writeToParcel at the same
     * position. Being protected, this constructor is reached from outside the package and
     * subclasses only through CREATOR.
     */
    protected LotteryJoinInfo(Parcel in) {
        nickname = in.readString();
        joinType = in.readString();
        joinPassword = in.readString();
        mikeType = in.readString();
        giftName = in.readString();
        giftPic = in.readString();
        rewardName = in.readString();
        lotteryId = in.readString();
        giftNum = in.readInt();
        leftSecond = in.readLong();
        // Any nonzero byte reads as true, so the 1 or 0 written by writeToParcel restores the
        // original flag.
        isJoin = in.readByte() != 0;
        channelId = in.readInt();

        fatherChannelId = in.readInt();
        ownerChannelId = in.readInt();
        modelType = in.readInt();
        ownerAvatar = in.readString();
        ownerId = in.readInt();
        ownerName = in.readString();
        userId = in.readInt();

    }

    /**
     * Android looks up this static field by name when it unparcels this type, for example when a
     * LotteryJoinInfo is read back from an Intent extra or a Bundle; each call delegates to the
     * Parcel constructor.
     */
    public static final Creator<LotteryJoinInfo> CREATOR = new Creator<LotteryJoinInfo>() {
        @Override
        public LotteryJoinInfo createFromParcel(Parcel in) {
            return new LotteryJoinInfo(in);
        }

        @Override
        public LotteryJoinInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the caller then fills with
            // unparcelled instances.
            return new LotteryJoinInfo[size];
        }
    };

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public String getJoinPassword() {
        return joinPassword;
    }

    public void setJoinPassword(String joinPassword) {
        this.joinPassword = joinPassword;
    }

    public String getMikeType() {
        return mikeType;
    }

    public void setMikeType(String mikeType) {
        this.mikeType = mikeType;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public long getLeftSecond() {
        return leftSecond;
    }

    public void setLeftSecond(long leftSecond) {
        this.leftSecond = leftSecond;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getFatherChannelId() {
        return fatherChannelId;
    }

    public void setFatherChannelId(int fatherChannelId) {
        this.fatherChannelId = fatherChannelId;
    }

    public int getOwnerChannelId() {
        return ownerChannelId;
    }

    public void setOwnerChannelId(int ownerChannelId) {
        this.ownerChannelId = ownerChannelId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits since only strings and
        // primitives are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(joinType);
        dest.writeString(joinPassword);
        dest.writeString(mikeType);
        dest.writeString(giftName);
        dest.writeString(giftPic);
        dest.writeString(rewardName);
        dest.writeString(lotteryId);
        dest.writeInt(giftNum);
        dest.writeLong(leftSecond);
        // Written as 1 or 0 so that the one-byte read at the same position in the Parcel
        // constructor restores the flag.
        dest.writeByte((byte) (isJoin ? 1 : 0));
        dest.writeInt(channelId);
        dest.writeInt(fatherChannelId);
        dest.writeInt(ownerChannelId);
        dest.writeInt(modelType);
        dest.writeString(ownerAvatar);
        dest.writeInt(ownerId);
        dest.writeString(ownerName);
        dest.writeInt(userId);
    }
}
