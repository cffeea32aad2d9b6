/*
 * Draws the enabled top-level modules in two passes, then stacks each one's children below it. The
 * first pass places slot modules into the area their slot computes. The second pass scales free
 * modules by the profile scale, resolves their configured position, keeps centered ones centered,
 * clamps them to the screen and then walks the parent-to-child chain. Each drawn module's render
 * context receives the screen bounds and the box it was last drawn in. Matrix pushes and pops are
 * paired per module, inside one outer push for the second pass.
 */
package net.lanbevel.mod.module;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import lombok.Getter;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.math.Area;
import net.lanbevel.api.module.Module;
import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.api.module.ModuleRenderContext;
import net.lanbevel.api.module.config.ModuleConfig;
import net.lanbevel.api.module.position.ModulePosition;
import net.lanbevel.api.module.slot.SlotModule;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.module.config.ModulesConfig;

@Singleton
@Getter
public class ModuleRenderer {
    private final ModConfig modConfig;
    private final ModulesConfig modulesConfig;
    private final ModuleRegistry moduleRegistry;
    private final IGLUtil glUtil;

    /**
     * In-game drawing skips modules not shown in game and never draws previews.
     */
    public void drawModulesIngame(double screenLeftX, double screenTopY, double screenRightX, double screenBottomY) {
        drawModules(screenLeftX, screenTopY, screenRightX, screenBottomY, true, false, null);
    }

