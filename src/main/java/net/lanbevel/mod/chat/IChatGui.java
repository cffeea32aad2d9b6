/*
 * Contract for opening the chat screen with some starting text.
 */
package net.lanbevel.mod.chat;

public interface IChatGui {

    void openChatGui(String currentText);
}
