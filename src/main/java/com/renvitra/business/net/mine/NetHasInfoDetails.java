/*
 * Carries one boolean flag, hasAuthed, which defaults to false until set.
 */
package com.renvitra.business.net.mine;

public class NetHasInfoDetails {

    private boolean hasAuthed;

    public boolean isHasAuthed() {
        return hasAuthed;
    }

    public void setHasAuthed(boolean hasAuthed) {
        this.hasAuthed = hasAuthed;
    }
}
