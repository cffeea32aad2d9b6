/*
 * Shows the checkout popup overlay of the in-game shop and handles its input. initOverlay lays out
 * the quantity, coupon and email fields, the apply-coupon button, the buy button and the close
 * cross. Each frame, drawScreen sets which buttons are enabled, writes a changed quantity into the
 * shopping cart, and paints the payment methods, the price totals and the wrapped terms text.
 * While drawing, it records which payment method, terms link and terms area are under the mouse.
 * mouseClicked acts only on those recorded flags, so a click uses the hover state of the last
 * frame drawn. Coupon application and order creation run asynchronously through the session's
 * cart, and their callbacks open dialogs on the parent shop GUI that later return to this overlay.
 */
package net.lanbevel.mod.shop.gui.overlay;

import com.mojang.authlib.GameProfile;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.ShopCheckBox;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.api.system.LinkOpener;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.shop.ShopSession;
import net.lanbevel.mod.shop.cart.AppliedCoupon;
import net.lanbevel.mod.shop.cart.CartItem;
import net.lanbevel.mod.shop.cart.ShoppingCart;
import net.lanbevel.mod.shop.exception.UpdateCartException;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.shop.pay.PayMethod;
import net.lanbevel.mod.util.Cuboid;

/**
 * The float bounds are derived from the gui size in initOverlay and reused by every draw and click
 * pass, so the popup scales with the screen.
 */
