package net.lanbevel.mod.profile;

import com.google.inject.Inject;

import lombok.Getter;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.annotation.EnableOnlineWidget;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.profile.elements.OverlaySidebarElement;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.Overlay;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.util.ScaleHelper;

/**
 * The profile screen: the overlay column on the left, a title bar on top, and the selected
 * overlay (own profile, conversations, transactions, trust lists, settings, or another user's
 * profile) in the rest. Input goes to the column first, then to the selected overlay.
 */
@EnableOnlineWidget
public class ProfileGui extends ScaleHelperGui {
  public static final FontRenderer FONT = Fonts.ARIAL_ROUNDED.renderer();
  private static final int TITLE_HEIGHT = 30;

  private final ScaleHelper scaleHelper;
  private final OverlayRepository overlayRepository;
  @Getter private final OverlaySidebarElement sidebarElement;
  /** The overlay shown last, so a switch can tell it to drop its state. */
  private Overlay shownOverlay;

  @Inject
  public ProfileGui(ScaleHelper scaleHelper, OverlayRepository overlayRepository) {
    this.scaleHelper = scaleHelper;
    this.overlayRepository = overlayRepository;
    this.sidebarElement = new OverlaySidebarElement(overlayRepository);
  }

  @Override
  protected void initGui() {
    // Selects the first overlay of the active mode when none (or one of the other mode) is.
    overlayRepository.switchMode(overlayRepository.getActiveMode());
    Overlay selected = currentOverlay();
    if (selected != null) selected.abstractOverlay().initGui(this, scaleHelper);
  }

  /**
   * The repository's selected overlay; when it changed since the last call, the one shown before
   * is told it was switched away from.
   */
  private Overlay currentOverlay() {
    Overlay selected = overlayRepository.getSelectedOverlay();
    if (selected != shownOverlay) {
      if (shownOverlay != null) shownOverlay.abstractOverlay().overlaySwitched();
      shownOverlay = selected;
    }
    return selected;
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawModBackground();
    Overlay selected = currentOverlay();
    if (selected != null && !selected.abstractOverlay().isInitialized()) {
      selected.abstractOverlay().initGui(this, scaleHelper);
    }
    drawRect(OverlaySidebarElement.WIDTH, 0, getWidth(), TITLE_HEIGHT, 0xF0050505);
    if (selected != null) {
      FONT.drawVerticallyCenteredScaledString(messageRepository.find(selected.overlay().message()),
          OverlaySidebarElement.WIDTH + 8, TITLE_HEIGHT / 2F, -1, 1.0F);
      selected.abstractOverlay().drawOverlay(mouseX, mouseY);
    }
    sidebarElement.draw(mouseX, mouseY, getHeight());
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    Overlay clicked = sidebarElement.clickedOverlay(mouseX, mouseY);
    if (clicked != null) {
      if (clicked != overlayRepository.getSelectedOverlay()) {
        soundHandler.playClickSound();
        overlayRepository.selectOverlay(clicked);
        initGui0();
      }
      return;
    }
    AbstractOverlay overlay = selectedAbstractOverlay();
    if (overlay == null) return;
    if (mouseButton == 1) overlay.mouseClickedRight(mouseX, mouseY);
    else overlay.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    AbstractOverlay overlay = selectedAbstractOverlay();
    if (overlay != null) overlay.mouseScrolled(mouseDeltaY);
  }

  @Override
  protected void keyTyped(char typedChar, int keyCode) {
    AbstractOverlay overlay = selectedAbstractOverlay();
    if (overlay != null) overlay.keyTyped(typedChar, keyCode);
  }

  @Override
  protected void keyPressedNew(int key, int scanCode, int modifiers) {
    AbstractOverlay overlay = selectedAbstractOverlay();
    if (overlay != null) overlay.keyTypedNew(key, scanCode, modifiers);
  }

  @Override
  protected void tick() {
    AbstractOverlay overlay = selectedAbstractOverlay();
    if (overlay != null) overlay.tick();
  }

  @Override
  protected void guiClosed() {
    AbstractOverlay overlay = selectedAbstractOverlay();
    if (overlay != null) overlay.onClose();
  }

  private AbstractOverlay selectedAbstractOverlay() {
    Overlay selected = overlayRepository.getSelectedOverlay();
    return selected == null ? null : selected.abstractOverlay();
  }

  @Override
  public ScaleHelper getScaleHelper() {
    return scaleHelper;
  }
}
