/*
 * Shows a modal panel for creating a trust-list box, with a name field, a notice field, apply and
 * close check boxes and, on Windows or a non-headless graphics environment, an image preview.
 * initOverlay builds the layout and fields and carries over any text typed before a re-init.
 * drawScreen and mouseClicked then paint and hit-test at the same offsets from the panel bounds.
 * Ticking apply runs addBox, which gathers image bytes, a name and the notice into a
 * CreateBoxResult, hands it to the consumer and closes the overlay. selectBoxFile fills
 * selectedFile from a chooser callback, and that changes which image bytes addBox sends.
 */
package net.lanbevel.mod.profile.internal.trust.overlay;

import com.sun.jna.Platform;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.directorychooser.IDirectoryChooser;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.UUIDFetcher;
import net.lanbevel.protocol.user.profile.follow.FollowType;

import org.apache.commons.io.IOUtils;

public class CreateBoxOverlay extends GuiOverlay {

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  /**
   * Used with matches(), so the whole field text must fit: lowercase hex only, eight characters,
   * four dash-prefixed groups of four, then eight more; any other text, uppercase hex included, is
   * sent as a plain name.
   */
  private static final Pattern UUID_PATTERN =
      Pattern.compile("([a-f0-9]{8}(-[a-f0-9]{4}){4}[a-f0-9]{8})");
  private String title;
  private FollowType followType;
  private ScaleHelper scaleHelper;
  private Consumer<CreateBoxResult> resultConsumer;
  /**
   * While true the preview gets a red border instead of a grey one; drawScreen resets it once a
   * file has been selected.
   */
  private boolean displayNoSuchBoxImage;

  /**
   * Panel bounds set in initOverlay; every draw and hit-test offset in this class is measured from
   * them.
   */
  private int left, right, top, bottom;
  /**
   * Written by the chooser callback in selectBoxFile; while null, addBox sends the bundled image
   * for the follow type instead.
   */
  private File selectedFile;
  private CheckBox applyCheckBox, goOutCheckBox;
  private ITextField nameTextField;
  private ITextField descriptionTextField;

  public CreateBoxOverlay(
      ScaleHelper scaleHelper, FollowType followType, String title, Consumer<CreateBoxResult> resultConsumer) {
    this.scaleHelper = scaleHelper;
    this.followType = followType;
    this.title = title;
    this.resultConsumer = resultConsumer;
  }

