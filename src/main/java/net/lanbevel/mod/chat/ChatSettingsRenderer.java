/*
 * Builds and draws the chat settings panel beside the main chat. initSettings fills a shared
 * children list with sliders, toggles and a gear button bound to MinecraftChatSettings and
 * ModConfig, then wraps that list in a ScrollableComponent. drawSettings, mouseClicked and
 * mouseScrolled all delegate to that component, so initSettings must run first. Slider and toggle
 * callbacks write values straight back, and the duplicate-messages toggle rebuilds the list while
 * the panel is open.
 */
package net.lanbevel.mod.chat;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.minecraft.MinecraftChatSettings;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.Chat;
import net.lanbevel.mod.chat.rendering.ChatGui;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.chat.rendering.type.ChatType;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.ModSettingsGui;
import net.lanbevel.mod.gui.settings.chatcategory.ChatCategoryScreen;
import net.lanbevel.mod.gui.settings.component.GearComponent;
import net.lanbevel.mod.gui.settings.component.ScalableComponent;
import net.lanbevel.mod.gui.settings.component.ScrollableComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponentProvider;
import net.lanbevel.mod.gui.settings.component.base.DefaultComponent;
import net.lanbevel.mod.gui.settings.component.slider.FancySliderComponent;
import net.lanbevel.mod.gui.settings.component.slider.SlimSliderComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.gui.settings.overview.category.SettingsCategory;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.protocol.popup.PopUp;

public class ChatSettingsRenderer {

  private final IGuiFactory guiFactory;
  private final IDrawHelper drawHelper;
  private final Injector injector;
  private final IGLUtil glUtil;
  private final MessageRepository messageRepository;
  private final ModConfig modConfig;
  private final SettingsComponentProvider componentProvider;
  private final MinecraftVersion minecraftVersion;
  private final MinecraftChatSettings minecraftChatSettings;

  /**
   * Shared with scrollableComponent through getChildren, so refilling it in addChildren changes
   * what the panel shows without replacing the component.
   */
  private final List<SettingsComponent> children = new ArrayList<>();
  private ScrollableComponent scrollableComponent;
  /**
   * Taken from the global injector when the instance is created, not passed through the
   * constructor.
   */
  private final ThreadSafePopUp threadSafePopUp = LanbeVel.getInjector().getInstance(ThreadSafePopUp.class);
  /**
   * Set once the chat-length warning has been shown and never cleared here, so that warning
   * appears at most once per instance.
   */
  private boolean showPopUp;


  /**
   * Calling this again rebuilds the list and creates a new scroll component.
   */
  public void initSettings(ChatRenderer chatRenderer, ChatGui chatGui) {

    addChildren(chatRenderer);

    this.scrollableComponent = new ScrollableComponent() {
      @Override
      public List<SettingsComponent> getChildren() {
        return ChatSettingsRenderer.this.children;
      }

      @Override
      public float getHeight(
          float offsetY, float left, float right, float minY, float maxY) {
        // Lets the list take all the space from its start down to the lower bound it is given.
        return maxY - offsetY;
      }
    };
    this.scrollableComponent.setComponentMargin(1);
  }

