package net.lanbevel.mod.gui.module.component;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.gui.module.sidebar.CategorySidebar;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.base.TextIconComponent;

/**
 * One module category in the editor's overview: icon, name and the number of enabled modules of
 * the category. A click opens the category's sidebar.
 */
public class ModuleCategoryComponent extends TextIconComponent {
  private static final float COUNT_WIDTH = 30F;

  private final ModuleEditorGui moduleEditorGui;
  private final ModuleCategory moduleCategory;

  public ModuleCategoryComponent(ModuleEditorGui moduleEditorGui, ModuleCategory moduleCategory) {
    this.moduleEditorGui = moduleEditorGui;
    this.moduleCategory = moduleCategory;
  }

  @Override
  public void render(ComponentRenderData renderData, boolean renderedIcon) {
    super.render(renderData, renderedIcon);
    long modules = moduleRegistry().getModules().values().stream()
        .filter(module -> moduleCategory.equals(module.getCategory())).count();
    long enabled = moduleRegistry().getModules().values().stream()
        .filter(module -> moduleCategory.equals(module.getCategory()) && module.getModuleConfig().isEnabled()).count();
    String count = String.format("§a%s§f/%s  >", enabled, modules);
    float textScale = getTextScale();
    drawHelper.drawScaledString(count, renderData.getRight() - (5 + drawHelper.getStringWidth(count)) * textScale,
        renderData.getY() + (renderData.getHeight() - 9 * textScale) / 2F, -1, textScale, false, false);
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (mouseButton != 0 || lastRenderData == null || !lastRenderData.isMouseIn()) return false;
    LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
    moduleEditorGui.switchSidebar(new CategorySidebar(moduleEditorGui, moduleCategory));
    return true;
  }

  @Override
  public float getTextWidth(float x, float right) {
    return Math.max(5F, right - x - COUNT_WIDTH * currentScale());
  }

  @Override
  public ModuleCategoryComponent withScale(float scale) {
    super.withScale(scale);
    return this;
  }

  @Override
  public String getTitle() {
    return moduleCategory.getName();
  }

  @Override
  public ResourceLocation getIcon() {
    return moduleCategory.getIcon();
  }

  private static ModuleRegistry moduleRegistry() {
    return LanbeVel.getInjector().getInstance(ModuleRegistry.class);
  }
}
