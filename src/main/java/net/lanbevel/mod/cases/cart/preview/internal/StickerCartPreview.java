/*
 * Draws one sticker image instead of a player model, taken from the sticker pack whose id matches
 * the cart's preview item. initialize looks the pack up once in the sticker config and keeps it.
 * render scales the sticker by the slot width and centres it, and does nothing until a pack has
 * been found.
 */
package net.lanbevel.mod.cases.cart.preview.internal;

import com.google.inject.Inject;

import java.util.Optional;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.preview.AbstractCartEntityPreview;
import net.lanbevel.mod.sticker.Sticker;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.sticker.StickerPack;
import net.lanbevel.mod.util.Cuboid;

public class StickerCartPreview extends AbstractCartEntityPreview {

  private final StickerInitializer stickerInitializer;
  private final IDrawHelper drawHelper;
  /**
   * Null until initialize finds a matching pack, and render returns early while it is null.
   */
  private StickerPack selectedStickerPack;

  @Override
  public void initialize(CaseCart caseCart) {
    Optional<StickerPack> optionalStickerPack = stickerInitializer.getStickerConfig()
        .getStickerPacks()
        .stream()
        .filter(stickerPack -> stickerPack.getId() == caseCart.getPreviewItemId())
        .findFirst();
    optionalStickerPack.ifPresent(stickerPack -> this.selectedStickerPack = stickerPack);
  }

  @Override
  public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
    if (selectedStickerPack == null) return;

    // Always shows the fourth sticker of the pack, so the pack needs at least four stickers.
    Sticker sticker = selectedStickerPack.getStickers().get(3);
    drawHelper.bindTexture(sticker.getResourceLocation());

    float size = position.width();

    // Size is the sticker dimension times its scale times the slot width, so width 1 at scale 0.5
    // in an 80-wide slot gives 40.
    double width = sticker.getWidth() * sticker.getScale() * size;
    double height = sticker.getHeight() * sticker.getScale() * size;

    // Centred on the slot, then shifted 5 units toward the top.
    drawHelper.drawTexturedRect(
        position.middleOfWidth() - width / 2,
        position.middleOfHeight() - height / 2 - 5,
        width,
        height
    );
  }

  @Override
  public PlayerPreview getPlayerPreview() {
    return null;
  }

  @Inject
  public StickerCartPreview(StickerInitializer stickerInitializer, IDrawHelper drawHelper) {
    this.stickerInitializer = stickerInitializer;
    this.drawHelper = drawHelper;
  }
}
