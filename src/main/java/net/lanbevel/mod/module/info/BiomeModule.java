/*
 * Shows the player's current biome as one key/value line in the general module category. The
 * message key module-biome serves as both the row key and the display name. The value is read from
 * the injected player wrapper on every call.
 */
package net.lanbevel.mod.module.info;

import com.google.inject.Inject;

import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.text.SimpleKeyValueModule;
import net.lanbevel.mod.message.MessageRepository;

public class BiomeModule extends SimpleKeyValueModule {

    private final IMinecraftPlayer minecraftPlayer;

    @Override
    public String getKey(MessageRepository messageRepository, boolean shownIngame) {
        return messageRepository.find("module-biome");
    }

    @Override
    public String getValue(MessageRepository messageRepository, boolean shownIngame) {
        // No value is cached here, so the text changes as soon as the wrapper reports a different
        // biome.
        return minecraftPlayer.getBiome();
    }

    @Override
    public String getDisplayName(MessageRepository messageRepository) {
        return messageRepository.find("module-biome");
    }

    @Override
    public ModuleCategory getCategory() {
        return DefaultModuleCategories.GENERAL;
    }

    @Inject
    public BiomeModule(IMinecraftPlayer minecraftPlayer) {
        this.minecraftPlayer = minecraftPlayer;
    }
}
