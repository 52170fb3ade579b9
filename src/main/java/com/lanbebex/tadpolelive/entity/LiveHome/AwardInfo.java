/*
 * Award record of three strings, written to and read from a Parcel in one fixed order: id,
 * content, icon.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One explore award. Parcelable because ExploreResultShowEvent hands the list to
 * ExploreResultFragment in its arguments.
 */
public class AwardInfo implements Parcelable {

    private String id;
    private String content;
    private String icon;

    public AwardInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. Changing one side without the other shifts
     * later values; for example, content would land in id.
     */
    protected AwardInfo(Parcel in) {
        id = in.readString();
        content = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The Parcelable machinery looks this field up by name to rebuild instances, so it must stay
     * public static final and named CREATOR.
     */
    public static final Creator<AwardInfo> CREATOR = new Creator<AwardInfo>() {
        @Override
        public AwardInfo createFromParcel(Parcel in) {
            return new AwardInfo(in);
        }

        @Override
        public AwardInfo[] newArray(int size) {
            // Used when unparcelling arrays; elements start null.
            return new AwardInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
