/*
 * Shows the saved emotes as a five-column grid of 20-pixel cells inside a box at the right edge of
 * the chat screen, with a scrollbar and a settings gear above it. Each frame, draw recomputes the
 * box bounds and the hover flags into fields, and click reads those fields, so click relies on a
 * draw having run first. While emoticons are disabled, the grid is replaced by an off toggle;
 * clicking it enables the feature, saves the config and refreshes the chat. Clicking a cell stores
 * that emote as the selection. Both draw and click walk the reversed entry list with the same
 * layout, so the two loops must stay in step.
 */
package net.lanbevel.mod.chat.tabs.impl;

import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabInfo;
import net.lanbevel.mod.emoticons.BTTVEmote;
import net.lanbevel.mod.emoticons.EmoticonsConfig;
import net.lanbevel.mod.emoticons.EmoticonsGui;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;

@ChatTabInfo(
    resourceName = "emoticons",
    position = 6
)
public class EmoticonsTab extends ChatTab {

  private static final ResourceLocation GEAR =
      new ResourceLocation("lanbevel", "textures/switches/settings.png");
  private static final ResourceLocation GEAR_HOVER =
      new ResourceLocation("lanbevel", "textures/switches/settings_hover.png");

  private final EmoticonsConfig emoticonsConfig;
  private final IGuiFactory guiFactory;
  private final ChatRenderer chatRenderer;
  private Scrollbar scrollbar = new Scrollbar(0, 0, 0, 0);

  /**
   * Box bounds are written by draw and read by click; they stay zero until the first draw.
   */
  private int boxTop;
  private int boxBottom;
  private int boxStartX;
  private int boxEndX;

  /**
   * Hover flags are set during draw and acted on in click; hoveredToggle is only updated while
   * emoticons are disabled.
   */
  private boolean hoveredChatSettings;
  private boolean hoveredToggle;

  private BTTVEmote selectedEmote;

  @Inject
  public EmoticonsTab(
      EmoticonsConfig emoteConfig, IGuiFactory guiFactory, ChatRenderer chatRenderer) {
    super("chat-tab-emoticons", true);
    this.emoticonsConfig = emoteConfig;
    this.guiFactory = guiFactory;
    this.chatRenderer = chatRenderer;
  }

  @Override
  public void init(int width, int height) {
    // Uses 60% of the height when the truncated 30% exceeds 108, else 30%: height 400 gives 120,
    // so startY is 240; height 300 gives 90, so startY is 90. The scrollbar then runs from 70
    // below startY down to 18 above the bottom, matching the box in draw.
    double startY = height * (((int) (height * 0.3)) > 108 ? 0.6 : 0.3);
    float scrollbarX = width - 7;
    float scrollbarY = (float) (startY + 70);
    scrollbar =
        new Scrollbar(scrollbarX, scrollbarY, 5, height - 18 - (startY + 70));
    // Element height 20 equals one grid row, and the element amount is a row count, not an emote
    // count.
    scrollbar.setElementHeight(20);
    scrollbar.initScrollbar(getElementAmount());
  }

