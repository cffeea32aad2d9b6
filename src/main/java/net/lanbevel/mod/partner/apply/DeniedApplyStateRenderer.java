/*
 * Denied-state badge: fills the cuboid with DENIED_COLOR and draws the denied message, scaled down
 * to fit, just above its vertical centre.
 */
package net.lanbevel.mod.partner.apply;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

public class DeniedApplyStateRenderer implements ApplyStateRenderer {

  private static final int DENIED_COLOR = 0xFFFE0000;

  @Override
  public void render(Cuboid cuboid, IDrawHelper drawHelper) {
    drawHelper.drawRect(cuboid, DENIED_COLOR);

    String text = messageRepository.find("partner-apply-denied");

    // shrink the text until it fits into the cuboid
    float defaultTextScale = .8f;
    // Only the half right of centre is tested, which matches full width against box width: at 125
    // width per unit scale in an 80-wide box, 0.8 gives 100, 0.65 gives 81.25, and 0.6 gives 75
    // and stops.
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
  public DeniedApplyStateRenderer(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }
}
