/*
 * Bottom input bar of a conversation: a filled background plus a send button, with a second small
 * button created beside it. init must run before draw or mouseClicked because it builds both
 * buttons, and it needs abstractOverlay for the scale factor. A click is passed on to the send
 * button, whose callback runs writeMessage. That method stops unless a target is set, can receive
 * messages and the text field holds text; only then does it run onWriteMessageClick followed by
 * the supplied consumer.
 */
package net.lanbevel.mod.profile.internal.conversation.elements;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.IConversationPartner;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.util.EmptyConsumer;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MessageBarElement {

  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private int left, right, top, bottom;
  private IConversationPartner target;
  private @Getter ITextField textField;
  private AbstractOverlay abstractOverlay;
  private AnythingButton anythingButton;
  private WriteMessageButton writeMessageButton;
  private Runnable onWriteMessageClick;

  private static final IWidgetFactory WIDGET_FACTORY =
      LanbeVel.getInjector().getInstance(IWidgetFactory.class);
  private static final int BACKGROUND_COLOR = -1907998;
  private static final OverlayRepository OVERLAY_REPOSITORY =
      LanbeVel.getInjector().getInstance(OverlayRepository.class);

  public void init() {
    anythingButton =
        AnythingButton.builder()
            .left(left + 4)
            .width(13)
            .height(13)
            .top(top + 2)
            .build();

    // The offsets are divided by the scale factor; e.g. a scale of 2 places it at right - 7 and
    // top + 2 after truncation.
    writeMessageButton =
        WriteMessageButton.builder()
            .left((int) (right - (15.0 / abstractOverlay.getScaleFactor())))
            .top((int) (top + (4.0 / abstractOverlay.getScaleFactor())))
            .width(10)
            .height(10)
            .scaleFactor(abstractOverlay.getScaleFactor())
            .build();

    writeMessageButton.init();

    anythingButton.init();
  }

  public void draw(int mouseX, int mouseY) {
    DRAW_HELPER.drawRect(left, top, right, bottom, BACKGROUND_COLOR);

    writeMessageButton.draw(mouseX, mouseY);
  }

  /**
   * The consumer is forwarded to writeMessage only through the button's callback.
   */
  public void mouseClicked(int mouseX, int mouseY, EmptyConsumer emptyConsumer) {
    writeMessageButton.mouseClicked(
        mouseX, mouseY, messageButton -> writeMessage(messageButton, emptyConsumer));
  }

  public void writeMessage(WriteMessageButton messageButton, EmptyConsumer emptyConsumer) {
    if (target == null) return;

    if (!target.canSendMessage()) {
      return;
    }

    if (textField.getFieldText().isEmpty()) {
      return;
    }

    // Optional hook, run before the caller's consumer.
    if (onWriteMessageClick != null) onWriteMessageClick.run();

    emptyConsumer.accept();
  }
}
