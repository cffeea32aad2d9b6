/*
 * Renders and drives the player preview box in the inventory GUI. After initial receives the GUI,
 * it lays out a box near the right edge, gets the session player's skin into a dummy entity, and
 * builds cosmetics and a cape from the GUI's enabled global item entries. Drawing, ticking, clicks
 * and scrolls go to the injected PlayerPreview once that entity exists. Rotation dragged by the
 * user is kept in yaw and bodyRotation, so a rebuilt preview keeps it. update pushes changed item
 * options into matching case carts on three tasks, accepting at most one call per 100 ms after the
 * first.
 */
package net.lanbevel.mod.gui.inventory.v2.preview;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.task.TaskTable;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.item.GlobalItemOption;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cloak.Cloak;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.mod.cloak.UserCloak;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmetic;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmeticRepository;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.emote.renderer.EmoteRenderer;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.CartSelectionComponent;
import net.lanbevel.mod.gui.inventory.v2.page.PageSection;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;

@Getter
@Accessors(fluent = true)
@FieldDefaults(level = AccessLevel.PRIVATE)
public class InventoryPreviewComponent {

  /**
   * Static, so the skin outlives any one component; loadSkin skips loading only when this and
   * mainEntity are both set.
   */
  public static MinecraftProfileTexture localTexture;
  public static ResourceLocation localTextureLocation;
  final IDrawHelper drawHelper;
  /**
   * Rebuilt on every updateItems pass, one Item per enabled entry, including entries later skipped
   * because no cosmetic matches their id.
   */
  final List<Item> attachedItems = new ArrayList<>();
  NewInventoryGui inventoryGui;
  /**
   * previewCuboid is the outer box; previewPositionCuboid is the inner area under a 16-pixel
   * header, recomputed on each draw and null until the first draw.
   */
  Cuboid previewCuboid, previewPositionCuboid;
  /**
   * Null until the skin callback runs; drawing, ticking and the updateItems callback all depend on
   * it.
   */
  DummyEntityPlayer mainEntity;
  static final Injector INJECTOR = LanbeVel.getInjector();
  final PlayerPreview playerPreview = INJECTOR.getInstance(PlayerPreview.class);
  final CosmeticRegistry cosmeticRegistry = INJECTOR.getInstance(CosmeticRegistry.class);
  final EmoteRegistry emoteRegistry = INJECTOR.getInstance(EmoteRegistry.class);
  final CloakRegistry cloakRegistry = INJECTOR.getInstance(CloakRegistry.class);
  final StickerInitializer stickerInitializer = INJECTOR.getInstance(StickerInitializer.class);
  static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  final MinecraftTextureProvider minecraftTextureProvider;
  PreviewViewMode previewMode;
  /**
   * Starting rotation passed to playerPreview.init until the user drags.
   */
  float yaw = 30F, bodyRotation = -4F;

  Map<PageSectionItem, GlobalItemEntry> globalItemEntryMap;
  /**
   * Time in ms of the last accepted update call; 0 means none yet.
   */
  long lastUpdate;

  @Inject
  public InventoryPreviewComponent(
      IDrawHelper drawHelper, MinecraftTextureProvider minecraftTextureProvider) {
    this.drawHelper = drawHelper;
    this.minecraftTextureProvider = minecraftTextureProvider;
  }

  /**
   * Must run before drawing or input handling, because inventoryGui and previewCuboid are set
   * here, and the cuboid needs the GUI's size.
   */
  public void initial(NewInventoryGui inventoryGui) {
    this.inventoryGui = inventoryGui;

    // Cuboid setup
    this.initialPreviewCuboid();

    if (this.globalItemEntryMap == null) {
      this.globalItemEntryMap = new ConcurrentHashMap<>();
    }

    // Update preview items
    this.updateItems();
    this.previewMode = PreviewViewMode.PLAYER_PREVIEW;
  }

