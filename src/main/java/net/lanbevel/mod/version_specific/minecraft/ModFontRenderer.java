/*
 * Declares two operations: fetching a class_377 for a class_2960 location, and drawing one
 * class_382 glyph with style flags, position, matrix, buffer, colour channels and packed light.
 */
package net.lanbevel.mod.version_specific.minecraft;

import net.minecraft.class_2960;
import net.minecraft.class_377;
import net.minecraft.class_382;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

public interface ModFontRenderer {

    class_377 getRendererFont(class_2960 location);

    void drawRendererGlyph(class_382 glyph, boolean bold, boolean italic,
            float boldOffset, float x, float y, Matrix4f matrix, class_4588 buffer,
            float red, float green, float blue, float alpha, int packedLight);
}
