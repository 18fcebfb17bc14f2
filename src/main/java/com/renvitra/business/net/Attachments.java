/*
 * Wraps a list of Attachment entries; nothing in this class assigns the list, so it stays null
 * unless set from outside.
 */
package com.renvitra.business.net;

import java.util.List;

public class Attachments {

    private List<Attachment> files;

    public List<Attachment> getFiles() {
        return files;
    }
}
