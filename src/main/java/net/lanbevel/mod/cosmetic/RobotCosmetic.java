/*
 * Decides for a given player whether particular cosmetics, picked by registry id, are active,
 * using one check repeated in each method. The check first rules out the singleplayer case with an
 * open inventory on 1.16.3 or newer. It then searches only when the player is not the session's
 * own player, the camera is not in first person, the player is a dummy, or the new inventory GUI
 * is open. The search takes the first cosmetic whose item matches, requires that cosmetic to point
 * back at the same player profile, and returns its shouldRender result.
 */
package net.lanbevel.mod.cosmetic;

import java.util.Optional;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;

public class RobotCosmetic {

    public static boolean isDonutActive(final IEntityPlayer entityPlayer) {
        if (isActive(entityPlayer, 398)) {
            return false;
        }

        return false;
    }

    public static boolean isScifiRobotActive(final IEntityPlayer entityPlayer) {
        // Returns false in singleplayer on 1.16.3 or newer while the inventory is open, unless the
        // player is a dummy; a dummy player always falls through to the next check.
        if (LanbeVel.getInstance().getMinecraft().isSingleplayerMode() && !(entityPlayer instanceof DummyEntityPlayer) &&
                LanbeVel.getInstance().getMinecraftVersion().isNewerOrEquals(MinecraftVersion.MC_1_16_3) && LanbeVel.getInstance().getMinecraft().isInventoryOpen()) {

            return false;
        }

        // The lookup runs only when at least one of these holds, so the session's own player seen
        // in first person with the new inventory GUI closed gets false. Example: the local player
        // in point of view 0 outside that GUI gets false, but in point of view 1 the cosmetic is
        // looked up.
        if (!entityPlayer.getPlayerGameProfile().getId().equals(LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile().getId())
                || LanbeVel.getInstance().getMinecraft().getIGameSettings().getCurrentPointOfView() != 0 ||
                entityPlayer instanceof DummyEntityPlayer || LanbeVel.getInjector().getInstance(IGuiFactory.class).isGuiOpen(NewInventoryGui.class)) {
            // Items may be null, so they are filtered out before registryId is read; the
            // comparison against 329L is done as a long, and only the first match in the player's
            // cosmetic order is used.
            Optional<Cosmetic> optionalCosmetic = entityPlayer.getCosmetics().stream()
                    .filter(x -> x.getItem() != null)
                    .filter(x -> x.getItem().registryId() == 329L
                    )
                    .findFirst();

            if (!optionalCosmetic.isPresent()) {
                return false;
            }

            Cosmetic cosmetic = optionalCosmetic.get();
            // A matched cosmetic with no owning player cannot be checked against the profile, so
            // it counts as inactive.
            if (cosmetic.entityPlayer == null) {
                return false;
            }

            // The cosmetic must belong to the same profile id as the player being asked about;
            // only then does its own shouldRender decide the result.
            if (cosmetic.entityPlayer.getPlayerGameProfile().getId().equals(entityPlayer.getPlayerGameProfile().getId())) {
                return cosmetic.shouldRender();
            }

            return false;
        }

        return false;

    }

    /**
     * Form of the same check with the registry id passed in instead of fixed; within this class
     * only isDonutActive calls it.
     */
    private static boolean isActive(final IEntityPlayer entityPlayer, final int id) {
        if (LanbeVel.getInstance().getMinecraft().isSingleplayerMode() && !(entityPlayer instanceof DummyEntityPlayer) &&
                LanbeVel.getInstance().getMinecraftVersion().isNewerOrEquals(MinecraftVersion.MC_1_16_3) && LanbeVel.getInstance().getMinecraft().isInventoryOpen()) {

            return false;
        }

        if (!entityPlayer.getPlayerGameProfile().getId().equals(LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile().getId())
                || LanbeVel.getInstance().getMinecraft().getIGameSettings().getCurrentPointOfView() != 0 ||
                entityPlayer instanceof DummyEntityPlayer || LanbeVel.getInjector().getInstance(IGuiFactory.class).isGuiOpen(NewInventoryGui.class)) {
            Optional<Cosmetic> optionalCosmetic = entityPlayer.getCosmetics().stream()
                    .filter(x -> x.getItem() != null)
                    .filter(x -> x.getItem().registryId() == id)
                    .findFirst();

            if (!optionalCosmetic.isPresent()) {
                return false;
            }

            Cosmetic cosmetic = optionalCosmetic.get();
            if (cosmetic.entityPlayer == null) {
                return false;
            }

            if (cosmetic.entityPlayer.getPlayerGameProfile().getId().equals(entityPlayer.getPlayerGameProfile().getId())) {
                return cosmetic.shouldRender();
            }

            return false;
        }

        return false;
    }

