/*
 * Draws the row of chat tab icons and the tooltip for the one under the mouse. renderTabs walks
 * the handler's tabs in map order, skips disabled ones, draws each as a 12-pixel square with its
 * icon, and for the current tab draws a marker bar and calls that tab's own draw. It records which
 * tab is hovered, and renderHoveredTooltip reads that record, so it must run after renderTabs in
 * the same frame. Tooltip titles are fetched once per tab class and cached.
 */
package net.lanbevel.mod.chat.tabs;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;

@Singleton
public class ChatTabRenderer {

  private final ChatTabHandler chatTabHandler;
  private final IGLUtil glUtil;
  private final IDrawHelper drawHelper;
  private final Injector injector;
  private final IGuiFactory guiFactory;

  /**
   * Reset at the start of each renderTabs call and set to the last enabled tab whose square holds
   * the mouse.
   */
  private Class<? extends ChatTab> hoveredChatTab;
  /**
   * Title cache per tab class, filled on the first hover.
   */
  private Map<Class<? extends ChatTab>, String> titles = new ConcurrentHashMap<>();

  public void renderTabs(int width, int modifiedWidth, int height, int mouseX, int mouseY) {
    int j = 0;
    ChatTab currentTab = this.chatTabHandler.getCurrentTab();
    this.hoveredChatTab = null;
    for(Entry<Class<? extends ChatTab>, ChatTabInfo> entry : this.chatTabHandler.getChatTabs().entrySet()) {
      // j only counts drawn tabs, so disabled tabs leave no gap.
      if(!ChatTab.isTabEnabled(entry.getKey())) continue;

      boolean isCurrentTab = currentTab != null && entry.getKey().equals(currentTab.getClass());
      // Same 14-pixel spacing as ChatTab.getPosition, so a tab's position matches its square here.
      int rectX = modifiedWidth + j * 14;
      int rectY = height - 14;
      drawHelper.drawRect(
              rectX,
              rectY,
              rectX + 12,
              rectY + 12,
              isCurrentTab || this.drawHelper.isInBounds(rectX, rectY, rectX + 12, rectY + 12, mouseX, mouseY) ? -872415232 : Integer.MIN_VALUE
      );
      this.glUtil.pushMatrix();
      this.glUtil.enableBlend();
      this.glUtil.color(1.0F, 1.0F, 1.0F, 1.0F);
      this.drawHelper.bindTexture(
              new ResourceLocation("lanbevel", "textures/chat"
                      + "/" + entry.getValue().resourceName() + ".png")
      );
      this.glUtil.translate(modifiedWidth + j * 14, height - 14, 0.0F);
      // A 32-pixel texture at 0.29 scale draws at about 9.3 pixels, inset by 5 * 0.29, roughly 1.5
      // pixels, inside the 12-pixel square.
      this.glUtil.scale(0.29F, 0.29F, 0.0F);
      this.drawHelper.drawModalRectWithCustomSizedTexture(5.0D, 5.0D, 0.0D, 0.0D, 32.0D, 32.0D, 32.0D, 32.0D);
      this.glUtil.disableBlend();
      this.glUtil.popMatrix();
      if (isCurrentTab) {
        // A 4-pixel bar just above the current tab's square marks it.
        this.drawHelper.drawRect(
                modifiedWidth + currentTab.getPosition(this.chatTabHandler),
                height - 18,
                modifiedWidth + currentTab.getPosition(this.chatTabHandler) + 12,
                height - 14,
                -872415232
        );
        currentTab.draw(
                width,
                height,
                mouseX,
                mouseY,
                modifiedWidth + currentTab.getPosition(this.chatTabHandler),
                modifiedWidth
                        + currentTab.getPosition(this.chatTabHandler)
                        + 12);
      }

      if (this.drawHelper.isInBounds(rectX, rectY, rectX + 12, rectY + 12, mouseX, mouseY)) {
        this.hoveredChatTab = entry.getKey();
      }

      ++j;
    }
  }

  public void renderHoveredTooltip(int mouseX, int mouseY) {
    if (this.hoveredChatTab != null) {

      // Tooltips are only drawn while a game screen is open.
      if (!this.guiFactory.findMinecraftScreen().isPresent()) return;
      String title = this.titles.computeIfAbsent(this.hoveredChatTab, aClass -> {
        // The instance only serves to read its title; later hovers reuse the cached string.
        ChatTab chatTab = this.injector.getInstance(aClass);
        return chatTab.getTitle();
      });

       if(title.isEmpty()) return;
      float titleScale = 1;
      float titleWidth = ((float) this.drawHelper.getStringWidth(title) * titleScale);
      // The tooltip sits left of the cursor: with title width 40 and mouseX 100 it spans 53 to 99,
      // and from mouseY - 14 down to mouseY.
      float tooltipLeft = (float) mouseX - titleWidth - 7;
      float tooltipRight = (float) mouseX - 1;
      float toolTipTop = (float) mouseY - 14;

      this.drawHelper.drawBorderRect(tooltipLeft, toolTipTop, tooltipRight, (float) mouseY, -16316665, -8585320);
      // Equals mouseY - 11, the vertical centre of the 14-pixel box less 4 for the text height.
      float middle = (mouseY + (toolTipTop)) / 2 - 4;
      this.glUtil.pushMatrix();
      // Lifting z by 10 keeps the text above the tooltip box.
      this.glUtil.translate(0, 0, 10);
      this.drawHelper.drawScaledString(title,
              (tooltipLeft + tooltipRight) / 2, middle
              , -1, titleScale, false, true);
      this.glUtil.popMatrix();
    }
  }

  @Inject
  public ChatTabRenderer(
          ChatTabHandler chatTabHandler,
          IGLUtil glUtil,
          IDrawHelper drawHelper,
          Injector injector,
          IGuiFactory guiFactory) {
    this.chatTabHandler = chatTabHandler;
    this.glUtil = glUtil;
    this.drawHelper = drawHelper;
    this.injector = injector;
    this.guiFactory = guiFactory;
  }
}
