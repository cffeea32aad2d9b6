/*
 * Text module whose lines are built from parallel key and value arrays that subclasses supply.
 * Before each render, its render context fetches keys and values and formats each pair with the
 * selected profile's Brackets, colors and bold/italic/underline flags. It caches the resulting
 * lines, which getTextLines and then drawTexts read. initModule must run before rendering, since
 * the context is created only there.
 */
package net.lanbevel.api.module.text;

import lombok.Getter;
import net.lanbevel.api.module.ModuleRenderContext;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.module.config.ModuleProfile;
import net.lanbevel.mod.module.config.ModulesConfig;

public abstract class KeyValueModule extends TextModule {

    private final MessageRepository messageRepository;
    /**
     * Null until initModule runs.
     */
    protected KeyValueModuleRenderContext moduleRenderContext;

    public KeyValueModule() {
        this.messageRepository =
                LanbeVel.getInjector().getInstance(MessageRepository.class);
    }

    @Override
    public void initModule() {
        this.moduleRenderContext = new KeyValueModuleRenderContext(this.messageRepository);
    }

    @Override
    public ModuleRenderContext getRenderContext() {
        return this.moduleRenderContext;
    }

    public abstract String[] getKeys(MessageRepository messageRepository, boolean shownIngame);

    public abstract String[] getValues(MessageRepository messageRepository, boolean shownIngame);

    @Override
    public void draw(boolean shownIngame, double x, double y, boolean rightBound, double rightX) {
        // Unlike TextModule.draw, this applies the selected profile's background settings.
        drawTexts(
                x,
                y,
                rightBound,
                rightX,
                false,
                this.modulesConfig.getSelectedProfile().isShowBackground(),
                this.modulesConfig.getSelectedProfile().getBackgroundColor(),
                this.modulesConfig.getSelectedProfile().getBackgroundAlpha()
        );
    }

    @Override
    public TextPart[][] getTextLines() {
        // Null until onBeforeRender has run once; drawing before that would fail when TextModule
        // iterates the lines.
        return this.moduleRenderContext.getTextLines();
    }

    public MessageRepository getMessageRepository() {
        return this.messageRepository;
    }

    @Getter
    public static class KeyValueModuleRenderContext extends ModuleRenderContext {

        private final MessageRepository messageRepository;
        private TextPart[][] textLines;

        public KeyValueModuleRenderContext(MessageRepository messageRepository) {
            this.messageRepository = messageRepository;
        }

        @Override
        public void onBeforeRender(
                net.lanbevel.api.module.Module module,
                boolean shownIngame,
                boolean rightBound,
                ModulesConfig modulesConfig
        ) {
            KeyValueModule keyValueModule = (KeyValueModule) module;
            String[] keys = keyValueModule.getKeys(messageRepository, shownIngame);
            String[] values = keyValueModule.getValues(messageRepository, shownIngame);

            // The line count follows keys, so any values beyond keys.length are dropped.
            this.textLines = new TextPart[keys.length][];

            ModuleProfile selectedProfile = modulesConfig.getSelectedProfile();

            for (int i = 0; i < keys.length; i++) {
                // A missing value becomes "": with 3 keys and 2 values, the third line shows its
                // key with an empty value. Reversal applies only when both rightBound and the
                // profile's reverse option are set.
                TextPart[] line = selectedProfile.getBrackets().format(
                        keys[i],
                        values.length >= i + 1 ? values[i] : "",
                        selectedProfile.getKeyColor(),
                        selectedProfile.getValueColor(),
                        selectedProfile.getBracketsColor(),
                        rightBound && selectedProfile.isReverseKeyOnRightBound()
                );
                // Profile flags overwrite whatever format set, on every part of the line.
                for (TextPart linePart : line) {
                    linePart.setFormatBold(selectedProfile.isFormatBold());
                    linePart.setFormatItalic(selectedProfile.isFormatItalic());
                    linePart.setFormatUnderline(selectedProfile.isFormatUnderline());
                }
                this.textLines[i] = line;
            }

        }

    }

    /**
     * Returns the same object as getRenderContext, typed as the key/value context.
     */
    public KeyValueModuleRenderContext getModuleRenderContext() {
        return this.moduleRenderContext;
    }

}
