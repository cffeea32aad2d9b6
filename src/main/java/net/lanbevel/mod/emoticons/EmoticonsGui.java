/*
 * Shows a settings screen with an on/off toggle and a scrollable six-column grid of tiles. The
 * first tile adds a new emote, and each remaining tile is a saved emote, newest first. initGui
 * sizes the box from the display size and sets up the scrollbar. drawScreen lays out and clips the
 * grid, and records which tile, toggle or add tile the mouse is over. mouseClicked acts on those
 * hover flags from the last frame. The toggle saves the config and refreshes chat. An emote tile
 * opens an EditEmoticonOverlay, and the add tile opens an AddEmoticonOverlay.
 */
package net.lanbevel.mod.emoticons;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.ScaleHelper;

public class EmoticonsGui extends ScaleHelperGui implements BoxElement.RenderListener {
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final ResourceLocation ADD_BOX_ICON =
      new ResourceLocation(
          "lanbevel:textures/profile/icons/trustlist/add.png");

  private final ScaleHelper scaleHelper;
  private final Injector injector;
  private final EmoticonsConfig emoticonsConfig;
  private final ChatRenderer chatRenderer;

  private BoxElement boxElement;
  private Scrollbar scrollbar;
  private float top;
  private float left;
  private float bottom;
  private float right;
  private float innerHeight;
  private boolean hoveredAdd;
  private BTTVEmote hoveredEmote;
  private boolean hoveredToggle;

  @Override
  protected void initGui() {
    float verticalPadding;
    float horizontalPadding;
    // Displays under 850 pixels tall and under 1920 pixels wide get thin margins: 2% vertical and
    // 9% horizontal. Other displays get 15% vertical and 25% horizontal.
    if (minecraft.getDisplayHeight() < 850 && minecraft.getDisplayWidth() < 1920) {
      verticalPadding = scaleHelper.getScaledHeight() * 0.02f;
      horizontalPadding = scaleHelper.getScaledWidth() * 0.09f;
    } else {
      horizontalPadding = scaleHelper.getScaledWidth() * 0.25f;
      verticalPadding = scaleHelper.getScaledHeight() * 0.15f;
    }

    this.top = verticalPadding;
    this.bottom = getHeight() - verticalPadding;
    this.left = horizontalPadding;
    this.right = getWidth() - horizontalPadding;
    // innerHeight is the scrollable area below the 30-pixel title bar.
    this.innerHeight = bottom - (top + 30F);
    this.scrollbar = new Scrollbar(this.right - 5, top + 30F, 5, this.innerHeight);
    // Showing the scrollbar takes 5 pixels from the grid width and so changes the tile size. The
    // height is first measured without the scrollbar, then measured again with the width that will
    // actually be used.
    boolean scrollbarShown = this.getTotalHeight(false) > innerHeight;
    this.scrollbar.initScrollbarByTotalHeight((int) this.getTotalHeight(scrollbarShown));

    this.boxElement =
        BoxElement.builder()
            .renderListener(this)
            .left((int) left)
            .width((int) (right - left))
            .top((int) top)
            .height((int) (bottom - top))
            .titleHeight(30)
            .titleBackground(0xFF050505)
            .backgroundColor(0xFF0B0B0B)
            .title(MESSAGE_REPOSITORY.find("emoticons-title"))
            .textScale(1.3F)
            .build();
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    boxElement.draw(mouseX, mouseY);

    drawHelper.bindTexture(new ResourceLocation("lanbevel","textures/chat/emoticons.png"));
    drawHelper.drawTexturedRect(left + 5, top + 5, 20, 20);

    // The toggle texture is 42:16, so at a height of 15 it is drawn 39.375 pixels wide, inset 5
    // pixels from the right edge.
    float toggleRatio = 42f / 16f;
    this.hoveredToggle =
        drawHelper.drawHoverableTexture(
            right - 5F - toggleRatio * 15F,
            top + 7.5F,
            toggleRatio * 15,
            15,
            mouseX,
            mouseY,
            this.emoticonsConfig.isEnabled() ? ToggleComponent.ON : ToggleComponent.OFF,
            this.emoticonsConfig.isEnabled() ? ToggleComponent.ON_HOVER : ToggleComponent.OFF_HOVER);

    scrollbar.drawDefault(mouseX, mouseY);
    // Clips drawing to the content area so tiles scrolled past the title bar or the bottom edge
    // are cut off.
    glUtil.prepareScissor(
        (int) left,
        (int) top + 30,
        (int) (right - left),
        (int) (bottom - (top + 30F)),
        scaleHelper.getScaleFactor());
    // Each grid cell is one sixth of the usable width, and the tile inside it is 5 pixels smaller
    // on each side. For a width of 300 with no scrollbar, a cell is 50 and a tile is 40.
    float outerEmoteSize = ((right - left) - ((scrollbar.isVisible()) ? 5 : 0)) / 6F;
    float innerEmotePadding = 5F;
    float innerEmoteSize = outerEmoteSize - innerEmotePadding * 2;

    int i = 0;

    float baseX = left + innerEmotePadding;
    // Adding the scrollbar offset moves the whole grid, including the add tile at slot 0.
    float baseY = top + 30F + innerEmotePadding + (int) scrollbar.getOffset();

    this.hoveredAdd =
        drawHelper.isInBounds(
            baseX, baseY, baseX + innerEmoteSize, baseY + innerEmoteSize, mouseX, mouseY);
    drawHelper.drawRect(
        baseX,
        baseY,
        baseX + innerEmoteSize,
        baseY + innerEmoteSize,
        hoveredAdd ? 0xFF00FF48 : 0xFF141414);
    drawHelper.bindTexture(ADD_BOX_ICON);
    drawHelper.drawTexturedRect(
        baseX + innerEmoteSize / 4f, baseY + innerEmoteSize / 4f, innerEmoteSize / 2f, innerEmoteSize / 2f);

    i++;

    // Cleared every frame, so a click only opens an emote that was under the mouse in the latest
    // draw.
    this.hoveredEmote = null;

    List<Map.Entry<String, BTTVEmote>> savedEmotes = Lists.reverse(new ArrayList<>(this.emoticonsConfig.getSavedEmotes().entrySet()));
    for (Map.Entry<String, BTTVEmote> savedEmote : savedEmotes) {
      // Slot i sits in column i % 6 and row floor(i / 6). Slot 7 is column 1 of row 1, because
      // slot 0 is the add tile.
      float x = baseX + i % 6 * outerEmoteSize;
      float y = baseY + (float) (Math.floor(i / 6F) * outerEmoteSize);

      // Tiles whose whole cell is above the content area are skipped but still counted. Drawing
      // stops at the first tile that starts below the box.
      if (y + outerEmoteSize < (top + 30F)) {
        i++;
        continue;
      }

      if ((y) > bottom) {
        i++;
        break;
      }

      boolean hovered =
          drawHelper.isInBounds(x, y, x + innerEmoteSize, y + innerEmoteSize, mouseX, mouseY);

      if (hovered) {
        this.hoveredEmote = savedEmote.getValue();
      }

      drawHelper.drawRect(
          x, y, x + innerEmoteSize, y + innerEmoteSize, hovered ? 0xFF00FF48 : 0xFF141414);

      float stringScale = 0.8F;
      // The icon, half the tile's size, and the name are stacked as one block centred vertically
      // in the tile.
      float contentHeight = innerEmoteSize / 2f + 11.2F;

      drawHelper.bindTexture(savedEmote.getValue().getTextureLocation());
      drawHelper.drawTexturedRect(x + innerEmoteSize / 4f, y + innerEmoteSize / 2f - contentHeight / 2f, innerEmoteSize / 2f, innerEmoteSize / 2f);

      int nameWidth = drawHelper.getStringWidth(savedEmote.getValue().getName());

      // Names are drawn at 0.8 scale unless they would overflow the tile by more than 3 pixels.
      // For a tile of 40 and a name width of 60, 48 exceeds 37, so the scale becomes 37/60, about
      // 0.62.
      stringScale = nameWidth * stringScale > innerEmoteSize - 3f ? (innerEmoteSize - 3f) / nameWidth : 0.8F;

      drawHelper.drawScaledString(
              savedEmote.getValue().getName(),
              x + (innerEmoteSize / 2f),
              y + innerEmoteSize / 2f + contentHeight / 2f - (9F * stringScale),
              -1,
              stringScale,
              true,
              true);

      i++;
    }

    glUtil.endScissor();
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The scrollbar gets the click first. If it consumes the click, the toggle and tiles ignore
    // it.
    if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) return;

