package net.lanbevel.mod.present;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.message.MessageRepository;

/**
 * Notice over the main menu that a present has arrived. While it is shown it darkens the screen
 * and takes every click; a click closes it.
 */
@Singleton
public class PresentOverlay {

  private final IDrawHelper drawHelper;
  private final MessageRepository messageRepository;

  @Getter
  @Setter
  private boolean drawScreen;

  public void draw(int mouseX, int mouseY) {
    if (!this.drawScreen) return;

    double width = this.drawHelper.getScale().getScaledWidth();
    double height = this.drawHelper.getScale().getScaledHeight();

    this.drawHelper.drawRect(0, 0, width, height, 0xB0000000);
    this.drawHelper.drawCenteredString(
        this.messageRepository.find("present-received-title"), width / 2, height / 2 - 10, -1);
    this.drawHelper.drawCenteredString(
        this.messageRepository.find("present-received-description"), width / 2, height / 2 + 2,
        0xFFAAAAAA);
  }

  /**
   * Returns whether the click was taken, which it is whenever the notice is shown.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (!this.drawScreen) return false;

    this.drawScreen = false;
    return true;
  }

  @Inject
  public PresentOverlay(IDrawHelper drawHelper, MessageRepository messageRepository) {
    this.drawHelper = drawHelper;
    this.messageRepository = messageRepository;
  }
}
