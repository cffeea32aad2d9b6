/*
 * Draws the class_1293 effects of field_1724 as a column of rows, each an 18x18 sprite beside a
 * name-and-level line and a duration line, and reports the column's width and height for layout.
 * drawPotionEffects, getWidth and getHeight each build the same list on their own: a copy of
 * method_6026, or one class_1294.field_5904 effect built with 200 when the client or field_1724 is
 * null. The same single effect is also added when the list is empty and shownInModuleEditor is
 * set. Rows are 33 high, shrinking to 132/(n-1) beyond five effects, and drawing sorts a copy,
 * then paints every icon before any text.
 */
package net.lanbevel.mod.version_specific.potion;

import com.google.common.collect.Ordering;
import com.google.inject.Inject;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1058;
import net.minecraft.class_1074;
import net.minecraft.class_1291;
import net.minecraft.class_1292;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4074;
import net.minecraft.class_4587;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.potion.IPotionRenderer;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

public class PotionRenderer implements IPotionRenderer {

    private final IDrawHelper drawHelper;
    private final class_310 minecraft;

    @Override
    public void drawPotionEffects(double x, double y, boolean shownInModuleEditor) {
        List<class_1293> effects = new ArrayList<>();
        // Copying into a new ArrayList keeps the fallback add below working on a local list.
        if (minecraft != null && minecraft.field_1724 != null) effects =
            new ArrayList<>(minecraft.field_1724.method_6026());
        else effects.add(new class_1293(class_1294.field_5904, 200));
        // Only the editor preview gets padded; in play with no effects nothing is drawn, the width
        // is 32 and the height 0.
        if (effects.isEmpty() && shownInModuleEditor) effects.add(new class_1293(Objects.requireNonNull(class_1294.field_5904), 200));

        if (!effects.isEmpty()) {
            RenderSystem.clearColor(1, 1, 1, 1);
            int height = 33;
            // Beyond five rows the spacing shrinks by integer division: 6 effects give 132/5 = 26
            // per row, 12 effects give 132/11 = 12.
            if (effects.size() > 5) {
                height = 132 / (effects.size() - 1);
            }


            // Ordering.natural relies on class_1293 being comparable; sortedCopy leaves effects
            // untouched and both passes iterate this same order.
            Iterable<class_1293> iterable = Ordering.natural().sortedCopy(effects);

            class_4587 matrixStack = new class_4587();
            // Both passes start at y and add height per row, so row k of either pass sits at y +
            // k*height.
            this.drawEffectIcon(matrixStack, x, y, height, iterable);
            this.drawMetadata(matrixStack, x, y, height, iterable);
        }
    }

    @Override
    public double getWidth(boolean shownInModuleEditor) {
        List<class_1293> effects = new ArrayList<>();
        if (minecraft != null && minecraft.field_1724 != null) effects =
            new ArrayList<>(minecraft.field_1724.method_6026());
        else effects.add(new class_1293(Objects.requireNonNull(class_1294.field_5904), 200));
        if (effects.isEmpty() && shownInModuleEditor) effects.add(new class_1293(Objects.requireNonNull(class_1294.field_5904), 200));

        // Each label is measured the same way drawMetadata builds it, so the widest drawn line
        // decides the width.
        double maxWidth = effects.stream().map(effectInstance -> {
            String name = class_1074.method_4662(effectInstance.method_5579().method_5567());


            // Only method_5578 values 1 to 9 get a suffix, read from the enchantment.level.(n+1)
            // key: 0 shows the bare name, 1 uses the level 2 key, and 10 or more again show the
            // bare name.
            if (effectInstance.method_5578() >= 1 && effectInstance.method_5578() <= 9) {
                name += " " + class_1074.method_4662("enchantment.level." + (effectInstance.method_5578() + 1));
            }

            return name;
        }).mapToInt(drawHelper::getStringWidth).max().orElse(0);

        // The 32 covers the icon column; with no effects max() is empty and the width is 32 + 0.
        return 32 + maxWidth;
    }

    @Override
    public double getHeight(boolean shownInModuleEditor) {
        List<class_1293> effects = new ArrayList<>();
        if (minecraft != null && minecraft.field_1724 != null) effects =
            new ArrayList<>(minecraft.field_1724.method_6026());
        else effects.add(new class_1293(Objects.requireNonNull(class_1294.field_5904), 200));
        if (effects.isEmpty() && shownInModuleEditor) effects.add(new class_1293(Objects.requireNonNull(class_1294.field_5904), 200));

        int elementHeight = 33;

        int effectsSize = effects.size();
        if (effectsSize > 5) {
            elementHeight = 132 / (effectsSize - 1);
        }

        // For example 3 effects give 3*33 = 99, while 6 effects give 6*26 = 156.
        return effectsSize * elementHeight;
    }

    private void drawEffectIcon(class_4587 stack, double x, double y, int height, Iterable<class_1293> effects) {
        // Each effect's sprite comes from the class_4074 of method_18505, looked up per effect
        // with method_18663.
        class_4074 potionspriteuploader = minecraft.method_18505();
        double i = y;

        for (class_1293 effectInstance : effects) {
            class_1291 effect = effectInstance.method_5579();
            class_1058 textureatlassprite = potionspriteuploader.method_18663(effect);

            // The sprite's method_45852 value is passed to method_1531().method_22813 and also set
            // as shader texture 0 before drawing.
            minecraft.method_1531().method_22813(textureatlassprite.method_45852());
            RenderSystem.setShaderTexture(0, textureatlassprite.method_45852());

            new GuiGraphicsAccessor();
            // The class_332 used for drawing comes from the static
            // GuiGraphicsAccessor.guiGraphics().
            class_332 graphics = GuiGraphicsAccessor.guiGraphics();
            // The sprite sits 6 right of x and 7 below the row top; both coordinates are truncated
            // to int.
            graphics.method_25298((int) x+6, (int) (i + 7 ), 0, 18,
                18, textureatlassprite);

            i += height;
        }
    }

    private void drawMetadata(class_4587 stack, double x, double y, int height, Iterable<class_1293> effects) {
        double i = y;

        for (class_1293 effectInstance : effects) {
            String name = class_1074.method_4662(effectInstance.method_5579().method_5567());

            if (effectInstance.method_5578() >= 1 && effectInstance.method_5578() <= 9) {
                name += " " + class_1074.method_4662("enchantment.level." + (effectInstance.method_5578() + 1));
            }

            new GuiGraphicsAccessor();
            class_332 graphics = GuiGraphicsAccessor.guiGraphics();
            // Name and duration share a left edge at x + 28, 10 past the 18-wide icon; the name is
            // 6 below the row top in colour -1, i.e. opaque white.
            graphics.method_25303(minecraft.field_1772, name, (int) (x + 10 + 18), (int) (i + 6), -1);
            class_2561 duration = class_1292.method_5577(effectInstance, 1.0F, 20.0F);
            // The duration from method_5577 is drawn 10 below the name in grey 0x7F7F7F.
            graphics.method_27535(minecraft.field_1772, duration, (int) (x + 10 + 18), (int) (i + 6 + 10), 0x7F7F7F);

            i += height;
        }
    }

    @Inject
    public PotionRenderer(IDrawHelper drawHelper, class_310 minecraft) {
        this.drawHelper = drawHelper;
        this.minecraft = minecraft;
    }
}
