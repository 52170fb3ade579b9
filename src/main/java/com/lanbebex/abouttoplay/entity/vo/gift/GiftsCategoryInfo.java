package com.lanbebex.abouttoplay.entity.vo.gift;

import java.io.Serializable;
import java.util.List;

public class GiftsCategoryInfo implements Serializable {
    private List<GiftGoods> list;
    private String enName;
    private String name;

    public List<GiftGoods> getList() {
        return list;
    }

    public void setList(List<GiftGoods> list) {
        this.list = list;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class GiftGoods implements Serializable {
    }
}
