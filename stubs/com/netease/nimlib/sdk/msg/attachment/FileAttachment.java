// Stand-in for the NIM SDK's file attachment: the file stays where it is on this device (path and url are its path).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String displayName;
    protected long size;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName) {
        this.path = file == null ? null : file.getAbsolutePath();
        this.size = file == null ? 0 : file.length();
        this.displayName = displayName != null ? displayName : (file == null ? null : file.getName());
    }

    public String getPath() {
        return path;
    }

    public String getPathForSave() {
        return path;
    }

    public String getUrl() {
        return path;
    }

    /**
     * Gives the file's own path here, not the path of a separate thumbnail as in the SDK.
     */
    public String getThumbPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    public String getExtension() {
        if (path == null) return null;
        int dot = path.lastIndexOf('.');
        return dot < 0 ? null : path.substring(dot + 1);
    }

    /**
     * send is ignored here, and the JSON carries only path and size.
     */
    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + (path == null ? "" : path.replace("\\", "\\\\").replace("\"", "\\\"")) + "\",\"size\":" + size + "}";
    }
}
