/*
 * Builds and draws the perk cards for PerkGui. On its first initialize it loads the player's perks
 * asynchronously. It merges them with every registered perk in a PerkTable, then wraps each entry
 * in a CaseCart. Cards are drawn in one horizontal row, and clicks are hit-tested against each
 * card's last drawn position. fullyLoaded gates drawing until the mapping is done, and
 * loadTimestamp delays the "no perks" message.
 */
package net.lanbevel.mod.perk.gui;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartColor;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.preview.DefaultPreviewTypes;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.perk.Perk;
import net.lanbevel.mod.perk.PerkInitializer;
import net.lanbevel.mod.perk.service.PerkUserService;
import net.lanbevel.mod.perk.service.PlayerPerk;
import net.lanbevel.mod.util.Cuboid;

public class PerkSelection {
  private final PerkUserService perkUserService;
  private final IMinecraft minecraft;
  private final PerkInitializer perkInitializer;

  private final List<PerkEntry> entries = new ArrayList<>();
  /**
   * Keyed by the same PerkEntry objects held in entries, which is why lookups by identity succeed.
   */
  private final Map<PerkEntry, CaseCart> mappings = new HashMap<>();

  /**
   * Makes initialize one-shot for each instance.
   */
  private boolean initialized;
  private long loadTimestamp;
  private boolean fullyLoaded;

  private static final FontRenderer FONT = Fonts.ARIAL_ROUNDED.renderer();
  private Cuboid position;

  public void initialize() {
    if (!initialized) {
      this.loadTimestamp = System.currentTimeMillis();
      this.initialized = true;
      this.perkUserService
          .list()
          .thenAccept(
              playerPerks -> {
                // Registry perks go in first, so each registered perk gets an entry with amount 0.
                // Each owned perk then adds 1. For example, with registry ids 1 and 2 and the
                // player owning two of id 2, the result is id 1 with amount 0 and id 2 with amount
                // 2. Only perkRegistryId is read by PerkTable.
                PerkTable table = new PerkTable();

                for (Perk perk : perkInitializer.getPerks()) {
                  table.addPerk(
                      PlayerPerk.builder()
                          .perkRegistryId(perk.getId())
                          .playerId(
                              minecraft.getCurrentSession().getSessionProfile().getId())
                          .timestamp(System.currentTimeMillis())
                          .build());
                }

                for (PlayerPerk playerPerk : playerPerks) {
                  table.addPerk(playerPerk);
                }

                entries.addAll(table.getEntries());
                // Runs when the list completes; fullyLoaded becomes true only after every card has
                // been built.
                remapToCaseCarts();
              });
    }
  }

  private void remapToCaseCarts() {
    for (PerkEntry entry : entries) {
      CaseCart remappedCaseCart =
          CaseCart.newBuilder()
              .withName(entry.getDelegate().getName())
              .withDefaultLayer(CaseCartColor.of("#2596be", "#C9C9C9"))
              .withCustomMetadata("rarity", "Limited")
              .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
              .withPreviewType(DefaultPreviewTypes.COSMETIC, entry.getDelegate().getRemappedCosmeticId())
              .build();
      remappedCaseCart.initialize();
      // Sets the owned count as the card's duplicate amount. The metadata flag that follows is set
      // after initialize, next to this amount.
      remappedCaseCart.setDuplicatedAmount(entry.getAmount());
      remappedCaseCart.putCustomMetadata("allow-always-duplicated-rendering", "true");

      mappings.put(entry, remappedCaseCart);
    }
    fullyLoaded = true;
  }

  public void drawScreen(int mouseX, int mouseY, Cuboid position) {
    this.position = position;

    // Mappings stay empty while loading and when the registry is empty. Once more than 1000 ms
    // have passed since initialize, the message shows in either case. Before that the method falls
    // through and returns at the fullyLoaded check.
    if (mappings.isEmpty()) {
      long age = System.currentTimeMillis() - loadTimestamp;
      if (age > 1000) {
        FONT.drawCenteredScaledStringNew("Du besitzt keine Perks",
                position.middleOfWidth(),
                position.middleOfHeight(),
                -1,
                position.height() * 0.08f / 9.f);
        return;
      }
    }

    if (!fullyLoaded) return;

    float leftPos = position.left();
    float topPos = position.top();
    float renderWidth = position.width();
    float renderHeight = position.height();
    float renderLeftPos = leftPos + (renderWidth * 0.03f);
    float renderTopPos = topPos + (renderHeight * 0.11f);
    // For a box 480 by 300, cards are 114 high. The row starts 14.4 in from the left and 33 down
    // from the top. Each step moves by the card width plus a 24 gap. The row never wraps, so many
    // cards run past the right edge.
    float perkHeight = renderHeight * 0.38f;
    float perkWidth = CaseCart.getWidth(perkHeight);

    for (PerkEntry entry : entries) {
      renderPerkEntry(entry, renderLeftPos, renderTopPos, mouseX, mouseY);

      // move position
      renderLeftPos += perkWidth;
      renderLeftPos += (renderWidth * 0.05f);
    }
  }

  private void renderPerkEntry(PerkEntry entry, float xOffset, float yOffset, int mouseX, int mouseY) {
    // Relies on drawScreen having set position before this call.
    float perkHeight = this.position.height() * 0.38f;
    float perkWidth = CaseCart.getWidth(perkHeight);

    CaseCart caseCart = mappings.get(entry);
    caseCart.draw(mouseX, mouseY, Cuboid.fromRect(xOffset, yOffset, perkWidth, perkHeight));
  }

  public void mouseClicked(int mouseX, int mouseY, Consumer<PerkEntry> clicked) {
    mappings.forEach(
        (entry, caseCart) -> {
          // Cards never drawn yet have no last position and are skipped. Every card containing the
          // point fires the callback, in HashMap order.
          if (caseCart.getLastPosition() == null) return;

          if (caseCart.getLastPosition().isInArea(mouseX, mouseY)) clicked.accept(entry);
        });
  }

  @Inject
  public PerkSelection(
      PerkUserService perkUserService,
      IMinecraft minecraft,
      PerkInitializer perkInitializer) {
    this.perkUserService = perkUserService;
    this.minecraft = minecraft;
    this.perkInitializer = perkInitializer;
  }
}
