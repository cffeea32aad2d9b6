/*
 * Injects at the head of renderBg of class_476 to draw a 25 by 25 button at (15,15) on every
 * frame. Clicking the button toggles a panel. The panel tallies the first method_5439 slots of the
 * menu by item name: a stack's count is multiplied by its nonzero "currentAmount" tag, and stacks
 * with a "SkullOwner" tag are grouped as "Skull". It then draws, for each name, the count and a
 * double-chest figure, followed by a grand total. infoOpen and lastClick persist across frames,
 * while the button is rebuilt on each frame.
 */
package net.lanbevel.mod.mixin.compressed_items;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1074;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_476;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.shape.Vertex;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.compressed_items.CompressedItemsButton;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.version_specific.compressed_items.CompressedItemsUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.lwjgl.opengl.GL11;

@Mixin(value = class_476.class, priority = 1)
public abstract class CompressedItemsMixinGuiContainer extends class_465<class_1707> {

  /**
   * Only forwards its arguments to the class_465 constructor.
   */
  public CompressedItemsMixinGuiContainer(class_1707 menu, class_1661 playerInventory, class_2561 title) {
    super(menu, playerInventory, title);
  }

  /**
   * Toggled by the button's click callback; it outlives the per-frame button, so the panel stays
   * open across frames.
   */
  private boolean infoOpen;
  /**
   * Time in milliseconds of the last accepted click, used for a 200 ms debounce.
   */
  private long lastClick;
  private CompressedItemsUtil compressedItemsUtil;

