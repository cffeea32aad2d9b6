/*
 * Lets the user pick up to five starter items by category while previewing them on a dummy player.
 * A row of five category tabs chooses what the PreviewComponent lists. add and remove change
 * cartEntries, and each change rebuilds the preview through updateItems. init must run before
 * draw, because draw writes the title through the overlay that init stores. Each draw records the
 * tab under the mouse for the next mouseClicked, and drag, click and tick input are passed on to
 * the preview.
 */
package net.lanbevel.mod.integration.impl;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.Cloak;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.mod.cloak.UserCloak;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.integration.CartEntry;
import net.lanbevel.mod.integration.IntegrationOverlay;
import net.lanbevel.mod.integration.IntegrationPage;
import net.lanbevel.mod.integration.selection.PreviewComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemState;

public class ItemSelectionPage implements IntegrationPage {

  private final IDrawHelper drawHelper;
  private final PreviewComponent previewComponent;

  private final CosmeticRegistry cosmeticRegistry;
  private final CloakRegistry cloakRegistry;

  private final MessageRepository messageRepository;

  /**
   * Copy-on-write, so iterating it in draw, contains or updateItems never throws
   * ConcurrentModificationException when an entry is added or removed meanwhile; its size also
   * feeds the title counter.
   */
  public final List<CartEntry> cartEntries = new CopyOnWriteArrayList<>();

  /**
   * Reset on every draw to the tab under the mouse, or left null, and read by mouseClicked.
   */
  private String hoveredLayer;
  public String selectedCategory;


  private final Map<String, String> texturesUnhovered = new HashMap<String, String>() {
    {
      this.put("HAT", "textures/integration/hat.png");
      this.put("GLASSES", "textures/integration/glasses.png");
      this.put("BACKPACK", "textures/integration/backpack.png");
      this.put("CLOAK", "textures/integration/cloak.png");
      this.put("EMOTE", "textures/integration/emote.png");
    }
  };

  private final Map<String, String> texturesHovered = new HashMap<String, String>() {
    {
      this.put("HAT", "textures/integration/hat_hovered.png");
      this.put("GLASSES", "textures/integration/glasses_hovered.png");
      this.put("BACKPACK", "textures/integration/backpack_hovered.png");
      this.put("CLOAK", "textures/integration/cloak_hovered.png");
      this.put("EMOTE", "textures/integration/emote_hovered.png");
    }
  };

  public void add(int id, String type) {
    // A sixth entry is silently ignored, which keeps the count shown as "/5" in the title from
    // being exceeded; duplicates are not checked here.
    if (cartEntries.size() == 5) return;
    cartEntries.add(new CartEntry(id, type));
    updateItems();
  }

  public void remove(int id, String type) {
    // Removes every entry matching both id and type, so duplicates go together; type must be
    // non-null because equals is called on it.
    cartEntries.removeIf(cartEntry -> cartEntry.getId() == id && type.equals(cartEntry.getType()));
    updateItems();
  }

  public boolean contains(int id, String type) {
    for (CartEntry cartEntry : cartEntries) {
      if (cartEntry.getId() == id && type.equals(cartEntry.getType())) return true;
    }
    return false;
  }

  /**
   * Rebuilds the preview from scratch. Each COSMETIC entry is resolved to its class, created
   * through the injector and initialised on the preview entity with an ACTIVE item. Among CAPE or
   * CLOAK entries, the last one wins as the cloak. With no cloak entry, the cloak is cleared, so
   * removing a cloak takes it off the preview.
   */
  public void updateItems() {
    DummyEntityPlayer mainEntity = previewComponent.mainEntity;

    List<Cosmetic> cosmetics = new ArrayList<>();
    Cloak selectedCloak = null;
    for (CartEntry cartEntry : cartEntries) {
      if (cartEntry.getType().equals("COSMETIC")) {
        Class<? extends Cosmetic> cosmetic = cosmeticRegistry.getCosmetic(cartEntry.getId());
        Cosmetic cosmeticClass = LanbeVel.getInjector().getInstance(cosmetic);
        cosmeticClass.init(Item.builder()
          .state(ItemState.ACTIVE).build(), mainEntity);
        cosmetics.add(cosmeticClass);
      }
      if (cartEntry.getType().equals("CAPE") || cartEntry.getType().equals("CLOAK")) {
        selectedCloak = cloakRegistry.getCloak(cartEntry.getId());
      }
    }
    mainEntity.setCosmetics(cosmetics);
    if(selectedCloak!=null) mainEntity.setSelectedUserCloak(new UserCloak(Item.builder().build(), selectedCloak));
    else mainEntity.setSelectedUserCloak(null);
    previewComponent.playerPreview.setPlayer(mainEntity);
  }

