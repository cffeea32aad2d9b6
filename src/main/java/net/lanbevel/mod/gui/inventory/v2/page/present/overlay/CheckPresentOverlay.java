/*
 * Shows a confirmation box for gifting an item to another user. setUserData and setPageSectionItem
 * must be called first: initOverlay reads the user, and drawScreen reads both values. initOverlay
 * sizes the box from the screen, builds a CaseCart preview for the recipient and adds the action
 * button. drawScreen draws the frame, title, cart and two centred lines naming the item and the
 * recipient, and tick advances the cart.
 */
package net.lanbevel.mod.gui.inventory.v2.page.present.overlay;

import com.google.inject.Inject;

import java.util.Arrays;

import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.caseopening.item.UserEntry;
import net.lanbevel.caseopening.item.UserItemEntry;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartColor;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.UserData;

public class CheckPresentOverlay extends ScaleHelperGuiOverlay {

  private final ScaleHelper scaleHelper;
  /**
   * Fetched from the global injector when the class is initialised, so the injector must exist
   * before this class is first used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  private UserData userData;
  private PageSectionItem pageSectionItem;
  private Cuboid cuboid;
  private CaseCart caseCart;

  @Override
  public void initOverlay(Gui gui) {
    // Bounds are truncated to ints. Width 500 gives left 100 and right 310; height 300 gives top
    // 90 and bottom 231.
    int left = (int) (this.getScaleHelper().getScaledWidth() * 0.2);
    int right =
        this.getScaleHelper().getScaledWidth()
            - (int) (this.getScaleHelper().getScaledWidth() * 0.38);
    int top = (int) (this.getScaleHelper().getScaledHeight() * 0.3F);
    int bottom =
        (int)
            (this.getScaleHelper().getScaledHeight()
                - this.getScaleHelper().getScaledHeight() * 0.23F);

    // Tall screens move the box down and shorten it. Height 800 first gives top 240 and bottom
    // 616, a span of 376, so the box becomes top 320 and bottom 560.
    if ((bottom - top) > 200) {
      top = (int) (this.getScaleHelper().getScaledHeight() * 0.4F);
      bottom =
          (int)
              (this.getScaleHelper().getScaledHeight()
                  - this.getScaleHelper().getScaledHeight() * 0.3F);
    }

    this.cuboid = Cuboid.builder().left(left).top(top).right(right).bottom(bottom).build();

    // The cart is rebuilt on every initOverlay call from the recipient's name and unique id, with
    // two fixed cosmetic entries.
    this.caseCart =
        CaseCart.newBuilder()
            .withName(this.userData.name())
            .withDefaultLayer(CaseCartColor.of("#2596be"))
            .withUserEntry(
                UserEntry.builder()
                    .uuid(this.userData.uniqueId())
                    .userItemEntries(
                        Arrays.asList(
                            UserItemEntry.builder().itemId(10).itemType("COSMETIC").build(),
                            UserItemEntry.builder().itemId(25).itemType("COSMETIC").build()))
                    .build())
            .build();

    this.caseCart.initialize();
    // The checkbox and settings layers are removed only after initialize has run on the new cart.
    this.caseCart.removeCheckboxLayer();
    this.caseCart.removeSettingsLayer();

    float bottomTop = this.cuboid.bottom() - 17;
    float cuboidLeft = this.cuboid.left();
    float cuboidRight = this.cuboid.right();

    float middle = (cuboidLeft + cuboidRight) / 2F;

    // The 60-wide, 9-high action button is centred horizontally with its top 17 units above the
    // box bottom.
    int applyButtonWidth = 60;

    this.addWidget(
        new ShopButton(
            MESSAGE_REPOSITORY.find("inventory-gift-item-action"),
            middle - (applyButtonWidth / 2F),
            bottomTop,
            applyButtonWidth,
            9,
            null,
            false));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.drawHelper.drawRect(cuboid, -16777216);

    float left = this.cuboid.left();
    float top = this.cuboid.top();
    float right = this.cuboid.right();
    float bottom = this.cuboid.bottom();

    // The inner panel is inset 2.5 units at the sides and bottom and 9 at the top, which leaves a
    // black strip for the title.
    this.drawHelper.drawRect(left + 2.5F, top + 9, right - 2.5, bottom - 2.5, -16316665);
    this.drawHelper.drawScaledString(
        MESSAGE_REPOSITORY.find("inventory-gift-title"),
        (left + right) / 2.0F,
        top + 2.5F,
        -1,
        0.6F,
        false,
        true);

    // From here on, top and bottom hold the inner panel's edges. The 70-unit cart budget is
    // centred: an inner height of 130 leaves 60, so heightTop is 30 and the 60-high cart spans
    // top+35 to top+95, 35 units in from the left.
    float cartHeight = 70;
    top = top + 9;
    bottom = bottom - 2.5F;
    float height = bottom - top;
    float restHeight = height - cartHeight;
    float heightTop = restHeight / 2F;

    this.caseCart.draw(
        mouseX,
        mouseY,
        Cuboid.builder()
            .left(left + 35)
            .top(top + heightTop + 5)
            .right(left + 35 + CaseCart.getWidth(60))
            .bottom(top + 5 + heightTop + 60)
            .build());

    String text =
        MESSAGE_REPOSITORY.find("present-confirm-title-2")
            + " \""
            + this.pageSectionItem.getGlobalItem().getName()
            + "\"";

    float yOffset = top + 3;
    float textScale = 0.5F;

    // The joined string is measured at scale 0.5, and the coloured pieces are drawn starting from
    // that centred left edge, with the item name in its own colour.
    int stringWidth = this.drawHelper.getStringWidth(text, textScale);
    float middle = this.cuboid.middleOfWidth();
    float textLeft = middle - (stringWidth / 2F);

    this.drawHelper.drawText(
        textLeft,
        yOffset,
        textScale,
        Text.of(MESSAGE_REPOSITORY.find("present-confirm-title-2"), -1),
        Text.of("\"", -1),
        Text.of(this.pageSectionItem.getGlobalItem().getName(), -16188340),
        Text.of("\"", -1));

    text =
        MESSAGE_REPOSITORY.find("present-confirm-description-line-1-2")
            + this.userData.name()
            + MESSAGE_REPOSITORY.find("present-confirm-description-line-2-2");

    stringWidth = this.drawHelper.getStringWidth(text, textScale);
    textLeft = middle - (stringWidth / 2F);
    // The recipient line uses the same scale, sits 6 units lower and draws the name in the
    // highlight colour.
    yOffset += 6;

    this.drawHelper.drawText(
        textLeft,
        yOffset,
        textScale,
        Text.of(MESSAGE_REPOSITORY.find("present-confirm-description-line-1-2"), -1),
        Text.of(this.userData.name(), -16188340),
        Text.of(MESSAGE_REPOSITORY.find("present-confirm-description-line-2-2"), -1));
  }

  @Override
  public void tick() {
    this.caseCart.tick();
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Sets factor 4 on each call; initOverlay calls this repeatedly while computing bounds.
    this.scaleHelper.setSettingsScaleFactor(4);

    return this.scaleHelper;
  }

  public void setUserData(UserData userData) {
    this.userData = userData;
  }

  public void setPageSectionItem(PageSectionItem pageSectionItem) {
    this.pageSectionItem = pageSectionItem;
  }

  @Inject
  public CheckPresentOverlay(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }
}
