/*
 * A serializable group of career items under one type, with a string id, a name and a list of
 * CareerInfoVo. The list is stored as passed and may be null.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;
import java.util.List;

public class CareerTypeInfoVo implements Serializable {
    private List<CareerInfoVo> list;
    private String name;
    private String id;

    public List<CareerInfoVo> getList() {
        return list;
    }

    public void setList(List<CareerInfoVo> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