  @Override
  public void draw(int width, int height, int mouseX, int mouseY, int startX, int endX) {
    // Same formula as in init, so the box top lines up with the scrollbar.
    double startY = height * (((int) (height * 0.3)) > 108 ? 0.6 : 0.3);
    boxTop = (int) startY + 70;
    boxBottom = height - 18;
    // Right margin 2, scrollbar 5 when visible, gap 2, 100 for five 20-pixel cells, left padding
    // 2. For width 800 with the scrollbar shown, this gives 689, and boxEndX is 798.
    boxStartX = width - 2 - (scrollbar.isVisible() ? 5 : 0) - 2 - 100 - 2;
    boxEndX = width - 2;
    drawTabHeader(boxStartX, boxTop, boxEndX - boxStartX, getTitle());
    drawTabBackground(boxStartX, boxTop, boxEndX, height - 18);

    hoveredChatSettings =
        drawHelper.drawHoverableTexture(
            boxEndX - 12.5,
            boxTop - 12.5,
            10,
            10,
            mouseX,
            mouseY,
            GEAR,
            GEAR_HOVER);

    // Render emotes
    if (emoticonsConfig.isEnabled()) {
      // The scrollbar offset shifts the whole grid vertically, and the first cell sits 2 pixels
      // inside the box.
      int yOffset = (int) (boxTop + 2 + scrollbar.getOffset());
      int xOffset = boxStartX + 2;
      int counter = 0;

      // Clips drawing to the box, so rows scrolled partly outside are cut off at its edges.
      glUtil.prepareScissor(boxStartX, boxTop, 118, boxBottom - boxTop);

      // Ensures that at most one cell gets the hover highlight per frame.
      boolean drawnBackground = false;
      // Reverses a copy of the entry set, so cells appear in reverse of the map's iteration order.
      List<Map.Entry<String, BTTVEmote>> savedEmotes =
          Lists.reverse(new ArrayList<>(emoticonsConfig.getSavedEmotes().entrySet()));

      for (Map.Entry<String, BTTVEmote> emoteEntry : savedEmotes) {
        int symbolX = xOffset;
        int symbolY = yOffset;

        // Only draw emotes inside the visible box, but keep advancing the grid position
        if (symbolY + 20 >= boxTop && symbolY <= boxBottom) {
          if (!drawnBackground
              && mouseY <= boxBottom
              && mouseX >= symbolX
              && mouseX <= symbolX + 20
              && mouseY >= symbolY
              && mouseY <= symbolY + 20) {
            drawHelper.drawRect(symbolX, symbolY, symbolX + 20, symbolY + 20,
                0xff49fe37);
            drawnBackground = true;
          }

          ResourceLocation texture = emoteEntry.getValue().getTextureLocation();
          // Only a loaded texture that is not the loading gif is drawn; anything else shows a
          // spinner in the same 17-pixel area inset by 1.5.
          if (drawHelper.isUrlTextureLoaded(texture)
              && !texture.getResourcePath().endsWith("loading.gif")) {

            drawHelper.bindTexture(texture);
            drawHelper.drawTexturedRect(symbolX + 1.5, symbolY + 1.5, 17, 17);
          } else {
            GuiIngameShop.drawSpinner(
                Cuboid.builder()
                    .left(symbolX + 1.5F)
                    .top(symbolY + 1.5F)
                    .right(symbolX + 1.5F + 17)
                    .bottom(symbolY + 1.5F + 17)
                    .build(),
                true,
                false);
          }
        }

        counter++;
        xOffset += 20;

        // After five cells, moves to the start of the next row.
        if (counter == 5) {
          yOffset += 20;
          xOffset = boxStartX + 2;
          counter = 0;
        }
      }

      glUtil.endScissor();
      scrollbar.drawDefault(mouseX, mouseY);

    } else {

      // The toggle is 39.3 by 15, so subtracting half of each dimension centres it in the box.
      hoveredToggle =
          drawHelper.drawHoverableTexture(
              boxStartX + (boxEndX - boxStartX) / 2f - 19.65,
              boxTop + (boxBottom - boxTop) / 2f - 7.5,
              39.3,
              15,
              mouseX,
              mouseY,
              ToggleComponent.OFF,
              ToggleComponent.OFF_HOVER);
    }
  }

  @Override
  public boolean click(int mouseX, int mouseY, int mouseButton) {
    // Checked before the bounds test because the gear is drawn above boxTop, outside the box.
    if (hoveredChatSettings) {
      guiFactory.displayGui(EmoticonsGui.class);
      return true;
    }

    // Check if out of bounds
    if (!drawHelper.isInBounds(
        boxStartX,
        boxTop,
        boxEndX,
        boxBottom,
        mouseX,
        mouseY)) {
      return false;
    }

    // While disabled, a click inside the box that is not on the toggle falls through to the final
    // return false.
    if (!emoticonsConfig.isEnabled()) {
      if (hoveredToggle) {
        emoticonsConfig.setEnabled(!emoticonsConfig.isEnabled());
        emoticonsConfig.saveConfigAfterCooldown();
        chatRenderer.refreshChat();
        return true;
      }
    } else {
      if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
        return true;
      }

      // Rebuilds the same grid positions as draw, including the scroll offset, to find the cell
      // under the mouse.
      int yOffset = (int) (boxTop + 2 + scrollbar.getOffset());
      int xOffset = boxStartX + 2;
      int counter = 0;

      List<Map.Entry<String, BTTVEmote>> savedEmotes =
          Lists.reverse(new ArrayList<>(emoticonsConfig.getSavedEmotes().entrySet()));

      for (Map.Entry<String, BTTVEmote> emoteEntry : savedEmotes) {
        // Check if clicked
        if (drawHelper.isInBounds(
            xOffset, yOffset, xOffset + 20, yOffset + 20, mouseX, mouseY)) {
          selectedEmote = emoteEntry.getValue();
          return true;
        }

        counter++;
        xOffset += 20;

        if (counter == 5) {
          yOffset += 20;
          xOffset = boxStartX + 2;
          counter = 0;
        }
      }

      // While enabled, any click inside the box is consumed, even one that misses every cell.
      return true;
    }

    return false;
  }

  @Override
  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Scrolling is applied wherever the mouse is, and the event is always consumed.
    scrollbar.update(getElementAmount(), mouseDeltaY);
    return true;
  }

  private int getElementAmount() {
    int emoteAmount = emoticonsConfig.getSavedEmotes().size();
    // Rows needed for five per row: 12 emotes give ceil(2.4), which is 3, and 0 emotes give 0.
    return (int) Math.ceil(emoteAmount / 5F);
  }

  /**
   * Null until a cell is clicked or the setter is called; a click replaces the previous selection.
   */
  public BTTVEmote getSelectedEmote() {
    return selectedEmote;
  }

  public void setSelectedEmote(BTTVEmote selectedEmote) {
    this.selectedEmote = selectedEmote;
  }
}