    if (hoveredToggle) {
      this.emoticonsConfig.setEnabled(!this.emoticonsConfig.isEnabled());
      this.emoticonsConfig.saveConfigAfterCooldown();
      this.chatRenderer.refreshChat();
    } else if (this.hoveredEmote != null) {
      // setEmote has to run before the overlay is installed, because its initOverlay reads the
      // emote.
      EditEmoticonOverlay editEmoticonOverlay = this.injector.getInstance(EditEmoticonOverlay.class);
      editEmoticonOverlay.setEmote(this.hoveredEmote);
      this.setCurrentOverlay(editEmoticonOverlay);
    } else if (hoveredAdd) {
      this.setCurrentOverlay(this.injector.getInstance(AddEmoticonOverlay.class));
    }
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Uses the same two-step height measurement as initGui, so scroll limits match the current
    // scrollbar visibility.
    boolean scrollbarShown = getTotalHeight(false) > innerHeight;
    scrollbar.updateByTotalHeight((int) getTotalHeight(scrollbarShown), mouseDeltaY);
  }

  @Override
  public ScaleHelper getScaleHelper() {
    scaleHelper.setSettingsScaleFactor(2);
    return scaleHelper;
  }

  /**
   * Returns the grid height: rows × cell size, with one extra slot for the add tile. Eleven saved
   * emotes make 12 slots, which is 2 rows; with a cell of 50 that gives 100.
   */
  private float getTotalHeight(boolean scrollbarShown) {
    float outerEmoteSize = ((right - left) - (scrollbarShown ? 5 : 0)) / 6F;
    return (outerEmoteSize) * (float) Math.ceil((this.emoticonsConfig.getSavedEmotes().size() + 1) / 6f);
  }

  @Inject
  public EmoticonsGui(ScaleHelper scaleHelper, Injector injector, EmoticonsConfig emoticonsConfig, ChatRenderer chatRenderer) {
    this.scaleHelper = scaleHelper;
    this.injector = injector;
    this.emoticonsConfig = emoticonsConfig;
    this.chatRenderer = chatRenderer;
  }
}
