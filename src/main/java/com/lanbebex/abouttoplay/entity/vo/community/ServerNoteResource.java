/*
 * Wraps a single file path string for a note resource, with a plain get/set pair.
 */
package com.lanbebex.abouttoplay.entity.vo.community;

import java.io.Serializable;

public class ServerNoteResource implements Serializable {
    private String file_path;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
