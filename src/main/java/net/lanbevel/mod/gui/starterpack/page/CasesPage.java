/*
 * Shows the new-cases page of the starter pack as one preview image stretched to fill whatever
 * bounds the caller passes. Its title comes from a message key.
 */
package net.lanbevel.mod.gui.starterpack.page;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

public class CasesPage implements Page {

  private final IDrawHelper drawHelper;

  /**
   * Resolved from the global injector once, when the class loads, so that injector must exist
   * before this class is first used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  private static final ResourceLocation RESOURCE_LOCATION = ResourceLocation.ofDefaultNamespace(
      "textures/casesystem/preview_case.png"
  );

  @Override
  public void render(int mouseX, int mouseY, Cuboid cuboid) {
    drawHelper.bindTexture(RESOURCE_LOCATION);
    drawHelper.drawTexturedRect(cuboid.left(), cuboid.top(), cuboid.width(), cuboid.height());
  }

  @Override
  public String title() {
    return MESSAGE_REPOSITORY.find("starter-new-cases-title");
  }

  @Inject
  public CasesPage(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }
}
