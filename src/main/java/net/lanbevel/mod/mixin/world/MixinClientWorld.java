/*
 * Mixes IWorld's player lookups into class_638 by reading its shadowed field_18226 list of
 * class_742 entries. list() builds a new list on every call by casting each entry to
 * IEntityPlayer. findByUniqueId searches that copy by game profile id.
 */
package net.lanbevel.mod.mixin.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_638;
import net.minecraft.class_742;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.world.IWorld;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_638.class)
public abstract class MixinClientWorld implements IWorld {

    @Shadow
    @Final
    private List<class_742> field_18226;

    @Override
    public List<IEntityPlayer> list() {
        List<IEntityPlayer> entityPlayers = new ArrayList<>();

        for (class_742 player : field_18226) {
            // The cast relies on every class_742 instance also implementing IEntityPlayer at
            // runtime; otherwise it throws ClassCastException.
            IEntityPlayer entityPlayer = (IEntityPlayer) player;
            entityPlayers.add(entityPlayer);
        }

        return entityPlayers;
    }

    @Override
    public Optional<IEntityPlayer> findByUniqueId(UUID uuid) {
        // Returns the first match in list order, or an empty Optional when the list is empty or
        // nothing matches.
        return this.list().stream().filter(iEntityPlayer -> iEntityPlayer.getPlayerGameProfile().getId().equals(uuid)).
                findFirst();
    }
}
