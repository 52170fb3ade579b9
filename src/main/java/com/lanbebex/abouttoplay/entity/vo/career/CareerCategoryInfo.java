package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;
import java.util.List;

public class CareerCategoryInfo implements Serializable {
    private List<CareerCategoryInfo.ListBean> list;
    private String title;

    public List<CareerCategoryInfo.ListBean> getList() {
        return list;
    }

    public void setList(List<CareerCategoryInfo.ListBean> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ListBean implements Serializable {
    }
}
