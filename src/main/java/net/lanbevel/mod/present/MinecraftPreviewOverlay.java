package net.lanbevel.mod.present;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.caseopening.item.GiftEntry;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

/**
 * Shown in the inventory when gifts have arrived: one line per gift with the giver's name and the
 * item's type, and a button that closes the overlay.
 */
public class MinecraftPreviewOverlay extends ScaleHelperGuiOverlay {

  private static final float LINE_HEIGHT = 7;

  private final ScaleHelper scaleHelper;

  private List<GiftEntry> giftEntries = new ArrayList<>();
  private Cuboid cuboid;

  @Override
  public void initOverlay(Gui gui) {
    float middleX = this.getScaleHelper().getScaledWidth() / 2F;
    float middleY = this.getScaleHelper().getScaledHeight() / 2F;
    // Title strip, one line per gift and room for the button below them.
    float height = 9 + 6 + this.giftEntries.size() * LINE_HEIGHT + 20;

    this.cuboid =
        Cuboid.builder()
            .left(middleX - 90)
            .right(middleX + 90)
            .top(middleY - height / 2F)
            .bottom(middleY + height / 2F)
            .build();

    int buttonWidth = 60;
    this.addWidget(
        new ShopButton(
            this.messageRepository.find("inventory-gift-received-action"),
            middleX - buttonWidth / 2F,
            this.cuboid.bottom() - 17,
            buttonWidth,
            9,
            button -> gui.setCurrentOverlay(null)));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    float left = this.cuboid.left();
    float top = this.cuboid.top();
    float right = this.cuboid.right();
    float bottom = this.cuboid.bottom();

    this.drawHelper.drawRect(this.cuboid, -16777216);
    this.drawHelper.drawRect(left + 2.5F, top + 9, right - 2.5, bottom - 2.5, -16316665);
    this.drawHelper.drawScaledString(
        this.messageRepository.find("inventory-gift-received-title"),
        (left + right) / 2.0F,
        top + 2.5F,
        -1,
        0.6F,
        false,
        true);

    float y = top + 15;
    for (GiftEntry giftEntry : this.giftEntries) {
      this.drawHelper.drawScaledString(
          this.messageRepository.find(
              "inventory-gift-received-entry", giftEntry.getName(), giftEntry.getItemType()),
          (left + right) / 2.0F,
          y,
          -1,
          0.5F,
          false,
          true);
      y += LINE_HEIGHT;
    }
  }

  @Override
  public ScaleHelper getScaleHelper() {
    this.scaleHelper.setSettingsScaleFactor(4);

    return this.scaleHelper;
  }

  public void setGiftEntries(List<GiftEntry> giftEntries) {
    this.giftEntries = giftEntries;
  }

  @Inject
  public MinecraftPreviewOverlay(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }
}
