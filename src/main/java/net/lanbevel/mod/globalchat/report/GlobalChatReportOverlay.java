/*
 * Shows a titled overlay for reporting a global-chat user, with a reason text field, a
 * confirmation checkbox and a report button. Call init(userName) before the overlay is
 * initialised, because initOverlay reads checkBoxState when it creates the checkbox and enables
 * the button. drawScreen needs the widgets that initOverlay creates. The checkbox callback is the
 * only widget that writes checkBoxState, and both initOverlay and drawScreen read that field to
 * decide whether the button is enabled. Pressing the button either sends a report request through
 * the shared service connection or posts a not-connected chat message, and then closes the
 * overlay.
 */
package net.lanbevel.mod.globalchat.report;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.elements.text.BigTextField;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.overlay.TitleOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.connection.subservice.globalchat.GlobalChatServiceConnection;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.service.globalchat.protocol.PacketReportUserRequest;
import net.lanbevel.service.globalchat.protocol.PacketReportUserResponse;

@Singleton
public final class GlobalChatReportOverlay extends TitleOverlay {
  /**
   * Resolved from the injector once, when the class is initialised, and shared by every instance
   * rather than injected through the constructor.
   */
  private static final GlobalChatServiceConnection SERVICE_CONNECTION = LanbeVel.getInjector().getInstance(GlobalChatServiceConnection.class);

  private final IWidgetFactory widgetFactory;
  private final MessageRepository messageRepository;

  private final ChatRenderer chatRenderer;

  private List<String> reasonLines = new ArrayList<>();
  private String userName;

  private BigTextField reasonTextField;
  private CheckBoxWidget confirmCheckbox;
  /**
   * Kept outside the widget so the tick survives initOverlay recreating the checkbox; it is used
   * as the new checkbox's starting state.
   */
  private boolean checkBoxState;

  private ShopButton reportButton;

  @Inject
  public GlobalChatReportOverlay(
      ScaleHelper scaleHelper, IWidgetFactory widgetFactory, MessageRepository messageRepository, ChatRenderer chatRenderer) {
    super(messageRepository.find("global-chat-report-overlay-title"), 125, 215, scaleHelper);
    this.widgetFactory = widgetFactory;
    this.messageRepository = messageRepository;
    this.chatRenderer = chatRenderer;
  }

  /**
   * Resets per-report state; the widgets are created by initOverlay.
   */
  public void init(String userName) {
    this.userName = userName;
    // A fresh list is assigned rather than clearing the old one, so a list passed in through
    // setReasonLines is never modified here.
    this.reasonLines = new ArrayList<>();
    this.checkBoxState = false;
  }

