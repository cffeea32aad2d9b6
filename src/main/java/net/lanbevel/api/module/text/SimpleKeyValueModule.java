/*
 * Single-line key/value module: subclasses supply one key and one value, which are wrapped into
 * one-element arrays. A non-empty customText setting replaces the subclass's key.
 */
package net.lanbevel.api.module.text;

import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.mod.message.MessageRepository;

public abstract class SimpleKeyValueModule extends KeyValueModule {

    /**
     * The setting must not be null, since getKey0 calls equals on it.
     */
    @ModuleSetting(displayName = "module-custom-name", position = 0)
    protected String customText = "";

    public String getKey0(MessageRepository messageRepository, boolean shownIngame) {
        // Only the exact empty string falls back to getKey; a whitespace-only setting is shown as
        // the key.
        if (this.customText.equals("")) {
            return this.getKey(messageRepository, shownIngame);
        } else {
            return this.customText;
        }
    }

    public abstract String getKey(MessageRepository messageRepository, boolean shownIngame);

    public abstract String getValue(MessageRepository messageRepository, boolean shownIngame);

    @Override
    public String[] getKeys(MessageRepository messageRepository, boolean shownIngame) {
        return new String[] {getKey0(messageRepository, shownIngame)};
    }

    @Override
    public String[] getValues(MessageRepository messageRepository, boolean shownIngame) {
        return new String[] {getValue(messageRepository, shownIngame)};
    }
}
