package net.lanbevel.mod.gui.minecraft;

import com.google.inject.Inject;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ModSettingsGui;
import net.lanbevel.mod.message.MessageRepository;

/**
 * Adds one mod button to the screen it listens to, and clicking it opens `ModSettingsGui`.
 */
public class GuiListenerOptions implements IGuiListener {

  private final IWidgetFactory widgetFactory;
  private final IGuiFactory guiFactory;

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  @Override
  public void initGui(IMinecraftScreen minecraftScreen, int width, int height) {
    // The button is 150x20 and sits just right of centre. For an 854x480 screen it lands at x 432,
    // y 98 (height/6 + 18). Its label is the localized "settings-tab" text.
    minecraftScreen.addWidget(widgetFactory.createModButton(width / 2 + 5, height / 6 + 24 - 6, 150, 20,
        MESSAGE_REPOSITORY.find("settings-tab"), clickedSettings -> {
          this.guiFactory.displayGui(ModSettingsGui.class);
        }));
  }

  @Override
  public void render(int mouseX, int mouseY, float partialTicks) {

  }

  @Inject
  public GuiListenerOptions(IWidgetFactory widgetFactory,
      IGuiFactory guiFactory) {
    this.widgetFactory = widgetFactory;
    this.guiFactory = guiFactory;
  }
}
