/*
 * A two-level reply category tree in which each type holds a name, an id and a list of named child
 * types. The constructors set only the names, so ids stay 0 until assigned.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.util.ArrayList;
import java.util.List;

public class ReplyTypeInfo {

    public int typeId;
    public String typeName;
    public List<ChildReplyTypeInfo> childInfo;

    public ReplyTypeInfo(String typeName) {
        this.typeName = typeName;
        childInfo = new ArrayList<>();
    }

    public static class ChildReplyTypeInfo {
        public int childTypeId;
        public String childTypeName;

        public ChildReplyTypeInfo(String childTypeName) {
            this.childTypeName = childTypeName;
        }
    }
}
