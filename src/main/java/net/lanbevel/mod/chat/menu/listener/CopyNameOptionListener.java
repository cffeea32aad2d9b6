/*
 * Copies the clicked player's name to the clipboard, then shows a five-second popup with sound.
 * The popup's title and text are looked up by key in the message repository.
 */
package net.lanbevel.mod.chat.menu.listener;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.IChatMenuListener;
import net.lanbevel.mod.clipboard.IClipboardHandler;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.protocol.popup.PopUp;

public class CopyNameOptionListener implements IChatMenuListener {

  /**
   * Static fields are taken from the injector when the class is first initialized, so the injector
   * must already be available at that point.
   */
  private static final IClipboardHandler CLIPBOARD_HANDLER =
      LanbeVel.getInjector().getInstance(IClipboardHandler.class);

  private static final ThreadSafePopUp THREAD_SAFE_POP_UP =
      LanbeVel.getInjector().getInstance(ThreadSafePopUp.class);

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public void executeAction(String username) {
    CLIPBOARD_HANDLER.copy(username);

    PopUp popUp = PopUp.builder()
        .timeInSeconds(5)
        .description(MESSAGE_REPOSITORY.find("chat-menu-option-copy-name-notification-text"))
        .playSound(true)
        .title(MESSAGE_REPOSITORY.find("chat-menu-option-copy-name-notification-title"))
        .build();
    THREAD_SAFE_POP_UP.select(popUp);
  }
}
