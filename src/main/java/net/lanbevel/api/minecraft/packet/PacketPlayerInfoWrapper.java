/*
 * Adapts a raw player-list packet to IPacketPlayerInfo. of() checks the packet through the
 * injected IPacketAccessor and wraps it, and getAction() forwards to the accessor. getPlayers()
 * pulls the UUID out of each listed player entry by reflection. The GameProfile field is looked up
 * once and cached statically, so every wrapper relies on all player entries sharing one class
 * layout.
 */
package net.lanbevel.api.minecraft.packet;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.lanbevel.mod.LanbeVel;

public class PacketPlayerInfoWrapper implements IPacketPlayerInfo {

    /**
     * Fetched from the injector when the class is initialised, so the injector must be ready
     * before this class is first used.
     */
    private static final IPacketAccessor PACKET_ACCESSOR =
            LanbeVel.getInjector().getInstance(IPacketAccessor.class);

    private static Field gameProfileField;

    private final Object packet;

    @Override
    public PlayerInfoAction getAction() {
        return PACKET_ACCESSOR.getPlayerListAction(packet);
    }

    @Override
    public List<UUID> getPlayers() {
        List<UUID> players = new ArrayList<>();

        List<?> list = PACKET_ACCESSOR.getPlayerListPlayers(packet);
        for (Object player : list) {
            // The first entry's class is scanned for a field of type GameProfile; if several
            // fields match, the last one found is kept.
            if (gameProfileField == null) {
                for (Field field : player.getClass().getDeclaredFields()) {
                    if (field.getType().equals(GameProfile.class)) {
                        field.setAccessible(true);

                        gameProfileField = field;
                    }
                }

                if (gameProfileField == null) {
                    // means there is no GameProfile field
                    return players;
                }
            }

            try {
                // An entry whose field can't be read is skipped after its stack trace is printed,
                // so the result may be shorter than the packet's list.
                players.add(((GameProfile) gameProfileField.get(player)).getId());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return players;
    }


    /**
     * Returns empty for any packet the accessor does not recognise as a player-list packet.
     */
    public static Optional<IPacketPlayerInfo> of(Object packet) {
        if (!isPlayerInfoPacket(packet)) {
            return Optional.empty();
        }

        return Optional.of(new PacketPlayerInfoWrapper(packet));
    }

    public static boolean isPlayerInfoPacket(Object packet) {
        return PACKET_ACCESSOR.isPlayerListPacket(packet);
    }

    public PacketPlayerInfoWrapper(Object packet) {
        this.packet = packet;
    }
}
