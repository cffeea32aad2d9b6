/*
 * Adds a time-driven bobbing motion to a model transform, returning a new transform without
 * writing into the input's arrays.
 */
package net.lanbevel.mod.cosmetic.obj.sprite;

import net.lanbevel.mod.model.ModelTransform;

public class SpriteAnimation {

    public static SpriteAnimation create() {
        return new SpriteAnimation();
    }

    public ModelTransform apply(ModelTransform modelTransform) {
        ModelTransform copied = new ModelTransform();
        copied.copy(modelTransform);

        // upDown swings between -0.5 and 0.5 roughly every 1257 ms; at its peak of 0.5, x rotation
        // gains 7.5 and y translation drops by 0.5.
        float upDown = (float) Math.sin(System.currentTimeMillis() * 0.005) / 2f;
        copied.rotate = new float[] {
                modelTransform.rotate[0] + 5f + (upDown * 5f),
                modelTransform.rotate[1],
                modelTransform.rotate[2]
        };
        copied.translate = new float[] {
                modelTransform.translate[0],
                modelTransform.translate[1] - upDown,
                modelTransform.translate[2]
        };

        return copied;
    }
}