public class ShopCheckoutPopup extends GuiOverlay {
  private final GuiIngameShop guiIngameShop;
  private final ShopSession shopSession;
  private final IMinecraft minecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);

  /**
   * Starts as SOFORT and changes only through a click in mouseClicked; hoveredPayMethod is cleared
   * and recomputed on every drawScreen.
   */
  private PayMethod selectedPayMethod = PayMethod.SOFORT;
  private PayMethod hoveredPayMethod;

  /**
   * Created only on the first initOverlay call, so its checked state survives later
   * re-initialisation.
   */
  private ShopCheckBox agb;
  private boolean hoveredAgbLink;
  private ITextField emailField;
  private ITextField amountField;
  private ITextField couponField;
  private IButton applyCouponButton, buyButton;

  /**
   * bottom reaches 22 units below the centred popup height to make room for the email row, and the
   * footer and terms offsets add the same 22. singlePrice is the per-unit cart price captured at
   * init.
   */
  private float left,
      top,
      right,
      bottom,
      popupHeight,
      popupWidth,
      titleBarHeight,
      singlePrice;

  /**
   * Each busy flag is set before its async cart call starts; drawScreen disables the matching
   * button while the flag is set.
   */
  private boolean applyingCoupon, creatingOrder;
  /**
   * Holds the amount field's focus from the previous frame, so drawScreen can detect the frame on
   * which the field loses focus.
   */
  private boolean wasAmountFieldSelected = false;
  private boolean hoveredAcceptAgb;

  public ShopCheckoutPopup(GuiIngameShop guiIngameShop, ShopSession shopSession) {
    this.guiIngameShop = guiIngameShop;
    this.shopSession = shopSession;
  }

  @Override
  public void initOverlay(Gui gui) {
    if (agb == null) {
      this.agb =
          new ShopCheckBox(
              messageRepository.find("shop-link-agb"), false, CheckBox.TextPosition.NONE, false);
    }
    // Worked example for a 960×540 gui: popupHeight 300, popupWidth about 347.5, titleBarHeight
    // 21, left 306.25, right 653.75, top 120, bottom 442.
    popupHeight = 0.5555555556f * gui.getHeight();
    popupWidth = 1.1583333f * popupHeight;
    titleBarHeight = 0.07f * popupHeight;
    left = gui.getWidth() / 2f - popupWidth / 2f;
    right = gui.getWidth() / 2f + popupWidth / 2f;
    top = gui.getHeight() / 2f - popupHeight / 2f;
    bottom = gui.getHeight() / 2f + popupHeight / 2f + 22;

    // Each field is re-created on every init but takes its text from the previous widget when one
    // exists, so typed input survives; the first time, the amount starts at "1".
    int amountFieldWidth = 30;
    // amount field
    amountField =
        widgetFactory.createDefaultTextField(
            (int) (left + 0.15827338f * popupWidth),
            (int) (top + 0.53333333f * popupHeight),
            amountFieldWidth,
            (int) (0.058333333f * popupHeight),
            amountField != null ? amountField.getFieldText() : "1");
    amountField.setCentered(true);
    // Three characters are enough for the cap of 999 that getAmount enforces.
    amountField.setStringLength(3);
    addWidget(amountField);

    // The coupon field starts after the amount field plus this margin, and its width shrinks by
    // the same amount, so its right edge stays at about left + 0.774 × popupWidth.
    int margin = 10;

    // code text field
    couponField =
        widgetFactory.createDefaultTextField(
            (int) (left + 0.15827338f * popupWidth) + amountFieldWidth + margin,
            (int) (top + 0.53333333f * popupHeight),
            (int) (0.6158273f * popupWidth) - 10 - amountFieldWidth,
            (int) (0.058333333f * popupHeight),
            couponField != null ? couponField.getFieldText() : "");
    couponField.setPlaceholder(messageRepository.find("standard-placeholder"));
    addWidget(couponField);

    // apply coupon button
    applyCouponButton =
        widgetFactory.createModButton(
            right - 0.15467626f * popupWidth - 0.06333333f * popupHeight,
            top + 0.52333333f * popupHeight,
            0.06666667f * popupHeight,
            0.06666667f * popupHeight,
            "",
            btn -> {
              // Empty coupon text is ignored; drawScreen also keeps the button disabled in that
              // case.
              if (couponField.getFieldText().isEmpty()) return;
              applyingCoupon = true;
              shopSession
                  .getShoppingCart()
                  .applyCoupon(
                      shopSession.getShopProducts(),
                      couponField.getFieldText(),
                      guiIngameShop.getAppliedCreatorCode())
                  .whenComplete(
                      (aBoolean, throwable) -> {
                        // On failure, the field is cleared and the trace is logged. Other
                        // exceptions show only the generic title. An UpdateCartException shows its
                        // message with "§c" put before every space-separated word, so each word
                        // carries the formatting code on its own; for example "Coupon expired"
                        // becomes "§cCoupon §cexpired".
                        if (throwable != null) {
                          couponField.setFieldText("");
                          throwable.printStackTrace();
                          if (!(throwable instanceof UpdateCartException)) {
                            guiIngameShop.openErrorDialog(
                                this.messageRepository.find("shop-error-title"),
                                () -> this.guiIngameShop.setCurrentOverlay(this));
                          } else {
                            guiIngameShop.openErrorDialog(
                                Arrays.stream(throwable.getMessage().split(" "))
                                    .map(s -> "§c" + s)
                                    .collect(Collectors.joining(" ")),
                                () -> this.guiIngameShop.setCurrentOverlay(this));
                          }
                          // The busy flag is reset on the failure path too; otherwise the apply
                          // button would stay disabled.
                          applyingCoupon = false;
                          return;
                        }

                        // On success, only the field is cleared; the discount then shows up
                        // through the cart's applied coupons, which drawScreen sums each frame.
                        this.couponField.setFieldText("");
                        applyingCoupon = false;
                      });
            });
    addWidget(applyCouponButton);

    // email field
    emailField =
        widgetFactory.createDefaultTextField(
            (int) (left + 0.15827338f * popupWidth),
            (int) (top + 0.53333333f * popupHeight) + 25,
            (int) (applyCouponButton.getWidgetRight() - amountField.getWidgetX()),
            (int) (0.058333333f * popupHeight),
            emailField != null ? emailField.getFieldText() : guiIngameShop.getEmail());
    emailField.setStringLength(1000);
    emailField.setPlaceholder(messageRepository.find("standard-placeholder"));
    addWidget(emailField);

    // buy button
    float bottomButtonHeight = 0.075f * popupHeight;
    // The buy button spans the popup width minus one margin on each side and sits on the bottom
    // edge; with popupHeight 300, the text scale is 10/9, about 1.11.
    float bottomButtonMargin = 0.016666667f * popupHeight;
    float bottomButtonWidth = popupWidth - bottomButtonMargin * 2;
    float buttonTextScale = 0.033333333f * popupHeight / 9;

    addWidget(
        this.buyButton =
            new ShopButton(
                    messageRepository.find("shop-buy"),
                    left + bottomButtonMargin,
                    bottom - bottomButtonMargin - bottomButtonHeight,
                    bottomButtonWidth,
                    bottomButtonHeight,
                    btn -> {
                      // The payment method is resolved against the session; null means it is not
                      // offered, and the error is shown before creatingOrder is set.
                      String paymentMethod =
                          this.selectedPayMethod.getPaymentMethod(this.shopSession);
                      if (paymentMethod == null) {
                        this.guiIngameShop.openErrorDialog(
                            this.messageRepository.find("shop-error-pay-method-not-available"),
                            () -> this.guiIngameShop.setCurrentOverlay(this));
                        return;
                      }
                      creatingOrder = true;

                      GameProfile sessionProfile =
                          this.minecraft.getCurrentSession().getSessionProfile();
                      // Reads the email from the parent GUI, which keyTyped keeps in step with the
                      // field; only non-empty text containing "@" gets past this check.
                      String currentEmail = guiIngameShop.getEmail();
                      if (!currentEmail.isEmpty() && currentEmail.contains("@")) {
                        ModConfig modConfig =
                            LanbeVel.getInjector().getInstance(ModConfig.class);
                        // A null stored email is normalised to "" so the equals call cannot throw;
                        // the config is written only when the email actually changed.
                        if (modConfig.getLastUsedEmail() == null) {
                          modConfig.setLastUsedEmail("");
                        }
                        if (!modConfig.getLastUsedEmail().equals(currentEmail)) {
                          modConfig.setLastUsedEmail(currentEmail);
                          modConfig.saveConfig();
                        }

                        // The order uses the current session profile's id and name, the payment
                        // method resolved again, the applied creator code and the email.
                        shopSession
                            .getShoppingCart()
                            .createOrder(
                                sessionProfile.getId(),
                                sessionProfile.getName(),
                                selectedPayMethod.getPaymentMethod(this.shopSession),
                                this.guiIngameShop.getAppliedCreatorCode(),
                                currentEmail)
                            .whenComplete(
                                (createOrderResponse, throwable) -> {
                                  // The error dialog shows the title, then, for
                                  // UpdateCartException only, a colon, a newline and the same
                                  // per-word coloured message used for coupons.
                                  if (throwable != null) {
                                    throwable.printStackTrace();
                                    guiIngameShop.openErrorDialog(
                                        this.messageRepository.find("shop-error-title")
                                            + (throwable instanceof UpdateCartException
                                                ? ":\n"
                                                    + Arrays.stream(
                                                            throwable.getMessage().split(" "))
                                                        .map(s -> "§c" + s)
                                                        .collect(Collectors.joining(" "))
                                                : ""),
                                        () -> this.guiIngameShop.setCurrentOverlay(this));
                                    return;
                                  }
                                  // A free order goes straight to the success popup; otherwise the
                                  // payment URL is opened in the browser and the pending popup is
                                  // given the same URL.
                                  if (createOrderResponse.isFree()) {
                                    this.guiIngameShop.openSuccessfulPopup();
                                  } else {
                                    LanbeVel.getInjector()
                                        .getInstance(LinkOpener.class)
                                        .openUrl(createOrderResponse.getPaymentUrl());
                                    this.guiIngameShop.openPaymentPendingPopup(
                                        createOrderResponse.getPaymentUrl());
                                  }
                                });
                      } else {
                        // Reached when the stored email is empty or lacks "@"; the dialog returns
                        // to this overlay.
                        guiIngameShop.openErrorDialog(
                            this.messageRepository.find("shop-error-invalid-email"),
                            () -> this.guiIngameShop.setCurrentOverlay(this));
                      }
                    })
                .withTextScale(buttonTextScale)
                .withCustomFont(Fonts.ARIAL_ROUNDED));

    // close cross
    int checkBoxHeight = (int) (titleBarHeight * 0.8f);
    // The close control is a check box drawn only as a cross, 80% of the title bar height; any
    // state change clears the current overlay.
    CheckBoxWidget checkBoxWidget =
        new CheckBoxWidget(
            null,
            false,
            CheckBox.TextPosition.NONE,
            true,
            checkBoxHeight,
            (state) -> this.gui.setCurrentOverlay(null));
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(right - titleBarHeight);
    // Placed one title-bar height in from the right edge and centred vertically in the title bar.
    checkBoxWidget.setWidgetY(top + (titleBarHeight - checkBoxHeight) / 2f);
    addWidget(checkBoxWidget);

    // The per-unit price is the cart total divided by the first item's quantity, or by 1 for an
    // empty cart; a total of 9.98 with quantity 2 gives 4.99.
    int quantity =
        this.shopSession.getShoppingCart().getItems().isEmpty()
            ? 1
            : this.shopSession.getShoppingCart().getItems().get(0).getQuantity();
    this.singlePrice = this.shopSession.getShoppingCart().getTotal() / quantity;
  }

  /**
   * Strips non-digits from the field in place, then parses. Zero, negative or unparsable text
   * yields 1, and rewrites the field to "1" only when it is not focused, so the user can keep
   * editing. Values above 999 are clamped and written back. Examples: "12a" gives 12, "" gives 1,
   * "1500" gives 999.
   */
  private int getAmount() {
    amountField.setFieldText(
        amountField.getFieldText().replaceAll("[^\\d]", "")); // only allow digits
    try {
      int amount = Integer.parseInt(amountField.getFieldText());
      if (amount <= 0) {
        if (!amountField.isFocusedTextField()) amountField.setFieldText("1");
        return 1;
      }
      if (amount > 999) {
        amount = 999;
        amountField.setFieldText(String.valueOf(amount));
      }
      return amount;
    } catch (Exception exception) {
      if (!amountField.isFocusedTextField()) amountField.setFieldText("1");
      return 1;
    }
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    // Copies the email field into the parent GUI on every key press while the field is focused;
    // the buy handler reads the email from there.
    if (this.emailField.isFocusedTextField()) {
      guiIngameShop.setEmail(this.emailField.getFieldText());
    }
  }

  @Override
  public void drawScreen0(int mouseX, int mouseY, float partialTicks) {
    // Widgets are drawn first, then the check icon is painted over the apply button, inset by 20%
    // on each side.
    super.drawScreen0(mouseX, mouseY, partialTicks);
    this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/checkbox/check.png"));
    this.drawHelper.drawTexturedRect(
        applyCouponButton.getWidgetX() + applyCouponButton.getWidgetWidth() * 0.2,
        applyCouponButton.getWidgetY() + applyCouponButton.getWidgetHeight() * 0.2,
        applyCouponButton.getWidgetWidth() * 0.6,
        applyCouponButton.getWidgetHeight() * 0.6);
  }

  public boolean isValidEmailAddress(String email) {
    String ePattern =
        "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
    return java.util.regex.Pattern.compile(ePattern).matcher(email).matches();
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Enablement is recomputed every frame: buy needs no pending order and an email that passes
    // the pattern, and apply needs no pending coupon and some coupon text.
    this.buyButton.setEnabled(!creatingOrder && emailField.getFieldText().contains("@") && isValidEmailAddress(emailField.getFieldText()));
    this.applyCouponButton.setEnabled(!applyingCoupon && couponField.getFieldText().length() > 0);

    // The popup body and the title bar are rounded rectangles; the title bar is the body clone cut
    // to titleBarHeight, and the 10-unit logo is inset 2.5 from the corner.
    Cuboid cuboid = Cuboid.builder().left(this.left).top(this.top).right(this.right).bottom(this.bottom).build();
    Cuboid titleBar = cuboid.clone().bottom(cuboid.top() + titleBarHeight);
    drawHelper.drawRoundedRect(cuboid, 6, -16316665);
    drawHelper.drawRoundedRect(titleBar, 4, -16777216);
    drawHelper.bindTexture(
        ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    drawHelper.drawTexturedRect(cuboid.left() + 2.5, cuboid.top() + 2.5, 10, 10);
    float centerX = this.left + (this.right - this.left) / 2f;
    // Runs once, on the frame after the amount field loses focus. Only a cart with exactly one
    // item is updated, by removing it and adding it back with the new amount. Neither call's
    // result is awaited here.
    if (this.wasAmountFieldSelected && !this.amountField.isFocusedTextField()) {
      int amount = getAmount();

      ShoppingCart shoppingCart = this.shopSession.getShoppingCart();
      if (shoppingCart.getItems().size() == 1) {
        CartItem item = shoppingCart.getItems().get(0);
        if (item.getQuantity() != amount) {
          // amount has changed
          // update amount in cart
          shoppingCart.removeProduct(
              this.shopSession.getShopProducts(),
              item.getProduct(),
              item.getVariationId(),
              this.guiIngameShop.getAppliedCreatorCode());
          shoppingCart.addProduct(
              this.shopSession.getShopProducts(),
              item.getProduct(),
              item.getVariationId(),
              amount,
              this.guiIngameShop.getAppliedCreatorCode());
        }
      }
    }
    // Must come after the check above, so that a loss of focus is seen on exactly one frame.
    this.wasAmountFieldSelected = this.amountField.isFocusedTextField();

    // title
    float smallTextHeight = 0.041666667f * popupHeight;
    // Small text is scaled from a 9-unit base height to 0.0417 × popupHeight.
    float smallTextScale = smallTextHeight / 9;
    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledString(
            messageRepository.find("shop-checkout-lowercase"),
            centerX,
            top + titleBarHeight / 2f - smallTextHeight / 2f + 7,
            -1,
            smallTextScale);

    FontRenderer bigFontRenderer = Fonts.FRANKLIN_GOTHIC_50.renderer();
    // The y offset is turned off for the measured layout below and turned back on at the end of
    // drawScreen.
    bigFontRenderer.setEnableYOffset(false);
    // Scales the large font so a line is 0.0333 × popupHeight tall, for example 10 units when
    // popupHeight is 300.
    float defaultTextScale = 0.033333333f * popupHeight / bigFontRenderer.getFontHeight();

    drawLine(top + 0.10666667f * popupHeight);

    // PAYMETHODS
    bigFontRenderer.drawCenteredScaledString(
        messageRepository.find("shop-pay-methods"),
        centerX,
        top + 0.15833333f * popupHeight,
        -1,
        defaultTextScale);

    // Payment methods form a three-column grid across two-thirds of the popup width, centred on
    // centerX.
    float methodY = top + 0.21166667f * popupHeight;
    float methodsWidth = 0.6666667f * popupWidth;
    float methodColumnWidth = methodsWidth / 3f;
    float singleMethodHeight = 0.05f * popupHeight;
    float methodMargin = 0.028333333f * popupHeight;
    this.hoveredPayMethod = null;
    int i = 0;
    for (PayMethod payMethod : PayMethod.values()) {

      // Every third method starts a new row; for i = 3, methodY moves down by one row height plus
      // the margin.
      if (i > 0 && i % 3 == 0) methodY += singleMethodHeight + methodMargin;

      // i % 3 picks the column, so i = 4 lands in the second column of the second row.
      float methodX = centerX - methodsWidth / 2f + i % 3 * methodColumnWidth;

      this.drawHelper.bindTexture(payMethod.getResourceLocation());
      float textureHeight = 0.048333332f * popupHeight;
      // The width comes from the method's aspect ratio, so the logo is not stretched.
      float textureWidth = textureHeight * payMethod.getWidthToHeightRatio();
      this.drawHelper.drawTexturedRect(
          methodX + 0.23 * methodColumnWidth,
          methodY + singleMethodHeight / 2f - textureHeight / 2f,
          textureWidth,
          textureHeight);

      // is the mouse over this payment method
      boolean hovered =
          this.drawHelper.isInBounds(
              methodX,
              methodY,
              methodX + methodColumnWidth,
              methodY + singleMethodHeight,
              mouseX,
              mouseY);
      // Casts gui, so this overlay must be shown in a ScaleHelperGui; the ratio keeps circle radii
      // consistent with the scaled GUI.
      float ratio = (float) ((ScaleHelperGui) gui).getScaleHelper().getRatioToOriginal();
      // The hover halo is drawn first and larger, so the border and inner circles drawn after it
      // stay on top.
      if (hovered) {
        this.hoveredPayMethod = payMethod;
        this.drawHelper.drawCircle(
            methodX + singleMethodHeight / 2f,
            methodY + singleMethodHeight / 2f,
            singleMethodHeight * ratio * 1.2F,
            -15958502);
      }
      this.drawHelper.drawCircle(
          methodX + singleMethodHeight / 2f,
          methodY + singleMethodHeight / 2f,
          singleMethodHeight * ratio,
          -7500403); // border
      // The inner circle's colour marks the selected method.
      this.drawHelper.drawCircle(
          methodX + singleMethodHeight / 2f,
          methodY + singleMethodHeight / 2f,
          singleMethodHeight * ratio * 0.75f,
          this.selectedPayMethod == payMethod ? -13451180 : -16448251);

      i++;
    }

    // INPUTS
    drawLine(top + 0.46833333f * popupHeight);
    // Labels are centred over their fields; the email label is 25 units lower, matching the email
    // field's offset.
    bigFontRenderer.drawCenteredScaledString(
        messageRepository.find("shop-pay-amount"),
        amountField.getWidgetX() + amountField.getWidgetWidth() / 2f,
        top + 0.50333333f * popupHeight,
        -1,
        defaultTextScale);
    bigFontRenderer.drawCenteredScaledString(
        messageRepository.find("shop-pay-code"),
        couponField.getWidgetX() + couponField.getWidgetWidth() / 2f,
        top + 0.50333333f * popupHeight,
        -1,
        defaultTextScale);
    bigFontRenderer.drawCenteredScaledString(
        messageRepository.find("shop-email"),
        emailField.getWidgetX() + emailField.getWidgetWidth() / 2f,
        top + 0.50333333f * popupHeight + 25,
        -1,
        defaultTextScale);

    // FOOTER
    float textLeft = left + 0.15467626f * popupWidth;
    // Footer text is inset about 15.5% of the popup width from each side, and amounts are
    // right-aligned to textRight.
    float textRight = right - 0.15467626f * popupWidth;
    drawLine(top + 0.62f * popupHeight + 22);

    // get discount
    float appliedDiscount =
        (float)
            this.shopSession.getShoppingCart().getAppliedCoupons().stream()
                .mapToDouble(AppliedCoupon::getDiscount)
                .sum();

    // Subtracts the summed discount from the unit price, then multiplies by the amount: 4.99 minus
    // 1.00 times 3 gives 11.97.
    float finalPrice = (singlePrice - appliedDiscount) * getAmount();

    // The discount row appears only for a positive sum, and then the total line moves down by one
    // text height.
    boolean hasAppliedCoupon = appliedDiscount > 0;
    float totalY = top + 0.65833333f * popupHeight + 22;
    // price discount
    if (hasAppliedCoupon) {
      // Uses the German currency format with plain spaces removed and " EUR" appended.
      String discountText =
          "-"
                  + (NumberFormat.getCurrencyInstance(Locale.GERMANY).format(appliedDiscount))
                      .replace(" ", "")
              + " EUR";

      bigFontRenderer.drawScaledString(
          messageRepository.find("shop-cart-discount"),
          textLeft,
          totalY - 0.008333333f * popupHeight,
          -13385645,
          defaultTextScale);
      // Right-aligned by subtracting the scaled text width from textRight.
      bigFontRenderer.drawScaledString(
          discountText,
          textRight - bigFontRenderer.getStringWidth(discountText) * defaultTextScale,
          totalY - 0.008333333f * popupHeight,
          -13385645,
          defaultTextScale);
      totalY += 0.033333333f * popupHeight;
    }

    // price sum
    String priceText =
            (NumberFormat.getCurrencyInstance(Locale.GERMANY).format(finalPrice)).replace(" ", "")
                + " EUR";
    String totalText = messageRepository.find("shop-cart-sum");
    float totalTextLength =
        Fonts.FRANKLIN_GOTHIC_50.renderer().getStringWidth(totalText) * defaultTextScale;
    float priceWidth = bigFontRenderer.getStringWidth(priceText) * defaultTextScale;
    bigFontRenderer.drawScaledString(priceText, textRight - priceWidth, totalY, -1, defaultTextScale);

    // The pre-discount price, finalPrice plus appliedDiscount, is drawn left of the new price with
    // a small gap and struck through at the text's vertical middle.
    if (hasAppliedCoupon) {
      String oldPriceText =
              (NumberFormat.getCurrencyInstance(Locale.GERMANY).format(finalPrice + appliedDiscount))
              .replace(" ", "");
      float oldPriceWidth = bigFontRenderer.getStringWidth(oldPriceText) * defaultTextScale;
      bigFontRenderer.drawScaledString(
              oldPriceText,
              textRight - priceWidth - oldPriceWidth - 0.007194245f * popupWidth,
              totalY,
              -1,
              defaultTextScale);
      float lineHeight = 0.005f * popupHeight;
      drawHelper.drawRect(
              textRight - priceWidth - oldPriceWidth - 0.007194245f * popupWidth,
              totalY + defaultTextScale * bigFontRenderer.getFontHeight() / 2f - lineHeight / 2f,
              textRight - priceWidth - 0.007194245f * popupWidth,
              totalY + defaultTextScale * bigFontRenderer.getFontHeight() / 2f + lineHeight / 2f,
              -1);
    }
    bigFontRenderer.drawScaledString(totalText, textLeft, totalY, -1, defaultTextScale);
    // The VAT note follows the total label at 55% scale, shifted down a quarter of the font
    // height.
    bigFontRenderer.drawScaledString(
        messageRepository.find("shop-inclusive-vat"),
        textLeft + totalTextLength + 0.007194245f * popupWidth,
        totalY + defaultTextScale * bigFontRenderer.getFontHeight() * 0.25f,
        -1,
        defaultTextScale * 0.55f);

    // AGB
    FontRenderer agbFontRenderer = Fonts.FRANKLIN_GOTHIC_30.renderer();
    agbFontRenderer.setEnableYOffset(false);
    // The terms text height is 0.0217 × popupHeight; spaceWidth is reused as the gap between
    // words.
    float textScale = 0.021666667f * popupHeight / agbFontRenderer.getFontHeight();
    float spaceWidth = agbFontRenderer.getStringWidth(" ") * textScale;
    float agbX = textLeft;
    float agbY = 0.7416666667f * popupHeight + top + 22;
    // This local and the later left, right and bottom hide the fields; they mark out the clickable
    // terms area.
    float top = agbY;
    this.hoveredAgbLink = false;

    String shopAgbLink = messageRepository.find("shop-link-agb");

    // Word-wraps the terms message on single spaces. Any word equal to the link message is drawn
    // as the link and tested for hover.
    for (String word : messageRepository.find("shop-agb-lines").split(" ")) {
      boolean isAgbLink = false;
      if (word.equals(shopAgbLink)) {
        isAgbLink = true;
        word = messageRepository.find("shop-link-agb");
        word = word.trim();
      }
      float wordWidth = agbFontRenderer.getStringWidth(word) * textScale;
      // A word that would pass textRight moves to a new line, 1.4 scaled font heights lower.
      if (agbX + wordWidth > textRight) {
        agbX = textLeft;
        agbY += agbFontRenderer.getFontHeight() * textScale * 1.4f;
      }

      if (isAgbLink
          && this.drawHelper.isInBounds(
              agbX,
              agbY,
              agbX + wordWidth,
              agbY + agbFontRenderer.getFontHeight() * textScale,
              mouseX,
              mouseY)) {
        this.hoveredAgbLink = true;
      }

      agbFontRenderer.drawScaledString(
          word,
          agbX,
          agbY,
          isAgbLink ? (this.hoveredAgbLink ? -8585320 : -14048445) : -1,
          textScale);
      agbX += wordWidth + spaceWidth;
    }
    // The clickable area runs from the check box x across 0.69 × popupWidth, from the first line's
    // y down to the last wrapped line's y.
    float bottom = agbY;
    float left = this.agb.checkBoxX;
    float right = left + 0.690647482f * popupWidth;
    this.hoveredAcceptAgb = this.drawHelper.isInBounds(left, top, right, bottom, mouseX, mouseY);
    // Restores the renderers' y offset, which was turned off above.
    agbFontRenderer.setEnableYOffset(true);
    bigFontRenderer.setEnableYOffset(true);
  }

  /**
   * Draws a divider centred on the gui, 0.69 × popupWidth wide and 0.0033 × popupHeight thick (1
   * unit at popupHeight 300).
   */
  private void drawLine(float y) {
    float lineWidth = 0.690647482f * popupWidth;
    drawHelper.drawRect(
        gui.getWidth() / 2f - lineWidth / 2f,
        y,
        gui.getWidth() / 2f + lineWidth / 2f,
        y + 0.00333333333f * popupHeight,
        -6513508);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Handled in priority order: the check box's own click, then the terms link, then the terms
    // area toggle, then payment selection; each earlier match returns.
    if (this.agb.click(mouseX, mouseY)) return;
    if (this.hoveredAgbLink) {
      // A link hovered in the last frame opens the terms page in the browser.
      LanbeVel.getInjector().getInstance(LinkOpener.class).openUrl("https://legal.example/agb");
      return;
    }
    if (this.hoveredAcceptAgb) {
      this.agb.setState(!this.agb.isState());
      return;
    }
    // is a pay method hovered --> select it
    if (this.hoveredPayMethod != null) {
      this.selectedPayMethod = this.hoveredPayMethod;
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
    }
  }
}
