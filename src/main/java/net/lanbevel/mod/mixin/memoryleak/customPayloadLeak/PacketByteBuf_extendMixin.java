/*
 * Lets code holding a class_2540 reach the ByteBuf in its shadowed final field_11695 through
 * ExtendPacketByteBuf.getParent, which returns that same buffer object rather than a copy.
 */
package net.lanbevel.mod.mixin.memoryleak.customPayloadLeak;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2540;
import net.lanbevel.mod.version_specific.ExtendPacketByteBuf;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2540.class)
public class PacketByteBuf_extendMixin implements ExtendPacketByteBuf {
    @Shadow
    @Final
    private ByteBuf field_11695;

    @Override
    public ByteBuf getParent() {
        return field_11695;
    }
}