  /**
   * Either clears the existing entity's sticker, cloaks, cosmetics, emotes and selected cloak and
   * calls back at once, or requests the profile textures and builds a new DummyEntityPlayer from
   * the skin; the callback argument is always null.
   */
  private void loadSkin(Consumer<Void> callback) {
    GameProfile profile =
        LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile();

    if (localTexture != null && mainEntity != null) {
      mainEntity.setSelectedSticker(null);
      mainEntity.setCloaks(new ArrayList<>());
      mainEntity.setCosmetics(new ArrayList<>());
      mainEntity.setEmotes(new ArrayList<>());
      mainEntity.setSelectedUserCloak(null);
      callback.accept(null);
      return;
    }

    this.minecraftTextureProvider.loadProfileTextures(
        profile,
        (textureType, location, texture) -> {
          // Only the skin texture builds the entity and fires the callback, so other texture types
          // are ignored, and if no skin arrives updateItems never continues.
          if (!textureType.equals(MinecraftProfileTexture.Type.SKIN)) return;
          localTextureLocation = location;
          localTexture = texture;
          // A missing model entry falls back to "default".
          String playerModelType =
              Optional.ofNullable(texture.getMetadata("model")).orElse("default");
          mainEntity = new DummyEntityPlayer(profile, playerModelType, location);
          callback.accept(null);
        });
  }

  /**
   * Example: for a GUI 400 wide and 300 high the box spans x 268.5 to 395 and y 33 to 259.25.
   */
  private void initialPreviewCuboid() {
    this.previewCuboid =
        Cuboid.builder()
            .left(this.offsetEndPosition())
            .top(33f)
            .right(this.inventoryGui.getWidth() - 5)
            .bottom(this.inventoryGui.getHeight() - 40.75F)
            .build();
  }

  public void drawScreen(int mouseX, int mouseY) {

    // The frame and title are drawn even before the entity exists; the mouse position is not used.
    this.inventoryGui.drawBox(MESSAGE_REPOSITORY.find("inventory-preview"), this.previewCuboid);
    if (playerPreview == null || mainEntity == null) return;
    this.drawPlayerPreview();
  }

  private void drawPlayerPreview() {
    // Recomputed every frame so the inner area follows previewCuboid; its bounds then limit where
    // PlayerPreview draws and reacts.
    this.updatePreviewPosition();

    // Ensure the preview/item interaction bounds
    this.playerPreview.setMinPreviewX((int) this.previewPositionCuboid.left());
    this.playerPreview.setMaxPreviewX((int) this.previewPositionCuboid.right());
    this.playerPreview.setMinPreviewY((int) this.previewPositionCuboid.top());
    this.playerPreview.setMaxPreviewY(this.previewPositionCuboid.bottom());

    // Draw the preview
    this.playerPreview.draw();
  }

  public void tick() {
    if (playerPreview == null || mainEntity == null) return;
    this.playerPreview.tick();
    if (mainEntity == null) return;
    EmoteRenderer emoteRenderer = mainEntity.getEmoteRenderer();
    if (emoteRenderer == null) return;
    emoteRenderer.update(mainEntity);
  }

  /**
   * A click counts only inside both boxes; before the first draw previewPositionCuboid is null and
   * every click returns false.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (!this.drawHelper.isInBounds(this.previewCuboid, mouseX, mouseY)) return false;
    if (this.previewPositionCuboid == null) return false;
    if (!this.drawHelper.isInBounds(this.previewPositionCuboid, mouseX, mouseY)) return false;
    return this.playerPreview.mouseClicked(mouseX, mouseY, mouseButton);
  }

  public void mouseDragged(
      int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {
    // No bounds check here, unlike clicks and scrolls.
    this.playerPreview.mouseDragged(mouseX, mouseY, mouseButton, startMouseX, startMouseY, 2D);
    // Remember the rotation so the next preview init keeps it
    this.yaw = this.playerPreview.getYaw();
    this.bodyRotation = this.playerPreview.getBodyRotation();
  }

  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    if (!this.drawHelper.isInBounds(this.previewCuboid, mouseX, mouseY)) return;
    // As in mouseClicked, scrolls before a draw has set previewPositionCuboid are ignored.
    if (this.previewPositionCuboid == null) return;
    if (!this.drawHelper.isInBounds(this.previewPositionCuboid, mouseX, mouseY)) return;
    this.playerPreview.mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  /**
   * Left edge of the preview box, 131.5 left of the GUI's right edge.
   */
  public float offsetEndPosition() {
    return this.inventoryGui.getWidth() - 131.5F;
  }