    public void drawModules(double screenLeftX, double screenTopY, double screenRightX, double screenBottomY,
                            boolean forIngame, boolean isCurrentlyModifiedModule,
                            ModulePreviewRenderer modulePreviewRenderer) {
        // Screen center, used by fixCenterState to detect and restore centering; e.g. bounds
        // 0..400 give centerX 200.
        double centerX = (screenRightX - screenLeftX) / 2.D + screenLeftX;
        double centerY = (screenBottomY - screenTopY) / 2.D + screenTopY;
        for (Module currentModule : moduleRegistry.getModules().values()) {
            // Child modules are skipped here because drawChildModule draws them beneath their
            // parent.
            if (!currentModule.getModuleConfig().isEnabled() || currentModule.getModuleConfig().getParentModule() != null) {
                continue;
            }
            if (currentModule instanceof SlotModule) {
                SlotModule<?> slotModule = (SlotModule<?>) currentModule;
                // Modules outside a slot are left to the second pass, which draws them from their
                // configured position.
                if (slotModule.isInSlot() && (modConfig.isMainGuiEnabled() || currentModule.isForceRender())) {
                    boolean isIngame = currentModule.isShownIngame();
                    boolean rightBound = slotModule.getSlot().isRightBound();
                    if (forIngame && !isIngame) continue;
                    ModuleRenderContext renderContext = currentModule.getRenderContext();
                    renderContext.onBeforeRender(currentModule, isIngame, rightBound, modulesConfig);
                    renderContext.setScreenCoords(screenLeftX, screenTopY, screenRightX, screenBottomY);
                    Area slotArea = ((SlotModule) currentModule).getSlot().getSlotArea(screenLeftX, screenTopY, screenRightX, screenBottomY,
                            currentModule.getWidth(isIngame), currentModule.getHeight(isIngame), slotModule.getSlotScale());
                    double x = slotArea.getLeft();
                    double y = slotArea.getTop();
                    // For a right-bound slot, x moves to the slot area's right edge; e.g. an area
                    // from 10 to 60 gives x = 60, which also becomes rightBoundX.
                    if (rightBound) x += slotArea.getRight() - slotArea.getLeft();
                    // -1 marks a module that is not right bound
                    double rightBoundX = rightBound ? x : -1.D;
                    double currentWidth = currentModule.getWidth(isIngame);
                    double currentHeight = currentModule.getHeight(isIngame);

                    // Scale 1 is passed because this pass applies no matrix scale, so the
                    // coordinates reach draw unchanged.
                    drawTopModule(currentModule, renderContext, x, y, rightBoundX, currentWidth, currentHeight, isIngame, rightBound, 1.0F);
                }
            }
        }
        getGlUtil().pushMatrix();
        getGlUtil().translate(0.0F, 0.0F, 0.0F);
        // Profile scale 100 gives 1 / (2 - 1) = 1; 50 gives 1 / 1.5 ≈ 0.67; 150 gives 1 / 0.5 = 2.
        float globalScale = 1.0F / (2.0F - (modulesConfig.getSelectedProfile().getScale() / 100.0F));
        for (Module currentModule : getModuleRegistry().getModules().values()) {
            if (!modConfig.isMainGuiEnabled() && !currentModule.isForceRender()) continue;
            float scale = currentModule.getScale(globalScale);
            ModuleConfig moduleConfig = currentModule.getModuleConfig();
            // Slot modules still in a slot were already drawn by the first pass.
            if (!moduleConfig.isEnabled() || moduleConfig.getParentModule() != null || currentModule instanceof SlotModule &&
                    ((SlotModule) currentModule).isInSlot()) {
                continue;
            }
            // The module's own scale is pushed here and popped before its children are drawn,
            // because drawChildModule pushes a scale of its own.
            getGlUtil().pushMatrix();
            getGlUtil().scale(scale, scale, scale);

            boolean isIngame = currentModule.isShownIngame();
            boolean rightBound = currentModule.isRightBound(modulesConfig);
            double x = moduleConfig.getModulePosition().getMinecraftX(screenLeftX, screenRightX, moduleConfig.getX());
            double y = moduleConfig.getModulePosition().getMinecraftY(screenTopY, screenBottomY, moduleConfig.getY());
            // Taken before the shift below, so for a right-bound module it keeps the anchored
            // right edge.
            double rightBoundX = rightBound ? x : -1.D;

            if (!forIngame || isIngame) {
                ModuleRenderContext renderContext = currentModule.getRenderContext();
                renderContext.onBeforeRender(currentModule, isIngame, rightBound, modulesConfig);
                renderContext.setScreenCoords(screenLeftX, screenTopY, screenRightX, screenBottomY);
                double currentWidth = currentModule.getWidth(isIngame) * scale;
                double currentHeight = currentModule.getHeight(isIngame) * scale;

                if (rightBound) {
                    // Turns the right edge into the left edge; e.g. x 300 and width 80 give x 220,
                    // while rightBoundX stays 300.
                    x -= currentWidth;
                }

                Position modulePosition = fixCenterState(currentModule, isCurrentlyModifiedModule, x, y, rightBound, rightBoundX, currentWidth, currentHeight,
                        screenLeftX, screenTopY, screenRightX, screenBottomY,
                        centerX, centerY);
                x = modulePosition.getX();
                y = modulePosition.getY();
                rightBoundX = modulePosition.getRightX();

                // Pulls the box back inside the screen; e.g. with screenRightX 400, x 350 and
                // width 80, x becomes 320 and rightBoundX becomes 400.
                if (x + currentWidth > screenRightX) {
                    x = screenRightX - currentWidth;
                    rightBoundX = screenRightX;
                } else if (x < screenLeftX) {
                    x = screenLeftX;
                    if (rightBound) rightBoundX = x + currentWidth;
                }

                drawTopModule(currentModule, renderContext, x, y, rightBoundX, currentWidth, currentHeight, isIngame, rightBound, scale);
                // Children start directly below this module; if it was skipped in game, y is not
                // advanced and they start at its position.
                y += currentHeight;
            }
            getGlUtil().popMatrix();
            // The module's scale is passed as the base from which each child derives its own
            // scale.
            drawChildModule(currentModule, currentModule.getName(), false, forIngame, scale, x, y,
                    rightBound, rightBoundX, modulePreviewRenderer, screenLeftX, screenTopY, screenRightX, screenBottomY);
        }
        getGlUtil().popMatrix();
    }

