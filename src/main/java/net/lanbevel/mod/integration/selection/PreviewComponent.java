/*
 * Holds the cosmetic preview shown on the item selection page: a player model preview plus a grid
 * of selectable item carts for one category at a time. init links the component to an
 * ItemSelectionPage, builds the per-category cart lists once, picks the current category and sets
 * up the player preview. draw and drawElements then render the model and the grid, mouseClicked
 * toggles items in the selection page, and tick advances both. Selection state lives in
 * ItemSelectionPage, keyed by preview item id and item type name, and the check boxes are
 * refreshed from it on every grid draw.
 */
package net.lanbevel.mod.integration.selection;

import com.google.inject.Injector;
import com.google.inject.Singleton;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartColor;
import net.lanbevel.mod.cases.cart.layer.internal.DefaultCheckboxLayer;
import net.lanbevel.mod.cases.cart.preview.DefaultPreviewTypes;
import net.lanbevel.mod.gui.inventory.v2.preview.InventoryPreviewComponent;
import net.lanbevel.mod.integration.IntegrationOverlay;
import net.lanbevel.mod.integration.impl.ItemSelectionPage;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.protocol.item.ItemType;

/**
 * Guice keeps one instance, so the cart lists, the player entity and the linked page survive
 * across repeated init calls.
 */
@Singleton
public class PreviewComponent {

  /**
   * The injector is read when the class is initialised, so LanbeVel must have created it before
   * this class is first used.
   */
  private static final Injector INJECTOR = LanbeVel.getInjector();

  public final PlayerPreview playerPreview = INJECTOR.getInstance(PlayerPreview.class);

  /**
   * Carts of the active category; set by change, and iterated by drawElements, mouseClicked and
   * tick.
   */
  private List<CaseCart> caseCartsToRender = new ArrayList<>();
  private boolean init;
  public DummyEntityPlayer mainEntity;
  /**
   * Maps the keys HAT, BACKPACK, CLOAK, EMOTE and GLASSES to six carts each; it is filled only on
   * the first init, guarded by the init flag.
   */
  private Map<String, List<CaseCart>> caseCartsPerCategory = new HashMap<>();
  private ItemSelectionPage selectionPage;

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  public void init(IntegrationOverlay overlay,
      ItemSelectionPage itemSelectionPage) {
    this.selectionPage = itemSelectionPage;
    // This fresh hats list is replaced straight away by the change call below, which takes the
    // cached list for the selected category.
    this.caseCartsToRender = hats();
    if (!init) {
      caseCartsPerCategory.put("HAT", hats());
      caseCartsPerCategory.put("BACKPACK", backpacks());
      caseCartsPerCategory.put("CLOAK", cloaks());
      caseCartsPerCategory.put("EMOTE", emotes());
      caseCartsPerCategory.put("GLASSES", glasses());
      init = true;

      change(itemSelectionPage.selectedCategory);
    }
    // Runs on every init, so the grid follows the page's current category even when the map was
    // built earlier.
    change(itemSelectionPage.selectedCategory);
    // The player entity is created once from the session profile and the local skin texture, so
    // InventoryPreviewComponent.localTexture must be set before the first init; a missing "model"
    // metadata value falls back to "default".
    if (mainEntity == null) {
      GameProfile profile = LanbeVel.getInstance().getMinecraft().getCurrentSession()
          .getSessionProfile();

      MinecraftProfileTexture texture = InventoryPreviewComponent.localTexture;

      String playerModelType = Optional.ofNullable(
              texture.getMetadata("model"))
          .orElse("default");

      mainEntity = new DummyEntityPlayer(profile, playerModelType,
          InventoryPreviewComponent.localTextureLocation);

      playerPreview.setCanRescale(true);
      playerPreview.setCanChangeOffset(false);
      playerPreview.setCanRotateYaw(true);
      playerPreview.setCanRotateBody(true);
      playerPreview.setMinScale(36);
    }

    // The preview is re-initialised on every init call, with a first size argument of a quarter of
    // the overlay's height.
    playerPreview.init(PlayerPreview.PreviewMode.COSMETICS_OR_CAPES, mainEntity,
        overlay.position().height() * 0.25f, 0f, 0f, 30f, -4f, 0f, 0f, 0f, 0f);
  }

