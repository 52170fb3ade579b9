/*
 * Holds the full detail of one career entry for a user as a tree of plain beans: the top-level
 * object carries one instance each of five nested bean types, an untyped service slot and four
 * lists of label beans. Every nested class is static and Serializable, so each can be built on its
 * own. The whole tree can go through Java serialization as long as the lists and any values put
 * into Object-typed fields are serializable too. No method does more than read or write one field,
 * with no validation, copying or cross-field logic, so consistency between parts, such as matching
 * careerId values, is left to whoever fills the object.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so the JVM derives one from the
 * class shape; adding, removing or retyping a field changes it, and previously serialized forms
 * then fail to read back with InvalidClassException.
 */
public class UserCareerDetailInfoVo implements Serializable {

    /**
     * Null until a setter stores a bean; no getter here creates a default, so callers must
     * null-check each part before reading into it.
     */
    private CareerDTOBean careerDTO;
    /**
     * A single guarantee and a single platform bean; more than one of either cannot be represented
     * by this object.
     */
    private CareerGuaranteeDTOBean careerGuaranteeDTO;
    private CareerPlatformDTOBean careerPlatformDTO;
    private PlayersCareerDTOBean playersCareerDTO;
    /**
     * One fee bean, not a list, so only one price per career detail fits here.
     */
    private PlayersCareerFeeDTOBean playersCareerFeeDTO;
    /**
     * Typed as Object, so any value fits and readers must test with instanceof before casting; for
     * serialization the stored value itself must be Serializable, or writing the whole tree fails
     * with NotSerializableException.
     */
    private Object playersCareerServiceDTO;
    /**
     * Grouped form: each CareerLabelBean is one label group with its own nested labels, whereas
     * careerLabelDTO below holds flat rows that repeat the group fields on every label.
     */
    private List<CareerLabelBean> careerLabel;
    private List<CareerLabelDTOBean> careerLabelDTO;
    /**
     * specialLabel and specialLabelDTO repeat the grouped and flat pairing of careerLabel and
     * careerLabelDTO; the two forms are stored separately and nothing keeps them in step.
     */
    private List<SpecialLabelBean> specialLabel;
    private List<SpecialLabelDTOBean> specialLabelDTO;

    /**
     * Returns the stored reference, so calling setters on the returned bean changes the bean held
     * by this object as well.
     */
    public CareerDTOBean getCareerDTO() {
        return careerDTO;
    }

    public void setCareerDTO(CareerDTOBean careerDTO) {
        this.careerDTO = careerDTO;
    }

    public CareerGuaranteeDTOBean getCareerGuaranteeDTO() {
        return careerGuaranteeDTO;
    }

    public void setCareerGuaranteeDTO(CareerGuaranteeDTOBean careerGuaranteeDTO) {
        this.careerGuaranteeDTO = careerGuaranteeDTO;
    }

    public CareerPlatformDTOBean getCareerPlatformDTO() {
        return careerPlatformDTO;
    }

    public void setCareerPlatformDTO(CareerPlatformDTOBean careerPlatformDTO) {
        this.careerPlatformDTO = careerPlatformDTO;
    }

    public PlayersCareerDTOBean getPlayersCareerDTO() {
        return playersCareerDTO;
    }

    public void setPlayersCareerDTO(PlayersCareerDTOBean playersCareerDTO) {
        this.playersCareerDTO = playersCareerDTO;
    }

    public PlayersCareerFeeDTOBean getPlayersCareerFeeDTO() {
        return playersCareerFeeDTO;
    }

    public void setPlayersCareerFeeDTO(PlayersCareerFeeDTOBean playersCareerFeeDTO) {
        this.playersCareerFeeDTO = playersCareerFeeDTO;
    }

    public Object getPlayersCareerServiceDTO() {
        return playersCareerServiceDTO;
    }