    /**
     * Same check as isScifiRobotActive, matching registry id 389.
     */
    public static boolean isTreantActive(final IEntityPlayer entityPlayer) {
        if (LanbeVel.getInstance().getMinecraft().isSingleplayerMode() && !(entityPlayer instanceof DummyEntityPlayer) &&
                LanbeVel.getInstance().getMinecraftVersion().isNewerOrEquals(MinecraftVersion.MC_1_16_3) && LanbeVel.getInstance().getMinecraft().isInventoryOpen()) {

            return false;
        }

        if (!entityPlayer.getPlayerGameProfile().getId().equals(LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile().getId())
                || LanbeVel.getInstance().getMinecraft().getIGameSettings().getCurrentPointOfView() != 0 ||
                entityPlayer instanceof DummyEntityPlayer || LanbeVel.getInjector().getInstance(IGuiFactory.class).isGuiOpen(NewInventoryGui.class)) {
            Optional<Cosmetic> optionalCosmetic = entityPlayer.getCosmetics().stream()
                    .filter(x -> x.getItem() != null)
                    .filter(x -> x.getItem().registryId() == 389L
                    )
                    .findFirst();

            if (!optionalCosmetic.isPresent()) {
                return false;
            }

            Cosmetic cosmetic = optionalCosmetic.get();
            if (cosmetic.entityPlayer == null) {
                return false;
            }

            if (cosmetic.entityPlayer.getPlayerGameProfile().getId().equals(entityPlayer.getPlayerGameProfile().getId())) {
                return cosmetic.shouldRender();
            }

            return false;
        }

        return false;

    }

    /**
     * Same check, but several registry ids count as the robot; whichever of them comes first in
     * the player's cosmetics is the one whose owner and shouldRender are checked.
     */
    public static boolean isRobotActive(final IEntityPlayer entityPlayer) {
        if (LanbeVel.getInstance().getMinecraft().isSingleplayerMode() && !(entityPlayer instanceof DummyEntityPlayer) &&
                LanbeVel.getInstance().getMinecraftVersion().isNewerOrEquals(MinecraftVersion.MC_1_16_3) && LanbeVel.getInstance().getMinecraft().isInventoryOpen()) {

            return false;
        }

        if (!entityPlayer.getPlayerGameProfile().getId().equals(LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile().getId())
                || LanbeVel.getInstance().getMinecraft().getIGameSettings().getCurrentPointOfView() != 0 ||
                entityPlayer instanceof DummyEntityPlayer || LanbeVel.getInjector().getInstance(IGuiFactory.class).isGuiOpen(NewInventoryGui.class)) {
            // If the player holds more than one of the listed ids, later ones are ignored even
            // when the first one does not render.
            Optional<Cosmetic> optionalCosmetic = entityPlayer.getCosmetics().stream()
                    .filter(x -> x.getItem() != null)
                    .filter(x -> x.getItem().registryId() == 319
                            || x.getItem().registryId() == 504
                            || x.getItem().registryId() == 780
                            || x.getItem().registryId() == 1517)
                    .findFirst();

            if (!optionalCosmetic.isPresent()) {
                return false;
            }

            Cosmetic cosmetic = optionalCosmetic.get();
            if (cosmetic.entityPlayer == null) {
                return false;
            }

            if (cosmetic.entityPlayer.getPlayerGameProfile().getId().equals(entityPlayer.getPlayerGameProfile().getId())) {
                return cosmetic.shouldRender();
            }

            return false;
        }

        return false;
    }

}
