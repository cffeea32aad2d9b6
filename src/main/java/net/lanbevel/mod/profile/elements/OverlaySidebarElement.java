package net.lanbevel.mod.profile.elements;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.experimental.Accessors;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.overlay.Overlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;

/**
 * The column on the left of the profile screen with one entry per overlay of the active mode. In
 * another user's profile an overlay with a display permission is listed only while that user's
 * settings allow it.
 */
@Accessors(fluent = true)
public class OverlaySidebarElement {
  public static final int WIDTH = 96;
  private static final int TOP = 35;
  private static final int ENTRY_HEIGHT = 20;
  private static final int ENTRY_SPACING = 2;
  private static final int ICON_SIZE = 10;

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Getter private final OverlayRepository overlayRepository;

  public OverlaySidebarElement(OverlayRepository overlayRepository) {
    this.overlayRepository = overlayRepository;
  }

  public Overlay selectedOverlay() {
    return overlayRepository.getSelectedOverlay();
  }

  /** The overlays listed in the column, in the repository's order. */
  public List<Overlay> visibleOverlays() {
    return overlayRepository.getOverlays().stream().filter(this::isVisible).collect(Collectors.toList());
  }

  private boolean isVisible(Overlay overlay) {
    String permission = overlay.overlay().overlayDisplayPermission();
    if (permission.isEmpty() || overlayRepository.getActiveMode() != OverlayMode.TARGET_PROFILE) return true;
    return overlayRepository.allowSetting(permission);
  }

  public void draw(int mouseX, int mouseY, int height) {
    DRAW_HELPER.drawRect(0, 0, WIDTH, height, 0xF0050505);
    List<Overlay> overlays = visibleOverlays();
    for (int i = 0; i < overlays.size(); i++) {
      Overlay overlay = overlays.get(i);
      ProfileOverlay annotation = overlay.overlay();
      int top = TOP + i * (ENTRY_HEIGHT + ENTRY_SPACING);
      boolean selected = overlay == selectedOverlay();
      boolean hovered = DRAW_HELPER.isInBounds(4, top, WIDTH - 4, top + ENTRY_HEIGHT, mouseX, mouseY);
      if (selected || hovered) DRAW_HELPER.drawRect(4, top, WIDTH - 4, top + ENTRY_HEIGHT, selected ? 0xFF1A1A1A : 0xFF111111);

      String icon = annotation.icon();
      if (selected && !annotation.clickedOverlayIcon().isEmpty()) icon = annotation.clickedOverlayIcon();
      else if (hovered && !annotation.hoveredOverlayIcon().isEmpty()) icon = annotation.hoveredOverlayIcon();
      DRAW_HELPER.bindTexture(new ResourceLocation(icon));
      DRAW_HELPER.drawTexturedRect(9, top + (ENTRY_HEIGHT - ICON_SIZE) / 2D, ICON_SIZE, ICON_SIZE);
      DRAW_HELPER.drawScaledString(MESSAGE_REPOSITORY.find(annotation.message()), 24, top + ENTRY_HEIGHT / 2F - 2,
          selected ? -1 : 0xFFB4B4B4, 0.6F, false, false);
    }
  }

  /** The overlay whose entry is under the mouse, or null. */
  public Overlay clickedOverlay(int mouseX, int mouseY) {
    List<Overlay> overlays = visibleOverlays();
    for (int i = 0; i < overlays.size(); i++) {
      int top = TOP + i * (ENTRY_HEIGHT + ENTRY_SPACING);
      if (DRAW_HELPER.isInBounds(4, top, WIDTH - 4, top + ENTRY_HEIGHT, mouseX, mouseY)) return overlays.get(i);
    }
    return null;
  }
}
