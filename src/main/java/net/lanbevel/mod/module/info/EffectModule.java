/*
 * Draws the active potion effects through the potion renderer, scaled by the selected profile's
 * scale setting. draw, getWidth and getHeight each recompute the same scale factor and the same
 * editor-open flag. This keeps the size reported for layout equal to what is drawn. The flag is
 * true while either the fullscreen or the regular module editor GUI is open, and it is passed to
 * every renderer call.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.module.Module;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.potion.IPotionRenderer;
import net.lanbevel.mod.gui.module.FullscreenModuleEditorGui;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.message.MessageRepository;

public class EffectModule extends Module {

  private final MessageRepository messageRepository;
  private final IPotionRenderer potionRenderer;
  private final IGuiFactory guiFactory;

  private final IGLUtil iglUtil;

  @Override
  public String getDisplayName(MessageRepository messageRepository) {
    // Reads the injected repository field rather than the method parameter to look up the
    // module-effects label.
    return this.messageRepository.find("module-effects");
  }

  @Override
  public void draw(boolean shownIngame, double x, double y, boolean rightBound, double rightX) {
    // Maps the profile's percentage scale onto a factor: 100 gives 1, 50 gives 1/1.5, about 0.67,
    // and 150 gives 1/0.5 = 2.
    float globalScale = 1F / (2F - (modulesConfig.getSelectedProfile().getScale() / 100F));

    // This push, paired with the pop at the end, keeps the scaling from affecting anything drawn
    // after this module.
    iglUtil.pushMatrix();

    float scale = globalScale;
    // Translating to (x, y), scaling, then translating back scales around the module's top-left
    // corner. The effects therefore stay anchored at x, y instead of moving toward the origin as
    // the factor changes.
    iglUtil.translate((float) x, (float) y, 0F);
    iglUtil.scale(scale, scale, 0F);
    iglUtil.translate((float) -x, (float) -y, 0F);

    boolean guiOpen = guiFactory.isGuiOpen(FullscreenModuleEditorGui.class) ||
        guiFactory.isGuiOpen(ModuleEditorGui.class);
    potionRenderer.drawPotionEffects(x, y, guiOpen);

    iglUtil.popMatrix();
  }

  @Override
  public double getWidth(boolean shownIngame) {
    float globalScale = 1F / (2F - (modulesConfig.getSelectedProfile().getScale() / 100F));

    boolean guiOpen = guiFactory.isGuiOpen(FullscreenModuleEditorGui.class) ||
        guiFactory.isGuiOpen(ModuleEditorGui.class);
    // The width is multiplied by the same factor that draw applies, so the layout box matches the
    // scaled drawing; getHeight does the same.
    return potionRenderer.getWidth(guiOpen) * globalScale;
  }

  @Override
  public double getHeight(boolean shownIngame) {
    float globalScale = 1F / (2F - (modulesConfig.getSelectedProfile().getScale() / 100F));

    boolean guiOpen = guiFactory.isGuiOpen(FullscreenModuleEditorGui.class) ||
        guiFactory.isGuiOpen(ModuleEditorGui.class);
    return potionRenderer.getHeight(guiOpen) * globalScale;
  }

  @Override
  public ModuleCategory getCategory() {
    return DefaultModuleCategories.GENERAL;
  }

  @Inject
  public EffectModule(
      MessageRepository messageRepository,
      IPotionRenderer potionRenderer,
      IGuiFactory guiFactory,
      IGLUtil iglUtil
  ) {
    this.messageRepository = messageRepository;
    this.potionRenderer = potionRenderer;
    this.guiFactory = guiFactory;
    this.iglUtil = iglUtil;
  }
}