  private List<CaseCart> hats() {
    return Arrays.asList(
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-minion-head"), 222),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-witch-hat"), 248),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-christmas-hat"), 7),
        cosmetic("Mushroom Hat", 267),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-tv-hat"), 190),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-green-gaming-headset"), 202)
    );
  }

  private List<CaseCart> backpacks() {
    return Arrays.asList(
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-backpack-spider"), 96),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-backpack-devil"), 52),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-backpack-gym"), 62),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-backpack-brown"), 239),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-gift-bag"), 185),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-backpack"), 22)
    );
  }

  private List<CaseCart> glasses() {
    return Arrays.asList(
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-mlg-glasses"), 48),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-harry-potter-glasses"), 269),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-eye-patch"), 192),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-minion-glasses"), 263),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-robot-glasses"), 230),
        cosmetic(MESSAGE_REPOSITORY.find("cosmetic-science-glasses"), 225)
    );
  }

  private List<CaseCart> cloaks() {
    return Arrays.asList(
        cloak(MESSAGE_REPOSITORY.find("cloak-minecraft"), 12),
        cloak(MESSAGE_REPOSITORY.find("cloak-beach"), 25),
        cloak(MESSAGE_REPOSITORY.find("cloak-ice"), 30),
        cloak(MESSAGE_REPOSITORY.find("cloak-swords"), 15),
        cloak(MESSAGE_REPOSITORY.find("cloak-creeper"), 13),
        cloak(MESSAGE_REPOSITORY.find("cloak-minecraft-cartoon"), 20)
    );
  }

  private List<CaseCart> emotes() {
    return Arrays.asList(
        emote(MESSAGE_REPOSITORY.find("emote-umbrella"), 96),
        emote(MESSAGE_REPOSITORY.find("emote-dischord"), 93),
        emote(MESSAGE_REPOSITORY.find("emote-heart"), 107),
        emote(MESSAGE_REPOSITORY.find("emote-failure-trombone"), 181),
        emote(MESSAGE_REPOSITORY.find("emote-infinity-sit-1"), 54),
        emote(MESSAGE_REPOSITORY.find("emote-infinity-dab"), 10)
    );
  }

  /**
   * The three factories differ only in preview type and item type; every cart gets the same
   * default layer colour and a check box layer. The item type set here supplies the name used as
   * the selection key, so an id shared across types, such as 96 for a backpack and for an emote,
   * stays separate in the selection.
   */
  private CaseCart cloak(String name, int registryId) {
    CaseCart caseCart = CaseCart.newBuilder().withName(name)
        .withPreviewType(DefaultPreviewTypes.CAPE, registryId)
        .withDefaultLayer(CaseCartColor.of("#04fc4c")).withCheckboxLayer().build();
    caseCart.setItemType(ItemType.CAPE);
    caseCart.initialize();
    return caseCart;
  }

  private CaseCart cosmetic(String name, int registryId) {
    CaseCart caseCart = CaseCart.newBuilder().withName(name)
        .withPreviewType(DefaultPreviewTypes.COSMETIC, registryId)
        .withDefaultLayer(CaseCartColor.of("#04fc4c")).withCheckboxLayer().build();
    caseCart.setItemType(ItemType.COSMETIC);
    caseCart.initialize();
    return caseCart;
  }

  private CaseCart emote(String name, int registryId) {
    CaseCart caseCart = CaseCart.newBuilder().withName(name)
        .withPreviewType(DefaultPreviewTypes.EMOTE, registryId)
        .withDefaultLayer(CaseCartColor.of("#04fc4c")).withCheckboxLayer().build();
    caseCart.setItemType(ItemType.EMOTE);
    caseCart.initialize();
    return caseCart;
  }

  public void draw(int mouseX, int mouseY, Cuboid cuboid) {
    // The model area is the cuboid minus fixed fractional margins: for width 294 it spans x from
    // left + 192 to right − 56.
    float minPreviewX = cuboid.left() + cuboid.width() * 0.6530612f;
    float maxPreviewX = cuboid.right() - cuboid.width() * 0.1904762f;
    float minPreviewY = cuboid.top() + cuboid.height() * 0.09090909f;
    float maxPreviewY = cuboid.bottom() - cuboid.height() * 0.24242425f;

    playerPreview.setMinPreviewX(minPreviewX);
    playerPreview.setMaxPreviewX(maxPreviewX);
    playerPreview.setMinPreviewY(minPreviewY);
    playerPreview.setMaxPreviewY(maxPreviewY);
    playerPreview.draw();
  }

  public void drawElements(int mouseX, int mouseY, Cuboid pos) {
    Cuboid cuboid = pos;
    float left = cuboid.left() + cuboid.width() * 0.0952381f;
    float rightPointX = cuboid.width() * 0.4021164f;
    float boxWidth = rightPointX - left;

    float topPointY = pos.top() + pos.height() * 0.1588785f;
    float bottomPointY = pos.bottom() - pos.height() * 0.13084112f;

    float boxHeight = bottomPointY - topPointY;
    float cartYSpace = boxHeight * 0.013333334f;
    // Two rows with a gap above, between and below them: for boxHeight 300, cartYSpace is 4 and
    // each cart is (300 − 12) / 2 = 144 high.
    float cartHeight = (boxHeight - 3f * cartYSpace) / 2f;
    float cartWidth = CaseCart.getWidth(cartHeight);

    float cartXOffset = left + cartYSpace + cuboid.width() * 0.025f;
    int idx = 0;

    for (CaseCart caseCart : caseCartsToRender) {
      // Carts without a check box layer are neither drawn nor counted in idx.
      if (caseCart.getCheckboxLayer() == null) {
        continue;
      }

      DefaultCheckboxLayer checkboxLayer = caseCart.getCheckboxLayer();
      // Before init links a page nothing is drawn, since the first cart with a check box returns
      // here.
      if (selectionPage == null) return;
      // Check box state is re-read from the selection page on each frame, so changes made
      // elsewhere show on the next draw.
      checkboxLayer.setChecked(
          selectionPage.contains(
              caseCart.getPreviewItemId(),
              caseCart.getItemType().name()));

      // carts wrap into a second row after the first three
      if (idx == 3) {
        // Only index 3 starts a new row, so any carts after the sixth would keep extending the
        // second row to the right.
        cartXOffset = left + cartYSpace + cuboid.width() * 0.025f;
        topPointY += cartYSpace + cartHeight;
      }

      caseCart.setTranslateValue(-510);
      caseCart.draw(mouseX, mouseY,
          Cuboid.builder().left(cartXOffset).top(topPointY + cartYSpace).width(cartWidth)
              .height(cartHeight)
              .build());

      // Columns step by one cart width plus one gap.
      cartXOffset += cartWidth + cartYSpace;
      idx++;
    }
  }


  /**
   * The player preview gets every click first; then each cart whose last drawn area holds the
   * pointer handles it, and carts not yet drawn have no position and are skipped.
   */
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    this.playerPreview.mouseClicked(mouseX, mouseY, mouseButton);
    for (CaseCart caseCart : caseCartsToRender) {
      if (caseCart.getLastPosition() == null) {
        continue;
      }

      if (caseCart.getLastPosition().isInArea(mouseX, mouseY)) {
        caseCart.mouseClicked(mouseX, mouseY, mouseButton, caseCart.getLastPosition(),
            abstractClickableLayer -> {
              // Only a click on the check box layer toggles the item: it is added to the selection
              // page if absent and removed if present.
              if (abstractClickableLayer instanceof DefaultCheckboxLayer) {
                DefaultCheckboxLayer defaultCheckboxLayer =
                    (DefaultCheckboxLayer) abstractClickableLayer;
                if (!selectionPage.contains(caseCart.getPreviewItemId(),
                    caseCart.getItemType().name())) {
                  selectionPage.add(caseCart.getPreviewItemId(), caseCart.getItemType().name());
                } else {
                  selectionPage.remove(caseCart.getPreviewItemId(), caseCart.getItemType().name());
                }
              }
            });
      }
    }
  }

  /**
   * Only carts of the current category are ticked.
   */
  public void tick() {
    this.playerPreview.tick();
    for (CaseCart caseCart : caseCartsToRender) {
      caseCart.tick();
    }
  }

  /**
   * selectedCategory must be one of the five map keys, and init must have built the map; otherwise
   * get returns null and the loops over caseCartsToRender throw NullPointerException.
   */
  public void change(String selectedCategory) {
    caseCartsToRender = caseCartsPerCategory.get(selectedCategory);
  }
}