  private boolean goOut = false;
  private boolean canSelectImage;
  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);

    // The preview is drawn only when this holds, as checked in drawScreen.
    this.canSelectImage = Platform.isWindows() || !GraphicsEnvironment.isHeadless();
    double ratioToOriginal = scaleHelper.getRatioToOriginal();
    // For a gui 400 wide and 300 high at ratio 1: left = 200 - 80 - 60 = 60, right = 340, top =
    // 150 - 83 - 23 = 44, bottom = 150 + 71 + 35 = 256.
    this.left = (int) (gui.getWidth() / 2 -  80 - 60 * ratioToOriginal);
    this.right = (int) (gui.getWidth() / 2 + 80 + 60 * ratioToOriginal);
    this.top = (int) (gui.getHeight() / 2 - 83 - 23 * ratioToOriginal);
    this.bottom = (int) (gui.getHeight() / 2 + 71 + 35 * ratioToOriginal);

    int topBox = top + 25;

    String nameText = "";
    // initOverlay can run again on an existing instance, so the old field's text is copied into
    // the new field rather than lost.
    if(nameTextField != null) {
      nameText = nameTextField.getFieldText();
    }

    // With top 44 at ratio 1, topBox is 69 and cameraBox is 154, so the name field sits at y 177
    // and the notice field at y 219.
    int cameraBox = (int) (topBox + 50 + 35 * scaleHelper.getRatioToOriginal());

    int middle = (left + right) / 2;

    widgets.add(
        this.nameTextField =
            widgetFactory.createDefaultTextField(
                middle - 125, cameraBox + 23, 250, 23, nameText));

    this.nameTextField.setCustomBackgroundColor(0xFF000000);
    // The name is capped at 36 characters, the same length as text that UUID_PATTERN can match.
    this.nameTextField.setStringLength(36);
    this.nameTextField.setCentered(true);
    this.nameTextField.setPlaceholder(MESSAGE_REPOSITORY.find("profile-gui-box-name"));

    String cityBuildText = "";
    if(descriptionTextField != null) {
      cityBuildText = descriptionTextField.getFieldText();
    }

    widgets.add(
        this.descriptionTextField =
            widgetFactory.createDefaultTextField(
                middle - 125, (int) (cameraBox + 63 + 2 * ratioToOriginal), 250, 23, cityBuildText));


    this.descriptionTextField.setCentered(true);
    this.descriptionTextField.setCustomBackgroundColor(0xFF000000);
    this.descriptionTextField.setStringLength(256);
    this.descriptionTextField.setPlaceholder(
        MESSAGE_REPOSITORY.find("profile-gui-box-notice"));

    // Both callbacks ignore the new check state: ticking apply always attempts addBox, and ticking
    // close always clears the overlay.
    applyCheckBox = new CheckBox("", true, aBoolean -> addBox());
    goOutCheckBox = new CheckBox("", false, aBoolean -> gui.setCurrentOverlay(null));

  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {

    if (displayNoSuchBoxImage && selectedFile != null) {
      displayNoSuchBoxImage = false;
    }

    if (goOut) {
      gui.setCurrentOverlay(null);
      goOut = false;
    }


    // background
    drawHelper.drawRect(left, top, right, bottom, 0xFF000000);

    // body
    drawHelper.drawRect(left + 5, top + 20, right - 5, bottom - 5,  0xFF070707);

    // title
    drawHelper.drawScaledString(title, (left + right) / 2F, top + 6, 0xFFFFFFFF, 1.2F, false, true);

    drawDefaultNames();

    drawCheckBoxes(mouseX, mouseY);

    if (canSelectImage) {
      drawBoxImage();
    }
  }

  private void drawCheckBoxes(int mouseX, int mouseY) {
    // These positions must match clickedCheckBoxes, or clicks and drawn boxes drift apart.
    goOutCheckBox.drawWithBorder(right - 28, top + 24, mouseX, mouseY);
    applyCheckBox.drawWithBorder(right - 49, top + 24, mouseX, mouseY);
  }

  private static final ResourceLocation CAMERA_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/camera.png");

  private static final ResourceLocation MISSING_SCAMMER_TEXTURE =
      new ResourceLocation("lanbevel:textures/profile/icons/trustlist/scammer_overlay.png");

  private static final ResourceLocation MISSING_TRUSTED_TEXTURE =
      new ResourceLocation("lanbevel:textures/profile/icons/trustlist/trusted_overlay.png");

  private void drawBoxImage() {
    int middle = (left + right) / 2;
  

    // At ratio 1 with middle 200 and top 44, the preview spans x 121 to 279 and y 72 to 158 (72 +
    // 58.5 + 28, truncated).
    int leftBox = (int) (middle - 54 - 25 * scaleHelper.getRatioToOriginal());
    int topBox = (int) (top + 25 + 3 * scaleHelper.getRatioToOriginal()) ;
    int rightBox = (int) (middle + 54 + 25 * scaleHelper.getRatioToOriginal());
    int bottomBox = (int) (topBox + 58.5 + 28 * scaleHelper.getRatioToOriginal());


    // The preview always shows the bundled texture for this overlay's follow type, not the
    // selected file.
    ResourceLocation preferredLocation = followType == FollowType.SCAMMER ? MISSING_SCAMMER_TEXTURE : MISSING_TRUSTED_TEXTURE;

    drawHelper.bindTexture(preferredLocation);

    drawHelper.drawTexturedRect(leftBox, topBox, rightBox - leftBox, bottomBox - topBox);

    // The border is 3 pixels wide and turns red only while displayNoSuchBoxImage is set.
    drawHelper.drawBorderRectWithCustomWidth(
        leftBox, topBox, rightBox, bottomBox, 0, displayNoSuchBoxImage ? 0xFFF70000 : 0xFF272626, 3);
  }

  private void drawDefaultNames() {
    int topBox = top + 25;

    // Labels are placed 13 pixels above their fields, so they follow the fields if the layout in
    // initOverlay changes.
    drawHelper.drawScaledString(
        MESSAGE_REPOSITORY.find("profile-gui-box-name"),
        (left + right) / 2,
        nameTextField.getWidgetY() - 13,
        0xFFFFFFFF,
        1.05F,
        false,
        true);
    drawHelper.drawScaledString(
        MESSAGE_REPOSITORY.find("profile-gui-box-notice"),
        (left + right) / 2,
        descriptionTextField.getWidgetY() - 13,
        0xFFFFFFFF,
        1.05F,
        false,
        true);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    clickedCheckBoxes();
  }

  private void clickedCheckBoxes() {
    // Same offsets as drawCheckBoxes; the close box is handled first.
    goOutCheckBox.clickAndOnlyConsume(right - 28, top + 24);
    applyCheckBox.clickAndOnlyConsume(right - 49, top + 24);
  }

  /**
   * Hit area for the image region, sized with slightly different constants from drawBoxImage: at
   * ratio 1 with middle 200, x 125 to 275 and y from top + 25 over 75 pixels.
   */
  private boolean hasBeenClickedAtSelectBoxFile(int mouseX, int mouseY) {
    int middle = (left + right) / 2;

    int leftBox = (int) (middle - 50 - 25 * scaleHelper.getRatioToOriginal());
    int topBox = top + 25;
    int rightBox = (int) (middle + 50 + 25 * scaleHelper.getRatioToOriginal());
    int bottomBox = (int) (topBox + 50 + 25 * scaleHelper.getRatioToOriginal());

    return drawHelper.isInBounds(leftBox, topBox, rightBox, bottomBox, mouseX, mouseY);
  }

  private static final IDirectoryChooser DIRECTORY_CHOOSER =
      LanbeVel.getInjector().getInstance(IDirectoryChooser.class);
  private static final String RESOURCE_NAME = "filesystem";

  /**
   * Hands the chooser to the injected Executor; the picked file is only stored, and drawScreen and
   * addBox read it later.
   */
  public void selectBoxFile() {
    LanbeVel.getInjector()
        .getInstance(Executor.class)
        .execute(
            () -> {
              // We need to prepare the Look and feel before we show the file chooser
              DIRECTORY_CHOOSER.prepareLookAndFeel();

              DIRECTORY_CHOOSER.show(new File("screenshots"), file -> this.selectedFile = file);
            });
  }

  /**
   * Returns null when no file is selected or it no longer exists; otherwise the absolute path goes
   * under the "filesystem" namespace.
   */
  private ResourceLocation createResourceLocation() {
    if (this.selectedFile == null) return null;
    if (!this.selectedFile.exists()) return null;
    return new ResourceLocation(RESOURCE_NAME, this.selectedFile.getAbsolutePath());
  }

  private void addBox() {

    byte[] defaultImageData = null;
    // Without a selected file, the bundled overlay for the follow type is loaded, e.g. SCAMMER
    // reads scammer_overlay.png.
    if (selectedFile == null) {
      try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/lanbevel/textures/profile/icons/trustlist/"+followType.name().toLowerCase() + "_overlay.png")) {
        defaultImageData = IOUtils.toByteArray(inputStream);
      } catch (IOException exception) {
        exception.printStackTrace();
        // A failed read sends an empty image instead of aborting the box.
        defaultImageData = new byte[0];
      }
    }

    // An empty name returns before the consumer is called, so the overlay stays open; the default
    // image has already been read by then.
    if(nameTextField.getFieldText().isEmpty()) {
      return;
    }

    String name = nameTextField.getFieldText();

    // Text matching the hex pattern is parsed as a UUID and replaced by the name UUIDFetcher
    // returns for it.
    if (UUID_PATTERN.matcher(nameTextField.getFieldText()).matches()) {

      name =
          UUIDFetcher.getName(
              UUID.fromString(
                  nameTextField.getFieldText()
              ));
    }

    resultConsumer.accept(CreateBoxResult.builder()
            .imageData(defaultImageData != null ? defaultImageData : convertFileToBytes(selectedFile))
            .name(name)
            .notice(descriptionTextField.getFieldText())
        .build()
    );
    // Closed only after the consumer has received the result.
    gui.setCurrentOverlay(null);
  }

  /**
   * Returns the file's full contents, or an empty array if opening or reading fails.
   */
  private byte[] convertFileToBytes(File file) {
    try {
      FileInputStream fileInputStream = new FileInputStream(file);
      return IOUtils.toByteArray(fileInputStream);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return new byte[0];
  }
}
