/*
 * Describes one career as offered by one player. It holds shared career data (cover, icon, name,
 * score, order and service counts), the player's own media and introduction, one fee record and a
 * list of label records. Values are only stored and returned; no accessor validates or converts
 * anything. Both nested bean types repeat careerId, userId and verifySn. All three classes
 * implement Serializable, so a populated instance can be serialized as a whole.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives the serialized version id from the class shape,
 * and adding or removing fields changes it.
 */
public class ScopeInfo implements Serializable {

    private String careerCover;
    private String careerIcon;
    private int careerId;
    private String careerIntroduce;
    private String careerName;
    private int careerOrderNum;
    /**
     * A float, while the counts beside it are int; it is stored as given with no range check.
     */
    private float careerScore;
    private int careerServiceNum;
    private String demoPic;
    /**
     * Kept as an int, unlike the boolean flags further down; getIsEight and setIsEight are plain
     * accessors.
     */
    private int isEight;
    /**
     * A String despite the is prefix. Its accessors are getIsMain and setIsMain, so bean-style
     * tools see a property named isMain.
     */
    private String isMain;
    private String playerCareerCover;
    private String playerIntroduce;
    private String playerVideo;
    private String playerVoice;
    private PlayersCareerFeeDTOBean playersCareerFeeDTO;
    /**
     * Both length fields are text, not numbers; any parsing happens outside this class.
     */
    private String videoIntroduceLength;
    private String voiceIntroduceLength;
    /**
     * Null until setPlayersCareerLabelDTO is called. The getter returns the same list object, so
     * edits made through it change this instance.
     */
    private List<PlayersCareerLabelDTOBean> playersCareerLabelDTO;
    /**
     * These three boolean fields keep the is prefix while their accessors drop it (isPlaying and
     * setPlaying, and so on). JavaBeans-style tools therefore see properties named playing, specal
     * and fromHome.
     */
    private boolean isPlaying;
    private boolean isSpecal;
    private boolean isFromHome;

    public String getCareerCover() {
        return careerCover;
    }

