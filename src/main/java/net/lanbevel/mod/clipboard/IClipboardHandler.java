/*
 * Declares a contract for writing text to a clipboard and reading it back.
 */
package net.lanbevel.mod.clipboard;

public interface IClipboardHandler {

    void copy(String string);

    String getClipboardString();

}
