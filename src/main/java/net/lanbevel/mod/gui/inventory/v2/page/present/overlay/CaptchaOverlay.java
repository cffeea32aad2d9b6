/*
 * Shows a centred captcha dialog and reports a solved captcha through a callback. The first
 * initOverlay asks CaptchaService for a secret asynchronously. Until that future stores the
 * secret, drawScreen draws only the frame and title; after it, drawScreen also draws the image
 * built from the secret, a prompt and the logo. The confirm button validates the typed text
 * against the current secret and records a failure for the prompt; on success it applies the
 * answer and runs the callback set by setNextCheck. Renew requests a replacement secret, and the
 * cross checkbox closes the overlay.
 */
package net.lanbevel.mod.gui.inventory.v2.page.present.overlay;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.mod.captcha.CaptchaService;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class CaptchaOverlay extends ScaleHelperGuiOverlay {

  private final ScaleHelper scaleHelper;
  private final CaptchaService captchaService;
  private final MessageRepository messageRepository;

  /**
   * Guards secret generation, so repeated initOverlay calls, which rebuild every widget, keep the
   * secret already requested.
   */
  private boolean initialized;
  /**
   * Written only from the completion callbacks of generate, so it is null until the first future
   * completes and changes each time a renew completes.
   */
  private String sharedSecret;
  /**
   * A no-op by default, so confirming a captcha works even when no follow-up was set.
   */
  private Runnable nextCheck = () -> {};
  private Cuboid cuboid;
  private ITextField textField;
  /**
   * Set from every validation result, so a later correct answer turns the red prompt back to
   * normal.
   */
  private boolean showInvalid;

  @Override
  public void initOverlay(Gui gui) {
    if (!this.initialized) {
      this.initialized = true;
      this.captchaService.generate().thenAccept(secret -> this.sharedSecret = secret);
    }

    // The box is 30% of the scaled width, centred, and moved down by five scale units with its
    // bottom pulled up by the same amount. Example: width 400, height 300 and scale factor 2 give
    // left 140, right 260, top 150-60+10=100 and bottom 100+120-10=210.
    float guiWidth = this.scaleHelper.getScaledWidth();

    float elementSize = guiWidth * 0.30F;

    float left = (guiWidth / 2) - (elementSize / 2);

    float top =
        (this.scaleHelper.getScaledHeight() / 2F)
            - (elementSize / 2)
            + (5 * scaleHelper.getScaleFactor());

    float right = left + elementSize;
    float bottom = top + elementSize - (5 * this.scaleHelper.getScaleFactor());

    this.cuboid = Cuboid.builder().left(left).top(top).right(right).bottom(bottom).build();

    float width = this.cuboid.width();
    float middle = this.cuboid.middleOfWidth();
    float topPos = this.cuboid.top() + 20;

    float imageWidth = this.cuboid.width() * 0.44F;
    float textWidth = 0.35F * this.cuboid.width();
    float imageHeight = 0.27F * imageWidth;

    float newOffset = topPos + imageHeight + (this.cuboid.height() * 0.4F);

    // Text typed before a re-init carries over into the new field, because the old field is
    // replaced below.
    String current = "";

    if (this.textField != null) {
      current = this.textField.getFieldText();
    }

    this.addWidget(
        this.textField =
            this.widgetFactory.createDefaultTextField(
                (int) (middle - (textWidth / 2)), (int) newOffset, (int) textWidth, 10, current));

    // A 5-unit gap is centred on the middle, with 5-unit margins at the sides. With left 140 and
    // right 260, confirm spans 145 to 197.5 and renew spans 202.5 to 255, both 15 high and 20
    // above the bottom.
    float buttonDistance = 5;
    float buttonLeftRightPos = middle - (buttonDistance / 2);
    float buttonRightLeftPos = middle + (buttonDistance / 2);

    float leftButton = this.cuboid.left() + 5;
    float rightPos = this.cuboid.right() - 5;

    this.addWidget(
        new ShopButton(
                this.messageRepository.find("confirm"),
                leftButton,
                bottom - 20,
                (buttonLeftRightPos - leftButton),
                15,
                button -> {
                  // The field text is read at click time and sent with the current secret; apply
                  // receives the same text only when validation reports it valid.
                  this.captchaService
                      .validate(this.sharedSecret, this.textField.getFieldText())
                      .thenAccept(
                          (valid) -> {
                            this.showInvalid = !valid;

                            if (valid) {
                              this.captchaService.apply(
                                  this.sharedSecret, this.textField.getFieldText());

                              this.nextCheck.run();
                            }
                          });
                })
            .withTextScale(0.7F)
            .withCustomFont(Fonts.ARIAL_ROUNDED));

    this.addWidget(
        this.widgetFactory
            .createModButton(
                buttonRightLeftPos,
                bottom - 20,
                rightPos - buttonRightLeftPos,
                15,
                this.messageRepository.find("renew"),
                (button) -> {
                  // Replaces only the secret; the typed text and the invalid flag stay as they are
                  // until the next validation.
                  this.captchaService.generate().thenAccept(secret -> this.sharedSecret = secret);
                })
            .withTextScale(0.7F)
            .withCustomFont(Fonts.ARIAL_ROUNDED));

    // Any state change of this 8-unit cross closes the overlay by clearing the gui's current
    // overlay.
    CheckBoxWidget checkBoxWidget =
        new CheckBoxWidget(null, false, CheckBox.TextPosition.NONE, true, 8, (state) ->
            gui.setCurrentOverlay(null));

    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(this.cuboid.right() - 12);
    checkBoxWidget.setWidgetY(this.cuboid.top() + 3);

    this.addWidget(checkBoxWidget);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    float left = this.cuboid.left();
    float top = this.cuboid.top();
    float right = this.cuboid.right();
    float bottom = this.cuboid.bottom();

    // The title bar is a clone cut to the top 13 units, so the box itself keeps its bounds.
    Cuboid titleBar = this.cuboid.clone().bottom(top + 13);

    this.drawHelper.drawRoundedRect(this.cuboid, 3, -16316665);
    this.drawHelper.drawRoundedRect(titleBar, 2, 0xff000000);

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(this.messageRepository.find("captcha-title"), (left + right) / 2, top + 9, -1, 0.8F);

    // With no secret there is no image to fetch, and the prompt and logo are skipped as well.
    if (this.sharedSecret == null) {
      return;
    }

    // The URL comes from the current secret, so after a renew the next frame draws the new image.
    String imageUrl = this.captchaService.defaultImageUrl(this.sharedSecret);
    ResourceLocation resourceLocation =
        this.drawHelper.getUrlTexture(this.sharedSecret, imageUrl, IDrawHelper.CIRCLE_64);

    this.drawHelper.bindTexture(resourceLocation);

    float middle = this.cuboid.middleOfWidth();
    float topPos = this.cuboid.top() + 30;

    float imageWidth = this.cuboid.width() * 0.75F;
    float leftPos = middle - (imageWidth / 2);
    double imageHeight = imageWidth * 0.27;

    this.drawHelper.drawTexturedRect(leftPos, topPos, imageWidth, imageHeight);

    // The prompt sits 10 units above the field and is centred on it by subtracting half its width
    // at scale 0.7; §c is the Minecraft colour code for red.
    float textFieldTop = this.textField.getWidgetY() - 10;
    float textFieldMiddle =
        this.textField.getWidgetX() + (this.textField.getWidgetWidth() / 2F);

    Fonts.ARIAL_ROUNDED.renderer().drawScaledString(
        this.showInvalid
            ? "§c" + this.messageRepository.find("captcha-text-invalid")
            : this.messageRepository.find("captcha-text"),
        textFieldMiddle
            - this.drawHelper.getStringFontWidth(
                this.showInvalid
                    ? "§c" + this.messageRepository.find("captcha-text-invalid")
                    : this.messageRepository.find("captcha-text"),
                0.7F)
                / 2F,
        textFieldTop,
        -1,
        0.7F);

    this.drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    this.drawHelper.drawTexturedRect(left + 2, top + 2, 10, 10);
  }

  @Override
  public void tick() {}

  @Override
  public ScaleHelper getScaleHelper() {
    // Set on each call, so the helper carries factor 3 whenever the base overlay asks for it.
    this.scaleHelper.setSettingsScaleFactor(3);

    return this.scaleHelper;
  }

  public void setNextCheck(Runnable nextCheck) {
    this.nextCheck = nextCheck;
  }

  @Inject
  public CaptchaOverlay(
      ScaleHelper scaleHelper,
      CaptchaService captchaService,
      MessageRepository messageRepository) {
    this.scaleHelper = scaleHelper;
    this.captchaService = captchaService;
    this.messageRepository = messageRepository;
  }
}