    public void setCareerCover(String careerCover) {
        this.careerCover = careerCover;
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

    public String getCareerIntroduce() {
        return careerIntroduce;
    }

    public void setCareerIntroduce(String careerIntroduce) {
        this.careerIntroduce = careerIntroduce;
    }

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public int getCareerOrderNum() {
        return careerOrderNum;
    }

    public void setCareerOrderNum(int careerOrderNum) {
        this.careerOrderNum = careerOrderNum;
    }

    public float getCareerScore() {
        return careerScore;
    }

    public void setCareerScore(float careerScore) {
        this.careerScore = careerScore;
    }

    public int getCareerServiceNum() {
        return careerServiceNum;
    }

    public void setCareerServiceNum(int careerServiceNum) {
        this.careerServiceNum = careerServiceNum;
    }

    public String getDemoPic() {
        return demoPic;
    }

    public void setDemoPic(String demoPic) {
        this.demoPic = demoPic;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public String getPlayerCareerCover() {
        return playerCareerCover;
    }

    public void setPlayerCareerCover(String playerCareerCover) {
        this.playerCareerCover = playerCareerCover;
    }

    public String getPlayerIntroduce() {
        return playerIntroduce;
    }

    public void setPlayerIntroduce(String playerIntroduce) {
        this.playerIntroduce = playerIntroduce;
    }

    public String getPlayerVideo() {
        return playerVideo;
    }

    public void setPlayerVideo(String playerVideo) {
        this.playerVideo = playerVideo;
    }

    public String getPlayerVoice() {
        return playerVoice;
    }

    public void setPlayerVoice(String playerVoice) {
        this.playerVoice = playerVoice;
    }

    public PlayersCareerFeeDTOBean getPlayersCareerFeeDTO() {
        return playersCareerFeeDTO;
    }

    public void setPlayersCareerFeeDTO(PlayersCareerFeeDTOBean playersCareerFeeDTO) {
        this.playersCareerFeeDTO = playersCareerFeeDTO;
    }

    public String getVideoIntroduceLength() {
        return videoIntroduceLength;
    }

    public void setVideoIntroduceLength(String videoIntroduceLength) {
        this.videoIntroduceLength = videoIntroduceLength;
    }

    public String getVoiceIntroduceLength() {
        return voiceIntroduceLength;
    }

    public void setVoiceIntroduceLength(String voiceIntroduceLength) {
        this.voiceIntroduceLength = voiceIntroduceLength;
    }

    public List<PlayersCareerLabelDTOBean> getPlayersCareerLabelDTO() {
        return playersCareerLabelDTO;
    }

    public void setPlayersCareerLabelDTO(List<PlayersCareerLabelDTOBean> playersCareerLabelDTO) {
        this.playersCareerLabelDTO = playersCareerLabelDTO;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isSpecal() {
        return isSpecal;
    }

    public void setSpecal(boolean specal) {
        isSpecal = specal;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isFromHome() {
        return isFromHome;
    }

    public void setFromHome(boolean fromHome) {
        isFromHome = fromHome;
    }

    public int getIsEight() {
        return isEight;
    }

    public void setIsEight(int isEight) {
        this.isEight = isEight;
    }

    /**
     * Fee record for one career of one user. assetTypeId is typed Object, so it accepts any value,
     * including null, and readers must cast it before use.
     */
    public static class PlayersCareerFeeDTOBean implements Serializable {

        private Object assetTypeId;
        private String assetTypeMark;
        private String assetTypeName;
        private int careerId;
        /**
         * A whole-number price kept apart from its feeUnit text; no unit conversion happens here.
         */
        private int feePrice;
        private String feeUnit;
        private int userId;
        /**
         * A long value that the label bean also carries; nothing here checks that the two match.
         */
        private long verifySn;

        public Object getAssetTypeId() {
            return assetTypeId;
        }

        public void setAssetTypeId(Object assetTypeId) {
            this.assetTypeId = assetTypeId;
        }

        public String getAssetTypeMark() {
            return assetTypeMark;
        }

        public void setAssetTypeMark(String assetTypeMark) {
            this.assetTypeMark = assetTypeMark;
        }

        public String getAssetTypeName() {
            return assetTypeName;
        }

        public void setAssetTypeName(String assetTypeName) {
            this.assetTypeName = assetTypeName;
        }

        public int getCareerId() {
            return careerId;
        }

        public void setCareerId(int careerId) {
            this.careerId = careerId;
        }

        public int getFeePrice() {
            return feePrice;
        }

        public void setFeePrice(int feePrice) {
            this.feePrice = feePrice;
        }

        public String getFeeUnit() {
            return feeUnit;
        }

        public void setFeeUnit(String feeUnit) {
            this.feeUnit = feeUnit;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public long getVerifySn() {
            return verifySn;
        }

        public void setVerifySn(long verifySn) {
            this.verifySn = verifySn;
        }
    }

    /**
     * One label attached to a user's career, grouped by labelGroupId and labelGroupName. ScopeInfo
     * holds a list of these, which may be null or empty.
     */
    public static class PlayersCareerLabelDTOBean implements Serializable {

        private int careerId;
        private int labelGroupId;
        private String labelGroupName;
        private String labelGroupType;
        private int labelId;
        private String labelName;
        private int userId;
        private long verifySn;

        public int getCareerId() {
            return careerId;
        }

        public void setCareerId(int careerId) {
            this.careerId = careerId;
        }

        public int getLabelGroupId() {
            return labelGroupId;
        }

        public void setLabelGroupId(int labelGroupId) {
            this.labelGroupId = labelGroupId;
        }

        public String getLabelGroupName() {
            return labelGroupName;
        }

        public void setLabelGroupName(String labelGroupName) {
            this.labelGroupName = labelGroupName;
        }

        public String getLabelGroupType() {
            return labelGroupType;
        }

        public void setLabelGroupType(String labelGroupType) {
            this.labelGroupType = labelGroupType;
        }

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public long getVerifySn() {
            return verifySn;
        }

        public void setVerifySn(long verifySn) {
            this.verifySn = verifySn;
        }
    }
}
