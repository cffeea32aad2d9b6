/*
 * Adds IEntityRenderer to the mixed-in renderer class. The two light-map methods act on state
 * reached through the client singleton, not through this renderer, and getPackedLightValue
 * forwards to the shadowed method_24088.
 */
package net.lanbevel.mod.mixin.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_897;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_897.class)
public abstract class MixinEntityRenderer<T extends class_1297> implements IEntityRenderer {

	@Override
	public void enableLightMap() {
		class_310.method_1551().field_1773.method_22974().method_3316();
	}

	@Override
	public void disableLightMap() {
		class_310.method_1551().field_1773.method_22974().method_3315();
	}

	@Override
	public int getPackedLightValue(IEntityPlayer entityPlayer, float partialTicks) {
		// The cast to T is unchecked, so the player object must actually be an instance of the
		// entity type that method_24088 handles.
		return this.method_24088((T) entityPlayer, partialTicks);
	}

	@Shadow public abstract int method_24088(T entity, float partialTicks);
}
