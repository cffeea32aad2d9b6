/*
 * Shows a player model wearing the cosmetics listed in a cart's user entry. initialize turns each
 * user item entry into an active Item and builds and initialises the matching cosmetic for the
 * cart's main entity. It then hands that list to the entity and sets up the shared PlayerPreview
 * in cosmetics mode. render sizes and draws the model each frame, and tick advances the preview
 * and the entity's emote renderer.
 */
package net.lanbevel.mod.cases.cart.preview.internal;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.caseopening.item.UserEntry;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.preview.AbstractCartEntityPreview;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;

public class UserEntityPreview extends AbstractCartEntityPreview {

  private static final Injector INJECTOR = LanbeVel.getInjector();
  private final PlayerPreview playerPreview;
  private final CosmeticRegistry cosmeticRegistry;
  /**
   * Set to 20 by initialize and multiplied by the slot width over 64 in render.
   */
  private float scale;

  public UserEntityPreview() {
    this.playerPreview = INJECTOR.getInstance(PlayerPreview.class);
    this.cosmeticRegistry = INJECTOR.getInstance(CosmeticRegistry.class);
  }

  @Override
  public void initialize(CaseCart caseCart) {
    List<Item> items = mapItems(caseCart.getUserEntry());

    List<Cosmetic> cosmetics = new ArrayList<>();
    for (Item item : items) {
      // The registry maps the item's registry id to a cosmetic class. The injector instantiates
      // that class, and init then binds it to the item and the entity.
      Class<? extends Cosmetic> cosmeticRegistryCosmetic =
              cosmeticRegistry.getCosmetic((int) item.registryId());
      Cosmetic cosmetic = LanbeVel.getInjector().getInstance(cosmeticRegistryCosmetic);
      cosmetic.init(item, caseCart.getMainEntity());
      cosmetics.add(cosmetic);
    }

    // The list is given to the entity before the preview is initialised with that same entity.
    caseCart.getMainEntity().setCosmetics(cosmetics);
    this.scale = 20;
    playerPreview.setCanRescale(false);
    playerPreview.setCanChangeOffset(false);
    playerPreview.setCanRotateYaw(true);
    playerPreview.setCanRotateBody(true);
    playerPreview.setMinScale(10);
    playerPreview.setScissor(true);
    playerPreview.init(
        PlayerPreview.PreviewMode.COSMETICS_OR_CAPES,
        caseCart.getMainEntity(),
        scale, 0, 0, 0,
        0, 0, 0, 0, 0);
  }

  /**
   * Each entry becomes an active Item stamped with the current time, id 0, runtime -1, an empty
   * base64 string and empty options. The type is looked up by enum name, so an unknown name makes
   * valueOf throw IllegalArgumentException.
   */
  private List<Item> mapItems(UserEntry userEntry) {
    return userEntry.getUserItemEntries()
        .stream()
        .map(userItemEntry -> Item.builder()
            .options(new ArrayList<>())
            .state(ItemState.ACTIVE)
            .timestamp(System.currentTimeMillis())
            .id(0)
            .registryId(userItemEntry.getItemId())
            .type(ItemType.valueOf(userItemEntry.getItemType()))
            .runtime(-1L)
            .base64("")
            .build())
        .collect(Collectors.toList());
  }

  @Override
  public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
    // A 64-wide slot keeps the scale at 20, while a 96-wide one gives 1.5 × 20 = 30.
    float actualScale = position.width() / 64;
    playerPreview.setCurrentScale(actualScale * scale);
    this.updateScissor(position, caseCart, playerPreview);
    playerPreview.draw();
  }

  @Override
  public void tick(CaseCart caseCart) {
    playerPreview.tick();


    // Advancing the emote renderer here lets any emote on the previewed entity play over time.
    if (caseCart.getMainEntity() != null) {
      caseCart.getMainEntity().getEmoteRenderer().update(caseCart.getMainEntity());
    }
  }

  @Override
  public PlayerPreview getPlayerPreview() {
    return playerPreview;
  }
}
