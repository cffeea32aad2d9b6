/*
 * Draws a one-line preview strip above the chat input showing the typed text with every '&'
 * replaced by the section sign used as a colour prefix. It draws only when chat preview is enabled
 * and the text contains '&', or when the active tab is a SymbolTab.
 */
package net.lanbevel.mod.chat;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabHandler;
import net.lanbevel.mod.chat.tabs.impl.SymbolTab;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.emoticons.EmoticonsProvider;

@Singleton
public class ChatPreviewRenderer {

  private final ChatTabHandler chatTabHandler;
  private final IDrawHelper drawHelper;
  private final ModConfig modConfig;
  private final EmoticonsProvider emoticonsProvider;

  public void renderPreview(String currentText, int width, int height) {
    ChatTab currentTab = chatTabHandler.getCurrentTab();
    // currentText must be non-null. A null tab fails the instanceof test, so only the
    // preview-and-'&' condition can show the strip.
    if (!(modConfig.isChatPreview() && currentText.contains("&"))
        && !(currentTab instanceof SymbolTab)) {
      return;
    }
    // Width 400 gives x 280 and right 272; a tab that cuts the preview moves x to its box start,
    // so the strip ends 8 px before that box.
    int x = width - 120;
    if (currentTab != null && currentTab.cutPreview()) {
      x = currentTab.getBoxStartX();
    }
    int right = x - 8;
    // The strip is 12 px tall, running from height-27 to height-15.
    int top = height - 27;
    int bottom = top + 12;
    int left = 2;
    drawHelper.drawRect(left, top, right, bottom, Integer.MIN_VALUE);
    drawHelper.drawString(currentText.replace("&", "\u00A7"), left + 2, top + 2, -1);
  }

  @Inject
  public ChatPreviewRenderer(
      ChatTabHandler chatTabHandler,
      IDrawHelper drawHelper,
      ModConfig modConfig,
      EmoticonsProvider emoticonsProvider) {
    this.chatTabHandler = chatTabHandler;
    this.drawHelper = drawHelper;
    this.modConfig = modConfig;
    this.emoticonsProvider = emoticonsProvider;
  }
}