    /**
     * Records the box in screen coordinates, then divides x, y and rightBoundX by the scale
     * because the current matrix multiplies them again; e.g. x 220 at scale 2 is drawn at 110.
     */
    private void drawTopModule(Module currentModule, ModuleRenderContext renderContext, double x, double y, double rightBoundX,
                               double currentWidth, double currentHeight, boolean isIngame, boolean rightBound, float scale) {
        renderContext.setRightBound(rightBoundX != -1.D);
        // A right-bound box is stored by its left edge, rightBoundX minus the width.
        renderContext.setLastX(rightBoundX != -1.D ? rightBoundX - currentWidth : x);
        renderContext.setLastY(y);
        renderContext.setLastWidth(currentWidth);
        renderContext.setLastHeight(currentHeight);

        currentModule.draw(isIngame, x * (1 / scale), y * (1 / scale), rightBound, rightBoundX * (1 / scale));
    }

    /**
     * Detects whether the module's center lies within 5 units of the screen center on each axis
     * and stores both flags in the render context for the next frame.
     */
    private Position fixCenterState(Module currentModule, boolean isCurrentlyModifiedModule, double x, double y, boolean rightBound, double rightBoundX,
                                    double currentWidth, double currentHeight, double screenLeftX, double screenTopY,
                                    double screenRightX, double screenBottomY, double centerX, double centerY
    ) {
        double padding = 5.0D;

        ModuleConfig moduleConfig = currentModule.getModuleConfig();
        ModuleRenderContext renderContext = currentModule.getRenderContext();

        // E.g. centerX 200, x 170 and width 50 put the module's center at 195, within the padding,
        // so it counts as centered.
        boolean centeredHorizontally = Math.abs((x + currentWidth / 2.0D) - centerX) <= padding;
        boolean centeredVertically = Math.abs((y + currentHeight / 2.0D) - centerY) <= padding;

        // A module that was centered on the last call but has drifted is snapped back, unless it
        // is the module being modified or its context holds the lock.
        if (!isCurrentlyModifiedModule && !centeredHorizontally && renderContext.isCenteredHorizontally() && !renderContext.isFixCenterStateLock()) {
            // Switches the position anchor to the one for the center point, so the relative X
            // stored below is measured from that anchor.
            if (moduleConfig.getModulePosition().getHorizontal() != 1) {
                moduleConfig.setModulePosition(ModulePosition.getByMinecraftPosition(screenLeftX, screenTopY, screenRightX, screenBottomY, centerX, y));
            }
            x = centerX - currentWidth / 2.0D;
            rightBoundX = rightBound ? x + currentWidth : -1;
            moduleConfig.setX(moduleConfig.getModulePosition().getRelativeX(screenLeftX, screenRightX, x));
            // Persists the recentred position through the cooldown save.
            modulesConfig.saveConfigAfterCooldown();
            centeredHorizontally = true;
        }

        renderContext.setCenteredHorizontally(centeredHorizontally);

        if (!isCurrentlyModifiedModule && !centeredVertically && renderContext.isCenteredVertically() && !renderContext.isFixCenterStateLock()) {
            // only the centered flag is kept, the vertical position is not corrected
            centeredVertically = true;
        }

        renderContext.setCenteredVertically(centeredVertically);

        return new Position(x, y, rightBoundX);
    }

