/*
 * Holds one photo slot for a grid: an image path and id, a status int, and a type int that also
 * serves as its multi-item view type.
 */
package com.lanbebex.abouttoplay.entity.vo.local;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class PhotoItemVo implements Serializable, MultiItemEntity {
    private int status;
    private String image_path;
    private String image_id;
    private int type;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns type, so setType decides which layout a multi-type adapter uses for this item;
     * status has no effect on it.
     */
    @Override

    public int getItemType() {

        return type;

    }
}
