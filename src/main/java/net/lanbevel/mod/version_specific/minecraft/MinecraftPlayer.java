/*
 * Reads player and connection details from the injected class_310 instance for the
 * IMinecraftPlayer interface. Most getters return a placeholder ("?" or 0) when the player, world
 * or connection object is missing.
 */
package net.lanbevel.mod.version_specific.minecraft;

import com.google.inject.Inject;

import java.util.Collection;

import net.minecraft.class_1306;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_7924;
import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;
import net.lanbevel.api.potion.IPotionEffect;

public class MinecraftPlayer implements IMinecraftPlayer {

    private final class_310 minecraft;

    @Override
    public void sendChatMessage(String chatMessage) {
    }

    @Override
    public int getSkinPartsDataIndex() {
        return 18;
    }

    @Override
    public boolean isMultiHands() {
        return true;
    }

    @Override
    public Byte getCurrentHandValue() {
        // Yields the option value's ordinal as a byte, or null when the option holds no value.
        class_1306 mainHand = minecraft.field_1690.method_42552().method_41753();
        return mainHand != null ? (byte) mainHand.ordinal() : null;
    }

    @Override
    public String getBiome() {
        // Returns "?" whenever either the player or the world is absent.
        if (this.minecraft.field_1724 == null || this.minecraft.field_1687 == null) {
            return "?";
        }

        // Takes the block position of the entity from method_1560, then looks up the registry key
        // of the biome there. It returns only the key's path (method_12832), without the
        // namespace.
        class_2338 blockpos = this.minecraft.method_1560().method_24515();
        return this.minecraft.field_1687.method_30349()
          .method_30530(class_7924.field_41236)
          .method_10221(this.minecraft.field_1687.method_23753(blockpos).comp_349())
          .method_12832();
    }

    @Override
    public int getPing() {
        // Returns 0 when there is no player or no connection object, and also when the player has
        // no entry in the list.
        if (this.minecraft.field_1724 == null || this.minecraft.method_1562() == null) {
            return 0;
        }

        class_640 playerInfo = this.minecraft.method_1562()
          .method_2871(this.minecraft.field_1724.method_5667());
        return playerInfo != null ? playerInfo.method_2959() : 0;
    }

    @Override
    public int getOnlinePlayers() {
        return this.minecraft.method_1562() != null
          ? this.minecraft.method_1562().method_2880().size()
          : 0;
    }

    @Override
    public int getGameMode() {
        return 0;
    }

    @Override
    public void setGameMode(int mode) {

    }

    @Override
    public boolean hasItemInSecondHand() {
        return this.minecraft.field_1724 != null &&
                !this.minecraft.field_1724.method_6079().method_7960();
    }

    @Override
    public Collection<IPotionEffect> getActiveEffects() {
        // Raw cast: the elements are not converted or checked here, so callers get exactly the
        // objects method_6026 returns.
        return (Collection) this.minecraft.field_1724.method_6026();
    }

    @Inject
    public MinecraftPlayer(class_310 minecraft) {
        this.minecraft = minecraft;
    }

}
