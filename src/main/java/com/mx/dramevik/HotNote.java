/*
 * Holds two boolean flags and a list of notes, each note carrying only an int type.
 */
package com.mx.dramevik;

import java.util.List;

public class HotNote {
    private boolean activityHotNote;
    private boolean myHotNote;
    /**
     * Null until set; the flags are held apart from it, so myHotNote being true does not mean this
     * list has entries.
     */
    private List<NoteInfo> myNoteInfos;

    public boolean getActivityHotNote() {
        return activityHotNote;
    }

    public void setActivityHotNote(boolean activityHotNote) {
        this.activityHotNote = activityHotNote;
    }

    public boolean getMyHotNote() {
        return myHotNote;
    }

    public void setMyHotNote(boolean myHotNote) {
        this.myHotNote = myHotNote;
    }

    public List<NoteInfo> getMyNoteInfos() {
        return myNoteInfos;
    }

    public void setMyNoteInfos(List<NoteInfo> myNoteInfos) {
        this.myNoteInfos = myNoteInfos;
    }

    /**
     * Has no field besides type, so two notes of the same type cannot be told apart.
     */
    public static class NoteInfo {
        /** Which red dot of the Me tab the note lights (message, wallet). */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
