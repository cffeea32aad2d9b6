package net.lanbevel.mod.mixin.memoryleak.hugeScreenshotLeak;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.nio.ByteBuffer;

import net.minecraft.class_1059;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_4494;
import net.minecraft.class_757;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public class MinecraftClient_screenshotMixin {
    @Shadow @Final public class_757 field_1773;

    private ByteBuffer byteBuffer;

    /**
     * Replaces the vanilla huge-screenshot routine so the pixel buffer is freed on both the
     * success and the failure path.
     */
    private class_2561 injectGrabHugeScreenshotNew(File gameDirectory, int windowWidth, int windowHeight, int totalWidth, int totalHeight) {
        ByteBuffer byteBuffer = null;

        try {
            // Create a buffer to store pixel data
            byteBuffer = class_4494.method_35611(windowWidth * windowHeight * 3);

            // Initialize a new screenshot writer to hold the final screenshot
            class_318 screenshot = new class_318(gameDirectory, totalWidth, totalHeight, windowHeight);

            // Calculate scale factor based on the total size needed
            float ratioX = (float) totalWidth / windowWidth;
            // The larger ratio is used so one window-sized tile covers the whole output on both
            // axes.
            float ratioY = (float) totalHeight / windowHeight;
            float scale = ratioX > ratioY ? ratioX : ratioY;

            // Capture the screenshot in pieces to avoid rendering the entire image at once
            for (int currentHeight = (totalHeight - 1) / windowHeight * windowHeight; currentHeight >= 0; currentHeight -= windowHeight) {
                for (int currentWidth = 0; currentWidth < totalWidth; currentWidth += windowWidth) {
                    // Set up shader and projection matrix
                    RenderSystem.setShaderTexture(0, class_1059.field_5275);
                    // This shifts the projection so that the tile starting at currentWidth fills
                    // the window, scaled to the range -1..1 by the divisions below.
                    float offsetX = ((totalWidth - windowWidth) / 2.0F) * 2.0F - (float) currentWidth * 2.0F;
                    float offsetY = ((totalHeight - windowHeight) / 2.0F) * 2.0F - (float) currentHeight * 2.0F;
                    offsetX /= (float) windowWidth;
                    offsetY /= (float) windowHeight;
                    this.field_1773.method_35766(scale, offsetX, offsetY);

                    // Clear the buffer and read pixels from the current screen position
                    if (byteBuffer != null) {
                        // Clearing resets the position so that every tile is read into the buffer
                        // from its start.
                        byteBuffer.clear();
                    }

                    // An alignment of 1 is needed because rows of 3-byte pixels are not always a
                    // multiple of 4 bytes.
                    RenderSystem.pixelStore(GL11.GL_PACK_ALIGNMENT, 1);
                    RenderSystem.pixelStore(GL11.GL_UNPACK_ALIGNMENT, 1);
                    RenderSystem.readPixels(0, 0, windowWidth, windowHeight, GL12.GL_BGR, GL11.GL_UNSIGNED_BYTE, byteBuffer);

                    // Insert the image region into the final screenshot buffer
                    screenshot.method_35711(byteBuffer, currentWidth, currentHeight, windowWidth, windowHeight);
                }

                // Write the current row of the screenshot to file
                screenshot.method_35710();
            }

            // Save the final screenshot image to disk
            File finalImageFile = screenshot.method_35712();

            // Free up memory used by the ByteBuffer
            class_4494.method_35613(byteBuffer);

            class_2561 textComponent = class_2561.method_43470(finalImageFile.getName())
                    .method_27692(class_124.field_1073)
                    .method_27694(style -> style.method_10958(
                            new class_2558(
                                    class_2558.class_2559.field_11746,
                                    finalImageFile.getAbsolutePath()
                            )
                    ));

            return class_2561.method_43469("screenshot.success", textComponent);
        } catch (Exception e) {
            // The buffer may still be null when the allocation itself threw.
            if (byteBuffer != null) {
                // Free up memory used by the ByteBuffer
                class_4494.method_35613(byteBuffer);
            }

            // The exception message can be null.
            return class_2561.method_43469("screenshot.failure", e.getMessage());
        }
    }

    @Inject(method = "grabHugeScreenshot", at = @At(value = "HEAD"), cancellable = true)
    private void freeByteBuffer(
            File gameDirectory,
            int windowWidth,
            int windowHeight,
            int totalWidth,
            int totalHeight,
            CallbackInfoReturnable<class_2561> cir) {
        // Always cancels the vanilla method, so the original capture code never runs.
        cir.setReturnValue(injectGrabHugeScreenshotNew(gameDirectory, windowWidth, windowHeight, totalWidth, totalHeight));
        cir.cancel();
    }
}
