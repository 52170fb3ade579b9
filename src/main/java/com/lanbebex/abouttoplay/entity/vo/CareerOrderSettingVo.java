/*
 * Bundles the data for one career order setting row: a name plus four nested records for the
 * career, its guarantee, the player's own career entry and that entry's fee. getItemType returns
 * layoutId, which starts at 1, so a BaseRecyclerViewAdapterHelper multi-type adapter uses the
 * type-1 layout for the row unless setLayoutId runs before binding. The outer class and its four
 * nested classes all implement Serializable, so a filled instance can be written whole with Java
 * serialization when its Object-typed fields also hold serializable values. No method derives or
 * validates anything, and each accessor other than getItemType reads or writes one field.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CareerOrderSettingVo implements MultiItemEntity, Serializable {
    /**
     * Starts at 1, so rows built without setLayoutId all share the type-1 layout.
     */
    private int layoutId = 1;

    /**
     * Hands layoutId back unchanged; after setLayoutId(3) the adapter reads type 3.
     */
    @Override
    public int getItemType() {
        return layoutId;
    }

    /**
     * Any value set here should have a layout registered for it through the adapter's addItemType,
     * since the adapter chooses the row layout by this type.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * name is independent of the names inside the nested records, and nothing keeps it in step
     * with careerDTO or playersCareerDTO.
     */
    private String name;

    /**
     * The four nested records start null, and the getters return the stored reference itself, so
     * callers must null-check each one, and any change made through a returned record is seen by
     * every holder of this object.
     */
    private CareerDTOBean careerDTO;
    private CareerGuaranteeDTOBean careerGuaranteeDTO;
    private PlayersCareerDTOBean playersCareerDTO;
    private PlayersCareerFeeDTOBean playersCareerFeeDTO;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    /**
     * Describes the career itself. careerId is an int and reads 0 when unset, while the category
     * and label ids are typed as Object, so they accept a value of any type and callers must check
     * or cast what they get back.
     */
    public static class CareerDTOBean implements Serializable {

        private int careerId;
        private String careerName;
        /**
         * Typed as Object, so no type is enforced on set; a caller reading it must test with
         * instanceof or cast, and a wrong cast fails with ClassCastException at that point.
         */
        private Object categoryId;
        private String cover;
        private String icon;
        private String introduce;
        /**
         * The four label ids share the Object typing of categoryId, so each needs the same type
         * check before use.
         */
        private Object labelCareerId;
        private Object labelGameOneId;
        private Object labelGameTwoId;
        private Object labelSpeclalId;
        private String typeName;
        /**
         * typeName and feeType are free text, and nothing here limits them to a fixed set of
         * values.
         */
        private String feeType;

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

        public Object getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Object categoryId) {
            this.categoryId = categoryId;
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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }
    }

    /**
     * careerId is typed as Object here but as int in the other nested records, so matching a
     * guarantee to its career needs a conversion first; for example, equals between a Long 5 and
     * an Integer 5 returns false.
     */
    public static class CareerGuaranteeDTOBean implements Serializable {

        private Object careerId;
        /**
         * guaranteeId is an int, so a missing value reads as 0.
         */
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
     * Holds the player's own career entry. The flags isClose, isMain and isOrders are Strings, not
     * booleans, so any test on them is a text comparison, and null means the value was never set.
     */
    public static class PlayersCareerDTOBean implements Serializable {

        private String careerCategoryMark;
        private String careerCategoryName;
        private int careerId;
        private String careerName;
        private String careerTypeMark;
        private String careerTypeName;
        /**
         * createTime and operatorTime are kept as text, and no date parsing happens in this
         * record.
         */
        private String createTime;
        private String imageIntroduce;
        private String isClose;
        private String isMain;
        private String isOrders;
        /**
         * operatorId is an int here but an Object in the guarantee record, so the two cannot be
         * compared directly.
         */
        private int operatorId;
        private String operatorReason;
        private String operatorStatus;
        private String operatorTime;
        private String textIntroduce;
        private int userId;
        /**
         * verifySn is a long; narrowing it to int keeps only the low 32 bits, so large serials
         * change value.
         */
        private long verifySn;
        private String videoIntroduce;
        private String voiceIntroduce;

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

        public String getImageIntroduce() {
            return imageIntroduce;
        }

        public void setImageIntroduce(String imageIntroduce) {
            this.imageIntroduce = imageIntroduce;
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
    }

    /**
     * Holds the fee the player set for this career. feePrice is a whole number, its unit is kept
     * separately as text in feeUnit, and no arithmetic or range check is done here.
     */
    public static class PlayersCareerFeeDTOBean implements Serializable {

        private int assetTypeId;
        /**
         * assetTypeMark and assetTypeName are free text beside the int assetTypeId, and no lookup
         * ties them together here.
         */
        private String assetTypeMark;
        private String assetTypeName;
        /**
         * careerId and userId repeat ids held in playersCareerDTO, and nothing checks that the two
         * records agree.
         */
        private int careerId;
        private int feeId;
        /**
         * An int, so the largest price it can hold is Integer.MAX_VALUE, and sums beyond that
         * overflow and wrap to a negative value.
         */
        private int feePrice;
        private String feeUnit;
        private int userId;
        /**
         * verifySn also appears in playersCareerDTO, again with no check that the two values
         * match.
         */
        private long verifySn;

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
}