  /**
   * Case-insensitive match on enum names; an unknown or null name gives UNDEFINED.
   */
  public static ItemType findItemTypeFromString(String name) {
    for (ItemType value : ItemType.values()) {
      if (value.name().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return ItemType.UNDEFINED;
  }

  /**
   * Example: with a box from y 33 to 259.25 the inner area spans y 49 to 254.25, same left and
   * right.
   */
  public void updatePreviewPosition() {
    this.previewPositionCuboid =
        Cuboid.builder()
            .left(this.previewCuboid.left())
            .right(this.previewCuboid.right())
            .top(this.previewCuboid.top() + 16)
            .bottom(this.previewCuboid.bottom() - 5F)
            .build();
  }

  /**
   * The work runs inside the skin callback, so nothing is rebuilt until the entity exists;
   * cosmetics collect in a local list and reach the entity only after playerPreview.init.
   */
  public void updateItems() {
    this.loadSkin(
        ignored -> {
          List<Cosmetic> cosmetics = new ArrayList<>();

          // Scale and offset info
          int offsetY = 10;
          float scale = 64;

          // Update playerPreview settings
          this.playerPreview.setCanRescale(true);
          this.playerPreview.setCanChangeOffset(false);
          this.playerPreview.setCanRotateYaw(true);
          this.playerPreview.setCanRotateBody(true);
          this.playerPreview.setMinScale(36);
          this.playerPreview.setScissor(true);

          // Largest customHeadHeight among the previewed cosmetics, used to shrink the scale.
          double maxHeadHeight = 0;

          // Clear all items
          attachedItems.clear();

          // Process all entered items
          for (GlobalItemEntry itemEntry : this.inventoryGui.getGlobalItemEntries()) {
            // Check if the item is enabled or not
            if (!itemEntry.isEnabled()) continue;

            // Get item/type/options/
            int id = itemEntry.getGlobalItem().getItemId();
            ItemType itemType =
                findItemTypeFromString(itemEntry.getGlobalItem().getItemType());
            List<ItemOption> options = new ArrayList<>();
            // Each option is copied into a new ItemOption from its option and value.
            itemEntry
                .getItemOptions()
                .forEach(o -> options.add(ItemOption.newBuilder().withOption(o.option()).withValue(o.value()).build()));

            // Setup item
            Item item =
                Item.builder()
                    .id(id)
                    .type(itemType)
                    .options(options)
                    .timestamp(-1)
                    .registryId(id)
                    .state(ItemState.ACTIVE)
                    .build();

            // Remember the attached item
            this.attachedItems.add(item);

            // Setup cosmetic preview
            if (itemType.equals(ItemType.COSMETIC)) {

              // Ensure the cosmetic is registered
              CombinedCosmeticRepository cosmeticRepository =
                  LanbeVel.getInjector().getInstance(CombinedCosmeticRepository.class);
              Class<? extends Cosmetic> cosmeticClass = cosmeticRegistry.getCosmetic(id);
              // An id with no cosmetic class and no combined cosmetic is skipped, though its Item
              // stays in attachedItems.
              if (cosmeticClass == null) { // check for combined cosmetic
                if (!cosmeticRepository.containsId(id)) continue;
              }

              Cosmetic cosmetic = null;
              if (cosmeticClass == null)
                cosmetic = cosmeticRepository.findById(id).get();
              else cosmetic = LanbeVel.getInjector().getInstance(cosmeticClass);

              // Initialised against the preview entity before a combined cosmetic is loaded.
              cosmetic.init(item, mainEntity);
              if (cosmetic instanceof CombinedCosmetic) {
                ((CombinedCosmetic) cosmetic).load();
              }

              cosmetics.add(cosmetic);

              if (maxHeadHeight < cosmetic.customHeadHeight()) {
                maxHeadHeight = cosmetic.customHeadHeight();
              }
              continue;
            }

            if (itemType.equals(ItemType.CAPE)) {
              Cloak cloak = cloakRegistry.getCloak(id);
              if (cloak != null) {
                // Later matching capes replace earlier ones, so the last enabled cape wins.
                mainEntity.setSelectedUserCloak(new UserCloak(item, cloak));
              }
            }
          }

          // Example: a head height of 2 lowers the scale from 64 to 52.
          scale -= maxHeadHeight * 6;

          this.playerPreview.init(
              PlayerPreview.PreviewMode.COSMETICS_OR_CAPES,
              mainEntity,
              scale,
              0F,
              offsetY,
              this.yaw,
              this.bodyRotation,
              0F,
              0F,
              0F,
              0F);

          this.mainEntity.setCosmetics(cosmetics);
        });
  }

  /**
   * Switches the preview component's view mode to a specific view
   *
   * @param previewMode The view mode to update to
   */
  public void setViewMode(PreviewViewMode previewMode) {
    this.previewMode = previewMode;
    switch (previewMode) {
      // Only PLAYER_PREVIEW rebuilds, through the GUI's preview component; other modes just record
      // previewMode.
      case PLAYER_PREVIEW -> this.inventoryGui.getPreviewComponent().updateItems();
    }
  }

  /**
   * Applies the current global item options to the previewed cosmetics.
   */
  public void updateItemSettings() {
    // Needs mainEntity set. Matches each previewed cosmetic to "cosmetic" entries by item id,
    // replaces its item's options with copies of the entry's options and passes the item to
    // updateOptions.
    for (Cosmetic cosmetic : mainEntity.getCosmetics()) {
      for (GlobalItemEntry itemEntry : NewInventoryGui.getGlobalItemEntries()) {
        if (!itemEntry.getGlobalItem().getItemType().equalsIgnoreCase("cosmetic")) continue;
        if (itemEntry.getGlobalItem().getItemId() == cosmetic.getItem().id()) {
          List<ItemOption> options = new ArrayList<>();
          itemEntry.getItemOptions().forEach(o -> options.add(ItemOption.newBuilder().withOption(o.option()).withValue(o.value()).build()));
          cosmetic.getItem().options(options);
          cosmetic.updateOptions(cosmetic.getItem());
        }
      }
    }
  }

  public void update(PageSectionItem item, Item newItem) {
    // First call always runs; later ones run only when over 100 ms have passed since the last
    // accepted one. Example: calls at 0, 80 and 150 ms run, are dropped, and run.
    if(lastUpdate == 0) {
      lastUpdate = System.currentTimeMillis();
    } else {
      long age = System.currentTimeMillis() - lastUpdate;
      if (age <= 100) return;
      lastUpdate = System.currentTimeMillis();
    }

    // Fetched once so all three tasks share one cart component.
    CartSelectionComponent cartSelectionComponent = inventoryGui.getInventoryComponent().cartComponent();
    System.currentTimeMillis();
    // Three tasks scan draw data, item carts and page section carts for carts previewing this
    // item's global id whose entity has cosmetics; runAndAwait is called after all are queued.
    TaskTable taskTable = TaskTable.create();
    taskTable.runAsyncTask(() -> {
      // Null draw data ends only this task.
      if (cartSelectionComponent.getDataToDraw() == null) return;
      cartSelectionComponent.getDataToDraw().parallelStream()
              .filter(caseCart -> caseCart.getPreviewItemId() == item.getGlobalItem().getItemId())
              .filter(caseCart -> caseCart.getMainEntity() != null)
              .filter(caseCart -> !caseCart.getMainEntity().getCosmetics().isEmpty())
              .forEach(caseCart -> updateCaseCart(caseCart, item, newItem));
    });
    taskTable.runAsyncTask(() -> cartSelectionComponent.getItemCarts().parallelStream()
            .filter(caseCart -> caseCart.getPreviewItemId() == item.getGlobalItem().getItemId())
            .filter(caseCart -> caseCart.getMainEntity() != null)
            .filter(caseCart -> !caseCart.getMainEntity().getCosmetics().isEmpty())
            .forEach(caseCart -> updateCaseCart(caseCart, item, newItem)));
    taskTable.runAsyncTask(() -> {
      for (PageSection section : inventoryGui.getPageSectionTable().getSections()) {
        section.getItems().parallelStream().map(PageSectionItem::getCaseCart)
                .filter(caseCart -> caseCart.getPreviewItemId() == item.getGlobalItem().getItemId())
                .filter(caseCart -> caseCart.getMainEntity() != null)
                .filter(caseCart -> !caseCart.getMainEntity().getCosmetics().isEmpty())
                .forEach(caseCart -> updateCaseCart(caseCart, item, newItem));
      }
    });
    taskTable.runAndAwait();
  }

  /**
   * Matches the target's cosmetics to newItem by registryId and re-initialises each with newItem's
   * options set on its own item.
   */
  public void updateCaseCart(CaseCart target, PageSectionItem item, Item newItem) {
    for (Cosmetic cosmetic : target.getMainEntity().getCosmetics()) {
      if(cosmetic.getItem().registryId() == newItem.registryId()) {
        // options(...) sets the options and yields the item passed to init.
        cosmetic.init(cosmetic.getItem().options(newItem.options()), target.getMainEntity());
      }
    }
  }
}
