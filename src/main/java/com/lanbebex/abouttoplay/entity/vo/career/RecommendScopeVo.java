/*
 * Groups a career id and name with a list of AnchorInfoVo entries. The id is a String here, unlike
 * the int careerId in ScopeInfo, and this class does not implement Serializable.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;

import java.util.List;

public class RecommendScopeVo {
    private String careerID;//技能id
    private  List<AnchorInfoVo> list;//主播列表
    private String name;//技能名称


    public String getCareerID() {
        return careerID;
    }

    public void setCareerID(String careerID) {
        this.careerID = careerID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AnchorInfoVo> getList() {
        return list;
    }

    public void setList(List<AnchorInfoVo> list) {
        this.list = list;
    }
}
