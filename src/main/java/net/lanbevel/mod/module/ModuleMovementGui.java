/*
 * Lets the user drag enabled modules around a preview rectangle. A dragged module can snap into a
 * free slot, be attached under another module to form a stack, be centred on guide lines, or be
 * dropped on a central trash box to disable its whole stack. mouseClicked grabs the module that
 * the previous drawScreen found under the cursor and records the grab offset. Each later
 * drawScreen moves it through onModuleMoved and recomputes the slot, trash, attach and centring
 * state. mouseReleased commits what the last frame chose and schedules a save. When no module is
 * held, clicks, drags and draws go to listeners gathered from the enabled modules.
 */
package net.lanbevel.mod.module;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.lanbevel.api.color.MinecraftColor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.math.Area;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.api.module.Module;
import net.lanbevel.api.module.ModuleController;
import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.api.module.ModuleRenderContext;
import net.lanbevel.api.module.position.ModulePosition;
import net.lanbevel.api.module.slot.Slot;
import net.lanbevel.api.module.slot.SlotModule;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.module.config.ModulesConfig;
import net.lanbevel.mod.util.ScaleHelper;

public class ModuleMovementGui extends ScaleHelperGui {
  protected final ModulesConfig modulesConfig;
  protected final ModuleRegistry moduleRegistry;
  protected final ModuleRenderer moduleRenderer;
  protected final Keyboard minecraftKeyboard;
  protected final ModConfig modConfig;
  protected final ModuleController moduleController;
  protected final IDrawHelper drawHelper;
  protected final IGLUtil glUtil;

  /**
   * When false, checkCenterDrop clears both centring flags, so a release never snaps to the centre
   * lines.
   */
  private boolean showLines = true;

  /**
   * Preview bounds in screen coordinates; initGui sets right and bottom to the screen size, while
   * left and top keep their default of zero here.
   */
  protected double previewLeft, previewTop, previewRight, previewBottom;

  /**
   * hoveredModule is recomputed at the end of every drawScreen and read by the next mouseClicked;
   * selectedModule is the module held during a drag and is null otherwise.
   */
  private Module hoveredModule,
      selectedModule;
  /**
   * Cursor offset from the module's anchor edge, which is the right edge for right-bound modules.
   */
  private int selectedModuleOffsetX, selectedModuleOffsetY;
  private boolean selectedModuleInTrash;

  /**
   * True when the held module is the last of its own stack; only then does drawScreen offer slot
   * snapping.
   */
  private boolean selectedModuleIsSingle;
  /**
   * Slot chosen this frame; drawScreen resets it to null before recomputing it, and mouseReleased
   * assigns it.
   */
  private Slot targetModuleSlot;

  /**
   * Module under which the held stack would be attached if released now; null when no attachment
   * applies.
   */
  private Module attachingToModule;

  private boolean droppingInCenterHorizontally;
  private boolean droppingInCenterVertically;

  /**
   * Set while a left press that grabbed no module is held, so drawScreen forwards drag movement to
   * the listeners.
   */
  private boolean clickedMouse;

  private final Set<ModuleGuiListener> moduleGuiListeners = new HashSet<>();

  public ModuleMovementGui() {
    Injector injector = LanbeVel.getInjector();
    this.modulesConfig = injector.getInstance(ModulesConfig.class);
    this.moduleRegistry = injector.getInstance(ModuleRegistry.class);
    this.moduleRenderer = injector.getInstance(ModuleRenderer.class);
    this.minecraftKeyboard = injector.getInstance(Keyboard.class);
    this.modConfig = injector.getInstance(ModConfig.class);
    this.moduleController = injector.getInstance(ModuleController.class);
    this.drawHelper = injector.getInstance(IDrawHelper.class);
    this.glUtil = injector.getInstance(IGLUtil.class);
  }