  private IntegrationOverlay overlay;
  @Setter
  private boolean allowClosing;

  @Override
  public void init(IntegrationOverlay integrationOverlay, Cuboid cuboid) {
    overlay = integrationOverlay;
    // Keeps a category chosen earlier when init runs again, defaulting to HAT only while none is
    // set.
    if (selectedCategory == null) selectedCategory = "HAT";
    previewComponent.init(integrationOverlay, this);
    updateItems();
  }

  private Cuboid cuboid;

  @Override
  public void draw(int mouseX, int mouseY, Cuboid cuboid) {

    overlay.currentTitle = messageRepository.find("integration-start-items") + " (" + cartEntries.size() + "/5)";

    // Must be stored before drawDefaultBackground, which reads this field instead of taking the
    // cuboid as a parameter.
    this.cuboid = cuboid;

    drawDefaultBackground();

    previewComponent.playerPreview.setScissor(false);

    float xOffset;
    float topPos;
    float height;

    // Cleared before the tabs are tested, so a click made while the mouse is off every tab does
    // not switch category.
    hoveredLayer = null;

    previewComponent.draw(mouseX, mouseY, cuboid);

    xOffset = cuboid.left() + 0.11564626F * cuboid.width();
    topPos = cuboid.top() + 0.036363635F * cuboid.height();
    topPos += cuboid.height() * 0.002F;

    // Worked example for a cuboid 500 tall: height 56.6, boxWidth 77.0, then height 58.6; the
    // label scale is 500 times 0.023 over 9, about 1.28.
    height = 0.113274336F * cuboid.height();
    float boxWidth = 1.36F * height;
    height += cuboid.height() * 0.004F;

    float textScale = 0.023030303F * cuboid.height() / 9;

    List<String> strings = Arrays.asList("HAT", "GLASSES", "BACKPACK", "CLOAK", "EMOTE");

    for (int i = 0; i < 5; i++) {
      boolean hovered =
        drawHelper.isInBounds(
          xOffset, topPos, xOffset + boxWidth, topPos + height, mouseX, mouseY);

      if (hovered) {
        hoveredLayer = strings.get(i);
      }

      // The selected tab uses the hovered textures and text color even when the mouse is
      // elsewhere, but only a real hover sets hoveredLayer.
      if (selectedCategory.equalsIgnoreCase(strings.get(i))) hovered = true;

      ResourceLocation resourceLocation = ResourceLocation.ofDefaultNamespace("textures/integration/single_block.png");
      if (hovered) resourceLocation = ResourceLocation.ofDefaultNamespace("textures/integration/hovered_cart.png");
      drawHelper.bindTexture(resourceLocation);

      if (!hovered) {

        drawHelper.drawModalRectWithCustomSizedTexture(
          xOffset, topPos - 0.4F, 0, 0, boxWidth, height, boxWidth, height, -1929379841);

      } else {
        drawHelper.drawTexturedRect(xOffset, topPos - 0.4F, boxWidth, height);
      }

      // Icons take 35% of the box width, about 27 in the example.
      float iconSize = boxWidth / 2;
      iconSize *= 0.7F;

      ResourceLocation x = hovered ? ResourceLocation.ofDefaultNamespace(texturesHovered.get(strings.get(i))) : ResourceLocation.ofDefaultNamespace(texturesUnhovered.get(strings.get(i)));


      drawHelper.bindTexture(x);

      // EMOTE shrinks further, to about 18.9 wide and 1.67 times as tall; GLASSES is 0.78 as tall
      // as wide; the rest are square. All icons sit raised by a tenth of the box height so the
      // label fits beneath them.
      if (i == 4) {
        iconSize *= 0.7F;
        drawHelper.drawTexturedRect(
          xOffset + (boxWidth / 2) - iconSize / 2,
          topPos + (height / 2) - (iconSize * 1.67F / 2) - (height * 0.1F),
          iconSize,
          iconSize * 1.67F);
      } else if (i == 1) {
        drawHelper.drawTexturedRect(
          xOffset + (boxWidth / 2) - iconSize / 2,
          topPos + (height / 2) - (iconSize * 0.78F / 2) - (height * 0.1F),
          iconSize,
          iconSize * 0.78);
      } else {
        drawHelper.drawTexturedRect(
          xOffset + (boxWidth / 2) - iconSize / 2,
          topPos + (height / 2) - (iconSize / 2) - (height * 0.1F),
          iconSize,
          iconSize);
      }


      float centerTextPos = xOffset + boxWidth / 2;
      float textTop = topPos + height * 0.8F;

      FontRenderer renderer = Fonts.OPEN_SANS.renderer();

      renderer.drawCenteredScaledStringNew(
        strings.get(i), centerTextPos, textTop, hovered ? -16777216 : -11316397, textScale);

      // The next tab starts one box width plus a gap of 0.8% of the cuboid width further right.
      xOffset += boxWidth + (cuboid.width() * 0.008F);
    }

    // Drawn after the tabs so the preview's elements appear on top of them.
    previewComponent.drawElements(mouseX, mouseY, cuboid);
  }

