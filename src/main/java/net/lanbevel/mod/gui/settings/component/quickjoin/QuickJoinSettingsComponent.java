/*
 * Settings row that draws quick-join cards in a wrapping grid and turns clicks on them into edits,
 * deletions or new entries. Each render draws an add card, then one card per QuickJoinConfig
 * entry, then one card per starred server-list entry whose address has no quick-join entry yet. A
 * card that would pass the right edge starts a new row, and the reported height is recomputed.
 * Render also records what the mouse is over in addSelected, selectedEntry, selectedServerData and
 * editSelected; mouseClicked reads only these fields, so a click acts on the hover state of the
 * latest render.
 */
package net.lanbevel.mod.gui.settings.component.quickjoin;

import com.google.inject.Injector;

import net.lanbevel.api.color.ModColor;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerList;
import net.lanbevel.mod.multiplayer.IServerRenderer;
import net.lanbevel.mod.multiplayer.starserver.StarServerDataConfig;

public class QuickJoinSettingsComponent extends SettingsComponent {

  private final IServerList serverList = LanbeVel.getInjector().getInstance(IServerList.class);
  private final IServerRenderer serverRenderer = LanbeVel.getInjector().getInstance(IServerRenderer.class);
  private final StarServerDataConfig starServerDataConfig = LanbeVel.getInjector().getInstance(StarServerDataConfig.class);
  private final QuickJoinConfig quickJoinConfig = LanbeVel.getInjector().getInstance(QuickJoinConfig.class);

  protected final SoundHandler soundHandler =
          LanbeVel.getInjector().getInstance(SoundHandler.class);

  /**
   * Row height reported by getHeight. render resets it to 76 and grows it as rows wrap.
   */
  private int height = 70;
  /**
   * Card, symbol and icon sizes in pixels. The half, third and quarter fields are fractions
   * rounded down, used to centre icons and labels.
   */
  private final int cardWidth = 60;
  private final int halfCardWidth = 30;
  private final int cardHeight = 75;
  private final int halfCardHeight = 37;
  private final int thirdCardHeight = 25;
  private final int quarterCardHeight = 18;

  private final int symbolWidth = 32;
  private final int halfSymbolWidth = 16;
  private final int symbolHeight = 32;
  private final int halfSymbolHeight = 16;

  private final int iconWidth = 10;
  private final int halfIconWidth = 5;
  private final int iconHeight = 10;
  private final int halfIconHeight = 5;

  private final int spacer = 6;
  /**
   * Number of card rows in the current frame, starting at 1 for the add card's row.
   */
  private int rows;

  /**
   * Hover flags written during render and read by mouseClicked.
   */
  private boolean addSelected;
  private boolean editSelected;

  private QuickJoinEntry selectedEntry;
  private IServerData selectedServerData;

  private final SettingsGui settingsGui;

  /**
   * Always 1, because currentScale() returns 1, so every multiplication by it leaves coordinates
   * unchanged.
   */
  private final float currentScale = this.currentScale();

  public QuickJoinSettingsComponent(SettingsGui gui) {
    this.settingsGui = gui;
  }