  @Override
  protected void initGui() {
    this.previewRight = getWidth();
    this.previewBottom = getHeight();

    computeModuleGuiListeners();
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Dummy hotbar is centred horizontally on the bottom edge of the preview.
    minecraft.getModIngameGui().renderDummyHotbar(
        (int) (previewLeft + ((previewRight - previewLeft) / 2)), (int) previewBottom);

    // Clips all following drawing to the preview; the endScissor call at the end of this method
    // closes it.
    glUtil.prepareScissor((int) previewLeft, (int) previewTop, (int) (previewRight - previewLeft),
        (int) (previewBottom - previewTop));

    ModulePreviewRenderer modulePreviewRenderer = null;
    // Per-frame reset, so the trash and slot state reflect only the current drag position.
    selectedModuleInTrash = false;
    targetModuleSlot = null;

    if (selectedModule != null) {
      // The trash box is 15 units square at the preview centre, and its hit area extends 5 further
      // on each side. For a 0..400 by 0..300 preview, the box spans 192.5..207.5 by 142.5..157.5
      // and the hit area spans 187.5..212.5 by 137.5..162.5.
      double trashSize = 15;
      double centerX = previewLeft + ((previewRight - previewLeft) / 2);
      double centerY = previewTop + ((previewBottom - previewTop) / 2);
      double trashMinX = centerX - trashSize / 2;
      double trashMaxX = centerX + trashSize / 2;
      double trashMinY = centerY - trashSize / 2;
      double trashMaxY = centerY + trashSize / 2;

      Area area = new Area(trashMinX - 5, trashMinY - 5, trashMaxX + 5, trashMaxY + 5);
      // The stack counts as in the trash as soon as any module returned for it touches the hit
      // area.
      for (Module stackModule : selectedModule.getAllStackModules(this.moduleRegistry)) {
        if (area.isModuleInArea(stackModule.getRenderContext())) {
          selectedModuleInTrash = true;
          break;
        }
      }

      // Grows the box by 2.5 per side as feedback; raising trashSize to 20 keeps the icon at 80
      // percent of the new side, which is 16 units.
      if (selectedModuleInTrash) {
        trashMinX -= 2.5;
        trashMinY -= 2.5;
        trashMaxX += 2.5;
        trashMaxY += 2.5;
        trashSize += 5;
      }

      drawHelper.drawRect(trashMinX, trashMinY, trashMaxX, trashMaxY, 0xAA000000);

      double textureSize = trashSize * 0.8;
      drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/symbols/trash_new.png"));
      drawHelper.drawTexturedRect(
          trashMinX + ((trashMaxX - trashMinX) / 2) - textureSize / 2,
          trashMinY + ((trashMaxY - trashMinY) / 2) - textureSize / 2,
          textureSize,
          textureSize);
    }

    if (selectedModule != null) {
      // Slot snapping is offered only for a slot module with nothing stacked below it.
      if (selectedModule instanceof SlotModule && selectedModuleIsSingle) {
        List<Map.Entry<Slot, Area>> slots = new ArrayList<>();
        for (Slot slot : ((SlotModule) selectedModule).validSlots()) {
          // Skips slots occupied by any registered module. On the first drag frame, the held
          // module still occupies its old slot, because onModuleMoved removes the slot only later
          // in this frame.
          if (moduleRegistry.getModules()
              .values()
              .stream()
              .anyMatch(
                  module ->
                      module instanceof SlotModule
                          && ((SlotModule) module).isInSlot()
                          && ((SlotModule) module).getSlot().equals(slot))) {
            continue;
          }

          // The slot rectangle depends on the preview bounds, the held module's last drawn size
          // and its slot scale, and is widened by the slot's padding.
          Area slotArea =
              slot.getSlotArea(
                      previewLeft,
                      previewTop,
                      previewRight,
                      previewBottom,
                      selectedModule.getRenderContext().getLastWidth(),
                      selectedModule.getRenderContext().getLastHeight(),
                      ((SlotModule) selectedModule).getSlotScale())
                  .addPadding(slot.getSlotPadding());

          slots.add(new AbstractMap.SimpleEntry<>(slot, slotArea));
        }

        // Among the free slots whose area contains the module, picks the one whose centre is
        // nearest the module's centre; null if no slot contains it.
        this.targetModuleSlot =
            slots.stream()
                .filter(
                    entry -> {
                      return entry.getValue().isModuleInArea(selectedModule.getRenderContext());
                    })
                .sorted(Comparator.comparingDouble(o -> getDistance(o.getValue())))
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);

        // Each free slot is drawn faintly, with the chosen target tinted yellow.
        for (Map.Entry<Slot, Area> slotEntry : slots) {
          Slot slot = slotEntry.getKey();
          Area slotArea = slotEntry.getValue();
          drawHelper.drawRect(
              slotArea.getLeft(),
              slotArea.getTop(),
              slotArea.getRight(),
              slotArea.getBottom(),
              slot.equals(this.targetModuleSlot) ? 0x33FFFF00 : 0x33FFFFFF);
        }
      }

      // Moves the held module for this frame; returns a preview renderer only when the attachment
      // can be previewed.
      modulePreviewRenderer = onModuleMoved(selectedModule, mouseX, mouseY);
    } else {
      moduleGuiListeners.forEach(listener -> listener.draw(mouseX, mouseY));
    }