  /**
   * Runs before the original background drawing on every frame; nothing is drawn until the mod is
   * initialized and the config enables counting.
   */
  @Inject(method = "renderBg", at = @At(value = "HEAD"))
  public void drawGuiContainerBackgroundLayer(class_332 guiGraphics, float partialTicks, int mouseX, int mouseY, CallbackInfo ci) {
    if (!LanbeVel.isInitialized()) {
      return;
    }

    if (!getCompressedItemsUtil_().getModConfig().isCalculateCompressedItems()) {
      return;
    }

    int X = 15;
    int Y = 15;
    int WIDTH = 25;
    int HEIGHT = 25;

    // A fresh button is built on each frame, so any state that must outlast a frame lives in this
    // mixin's fields.
    CompressedItemsButton compressedItemsButton = new CompressedItemsButton(getCompressedItemsUtil_().getDrawHelper(), getCompressedItemsUtil_().getMouse());
    compressedItemsButton.setWidgetX(X);
    compressedItemsButton.setWidgetY(Y);
    compressedItemsButton.setWidgetWidth(WIDTH);
    compressedItemsButton.setWidgetHeight(HEIGHT);
    compressedItemsButton.setColor(Color.BLACK.getRGB());
    compressedItemsButton.setIcon(new ResourceLocation("lanbevel", "textures/button/compressed_items.png"));

    compressedItemsButton.buttonHovered(() -> {
      Fonts FONT = Fonts.FRANKLIN_GOTHIC_22;

      List<Vertex> vertices = new LinkedList<>();
      int middleOfButton = X + WIDTH / 2;
      // With X=15 and WIDTH=25, middleOfButton is 15+12=27, so the triangle is (25,42), (29,42),
      // (27,41), a small green tip just below the button.
      vertices.add(new Vertex(middleOfButton - 2, Y + HEIGHT + 2));
      vertices.add(new Vertex(middleOfButton + 2, Y + HEIGHT + 2));
      vertices.add(new Vertex(middleOfButton, Y + HEIGHT+ 1));

      getCompressedItemsUtil_().getDrawHelper().drawCustomShape(vertices, 0f, 0, Color.GREEN.getRGB(), GL11.GL_TRIANGLES);

      String tooltip = "Items zählen";
      int tooltipWidth = Math.round(FONT.renderer().getStringWidth(tooltip));
      // A green box 5 pixels high starting at y=42, centred on the button and one pixel wider than
      // the text on each side.
      Cuboid tooltipCuboid = Cuboid.fromRect(middleOfButton - tooltipWidth / 2 - 1, Y + HEIGHT + 2, tooltipWidth + 2, 5);
      getCompressedItemsUtil_().getDrawHelper().drawRoundedRect(tooltipCuboid, 1, Color.GREEN.getRGB());

      FONT.renderer().drawCenteredString(tooltip, middleOfButton, Y + HEIGHT + 8, Color.BLACK.getRGB());
    });

    compressedItemsButton.buttonClicked(() -> {
      // A click within 200 ms of the last accepted one is ignored and does not move lastClick.
      if (System.currentTimeMillis() - lastClick < 200) {
        return;
      }
      lastClick = System.currentTimeMillis();

      if (infoOpen) {
        infoOpen = false;
        return;
      }

      infoOpen = true;
    });

    if (infoOpen) {
      final int infoFieldLeft = X + WIDTH / 2;

      // Only indices inventorySize-1 down to 0 of the item list are read; reading them in reverse
      // does not change the totals.
      int inventorySize = field_2797.method_7629().method_5439();

      Set<String> names = new HashSet<>();
      Map<String, Long> items = new HashMap<>();
      Map<String, String> doubleChestForItem = new HashMap<>();

      for (int i = inventorySize - 1; i >= 0; i--) {
        class_1799 itemStack = method_17577().method_7602().get(i);

        if (!itemStack.method_7960()) {
          String PLAYER_HEAD = "Skull";
          class_2487 tagCompound = itemStack.method_7969();

          String translationKey = itemStack.method_7909().method_7864(itemStack).getString();
          String localizedName = class_1074.method_4662(translationKey);

          // A stack with a SkullOwner tag is listed under "Skull" instead of its localized name.
          if (tagCompound != null && tagCompound.method_10580("SkullOwner") != null) {
            names.add(PLAYER_HEAD);
          } else {
            names.add(localizedName);
          }

          long stackSize = itemStack.method_7947();

          // currentAmount is checked before SkullOwner, so a stack carrying both tags is counted
          // under its localized name.
          if (tagCompound != null && tagCompound.method_10550("currentAmount") != 0) {
            int currentAmount = tagCompound.method_10550("currentAmount");
            // The long stackSize makes the product long; for example 3 items with currentAmount 64
            // count as 192.
            long amount = stackSize * currentAmount;
            if (items.containsKey(localizedName)) {
              long chestAmount = items.get(localizedName);
              chestAmount += amount;

              items.put(localizedName, chestAmount);
              // The double-chest text is recomputed from the running total, so the last stack seen
              // for a name sets it, using that stack's method_7914 value.
              doubleChestForItem.put(localizedName, getCompressedItemsUtil_().getTotalDoubleChestsFormatted(chestAmount, itemStack.method_7914()));
            } else {
              items.put(localizedName, amount);
              doubleChestForItem.put(localizedName, getCompressedItemsUtil_().getTotalDoubleChestsFormatted(amount, itemStack.method_7914()));
            }
          } else if (tagCompound != null && tagCompound.method_10580("SkullOwner") != null) {
            if (items.containsKey(PLAYER_HEAD)) {
              long chestAmount = items.get(PLAYER_HEAD);
              chestAmount += stackSize;

              items.put(PLAYER_HEAD, chestAmount);
              doubleChestForItem.put(PLAYER_HEAD, getCompressedItemsUtil_().getTotalDoubleChestsFormatted(chestAmount, itemStack.method_7914()));
            } else {
              items.put(PLAYER_HEAD, stackSize);
              doubleChestForItem.put(PLAYER_HEAD, getCompressedItemsUtil_().getTotalDoubleChestsFormatted(stackSize, itemStack.method_7914()));
            }
          } else {
            if (items.containsKey(localizedName)) {
              long chestAmount = items.get(localizedName);
              chestAmount += stackSize;

              items.put(localizedName, chestAmount);
              doubleChestForItem.put(localizedName, getCompressedItemsUtil_().getTotalDoubleChestsFormatted(chestAmount, itemStack.method_7914()));
            } else {
              items.put(localizedName, stackSize);
              doubleChestForItem.put(localizedName, getCompressedItemsUtil_().getTotalDoubleChestsFormatted(stackSize, itemStack.method_7914()));
            }
          }
        }
      }

      // When the slots are empty, no panel is drawn, but the button still is.
      if (items.size() != 0) {
        float infoFieldWidth = 0;
        long total = 0;
        for (long value : items.values()) {
          total += value;
        }

        // The panel width is the widest of the item lines, the total double-chest text and the
        // total label, each measured with its § codes.
        for (String name : names) {
          float itemNameWidth = getCompressedItemsUtil_().getDrawHelper().getStringWidth("§f" + name + ":§a " + getCompressedItemsUtil_().format(items.get(name)));
          if (itemNameWidth > infoFieldWidth) {
            infoFieldWidth = itemNameWidth;
          }
        }

        // The total uses a fixed 64 as the second argument, not any stack's method_7914 value.
        String totalDoubleChestsFormatted = getCompressedItemsUtil_().getTotalDoubleChestsFormatted(total, 64);
        float doubleChestTextWidth = getCompressedItemsUtil_().getDrawHelper().getStringWidth(totalDoubleChestsFormatted);
        if (doubleChestTextWidth > infoFieldWidth) {
          infoFieldWidth = doubleChestTextWidth;
        }
        String totalAmountLabel = String.format("§aInsgesamt§f: %s", getCompressedItemsUtil_().format(total));
        float totalAmountLabelLength = getCompressedItemsUtil_().getDrawHelper().getStringWidth(totalAmountLabel);

        infoFieldWidth = Math.max(totalAmountLabelLength, infoFieldWidth);

        float fontHeight = 10F;
        final float infoFieldTop = Y + HEIGHT + 10;

        final float totalItemsAdditionalHeight = fontHeight * 3;
        final float doubleChestAdditionalHeight = fontHeight / 2;
        // Each item takes 2*10+5 = 25 pixels; for 2 items this is 50, so the panel is 50+30+5 = 85
        // high, with its top at 15+25+10 = 50.
        final float chestItemsHeightWithoutTotal = fontHeight * 2 * items.size() + doubleChestAdditionalHeight * items.size();
        final float offsetBorder = fontHeight / 2;
        final int infoFieldTextColor = Color.LIGHT_GRAY.getRGB();
        final Cuboid infoFieldCuboid = Cuboid.fromRect(infoFieldLeft, infoFieldTop, infoFieldWidth + 2 * offsetBorder, chestItemsHeightWithoutTotal + totalItemsAdditionalHeight + offsetBorder);

        getCompressedItemsUtil_().getDrawHelper().drawBorderRect(infoFieldCuboid, Color.BLACK.getRGB(), Color.GREEN.getRGB());
        // A separator drawn 5 pixels below the item rows, across the text width.
        getCompressedItemsUtil_().getDrawHelper().drawLine(infoFieldLeft + offsetBorder, infoFieldTop + chestItemsHeightWithoutTotal + offsetBorder, infoFieldLeft + infoFieldWidth + offsetBorder, infoFieldTop + chestItemsHeightWithoutTotal + offsetBorder, 1, infoFieldTextColor);

        // The total label sits 15 pixels below the item rows, and the double-chest total 10 pixels
        // below that.
        getCompressedItemsUtil_().getDrawHelper().drawString(totalAmountLabel, infoFieldLeft + offsetBorder, infoFieldTop + chestItemsHeightWithoutTotal + fontHeight + doubleChestAdditionalHeight, infoFieldTextColor);
        getCompressedItemsUtil_().getDrawHelper().drawString(totalDoubleChestsFormatted, infoFieldLeft + offsetBorder, infoFieldTop + chestItemsHeightWithoutTotal + fontHeight * 2 + doubleChestAdditionalHeight, infoFieldTextColor);

        float offsetY = fontHeight / 2;

        // The order of the map returned by sortDesc decides the drawing order.
        items = getCompressedItemsUtil_().sortDesc(items);
        for (String name : items.keySet()) {
          getCompressedItemsUtil_().getDrawHelper().drawString("§f" + name + ":§a " + getCompressedItemsUtil_().format(items.get(name)),
              infoFieldLeft + offsetBorder, infoFieldTop + offsetY, infoFieldTextColor);

          offsetY += fontHeight;
          getCompressedItemsUtil_().getDrawHelper().drawString(doubleChestForItem.get(name), infoFieldLeft + offsetBorder, infoFieldTop + offsetY, infoFieldTextColor);

          offsetY = offsetY + fontHeight + fontHeight / 2;
        }
      }
    }

    // The button is drawn on every frame, whether the panel is open or not.
    compressedItemsButton.draw(mouseX, mouseY, partialTicks);
  }

  /**
   * Looked up once from the injector and then cached; renderBg calls this only after confirming
   * that the mod is initialized.
   */
  private CompressedItemsUtil getCompressedItemsUtil_() {
    if (compressedItemsUtil == null)
      compressedItemsUtil = LanbeVel.getInjector().getInstance(CompressedItemsUtil.class);

    return compressedItemsUtil;
  }
}