  @Override
  public void render(ComponentRenderData renderData) {
    // Hover state is cleared at the start of each frame, so a click after the mouse has left every
    // card matches nothing.
    rows = 1;
    height = 76;

    selectedEntry = null;
    selectedServerData = null;

    addSelected = false;
    // The add card occupies the first 60 by 75 slot at the row origin.
    if (drawHelper.isInBounds(renderData.getX(), renderData.getY(), renderData.getX() + cardWidth, renderData.getY() + cardHeight,
            mouse.getX(), mouse.getY())) {
      addSelected = true;
    } else {
      addSelected = false;
    }
    // Here the second coordinate is the card's lower edge (y + 75) and the fourth its upper edge
    // (y). Passing addSelected as selected gives the hovered add card a green border.
    drawServercard(renderData,
            renderData.getX() ,
            renderData.getY() + cardHeight,
            renderData.getX() + cardWidth,
            renderData.getY(),
            addSelected);
    this.drawHelper.bindTexture(new ResourceLocation(addSelected ? "lanbevel:textures/settings-icons/quickaccess-add-g.png" : "lanbevel:textures/settings-icons/quickaccess-add.png"));
    // Centres the 32-pixel add symbol on the card: x + 30 - 16 = x + 14 and y + 37 - 16 = y + 21.
    this.drawHelper.drawTexturedRect(
            (renderData.getX() + (cardWidth / 2f - (symbolWidth / 2f))) * currentScale,
            (renderData.getY() + (halfCardHeight - halfSymbolHeight)) * currentScale,
            symbolWidth * currentScale,
            symbolHeight* currentScale
    );

    // The next card starts after the add card plus a 6-pixel gap. servercardBottom tracks the
    // lower edge of the current row.
    float servercardLeft = renderData.getX() + 60 + spacer;
    float servercardBottom = renderData.getY() + cardHeight;

    for (QuickJoinEntry tempEntry : this.quickJoinConfig.getEntries()) {
      // Wraps when a card would cross the right edge: back to the left, down by 75 + 6, and height
      // becomes rows * 75 + rows * 6 - 6. For example, 2 rows give 150 + 12 - 6 = 156.
      if (servercardLeft + cardWidth > renderData.getRight()) {
        servercardLeft = renderData.getX() * currentScale;
        servercardBottom += cardHeight + spacer;
        rows++;
        height = rows * cardHeight + (rows * spacer) - spacer;
      }
      // A hovered entry card is drawn green with edit and delete icons instead of its server image
      // and key label.
      if (drawHelper.isInBounds(servercardLeft, servercardBottom - cardHeight,
              servercardLeft + cardWidth, servercardBottom, mouse.getX(), mouse.getY())) {
        this.drawServercardSelected(renderData, servercardLeft, servercardBottom, servercardLeft + cardWidth, servercardBottom - cardHeight, false);
        // Hover selection keeps the hovered entry itself; only its server data is looked up by
        // address.
        this.selectedEntry = tempEntry;
        this.selectedServerData = this.getServerData(tempEntry.getServer());
      } else {
        this.drawServercard(renderData, servercardLeft, servercardBottom, servercardLeft + cardWidth, servercardBottom - cardHeight, false);
        // The icon is the server-list image with the same address, or the not-found image when
        // there is none. It sits 30 - 16 = 14 pixels in and 25 - 16 = 9 pixels below the card's
        // upper edge.
        if (getServerData(tempEntry.getServer()) != null) {
          this.serverRenderer.drawServerImage(getServerData(tempEntry.getServer()), (servercardLeft +  (cardWidth / 2f - (symbolWidth / 2f))) * currentScale, (servercardBottom - cardHeight + (thirdCardHeight - halfSymbolHeight)) * currentScale, symbolWidth, symbolHeight);
        } else {
          drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/multiplayer/server_not_found.png"));
          drawHelper.drawTexturedRect(
                  (servercardLeft + (cardWidth / 2f - (symbolWidth / 2f))) * currentScale,
                  (servercardBottom - cardHeight + (thirdCardHeight - halfSymbolHeight)) * currentScale,
                  symbolWidth,
                  symbolHeight);
        }

        // A dark backing behind the hotkey label is sized to its text. For example, a 20-pixel
        // label gives a half width of 10 and a rectangle from left + 18 to left + 43.
        float stringKeycodeWidth = drawHelper.getStringWidth(tempEntry.getKeyCode().getStringValue());
        float stringHalfKeycodeWidth = stringKeycodeWidth / 2f;
        this.drawHelper.drawRect(
                servercardLeft + (halfCardWidth - stringHalfKeycodeWidth) - 2,
                servercardBottom - quarterCardHeight - 8,
                servercardLeft + halfCardWidth + stringHalfKeycodeWidth + 3,
                servercardBottom - quarterCardHeight + (iconWidth / 2f),
                0x90272727);
        Fonts.ARIAL_ROUNDED.renderer().drawCenteredString(tempEntry.getKeyCode().getStringValue(), servercardLeft + halfCardWidth + 0.5f, servercardBottom - quarterCardHeight + 1f, ModColor.WHITE.getColor().getRGB());
      }
      // Every card, hovered or not, moves the cursor right by 60 + 6.
      servercardLeft += cardWidth + spacer;
    }

    for (int i = 0; i < serverList.count(); i++) {
      // Only starred servers without a quick-join entry for the same address get a card, so no
      // server appears twice.
      if (this.starServerDataConfig.contains(serverList.getServerData(i)) && this.getQuickJoinEntry(serverList.getServerData(i).getServerIp()) == null) {
        if (servercardLeft + cardWidth > renderData.getRight()) {
          servercardLeft = renderData.getX() * currentScale;
          // In this loop a wrap moves down by 75 + 5 and recounts height with the same formula as
          // the entry loop.
          servercardBottom += cardHeight + 5;
          rows++;
          height = rows * cardHeight + (rows * spacer) - spacer;
        }
        if (this.drawHelper.isInBounds(servercardLeft, servercardBottom - cardHeight,
                servercardLeft + cardWidth, servercardBottom, mouse.getX(), mouse.getY())) {
          // Hovered starred cards are drawn as favourites with only the edit icon. selectedEntry
          // stays null for them, so a click opens the dialog prefilled with their address.
          this.drawServercardSelected(renderData, servercardLeft, servercardBottom,
                  servercardLeft + cardWidth, servercardBottom - cardHeight, true);
          this.selectedServerData = serverList.getServerData(i);
        } else {
          this.drawServercard(renderData, servercardLeft, servercardBottom,
                  servercardLeft + cardWidth, servercardBottom - cardHeight, false);
          this.serverRenderer.drawServerImage(serverList.getServerData(i),
                  (servercardLeft + (halfCardWidth - halfSymbolWidth)) * currentScale,
                  (servercardBottom - cardHeight + (thirdCardHeight - halfSymbolHeight)) * currentScale,
                  symbolWidth,
                  symbolHeight);
        }
        servercardLeft += cardWidth + spacer;
      }
    }
  }

