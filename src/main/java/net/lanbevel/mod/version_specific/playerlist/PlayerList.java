/*
 * Implements IPlayerList by asking the injected class_310 for its class_634 via method_1562, then
 * mapping each entry of method_2880 to the name of its method_2966 profile.
 */
package net.lanbevel.mod.version_specific.playerlist;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_310;
import net.minecraft.class_634;
import net.lanbevel.mod.scammerradar.playerlist.IPlayerList;

public class PlayerList implements IPlayerList {

    private final class_310 minecraft;

    @Override
    public List<String> getNames() {
        class_634 netHandler = minecraft.method_1562();
        // With no class_634 a new empty list is returned, never null, so callers can iterate
        // without a check.
        if(netHandler == null) return new ArrayList<>();

        return netHandler.method_2880().stream().map(networkPlayerInfo -> networkPlayerInfo.method_2966()
                .getName()).collect(Collectors.toList());
    }

    @Inject
    public PlayerList(class_310 minecraft) {
        this.minecraft = minecraft;
    }
}
