/*
 * In-progress badge: fills the cuboid with IN_PROGRESS_COLOR and draws the in-progress message,
 * scaled down to fit, just above its vertical centre.
 */
package net.lanbevel.mod.partner.apply;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

public class InProgressStateRenderer implements ApplyStateRenderer {

  private static final int IN_PROGRESS_COLOR = 0xFFFF7103;

  @Override
  public void render(Cuboid cuboid, IDrawHelper drawHelper) {
    drawHelper.drawRect(cuboid, IN_PROGRESS_COLOR);

    String text = messageRepository.find("partner-apply-in-progress");

    // shrink the text until it fits into the cuboid
    float defaultTextScale = .8f;
    // Only the half right of centre is tested, which matches full width against box width: at
    // 112.5 width per unit scale in an 80-wide box, 0.8 gives 90, 0.75 gives about 84.4, and 0.7
    // gives 78.75 and stops.
    while (cuboid.middleOfWidth() +
        (drawHelper.getStringWidth(text, defaultTextScale) / 2f) > cuboid.right())
      defaultTextScale -= .05f;

    drawHelper.drawScaledString(
        text,
        cuboid.middleOfWidth(),
        cuboid.middleOfHeight() - 3,
        -1,
        defaultTextScale,
        false,
        true
    );
  }

  private final MessageRepository messageRepository;

  @Inject
  public InProgressStateRenderer(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }
}
