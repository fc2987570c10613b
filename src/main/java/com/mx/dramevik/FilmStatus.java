/*
 * Holds one film's status for the user as plain fields, each with a getter and setter. Nothing
 * here checks or links the values, so hasSeen, score and comment can be set in any combination.
 */
package com.mx.dramevik;

public class FilmStatus {
    private boolean wantSee;
    private boolean hasSeen;
    /**
     * A primitive float, so an unset score reads as 0.0f rather than null, and a missing score
     * cannot be told from a real zero.
     */
    private float score;
    private String comment;
    private int wantSeeCount;

    public boolean getWantSee() {
        return wantSee;
    }

    public void setWantSee(boolean wantSee) {
        this.wantSee = wantSee;
    }

    public boolean getHasSeen() {
        return hasSeen;
    }

    public void setHasSeen(boolean hasSeen) {
        this.hasSeen = hasSeen;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getWantSeeCount() {
        return wantSeeCount;
    }

    public void setWantSeeCount(int wantSeeCount) {
        this.wantSeeCount = wantSeeCount;
    }
}