  private void addChildren(ChatRenderer chatRenderer) {
    // Clearing first stops repeated calls, such as from the duplicate-messages toggle, from
    // appending a second copy of every control.
    this.children.clear();

    // Scale is stored as a fraction and shown as a percentage: 0.75 shows as 75, and slider value
    // 40 stores 0.4.
    this.children.add(new FancySliderComponent(this.messageRepository.find("mod-settings-chat-scale"), null, 0F, 100F, 1F, minecraftChatSettings.getScale() * 100f, newScale -> {
      minecraftChatSettings.setScale(newScale / 100f);
    }));

    // Saves spacing as an int after the save cooldown and resets the main chat's scroll offset to
    // 0 on every change.
    this.children.add(new FancySliderComponent(this.messageRepository.find("mod-settings-line-spacing"), null, 0F, 15F, 1F, modConfig.getLineSpacing(), changedLineSpacing -> {
      modConfig.setLineSpacing(changedLineSpacing.intValue());
      modConfig.saveConfigAfterCooldown();
      chatRenderer.getChats().get(ChatType.MAIN).setScrollOffset(0);
    }));
    // Maps 0..1 onto 40..320 via width*280+40: 0.5 shows as 180, and releasing at 180 stores
    // (180-40)/280 = 0.5. The change listener is empty, so width is written only when dragging
    // stops.
    this.children.add(new FancySliderComponent(this.messageRepository.find("mod-settings-chat-width"), null, 40F, 320F, 1F, (int) (minecraftChatSettings.getWidth() * 280F + 40), newWidth -> {
    }).withStopClickingListener(newWidth -> {
      minecraftChatSettings.setWidth((newWidth - 40F) / 280F);
    }));
    // Maps 0..1 onto 20..180 via height*160+20: 0.25 shows as 60, and 100 stores 0.5; the int cast
    // truncates the start value.
    this.children.add(new FancySliderComponent(this.messageRepository.find("mod-settings-chat-height-focused"), null, 20F, 180F, 1F, (int) (minecraftChatSettings.getFocusedHeight() * 160F + 20), newHeight -> {
      minecraftChatSettings.setFocusedHeight((newHeight - 20F) / 160F);
    }));
    // Applies the same 20..180 mapping to the unfocused chat height on every change.
    this.children.add(new FancySliderComponent(this.messageRepository.find("mod-settings-chat-height-unfocused"), null, 20F, 180F, 1F, (int) (minecraftChatSettings.getUnfocusedHeight() * 160F + 20), newHeight -> {
      minecraftChatSettings.setUnfocusedHeight((newHeight - 20F) / 160F);
    }));

    // Legacy versions get one opacity slider; newer ones get separate text and background opacity
    // sliders.
    if (this.minecraftVersion.isLegacy()) {
      // Maps 0..1 onto 10..100 via opacity*90+10, so 0 shows as 10 and 1 as 100; this start value
      // is not cast to int.
      this.children.add(new FancySliderComponent(this.messageRepository.find("mod-settings-chat-opacity"), null, 10F, 100F, 1F, minecraftChatSettings.getLegacyOpacity() * 90F + 10F, newOpacity -> {
        minecraftChatSettings.setLegacyOpacity((newOpacity - 10F) / 90F);
      }));
    } else {
      this.children.add(new FancySliderComponent(this.messageRepository.find("mod-settings-chat-text-opacity"), null, 10F, 100F, 1F, (int) (minecraftChatSettings.getNewTextOpacity() * 90F + 10F), newOpacity -> {
        minecraftChatSettings.setNewTextOpacity((newOpacity - 10F) / 90F);
      }));
      // Uses a plain percentage, 0..100 for 0..1.
      this.children.add(new FancySliderComponent(this.messageRepository.find("mod-settings-chat-bg-opacity"), null, 0F, 100F, 1F, minecraftChatSettings.getNewBackgroundOpacity() * 100F, newOpacity -> {
        minecraftChatSettings.setNewBackgroundOpacity(newOpacity / 100F);
      }));
    }

    SettingsCategory.addModConfigToggle(this.children, "mod-settings-chat-tab-bottom", "chat-tab-bottom",
        "chatTabOnBottom");

    SettingsCategory.addModConfigToggle(this.children, "mod-settings-chat-hide-background", "chat-background",
        "hideChatBackground");

    // Displays the mod settings GUI first and only then switches it to the chat category screen,
    // so the switch acts on the instance just shown.
    this.children.add(new GearComponent(this.messageRepository.find("chat-categories-title"),
        new ResourceLocation("lanbevel:textures/settings-icons/chat-categories.png"), () -> {
      ModSettingsGui settingsGui = injector.getInstance(ModSettingsGui.class);
      this.guiFactory.displayGui(settingsGui);
      settingsGui.switchScreen0(injector.getInstance(ChatCategoryScreen.class));
    }));

    SettingsCategory.addModConfigToggle(this.children, "mod-settings-chat-allow-server-categories", "chat-tab-bottom",
        "allowServerChatCategories");

    // Toggling saves the flag and rebuilds the whole list, which adds or removes the duration
    // slider below.
    this.children.add(ToggleComponent.create(this.messageRepository.find("mod-settings-chat-duplicate-messages"),
        new ResourceLocation("lanbevel:textures/settings-icons/chat-duplication.png"),
        toggled -> {
      this.modConfig.setDuplicateMessage(toggled);
      this.modConfig.saveConfigAfterCooldown();

      addChildren(chatRenderer);
    }, this.modConfig.isDuplicateMessage()));

    if (this.modConfig.isDuplicateMessage()) {
      // Seconds (5..99) that ChatRepository keeps lines before clearing them; only offered while
      // duplicate filtering is on.
      this.children.add(new SlimSliderComponent(this.messageRepository.find("mod-settings-chat-duplicate-messages-duration"),
          new ResourceLocation("lanbevel:textures/settings-icons/chat-interval.png"), 5f, 99f, 1f,
          this.modConfig.getMessageSize(),
          newValue -> {
            this.modConfig.setMessageSize(newValue.intValue());
            this.modConfig.saveConfigAfterCooldown();
          }));
    }

    this.children.add(new SlimSliderComponent(this.messageRepository.find("mod-settings-chat-length"),
        new ResourceLocation("lanbevel:textures/settings-icons/chat-length.png"),
        50F, 1000F, 10F, this.modConfig.getMaxChatLines(), newChatLines -> {

      // Repeated callbacks carrying the current value are dropped before anything is saved.
      if (this.modConfig.getMaxChatLines() == newChatLines) {
        return;
      }
      this.modConfig.setMaxChatLines(newChatLines.intValue());
      this.modConfig.saveConfigAfterCooldown();

      if (this.showPopUp) {
        return;
      }
      // At 300 lines or more, shows a ten-second popup with sound through ThreadSafePopUp, then
      // sets showPopUp so later changes skip it.
      if (newChatLines >= 300) {
        PopUp popUp = PopUp.builder()
            .timeInSeconds(10)
            .title(messageRepository.find("mod-settings-chat-length-2"))
            .playSound(true)
            .description(messageRepository.find("mod-settings-chat-lags-info"))
            .build();
        this.threadSafePopUp.select(popUp);

        this.showPopUp = true;
      }
    }));

    SettingsCategory.addModConfigToggle(this.children, "mod-settings-chat-anti-clear-chat", "anti-clear-chat",
        "antiClearChat");

    SettingsCategory.addModConfigToggle(this.children, "mod-settings-chat-date", "chat-date",
        "dateInChatEnabled");

    SettingsCategory.addModConfigToggle(this.children, "mod-settings-chat-empty-space", "chat-empty-space",
        "disableEmptySpaces");

    SettingsCategory.addModConfigToggle(this.children, "mod-settings-chat-animated", "animated-chat",
        "animatedChat");

    SettingsCategory.addModConfigToggle(this.children, "mod-settings-chat-clear-after-quit", "chat-clear-disconnect",
        "clearChatAfterQuit");

    SettingsCategory.addModConfigToggle(this.children, "mod-settings-chat-fake-money-check", "fake-money-check",
        "fakeMoneyCheck");

    // Removes each default component's own background and scales each scalable one to 0.8.
    for (SettingsComponent component : children) {

      if (component instanceof DefaultComponent) {
        ((DefaultComponent) component).setHasBackground(false);
      }
      if (component instanceof ScalableComponent) {
        ((ScalableComponent) component).withScale(.8f);
      }
    }
  }