  private void drawDefaultBackground() {
    ResourceLocation resourceLocation = ResourceLocation.ofDefaultNamespace("textures/integration/item_selection.png");

    // Uses the same 11.56% left inset as the first tab, so the tab row lines up with the panel's
    // left edge.
    float leftPosition = cuboid.left() + 0.11564626F * cuboid.width();
    float rightPosition = cuboid.right() - 0.11564626F * cuboid.width();
    float bottomPos = cuboid.bottom() - 0.123636365F * cuboid.height();
    float topPos = cuboid.top() + 0.024242423F * cuboid.height();

    float width = rightPosition - leftPosition;
    float height = bottomPos - topPos;

    drawHelper.bindTexture(resourceLocation);
    drawHelper.drawModalRectWithCustomSizedTexture(
      leftPosition, topPos, 0, 0, width, height, width, height, -1929379841);

    float elementHeight = 0.060606062F * cuboid.height();
    float elementWidth = 1.3283582F * elementHeight;
    float leftPos = cuboid.right() - 0.18947369F * cuboid.width();
    float elementTop = cuboid.bottom() - 0.24299066F * cuboid.height();

    // A second image placed relative to the cuboid's bottom-right corner, about 1.33 times as wide
    // as it is tall.
    drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/integration/360.png"));
    drawHelper.drawTexturedRect(leftPos, elementTop, elementWidth, elementHeight);
  }

  @Override
  public void mouseDragged(
    int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {
    previewComponent.playerPreview.mouseDragged(
      mouseX, mouseY, mouseButton, startMouseX, startMouseY, 2.0D);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // hoveredLayer comes from the last draw. A click on a tab switches the category and makes the
    // preview change its listing, and the click is still passed on to the preview afterwards.
    if (hoveredLayer != null) {
      selectedCategory = hoveredLayer;
      previewComponent.change(selectedCategory);
    }
    previewComponent.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  public void tick() {
    previewComponent.tick();
  }

  @Inject
  public ItemSelectionPage(IDrawHelper drawHelper, PreviewComponent previewComponent, CosmeticRegistry cosmeticRegistry,
    CloakRegistry cloakRegistry, MessageRepository messageRepository) {
    this.drawHelper = drawHelper;
    this.previewComponent = previewComponent;
    this.cosmeticRegistry = cosmeticRegistry;
    this.cloakRegistry = cloakRegistry;
    this.messageRepository = messageRepository;
  }
}
