/*
 * Carries a single CommunityNoteInfo reference. There is no setter, so it stays the one given to
 * the constructor.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;

public class CommunityNoteInfoChangedEvent {
    private CommunityNoteInfo noteInfo;

    public CommunityNoteInfoChangedEvent(CommunityNoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    public CommunityNoteInfo getNoteInfo() {
        return noteInfo;
    }
}
