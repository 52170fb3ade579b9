/*
 * Builds a four-level tree of named, checkable types: MatchingTypeInfo holds ChildInfo1 nodes,
 * which hold ChildInfo2 nodes, which hold ChildInfo3 leaves. Every constructor except the leaf's
 * starts an empty child list, and the fields are public, so callers fill the tree directly.
 * isChecked is stored per node, and nothing passes a change up or down the tree.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.lanbebex.abouttoplay.constants.ApiConstants;
import java.util.ArrayList;
import java.util.List;

public class MatchingTypeInfo {

    public MatchingTypeInfo(String typeName, boolean isChecked) {
        this.isChecked = isChecked;
        this.typeName = typeName;
        childInfo = new ArrayList<>();
    }

    public boolean isChecked;
    public String typeName;
    public List<ChildInfo1> childInfo;

    public static class ChildInfo1 {


        public ChildInfo1(String typeName, boolean isChecked) {
            this.isChecked = isChecked;
            this.typeName = typeName;
            childInfo = new ArrayList<>();
        }

        /**
         * The initializer runs for each new ChildInfo1 before the constructor body, so each node
         * starts with the same URL built from ApiConstants.ROOT_IMAGE_BASE_URL until it is
         * reassigned.
         */
        public String typeUrl = ApiConstants.ROOT_IMAGE_BASE_URL + "/type/0520.jpg";
        public boolean isChecked;
        public String typeName;
        public List<ChildInfo2> childInfo;

    }

    public static class ChildInfo2 {

        public ChildInfo2(String typeName, boolean isChecked) {
            this.isChecked = isChecked;
            this.typeName = typeName;
            childInfo = new ArrayList<>();
        }

        public boolean isChecked;
        public String typeName;
        public List<ChildInfo3> childInfo;

    }

    public static class ChildInfo3 {

        public ChildInfo3(String typeName, boolean isChecked) {
            this.isChecked = isChecked;
            this.typeName = typeName;
        }

        public boolean isChecked;
        public String typeName;
    }
}