    /**
     * Draws the chain of children beneath a module and returns the y below the last one drawn. For
     * non-example calls, each step looks up the single child stored under the parent's name, draws
     * it, and recurses with that child as the new parent. When a preview renderer targets this
     * module, its preview modules are drawn first through drawPreview, each as a one-step example
     * call.
     */
    private double drawChildModule(Module parentModule, String parentName, boolean isExample, boolean forIngame, float globalScale,
                                   double x, double y, boolean rightBound, double rightBoundX, ModulePreviewRenderer modulePreviewRenderer,
                                   double screenLeftX, double screenTopY, double screenRightX, double screenBottomY) {
        boolean matrixPushed = false;
        try {
            Module parentModuleBeforeExample = parentModule;
            if (!isExample && modulePreviewRenderer != null) {
                if (modulePreviewRenderer.getParentModule().equals(parentModule)) {
                    for (Module currentModule : modulePreviewRenderer.getModulesToPreview()) {
                        // A preview module with the same name as the parent is skipped.
                        if (!parentName.equals(currentModule.getName())) {
                            y = drawChildModule(currentModule, currentModule.getName(), true, forIngame, globalScale, x, y, rightBound,
                                    rightBoundX, modulePreviewRenderer, screenLeftX, screenTopY, screenRightX, screenBottomY);
                        }
                    }
                }
            }
            // Example calls draw the given module itself; other calls move on to the child
            // registered under the parent's name.
            parentModule = !isExample ? moduleRegistry.getModulesByParentModule().get(parentModule.getName()) : parentModule;
            if (parentModule == null) {
                return y;
            }

            float scale = parentModule.getScale(globalScale);

            getGlUtil().pushMatrix();
            matrixPushed = true;
            getGlUtil().scale(scale, scale, scale);

            if (!isExample) {
                // The child takes over the parent's position anchor so the stack stays aligned to
                // the same side.
                parentModule.getModuleConfig().setModulePosition(parentModuleBeforeExample.getModuleConfig().getModulePosition());
            }

            boolean isIngame = parentModule.isShownIngame();
            if (!forIngame || isIngame) {
                ModuleRenderContext renderContext = parentModule.getRenderContext();
                renderContext.onBeforeRender(parentModule, isIngame, rightBound, modulesConfig);
                renderContext.setScreenCoords(screenLeftX, screenTopY, screenRightX, screenBottomY);
                double currentWidth = parentModule.getWidth(isIngame) * scale;
                double currentHeight = parentModule.getHeight(isIngame) * scale;
                double lastX = rightBoundX != -1.D ? rightBoundX - currentWidth : x;

                // Previews still receive onBeforeRender and the screen bounds, but do not
                // overwrite the last drawn box.
                if (!isExample) {
                    renderContext.setRightBound(rightBoundX != -1.D);
                    renderContext.setLastX(lastX);
                    renderContext.setLastY(y);
                    renderContext.setLastWidth(currentWidth);
                    renderContext.setLastHeight(currentHeight);
                }

                // Divided by the scale pushed above, as in drawTopModule.
                lastX *= (1 / scale);
                double renderY = y * (1 / scale);
                double renderRightBoundX = rightBoundX * (1 / scale);

                if (!isExample) {
                    parentModule.draw(isIngame, lastX, renderY, rightBound, renderRightBoundX);
                } else {
                    parentModule.drawPreview(lastX, renderY, rightBound, renderRightBoundX);
                }

                y += currentHeight;
            }

            getGlUtil().popMatrix();
            // Cleared right after the pop so the catch block does not pop the same matrix a second
            // time.
            matrixPushed = false;

            if (isExample) {
                return y;
            }

            return drawChildModule(parentModule, parentModule.getName(), false, forIngame, globalScale, x, y, rightBound,
                    rightBoundX, modulePreviewRenderer, screenLeftX, screenTopY, screenRightX, screenBottomY);
        } catch (Throwable e) {
            e.printStackTrace();
            if (matrixPushed) {
                getGlUtil().popMatrix();
            }
            return y;
        }
    }

    /**
     * Guice supplies the dependencies, and the singleton scope gives one instance per injector.
     */
    @Inject
    public ModuleRenderer(ModConfig modConfig, ModulesConfig modulesConfig, ModuleRegistry moduleRegistry, IGLUtil glUtil) {
        this.modConfig = modConfig;
        this.modulesConfig = modulesConfig;
        this.moduleRegistry = moduleRegistry;
        this.glUtil = glUtil;
    }

    /**
     * Result of fixCenterState; rightX is -1 when the module is not right-bound.
     */
    private static class Position {
        private final double x;
        private final double y;
        private final double rightX;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getRightX() {
            return rightX;
        }

        public Position(double x, double y, double rightX) {
            this.x = x;
            this.y = y;
            this.rightX = rightX;
        }
    }
}
