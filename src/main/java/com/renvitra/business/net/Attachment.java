/*
 * Holds one attachment's name, read only through this getter and never assigned in this class.
 */
package com.renvitra.business.net;

public class Attachment {

    private String name;

    public String getName() {
        return name;
    }
}
