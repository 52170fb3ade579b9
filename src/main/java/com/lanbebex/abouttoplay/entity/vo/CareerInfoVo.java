package com.lanbebex.abouttoplay.entity.vo;

/**
 * A career item with its type and category names, beside the fields of CareerInfoVo2.
 */
public class CareerInfoVo extends CareerInfoVo2 {
    private String typeName;
    private String categoryName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