  /**
   * Callers pass the card's lower edge as top and its upper edge as bottom. Selected cards get a
   * black fill with a green border; others get a plain black rectangle.
   */
  private void drawServercard(
          ComponentRenderData renderData, float left, float top, float right, float bottom, boolean selected) {
    if (selected)
      this.drawHelper.drawBorderRect(left * currentScale, top * currentScale, right * currentScale, bottom * currentScale, ModColor.BLACK.getColor().getRGB(), ModColor.GREEN.getColor().getRGB());
    else
      this.drawHelper.drawRect(left * currentScale, top * currentScale, right * currentScale, bottom * currentScale, ModColor.BLACK.getColor().getRGB());
  }

  /**
   * As with drawServercard, top is the card's lower edge and bottom its upper edge.
   */
  private void drawServercardSelected(ComponentRenderData renderData, float left, float top, float right, float bottom, boolean isFavorite) {
    this.drawHelper.drawRect(left * currentScale, top * currentScale, right * currentScale, bottom * currentScale, ModColor.GREEN.getColor().getRGB());

    // editSelected covers the upper part of the card, from its upper edge down to 37 above its
    // lower edge. For example, a card spanning 100 to 175 has its edit zone from 100 to 138. In
    // mouseClicked, the rest of an entry card counts as delete.
    if (drawHelper.isInBounds(
            left * currentScale,
            bottom * currentScale,
            right * currentScale,
            (top - halfCardHeight) * currentScale,
            renderData.getMouseX(),
            renderData.getMouseY())) {
      this.editSelected = true;
    } else {
      this.editSelected = false;
    }

    this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/settings-icons/quickaccess-edit.png"));
    this.drawHelper.drawTexturedRect((left + (halfCardWidth - halfIconWidth)) * currentScale,
            isFavorite ? top - halfCardHeight - halfIconWidth : bottom + 13 * currentScale,
            iconWidth * currentScale,
            iconHeight * currentScale
    );

    // Favourite cards stop after the edit icon; only entry cards get the divider line and the
    // delete icon.
    if (isFavorite) return;

    this.drawHelper.drawLine(
            left + halfIconWidth * currentScale,
            (bottom + halfCardHeight) * currentScale,
            left - halfIconWidth + cardWidth * currentScale,
            (bottom + halfCardHeight) * currentScale,
            3,
            ModColor.BLACK.getColor().getRGB()
    );

    this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/settings-icons/quickaccess-del.png"));
    this.drawHelper.drawTexturedRect(
            (left + (halfCardWidth - halfIconWidth)) * currentScale,
            top - (quarterCardHeight + halfIconWidth) * currentScale,
            iconWidth * currentScale,
            iconHeight * currentScale
    );
  }

