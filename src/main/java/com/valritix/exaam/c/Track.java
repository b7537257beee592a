/*
 * Mutable state of one ringtone, shared between the list rows and the player. The adapter reads
 * the title, image, favourite and playing flags, and the repeat flag is kept in step with the
 * player's looping. Fields start as null, false and 0 until set.
 */
package com.valritix.exaam.c;

/**
 * One ringtone of the list: its raw resource name, what the list shows of it, and its player
 * state.
 */
public class Track {

    private String fileName;
    private String title;
    /**
     * Asset file name under images/, or null for a track without a picture, which then shows the
     * logo.
     */
    private String image;
    private String comment;
    private boolean favorite;
    /**
     * Picks the pause or the play icon of the row.
     */
    private boolean playing;
    /**
     * Flipped together with the player's looping by the repeat button, as the tests check.
     */
    private boolean repeat;
    private int duration;
    private int progress;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