  @Override
  public void initOverlay(IMinecraftScreen gui) {
    super.initOverlay(gui);
    // Every widget is placed relative to the overlay's horizontal middle and top; for example, the
    // reason field spans from middle-84 to middle+84.
    float middle = cuboid().middleOfWidth();
    float top = cuboid().top();
    // The reason field fills the dark box that drawScreen draws, its border on the box's edge.
    this.reasonTextField = new BigTextField((int) middle - 84, (int) top + 55, 168, 29, Integer.MAX_VALUE);
    super.addWidget(this.reasonTextField);
    this.confirmCheckbox = new CheckBoxWidget(localizedName("global-chat-report-confirm"), this.checkBoxState,
        CheckBox.TextPosition.RIGHT, true, 9, state -> this.checkBoxState = state);
    super.addWidget(this.confirmCheckbox);
    // The category is the selected one's name before the first dash, as the global chat sends it;
    // the answer's state is told in the chat by its key. With the service away nothing is sent and
    // the player is told so, as the global chat's send path tells it.
    this.reportButton = new ShopButton(localizedName("global-chat-report-button"), middle - 85, top + 104, 170, 15, button -> {
      if (!SERVICE_CONNECTION.isAuthenticated()) {
        this.chatRenderer.getMinecraft().addChatMessage(this.messageRepository.find("global-chat-not-connected"));
      } else {
        // The reply arrives asynchronously and its state name becomes a message key; a state named
        // FOO_BAR, for example, is looked up as global-chat-report-foo-bar.
        SERVICE_CONNECTION.getHydraClient().<PacketReportUserResponse>sendRequest(new PacketReportUserRequest(this.userName,
                this.chatRenderer.getSelectedCategory().getName().split("-")[0], this.reasonTextField.getBackend().toJoinedString()))
            .thenAccept(response -> this.chatRenderer.getMinecraft().addChatMessage(this.messageRepository.find(
                "global-chat-report-" + response.getState().name().toLowerCase().replace('_', '-'))));
      }
      // Runs in both branches, right after sending and before any reply, so the reply is reported
      // in the chat rather than in this overlay.
      gui.setCurrentOverlay(null);
    });

    // The report button starts enabled only when the box is ticked and the reason field holds
    // text.
    this.reportButton.setEnabled(this.checkBoxState && !this.reasonTextField.getBackend().isEmpty());

    this.reportButton.withCustomFont(Fonts.ARIAL_ROUNDED)
        .withTextScale(0.6F);

    this.reportButton.setBorderColor(1776411);

    // The button is created and added anew on every overlay init.
    super.addWidget(this.reportButton);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // The base overlay is drawn first, so the name box and the border below are painted over it.
    super.drawScreen(mouseX, mouseY, partialTicks);

    float middle = cuboid().middleOfWidth();
    float top = cuboid().top();
    // A black rectangle with a dark grey one inset by one pixel forms a bordered box, and the user
    // name is centred inside it at top+36.
    this.drawHelper.drawRect(middle - 85, top + 26, middle + 85, top + 41, Color.BLACK.getRGB());
    this.drawHelper.drawRect(middle - 84, top + 27, middle + 84, top + 40, new Color(21, 21, 21).getRGB());
    Fonts.ARIAL_ROUNDED.renderer()
        .drawCenteredScaledString(this.userName, middle, top + 36, Color.GRAY.getRGB(), 0.8F);


    // The checkbox is repositioned and restyled every frame, so setting it once elsewhere has no
    // lasting effect.
    this.confirmCheckbox.setWidgetX((int) middle - 86);
    this.confirmCheckbox.setWidgetY((int) top + 90);

    this.confirmCheckbox.setBackgroundColor(-16316665);
    this.confirmCheckbox.setBorderColor(Color.BLACK.getRGB());

    this.confirmCheckbox.getDelegate()
        .setCustomTextColor(Color.GRAY.getRGB());

    this.confirmCheckbox.getDelegate()
        .setTextScale(0.43F);
    // Re-evaluated every frame, so the button follows typing and ticking; the check in initOverlay
    // only covers the state before the first frame.
    this.reportButton.setEnabled(this.checkBoxState && !this.reasonTextField.getBackend().isEmpty());

    // Outlines the reason field: the rectangle spans top+54 to top+85, and the field spans top+55
    // to top+84.
    this.drawHelper.drawRect((int) middle - 85, (int) top + 54, (int) middle + 85, (int) top + 85, Color.BLACK.getRGB());
  }

  @Override
  public boolean isCustomScaleFactor() {
    return false;
  }

  public void setReasonLines(List<String> reasonLines) {
    this.reasonLines = reasonLines;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * drawScreen and the button callback read this field, so a replaced field changes the reason
   * that is checked and sent.
   */
  public void setReasonTextField(BigTextField reasonTextField) {
    this.reasonTextField = reasonTextField;
  }

  public void setConfirmCheckbox(CheckBoxWidget confirmCheckbox) {
    this.confirmCheckbox = confirmCheckbox;
  }

  public void setCheckBoxState(boolean checkBoxState) {
    this.checkBoxState = checkBoxState;
  }

  /**
   * Only replaces the field, without adding the button to the overlay; drawScreen then enables or
   * disables whichever button the field holds.
   */
  public void setReportButton(ShopButton reportButton) {
    this.reportButton = reportButton;
  }

  public IWidgetFactory getWidgetFactory() {
    return this.widgetFactory;
  }

  public MessageRepository getMessageRepository() {
    return this.messageRepository;
  }

  public ChatRenderer getChatRenderer() {
    return this.chatRenderer;
  }

  public List<String> getReasonLines() {
    return this.reasonLines;
  }

  public String getUserName() {
    return this.userName;
  }

  public BigTextField getReasonTextField() {
    return this.reasonTextField;
  }

  public CheckBoxWidget getConfirmCheckbox() {
    return this.confirmCheckbox;
  }

  public boolean isCheckBoxState() {
    return this.checkBoxState;
  }

  public ShopButton getReportButton() {
    return this.reportButton;
  }
}