  /**
   * Draws a 200 by 195 panel right of the main chat, with its bottom at height-18 when tabs sit at
   * the bottom and at height-28 otherwise, inside a matrix translated by -(height-48).
   */
  public void drawSettings(ChatRenderer chatRenderer, ChatGui instance, int width, int height, int mouseX, int mouseY) {
    this.glUtil.pushMatrix();
    this.glUtil.translate(0, -(height - 48), 0);

    float boxWidth = 200;
    float boxHeight = 195;
    // For example, a main chat width of 320 gives boxStart 332, boxEnd 532 and a title centred at
    // 432.
    float boxStart =
        2 + chatRenderer.getChats().get(ChatType.MAIN).getWidth(instance) + 10;

    float offsetY = this.modConfig.isChatTabOnBottom() ? height - 18 : height - 28;

    float boxEnd = boxStart + boxWidth;
    float boxTop = offsetY - boxHeight;
    float middle = boxStart + (boxEnd - boxStart) / 2;

    this.drawHelper.drawRect(boxStart, boxTop, boxEnd, offsetY, 0x9F000000);
    this.drawHelper.drawScaledString(this.messageRepository.find("chat-settings-title"),
        middle, boxTop + 5,
        0xFFFFFFFF, 1.1f, true, true);

    // CHAT SETTINGS
    ComponentRenderData componentRenderData = new ComponentRenderData(boxStart + 2, boxTop + 17,
        boxEnd - 2, mouseX, mouseY,
        boxStart + 2,
        boxTop + 17, boxEnd - 2,
        offsetY - 5, width, height);

    // The scroll area is inset 2 px on each side, starts 17 px below the panel top under the
    // title, and stops 5 px above the panel bottom.
    this.scrollableComponent.render0(componentRenderData);

    // Pops the matrix pushed at the start so the translation does not carry into later drawing.
    this.glUtil.popMatrix();
  }


  /**
   * initSettings must have run; this method does not check for a missing scroll component.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // CHAT SETTINGS
    return this.scrollableComponent.mouseClicked(mouseX, mouseY, mouseButton);
  }

  /**
   * Returns false until initSettings has created the scroll component.
   */
  public boolean mouseScrolled(int mouseX, int mouseY, double direction) {
    return this.scrollableComponent != null && this.scrollableComponent.mouseScrolled(mouseX, mouseY,
        direction);
  }


  @Inject
  public ChatSettingsRenderer(IGuiFactory guiFactory, IDrawHelper drawHelper, Injector injector,
                              IGLUtil glUtil, MessageRepository messageRepository, ModConfig modConfig,
                              SettingsComponentProvider componentProvider,
                              MinecraftVersion minecraftVersion, MinecraftChatSettings minecraftChatSettings) {
    this.guiFactory = guiFactory;
    this.drawHelper = drawHelper;
    this.injector = injector;
    this.glUtil = glUtil;
    this.messageRepository = messageRepository;
    this.modConfig = modConfig;
    this.componentProvider = componentProvider;
    this.minecraftVersion = minecraftVersion;
    this.minecraftChatSettings = minecraftChatSettings;
  }
}