  /**
   * Returns the first entry whose server string equals the address exactly, or null.
   */
  private QuickJoinEntry getQuickJoinEntry(String serverIP) {
    for (QuickJoinEntry tempEntry : quickJoinConfig.getEntries()) {
      if (tempEntry.getServer().equals(serverIP))
        return tempEntry;
    }
    return null;
  }

  /**
   * Linear search of the server list for the first entry with the same IP string; returns null
   * when none matches.
   */
  private IServerData getServerData(String serverIP) {
    for (int i = 0; i < serverList.count(); i++) {

      if (serverList.getServerData(i).getServerIp().equals(serverIP))
        return serverList.getServerData(i);
    }
    return null;
  }

  /**
   * Ignores its arguments and returns the height computed by the last render.
   */
  @Override
  public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
    return height;
  }

  private float currentScale() {
    return 1;
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Checks in order: the add card, then a hovered entry, then a hovered starred server. Each
    // handled case returns true.
    if (this.addSelected) {
      this.soundHandler.playClickSound();
      Injector injector = LanbeVel.getInjector();
      QuickJoinEditOverlay quickJoinEditOverlay = injector.getInstance(QuickJoinEditOverlay.class);
      quickJoinEditOverlay.setBlurBackground(true);
      settingsGui.setCurrentOverlay(quickJoinEditOverlay);
      return true;
    }

    if (this.selectedEntry != null) {
      // The upper zone opens the dialog in edit mode for the entry. The lower zone removes the
      // entry from the config list and requests a save, with no confirmation and no click sound.
      if (editSelected) {
        this.soundHandler.playClickSound();
        Injector injector = LanbeVel.getInjector();
        QuickJoinEditOverlay quickJoinEditOverlay = injector.getInstance(QuickJoinEditOverlay.class);
        quickJoinEditOverlay.setBlurBackground(true);
        quickJoinEditOverlay.setQuickjoinEntry(this.selectedEntry);
        quickJoinEditOverlay.setServerData(this.selectedServerData);
        quickJoinEditOverlay.setNew(false);
        settingsGui.setCurrentOverlay(quickJoinEditOverlay);
      } else {
        this.quickJoinConfig.getEntries().remove(this.selectedEntry);
        this.quickJoinConfig.saveConfigAfterCooldown();
      }
      return true;
    }

    // Reached only for starred-server cards, because hovering an entry also sets selectedEntry and
    // is handled above. The dialog opens as new, with the server's address prefilled.
    if (this.selectedServerData != null) {
      this.soundHandler.playClickSound();
      Injector injector = LanbeVel.getInjector();
      QuickJoinEditOverlay quickJoinEditOverlay = injector.getInstance(QuickJoinEditOverlay.class);
      quickJoinEditOverlay.setBlurBackground(true);
      quickJoinEditOverlay.setServerName(this.selectedServerData.getServerIp());
      settingsGui.setCurrentOverlay(quickJoinEditOverlay);
      return true;
    }

    return false;
  }
}
