package net.lanbevel.mod.gui.settings.chatcategory;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.category.ChatCategory;
import net.lanbevel.mod.chat.category.ChatCategoryConfig;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

public class ChatCategoryEntryComponent extends SettingsComponent {

  private static final ResourceLocation TRASH_ICON = new ResourceLocation("lanbevel", "textures/symbols/trash.png");
  private static final ResourceLocation TRASH_ICON_HOVERED = new ResourceLocation("lanbevel",
      "textures/symbols/trash_hovered_red.png");

  private final ChatCategory chatCategory;
  /**
   * Receives null when accepted; only the call itself matters.
   */
  private final Consumer<Void> openSettingsConsumer;

  private final ChatCategoryConfig chatCategoryConfig = LanbeVel.getInjector()
      .getInstance(ChatCategoryConfig.class);

  private CheckBox enabledCheckBox;

  private boolean hoveredSettings;
  private boolean hoveredDelete;

  public ChatCategoryEntryComponent(ChatCategory chatCategory, Consumer<Void> openSettingsConsumer) {
    this.chatCategory = chatCategory;
    this.openSettingsConsumer = openSettingsConsumer;
  }

  @Override
  public void render(ComponentRenderData renderData) {
    hoveredSettings = false;
    hoveredDelete = false;

    // The checkbox starts from the category's current enabled state. Each toggle updates the
    // category, pushes the change through updateServerSideSettings, and requests a config save.
    if (enabledCheckBox == null) {
      this.enabledCheckBox = new CheckBox(null, chatCategory.isEnabled(), CheckBox.TextPosition.NONE, false, changed -> {
        chatCategory.setEnabled(changed);

        chatCategoryConfig.updateServerSideSettings(chatCategory);
        chatCategoryConfig.saveConfigAfterCooldown();
      });
    }

    // The row is indented 15 px from the component's left edge.
    float renderX = renderData.getX() + 15;

    drawHelper
        .drawBorderRectWithCustomWidth(renderX, renderData.getY(), renderData.getRight(),
            renderData.getY() + 15F, 0xFF020202, 0xFF282828, 3F);
    drawHelper.drawStringWithShadow(chatCategory.getName(), renderX + 10, renderData.getY() + 3.5F, -1);

    int boxWidth = 9;
    float y = renderData.getY() + 3;
    // Controls sit 14 px apart, starting 14 px from the right edge. With right=300 the trash box
    // is at 286, the checkbox at 272 and the gear at 258.
    float x = renderData.getRight() - 3 - 11;

    if (!chatCategory.isServerSide()) {
      // The hover result is stored in hoveredDelete within the call, so the box colour and the
      // icon choice use the same value.
      drawBoxBackground(x, y, boxWidth, hoveredDelete = drawHelper
          .isInBounds(x, y, x + boxWidth, y + boxWidth, renderData.getMouseX(), renderData.getMouseY()));
      if (hoveredDelete) {
        drawHelper.bindTexture(TRASH_ICON_HOVERED);
      } else {
        drawHelper.bindTexture(TRASH_ICON);
      }
      drawHelper.drawTexturedRect(x + 1.5, y + 1.5, 6, 6);
    }

    // The checkbox slot is kept even when the trash box is skipped, so the gear stays in a fixed
    // column.
    x -= 14;
    drawBoxBackground(x, y, boxWidth, false);
    enabledCheckBox.draw(x + .5F, y + 1F, renderData.getMouseX(), renderData.getMouseY(), 8.5F, false);

    x -= 14;
    if (!chatCategory.isServerSide()) {
      drawBoxBackground(x, y, boxWidth, hoveredSettings = drawHelper
          .isInBounds(x, y, x + boxWidth, y + boxWidth, renderData.getMouseX(), renderData.getMouseY()));
      drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/symbols/gear.png"));
      drawHelper.drawTexturedRect(x + 1, y + 1, 7, 7);
    }
  }

  /**
   * Draws a 1 px outline around a boxWidth square, then the filled square inside it.
   */
  private void drawBoxBackground(float x, float y, int boxWidth, boolean hovered) {
    drawHelper.drawRect(x - 1, y - 1, x + boxWidth + 1, y + boxWidth + 1,
        hovered ? 0xFF7CFF98 : 0xFF282828);
    drawHelper.drawRect(x, y, x + boxWidth, y + boxWidth, hovered ? 0xFF000F03 : 0xFF000000);
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Delete is checked first, then settings, then the checkbox, then the default handling.
    // Removing the entry from the editable list makes ChatCategoryScreen rebuild its rows.
    if (hoveredDelete && !chatCategory.isServerSide()) {
      chatCategoryConfig.getEditableChatCategories().remove(chatCategory);
      chatCategoryConfig.saveConfigAfterCooldown();
      return true;
    } else if (hoveredSettings && !chatCategory.isServerSide()) {
      if (openSettingsConsumer != null) {
        openSettingsConsumer.accept(null);
      }
      return true;
    } else if (enabledCheckBox != null) {
      if (enabledCheckBox.click()) {
        return true;
      }
    }
    return super.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  public float getHeight(float y, float left, float right,
                         float settingsTop, float settingsBottom) {
    // A fixed height of 20 px: a 15 px row plus 5 px of spacing.
    return 20;
  }
}