    if (selectedModule == null && this.clickedMouse) {
      moduleGuiListeners.forEach(listener -> listener.mouseClickMove(mouseX, mouseY));
    }

    // Modules are drawn after the trash and slot overlays, so they appear on top of them.
    moduleRenderer.drawModules(
        previewLeft, previewTop, previewRight, previewBottom, false, selectedModule != null, modulePreviewRenderer);

    // Hover is the first enabled module, in registry order, whose last drawn rectangle contains
    // the cursor, edges included. It is only looked up while the cursor is inside the preview.
    hoveredModule = null;
    if (mouseX >= previewLeft
        && mouseX <= previewRight
        && mouseY >= previewTop
        && mouseY <= previewBottom) {
      for (Module module : moduleRegistry.getModules().values()) {
        if (!module.getModuleConfig().isEnabled()) continue;

        ModuleRenderContext renderContext = module.getRenderContext();

        if (mouseX < renderContext.getLastX()
            || mouseX > renderContext.getLastX() + renderContext.getLastWidth()) continue;

        if (mouseY < renderContext.getLastY()
            || mouseY > renderContext.getLastY() + renderContext.getLastHeight()) continue;

        hoveredModule = module;

        break;
      }
    }

    // Outlines the held module, or the hovered one when nothing is held; the bottom edge is raised
    // by 1.
    boolean drawBorder = hoveredModule != null || selectedModule != null;
    if (drawBorder) {
      Module borderModule = selectedModule != null ? selectedModule : hoveredModule;
      double moduleLeft = borderModule.getRenderContext().getLastX();
      double moduleTop = borderModule.getRenderContext().getLastY();
      double moduleRight = moduleLeft + borderModule.getRenderContext().getLastWidth();
      double moduleBottom = moduleTop + borderModule.getRenderContext().getLastHeight();

      drawHelper.drawBorderRect(
          moduleLeft, moduleTop, moduleRight, moduleBottom - 1, 0x00000000, 0xFF7CFF98);
    }

