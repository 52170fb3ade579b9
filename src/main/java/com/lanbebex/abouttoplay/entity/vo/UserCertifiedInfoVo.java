/*
 * Carries one identity certification record as three unchecked strings: card type, certificate
 * name and ID number.
 */
package com.lanbebex.abouttoplay.entity.vo;

public class UserCertifiedInfoVo {

    private String cardType;
    private String certName;
    /**
     * Kept as a String, so any leading zeros or letters are kept exactly as given.
     */
    private String idNum;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }
}
