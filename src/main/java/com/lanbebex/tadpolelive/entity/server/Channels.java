package com.lanbebex.tadpolelive.entity.server;

import java.io.Serializable;
import java.util.List;

/**
 * The live channel list; each Channel is Serializable because LiveMainFragment passes it to the
 * channel page in its arguments.
 */
public class Channels implements Serializable {

    private List<Channel> list;

    public List<Channel> getList() {
        return list;
    }

    public void setList(List<Channel> list) {
        this.list = list;
    }

    public static class Channel implements Serializable {

        private int tagGroupId;
        private String name;

        public int getTagGroupId() {
            return tagGroupId;
        }

        public void setTagGroupId(int tagGroupId) {
            this.tagGroupId = tagGroupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