    glUtil.endScissor();
  }

  /**
   * Euclidean distance between the held module's centre and the slot centre. For a module at
   * (10,10) sized 20x10 and a slot spanning 30..50 by 15..35, the centres are (20,15) and (40,25),
   * giving sqrt(400+100) ≈ 22.36.
   */
  private double getDistance(Area slotArea) {
    ModuleRenderContext moduleRenderContext = selectedModule.getRenderContext();

    double centerX = moduleRenderContext.getLastX() + moduleRenderContext.getLastWidth() / 2;
    double centerY = moduleRenderContext.getLastY() + moduleRenderContext.getLastHeight() / 2;

    double slotCenterX = slotArea.getLeft() + (slotArea.getRight() - slotArea.getLeft()) / 2;
    double slotCenterY = slotArea.getTop() + (slotArea.getBottom() - slotArea.getTop()) / 2;

    double distanceX = Math.abs(slotCenterX - centerX);
    double distanceY = Math.abs(slotCenterY - centerY);

    return Math.sqrt(distanceX * distanceX + distanceY * distanceY);
  }

  @Override
  protected void guiClosed() {
    // Saves immediately on close; a release only schedules a delayed save.
    this.modulesConfig.saveConfig();
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // All mouse input is ignored while the main GUI is disabled.
    if (!modConfig.isMainGuiEnabled()) return;

    if (hoveredModule != null) {
      ModuleRenderContext renderContext = hoveredModule.getRenderContext();
      selectedModule = hoveredModule;
      // A module is single when its stack ends with itself.
      selectedModuleIsSingle =
          selectedModule.getLastModuleOfStack(moduleRegistry).equals(selectedModule);
      // For a right-bound module the offset is measured from the right edge. With lastX 300, width
      // 50 and a click at 320, the offset is 320 - 350 = -30.
      selectedModuleOffsetX =
          (int)
              (mouseX
                  - (renderContext.getLastX()
                      + (renderContext.isRightBound() ? renderContext.getLastWidth() : 0)));
      selectedModuleOffsetY = (int) (mouseY - (renderContext.getLastY()));
    }

    // A left press that grabbed no module starts a listener drag instead.
    if (selectedModule == null && mouseButton == 0) {
      this.clickedMouse = true;
      moduleGuiListeners.forEach(listener -> listener.mouseClicked(mouseX, mouseY));
    }
  }

  @Override
  protected void mouseReleased(int mouseX, int mouseY, int mouseButton) {
    if (!modConfig.isMainGuiEnabled()) return;

    // Copies then clears the flags, so a stale flag cannot affect a later release.
    boolean droppedInCenterHorizontally = droppingInCenterHorizontally;
    boolean droppedInCenterVertically = droppingInCenterVertically;
    droppingInCenterHorizontally = false;
    droppingInCenterVertically = false;
    if (selectedModule == null) {
      if (mouseButton == 0) {
        moduleGuiListeners.forEach(listener -> listener.mouseReleased(mouseX, mouseY));
      }
      this.clickedMouse = false;
      return;
    }

    // Inserts the held stack below the target in the parent-name to child map. Any child the
    // target already had is re-parented under the held stack's last module. For example, with A→B
    // existing, dropping a single C on A gives A→C→B.
    if (attachingToModule != null) {
      Module previousChildModule =
          moduleRegistry.getModulesByParentModule().get(attachingToModule.getName());
      if (previousChildModule != null) {
        Module lastModule = selectedModule.getLastModuleOfStack(moduleRegistry);
        moduleRegistry.getModulesByParentModule().put(lastModule.getName(), previousChildModule);
        previousChildModule.getModuleConfig().setParentModule(lastModule.getName());
      }

      moduleRegistry.getModulesByParentModule().put(attachingToModule.getName(), selectedModule);
      selectedModule.getModuleConfig().setParentModule(attachingToModule.getName());
    } else {
      // When the horizontal part of the position is not 1, the position is re-derived from the
      // mouse point. X is then set so the module's centre lies on the preview centre; for a 0..400
      // preview and width 60, the left edge becomes 170.
      if (droppedInCenterHorizontally) {
        if (selectedModule.getModuleConfig().getModulePosition().getHorizontal() !=
            1) {
          selectedModule.getModuleConfig()
              .setModulePosition(
                  ModulePosition.getByMinecraftPosition(previewLeft, previewTop, previewRight,
                      previewBottom, mouseX, mouseY));
        }

        selectedModule.getModuleConfig().setX(selectedModule.getModuleConfig().getModulePosition()
            .getRelativeX(previewLeft, previewRight,
                ((previewRight - previewLeft) / 2) + previewLeft
                    - (selectedModule.getRenderContext().getLastWidth() / 2)));
      }

      // Same as above for the vertical axis, using the module's last height.
      if (droppedInCenterVertically) {
        if (selectedModule.getModuleConfig().getModulePosition().getVertical() != 1) {
          selectedModule.getModuleConfig()
              .setModulePosition(
                  ModulePosition.getByMinecraftPosition(previewLeft, previewTop, previewRight,
                      previewBottom, mouseX, mouseY));
        }

        selectedModule.getModuleConfig().setY(selectedModule.getModuleConfig().getModulePosition()
            .getRelativeY(previewTop, previewBottom,
                ((previewBottom - previewTop) / 2) + previewTop
                    - (selectedModule.getRenderContext().getLastHeight() / 2)));
      }

      if (targetModuleSlot != null && selectedModule instanceof SlotModule) {
        ((SlotModule) selectedModule).setSlot(targetModuleSlot);
      }

      // Disables every module of the dropped stack, then rebuilds the listeners so disabled
      // modules stop receiving input.
      if (selectedModuleInTrash) {
        List<Module> modulesToDisable = selectedModule.getAllStackModules(moduleRegistry);
        for (Module module : modulesToDisable) {
          moduleController.disableModule(module);
        }
        updateDisabledModules();
        computeModuleGuiListeners();
      }
    }

    // The selection is cleared only after the release has been applied.
    this.modulesConfig.saveConfigAfterCooldown();
    selectedModule = null;
  }

  private ModulePreviewRenderer onModuleMoved(Module movedModule, int mouseX, int mouseY) {
    ModulePreviewRenderer modulePreviewRenderer = null;
    ModuleRenderContext moduleRenderContext = selectedModule.getRenderContext();
    double stackWidth = movedModule.getStackWidth(this.moduleRegistry);
    // Clamps X so the whole stack stays in the preview, measuring from the left edge or, for
    // right-bound modules, the right edge. With a 0..400 preview and a stack width of 80, a
    // left-bound anchor stays within 0..320 and a right-bound one within 80..400.
    int newMinecraftX =
        (int)
            Math.max(
                previewLeft + (movedModule.getRenderContext().isRightBound() ? stackWidth : 0),
                Math.min(
                    previewRight - (movedModule.getRenderContext().isRightBound() ? 0 : stackWidth),
                    mouseX - selectedModuleOffsetX));

    Module lastModuleOfStack = movedModule.getLastModuleOfStack(moduleRegistry);
    // The stack's height runs from the moved module's top to its last module's bottom. A head at y
    // 100 and a last module at y 130 with height 20 give 50, so in a preview ending at 300 the top
    // is clamped to at most 250.
    int newMinecraftY =
        (int)
            Math.max(
                previewTop,
                Math.min(
                    previewBottom
                        - (lastModuleOfStack.getRenderContext().getLastY()
                            - movedModule.getRenderContext().getLastY()
                            + lastModuleOfStack.getRenderContext().getLastHeight()),
                    mouseY - selectedModuleOffsetY));

    ModulePosition modulePosition =
        ModulePosition.getByMinecraftPosition(
            previewLeft, previewTop, previewRight, previewBottom, newMinecraftX, newMinecraftY);

    // Moving frees the module from any slot and from its parent. The parent map is keyed by the
    // parent's name, so removing that key detaches it.
    if (movedModule instanceof SlotModule && ((SlotModule) movedModule).isInSlot()) {
      ((SlotModule) movedModule).removeSlot();
    }

    if (movedModule.getModuleConfig().getParentModule() != null) {
      moduleRegistry.getModulesByParentModule().remove(movedModule.getModuleConfig().getParentModule());
      movedModule.getModuleConfig().setParentModule(null);
    }

    // If the new position flips which edge the module is bound to, X is set to mouseX plus the old
    // offset, and the offset changes sign. An offset of 20 with the mouse at 200 gives X 220 and a
    // new offset of -20.
    boolean wasRightbound = movedModule.isRightBound(modulesConfig);

    movedModule.getModuleConfig().setModulePosition(modulePosition);
    movedModule
        .getModuleConfig()
        .setX(modulePosition.getRelativeX(previewLeft, previewRight, newMinecraftX));
    movedModule
        .getModuleConfig()
        .setY(modulePosition.getRelativeY(previewTop, previewBottom, newMinecraftY));

    boolean rightBound = movedModule.isRightBound(modulesConfig);
    if (wasRightbound != rightBound) {
      double newX = mouseX + selectedModuleOffsetX;
      selectedModuleOffsetX = (int) (mouseX - newX);
      movedModule
          .getModuleConfig()
          .setX(modulePosition.getRelativeX(previewLeft, previewRight, newX));
    }

    // Attach candidates are enabled modules outside the moved stack and not in a slot. Their box,
    // extended 10 units left and 10 units down, must contain the new top-left point.
    List<Module> nearestModules = new ArrayList<>();

    for (Module module : moduleRegistry.getModules().values()) {
      if (!module.getModuleConfig().isEnabled()) continue;
      if (module.equals(movedModule)) continue;
      if (isModuleInStack(module, movedModule)) continue;
      if (module instanceof SlotModule && ((SlotModule) module).isInSlot()) continue;

      ModuleRenderContext otherRenderContext = module.getRenderContext();

      double minX = otherRenderContext.getLastX() - 10;
      double maxX = otherRenderContext.getLastX() + otherRenderContext.getLastWidth();
      double minY = otherRenderContext.getLastY();
      double maxY = otherRenderContext.getLastY() + otherRenderContext.getLastHeight() + 10;

      if (newMinecraftX >= minX
          && newMinecraftX <= maxX
          && newMinecraftY >= minY
          && newMinecraftY <= maxY) {
        nearestModules.add(module);
      }
    }

    // The candidate whose top is vertically closest to the new Y comes first.
    nearestModules.sort(
        Comparator.comparingDouble(o1 ->
            Math.abs((o1.getRenderContext()).getLastY() - (newMinecraftY))));

    // Attaches only when this frame found no slot target and no trash hit, a candidate exists and
    // left shift is up. Holding shift therefore always places the module freely.
    attachingToModule =
        targetModuleSlot == null
                && !selectedModuleInTrash
                && nearestModules.size() > 0
                && !minecraftKeyboard.isKeyDown(KeyCode.KEY_LSHIFT)
            ? nearestModules.get(0)
            : null;

    Optional<ModulePreviewRenderer> modulePreviewRendererOptional =
        ModulePreviewRenderer.createModulePreviewRenderer(attachingToModule, selectedModule);

    // Without a preview, a yellow line half a unit thick marks the bottom of the target.
    if (modulePreviewRendererOptional.isPresent()) {
      modulePreviewRenderer = modulePreviewRendererOptional.get();
    } else if (attachingToModule != null) {
      ModuleRenderContext attachingToModuleContext = attachingToModule.getRenderContext();

      drawHelper.drawRect(
          attachingToModuleContext.getLastX(),
          attachingToModuleContext.getLastY() + attachingToModuleContext.getLastHeight() - 0.5,
          attachingToModuleContext.getLastX() + attachingToModuleContext.getLastWidth(),
          attachingToModuleContext.getLastY() + attachingToModuleContext.getLastHeight(),
          MinecraftColor.YELLOW.getColor().getRGB());
    }

    checkCenterDrop(moduleRenderContext);

    return modulePreviewRenderer;
  }

  /**
   * Shows centre guides and sets the snap flags that mouseReleased reads. A flag is set when the
   * module's centre is less than 5 units from the preview centre on that axis.
   */
  private void checkCenterDrop(ModuleRenderContext moduleRenderContext) {
    int centerX = (int) (previewLeft + ((previewRight - previewLeft) / 2));
    int centerY = (int) (previewTop + ((previewBottom - previewTop) / 2));

    // Slot snapping, trash and disabled lines all rule out centring.
    if (!showLines || targetModuleSlot != null || selectedModuleInTrash) {
      droppingInCenterVertically = false;
      droppingInCenterHorizontally = false;
      return;
    }

    // Horizontal centring is never offered for right-bound modules, and neither axis applies while
    // attaching.
    droppingInCenterHorizontally =
        attachingToModule == null
            && !moduleRenderContext.isRightBound()
            && Math.abs(
                    moduleRenderContext.getLastX() + (moduleRenderContext.getLastWidth() / 2)
                        - centerX)
                < 5;

    droppingInCenterVertically =
        attachingToModule == null
            && Math.abs(
                    moduleRenderContext.getLastY()
                        + (moduleRenderContext.getLastHeight() / 2)
                        - centerY)
                < 5;

    if (droppingInCenterHorizontally) {
      drawHelper.drawRect(
          centerX - 0.5,
          previewTop + 5,
          centerX + 0.5,
          previewBottom - 5,
          MinecraftColor.YELLOW.getColor().getRGB());
    }

    if (droppingInCenterVertically) {
      drawHelper.drawRect(
          previewLeft + 5,
          centerY - 0.5,
          previewRight - 5,
          centerY + 0.5,
          MinecraftColor.YELLOW.getColor().getRGB());
    }
  }

  /**
   * Follows the child chain from parentModule through the parent-name map. It returns true if
   * module appears anywhere below it; parentModule itself is not checked.
   */
  private boolean isModuleInStack(Module module, Module parentModule) {
    Module nextModule = parentModule;
    while (moduleRegistry.getModulesByParentModule().containsKey(nextModule.getName())) {
      nextModule = moduleRegistry.getModulesByParentModule().get(nextModule.getName());

      if (nextModule.equals(module)) return true;
    }

    return false;
  }

  /**
   * Called from initGui and after trashing, so only currently enabled modules contribute
   * listeners.
   */
  public void computeModuleGuiListeners() {
    moduleGuiListeners.clear();

    for (Module module : moduleRegistry.getModules().values()) {
      if (!module.getModuleConfig().isEnabled()) continue;

      module.addModuleGuiListeners(moduleGuiListeners);
    }
  }

  @Override
  public ScaleHelper getScaleHelper() {
    return null;
  }

  /**
   * Empty hook, called after a trash drop has disabled the modules.
   */
  public void updateDisabledModules() {}

  @Inject
  public ModuleMovementGui(
      ModulesConfig modulesConfig,
      ModuleRegistry moduleRegistry,
      ModuleRenderer moduleRenderer,
      Keyboard minecraftKeyboard,
      ModConfig modConfig,
      ModuleController moduleController,
      IDrawHelper drawHelper,
      IGLUtil glUtil) {
    this.modulesConfig = modulesConfig;
    this.moduleRegistry = moduleRegistry;
    this.moduleRenderer = moduleRenderer;
    this.minecraftKeyboard = minecraftKeyboard;
    this.modConfig = modConfig;
    this.moduleController = moduleController;
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
  }

  /**
   * Receives input while no module is held; the boolean results of mouseClicked and draw are not
   * used by this class.
   */
  public interface ModuleGuiListener {
    boolean mouseClicked(int mouseX, int mouseY);

    void mouseReleased(int mouseX, int mouseY);

    void mouseClickMove(int mouseX, int mouseY);

    boolean draw(int mouseX, int mouseY);
  }

  public boolean isShowLines() {
    return showLines;
  }

  public void setShowLines(boolean showLines) {
    this.showLines = showLines;
  }
}