    public void setPlayersCareerServiceDTO(Object playersCareerServiceDTO) {
        this.playersCareerServiceDTO = playersCareerServiceDTO;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's contents.
     */
    public List<CareerLabelBean> getCareerLabel() {
        return careerLabel;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show through
     * here, and passing null clears the field.
     */
    public void setCareerLabel(List<CareerLabelBean> careerLabel) {
        this.careerLabel = careerLabel;
    }

    public List<CareerLabelDTOBean> getCareerLabelDTO() {
        return careerLabelDTO;
    }

    public void setCareerLabelDTO(List<CareerLabelDTOBean> careerLabelDTO) {
        this.careerLabelDTO = careerLabelDTO;
    }

    public List<SpecialLabelBean> getSpecialLabel() {
        return specialLabel;
    }

    public void setSpecialLabel(List<SpecialLabelBean> specialLabel) {
        this.specialLabel = specialLabel;
    }

    public List<SpecialLabelDTOBean> getSpecialLabelDTO() {
        return specialLabelDTO;
    }

    public void setSpecialLabelDTO(List<SpecialLabelDTOBean> specialLabelDTO) {
        this.specialLabelDTO = specialLabelDTO;
    }

    /**
     * Same fields as CareerLabelDTOBean but a separate type, so the two are not assignable to each
     * other and a change to one is not mirrored in the other. Each instance is one flat label row
     * carrying its group's id, name and type beside the label's own id and name.
     */
    public static class SpecialLabelDTOBean implements Serializable{

        /**
         * Primitive int ids default to 0 when never set, so an unset careerId, labelGroupId,
         * labelId or userId reads the same as a real id of 0.
         */
        private int careerId;
        private int labelGroupId;
        private String labelGroupName;
        private String labelGroupType;
        private int labelId;
        private String labelName;
        private int userId;
        /**
         * verifySn is a long while the other numbers are int, so it holds values past 2147483647;
         * narrowing it with an (int) cast would drop the high bits.
         */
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

    /**
     * Group-level view: one instance per label group, with its labels nested in labelDTOs as
     * LabelDTOsBeanX items rather than repeated as flat rows.
     */
    public static class SpecialLabelBean implements Serializable{

        private int labelGroupId;
        private String labelGroupName;
        private String labelGroupType;
        /**
         * labelGroupTypeName sits beside labelGroupType as a second string; neither is checked
         * against the other.
         */
        private String labelGroupTypeName;
        /**
         * Null unless set; a null list and an empty list stay distinct, so code iterating
         * labelDTOs must guard against null.
         */
        private List<LabelDTOsBeanX> labelDTOs;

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

        public String getLabelGroupTypeName() {
            return labelGroupTypeName;
        }

        public void setLabelGroupTypeName(String labelGroupTypeName) {
            this.labelGroupTypeName = labelGroupTypeName;
        }

        public List<LabelDTOsBeanX> getLabelDTOs() {
            return labelDTOs;
        }

        public void setLabelDTOs(List<LabelDTOsBeanX> labelDTOs) {
            this.labelDTOs = labelDTOs;
        }

        /**
         * Has the same two fields as CareerLabelBean.LabelDTOsBean but is a separate type, so a
         * list of one cannot be assigned to a field declared with the other.
         */
        public static class LabelDTOsBeanX implements Serializable{

            private int labelId;
            private String labelName;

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
        }
    }

    /**
     * Flat label row for career labels; mirrors SpecialLabelDTOBean field for field, including the
     * 0 default on unset int ids and 0L on verifySn.
     */
    public static class CareerLabelDTOBean implements Serializable{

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

    /**
     * Grouped career labels, with the same shape as SpecialLabelBean but its own nested label
     * type.
     */
    public static class CareerLabelBean implements Serializable{

        private int labelGroupId;
        private String labelGroupName;
        private String labelGroupType;
        private String labelGroupTypeName;
        /**
         * Nests the labels of this group, so the group fields appear once here instead of on every
         * label as in CareerLabelDTOBean; null until set.
         */
        private List<LabelDTOsBean> labelDTOs;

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

        public String getLabelGroupTypeName() {
            return labelGroupTypeName;
        }

        public void setLabelGroupTypeName(String labelGroupTypeName) {
            this.labelGroupTypeName = labelGroupTypeName;
        }

        public List<LabelDTOsBean> getLabelDTOs() {
            return labelDTOs;
        }

        public void setLabelDTOs(List<LabelDTOsBean> labelDTOs) {
            this.labelDTOs = labelDTOs;
        }

        /**
         * Same shape as SpecialLabelBean.LabelDTOsBeanX but unrelated by type.
         */
        public static class LabelDTOsBean implements Serializable{

            private int labelId;
            private String labelName;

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
        }
    }

    /**
     * Fee for one career of one user: an int price paired with a unit string and asset type id,
     * mark and name. The price has no fractional part and no conversion is done here, so price and
     * unit must be read together.
     */
    public static class PlayersCareerFeeDTOBean implements Serializable{

        private int assetTypeId;
        private String assetTypeMark;
        private String assetTypeName;
        private int careerId;
        private int feeId;
        /**
         * An int holds at most 2147483647, so arithmetic such as multiplying feePrice by a
         * quantity can overflow silently; widening to long before multiplying avoids that.
         */
        private int feePrice;
        private int userId;
        private long verifySn;
        private String feeUnit;

        public int getAssetTypeId() {
            return assetTypeId;
        }

        public void setAssetTypeId(int assetTypeId) {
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

        public int getFeeId() {
            return feeId;
        }

        public void setFeeId(int feeId) {
            this.feeId = feeId;
        }

        public int getFeePrice() {
            return feePrice;
        }

        public void setFeePrice(int feePrice) {
            this.feePrice = feePrice;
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

        public String getFeeUnit() {
            return feeUnit;
        }

        public void setFeeUnit(String feeUnit) {
            this.feeUnit = feeUnit;
        }
    }

    /**
     * The user's own record for one career: category and type names and marks, three image path
     * slots, text, voice and video introductions, and status and operator fields, all held as raw
     * values with no parsing.
     */
    public static class PlayersCareerDTOBean implements Serializable{

        private String careerCategoryMark;
        private String careerCategoryName;
        private int careerId;
        private String careerName;
        private String careerTypeMark;
        private String careerTypeName;
        /**
         * createTime and operatorTime are plain strings, so ordering or comparing them as times
         * needs parsing by the caller; nothing here checks their format.
         */
        private String createTime;
        /**
         * Exactly three image slots exist, so a fourth image has no field; any of the three may be
         * null.
         */
        private String image1Path;
        private String image2Path;
        private String image3Path;
        /**
         * isClose, isMain and isOrders are Strings rather than booleans, so they can be null or
         * hold any text; compare with equals on a constant, not ==, since string identity is not
         * guaranteed.
         */
        private String isClose;
        private String isMain;
        private String isOrders;
        /**
         * operatorId is an int here but an Object in CareerPlatformDTOBean and
         * CareerGuaranteeDTOBean, so the same-named value cannot be copied between them without a
         * cast or conversion.
         */
        private int operatorId;
        private String operatorReason;
        /**
         * operatorStatus, operatorReason and operatorTime are independent; setting a status fills
         * in neither reason nor time.
         */
        private String operatorStatus;
        private String operatorTime;
        private String textIntroduce;
        private int userId;
        private long verifySn;
        private String videoIntroduce;
        private String voiceIntroduce;
        /**
         * Held as text, not a number; arithmetic needs Integer.parseInt or similar, which throws
         * NumberFormatException if the text is null or not a number.
         */
        private String voiceIntroduceLength;
        /**
         * voicePath and videoPath are separate from voiceIntroduce and videoIntroduce; setting one
         * of a pair leaves the other unchanged.
         */
        private String voicePath;
        private String videoPath;

        public String getCareerCategoryMark() {
            return careerCategoryMark;
        }

        public void setCareerCategoryMark(String careerCategoryMark) {
            this.careerCategoryMark = careerCategoryMark;
        }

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

        public String getCareerTypeMark() {
            return careerTypeMark;
        }

        public void setCareerTypeMark(String careerTypeMark) {
            this.careerTypeMark = careerTypeMark;
        }

        public String getCareerTypeName() {
            return careerTypeName;
        }

        public void setCareerTypeName(String careerTypeName) {
            this.careerTypeName = careerTypeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getImage1Path() {
            return image1Path;
        }

        public void setImage1Path(String image1Path) {
            this.image1Path = image1Path;
        }

        public String getImage2Path() {
            return image2Path;
        }

        public void setImage2Path(String image2Path) {
            this.image2Path = image2Path;
        }

        public String getImage3Path() {
            return image3Path;
        }

        public void setImage3Path(String image3Path) {
            this.image3Path = image3Path;
        }

        public String getIsClose() {
            return isClose;
        }

        public void setIsClose(String isClose) {
            this.isClose = isClose;
        }

        public String getIsMain() {
            return isMain;
        }

        public void setIsMain(String isMain) {
            this.isMain = isMain;
        }

        public String getIsOrders() {
            return isOrders;
        }

        public void setIsOrders(String isOrders) {
            this.isOrders = isOrders;
        }

        public int getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(int operatorId) {
            this.operatorId = operatorId;
        }

        public String getOperatorReason() {
            return operatorReason;
        }

        public void setOperatorReason(String operatorReason) {
            this.operatorReason = operatorReason;
        }

        public String getOperatorStatus() {
            return operatorStatus;
        }

        public void setOperatorStatus(String operatorStatus) {
            this.operatorStatus = operatorStatus;
        }

        public String getOperatorTime() {
            return operatorTime;
        }

        public void setOperatorTime(String operatorTime) {
            this.operatorTime = operatorTime;
        }

        public String getTextIntroduce() {
            return textIntroduce;
        }

        public void setTextIntroduce(String textIntroduce) {
            this.textIntroduce = textIntroduce;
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

        public String getVideoIntroduce() {
            return videoIntroduce;
        }

        public void setVideoIntroduce(String videoIntroduce) {
            this.videoIntroduce = videoIntroduce;
        }

        public String getVoiceIntroduce() {
            return voiceIntroduce;
        }

        public void setVoiceIntroduce(String voiceIntroduce) {
            this.voiceIntroduce = voiceIntroduce;
        }

        public String getVoiceIntroduceLength() {
            return voiceIntroduceLength;
        }

        public void setVoiceIntroduceLength(String voiceIntroduceLength) {
            this.voiceIntroduceLength = voiceIntroduceLength;
        }

        public String getVoicePath() {
            return voicePath;
        }

        public void setVoicePath(String voicePath) {
            this.voicePath = voicePath;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }
    }

    /**
     * Names one platform by int id and name, while careerId and operatorId are Object-typed,
     * unlike the int careerId in the other beans.
     */
    public static class CareerPlatformDTOBean implements Serializable {

        /**
         * Comparing this Object to an int takes a cast or Objects.equals; Objects.equals(careerId,
         * 5) is true only when it holds an Integer 5, not a Long 5 or the string "5".
         */
        private Object careerId;
        private Object operatorId;
        private int platformId;
        private String platformName;

        /**
         * Returns whatever was set, null by default; casting to Integer and unboxing throws
         * NullPointerException on null and ClassCastException on any other type.
         */
        public Object getCareerId() {
            return careerId;
        }

        public void setCareerId(Object careerId) {
            this.careerId = careerId;
        }

        public Object getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(Object operatorId) {
            this.operatorId = operatorId;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }
    }

    /**
     * Names one guarantee by int id and name; careerId and operatorId are Object-typed as in
     * CareerPlatformDTOBean and need the same runtime checks.
     */
    public static class CareerGuaranteeDTOBean implements Serializable {
        private Object careerId;
        private int guaranteeId;
        private String guaranteeName;
        private Object operatorId;

        public Object getCareerId() {
            return careerId;
        }

        public void setCareerId(Object careerId) {
            this.careerId = careerId;
        }

        public int getGuaranteeId() {
            return guaranteeId;
        }

        public void setGuaranteeId(int guaranteeId) {
            this.guaranteeId = guaranteeId;
        }

        public String getGuaranteeName() {
            return guaranteeName;
        }

        public void setGuaranteeName(String guaranteeName) {
            this.guaranteeName = guaranteeName;
        }

        public Object getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(Object operatorId) {
            this.operatorId = operatorId;
        }
    }

    /**
     * Describes the career itself rather than the user's entry in it: names, cover, icon,
     * introduction, requirement texts and fee type, plus four Object-typed label ids.
     */
    public static class CareerDTOBean implements Serializable {

        private int careerId;
        private String careerName;
        private String categoryName;
        private String cover;
        private String icon;
        private String introduce;
        /**
         * The four label ids are Object-typed and may be null or any boxed type; readers must
         * check the runtime type before use.
         */
        private Object labelCareerId;
        private Object labelGameOneId;
        private Object labelGameTwoId;
        private Object labelSpeclalId;
        /**
         * needIdentityVerified and needProAgreement are strings, not booleans, so null and any
         * text are possible and equals is needed to test them.
         */
        private String needIdentityVerified;
        private String needProAgreement;
        private String typeName;
        private String demoPic;
        private String require;
        /**
         * feeType is only a string here; the price itself sits in PlayersCareerFeeDTOBean, and
         * nothing links the two.
         */
        private String feeType;
        private String videoRequire;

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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public Object getLabelCareerId() {
            return labelCareerId;
        }

        public void setLabelCareerId(Object labelCareerId) {
            this.labelCareerId = labelCareerId;
        }

        public Object getLabelGameOneId() {
            return labelGameOneId;
        }

        public void setLabelGameOneId(Object labelGameOneId) {
            this.labelGameOneId = labelGameOneId;
        }

        public Object getLabelGameTwoId() {
            return labelGameTwoId;
        }

        public void setLabelGameTwoId(Object labelGameTwoId) {
            this.labelGameTwoId = labelGameTwoId;
        }

        public Object getLabelSpeclalId() {
            return labelSpeclalId;
        }

        public void setLabelSpeclalId(Object labelSpeclalId) {
            this.labelSpeclalId = labelSpeclalId;
        }

        public String getNeedIdentityVerified() {
            return needIdentityVerified;
        }

        public void setNeedIdentityVerified(String needIdentityVerified) {
            this.needIdentityVerified = needIdentityVerified;
        }

        public String getNeedProAgreement() {
            return needProAgreement;
        }

        public void setNeedProAgreement(String needProAgreement) {
            this.needProAgreement = needProAgreement;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getDemoPic() {
            return demoPic;
        }

        public void setDemoPic(String demoPic) {
            this.demoPic = demoPic;
        }

        public String getRequire() {
            return require;
        }

        public void setRequire(String require) {
            this.require = require;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public String getVideoRequire() {
            return videoRequire;
        }

        public void setVideoRequire(String videoRequire) {
            this.videoRequire = videoRequire;
        }
    }
}
