package net.lanbevel.mod.gui.settings.chatcategory;

import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

public class WordListComponent extends SettingsComponent {

  private static final ResourceLocation TRASH_ICON = new ResourceLocation("lanbevel", "textures/symbols/trash.png");
  private static final ResourceLocation TRASH_ICON_HOVERED = new ResourceLocation("lanbevel",
      "textures/symbols/trash_hovered_red.png");


  private final List<String> words;
  private final Consumer<String> removeWordConsumer;

  private boolean hoveredDelete;
  private String hoveredWord;

  public WordListComponent(List<String> words, Consumer<String> removeWordConsumer) {
    this.words = words;
    this.removeWordConsumer = removeWordConsumer;
  }

  @Override
  public void render(ComponentRenderData renderData) {
    hoveredWord = null;
    hoveredDelete = false;

    // The available width minus two 3 px gaps, split into three; a span of 306 gives 100 px tiles.
    float wordRectWidth = ((renderData.getRight() - renderData.getSettingsLeft()) - 6) / 3;

    float currentY = renderData.getY();
    int currentLineWords = 0;
    for(String word : this.words) {
      // Columns start at offsets 0, width+3 and 2·(width+3).
      float wordRectX = renderData.getSettingsLeft() + (wordRectWidth + 3) * currentLineWords;

      drawHelper.drawRect(wordRectX, currentY, wordRectX + wordRectWidth, currentY + 20, 0xFF2C2C2C);
      drawHelper.drawRect(wordRectX + 1, currentY + 1, wordRectX + wordRectWidth - 1, currentY + 19, 0xFF000000);

      if(!word.isEmpty()) {
        // Text wraps to the tile width minus 15 px, keeping clear of the trash icon. Only the
        // first wrapped line is drawn, followed by "..." when the word needs more than one line.
        List<String> list = drawHelper.listFormattedStringToWidth(word, (int) (wordRectWidth - 15));

        if(list.size() == 1) {
          drawHelper.drawCenteredStringWithShadow(list.get(0), wordRectX + wordRectWidth / 2F, currentY + 6, -1);
        }else {
          drawHelper.drawCenteredStringWithShadow(list.get(0) + "...", wordRectX + wordRectWidth / 2F, currentY + 6, -1);
        }
      }

      float crossLeft = wordRectX + wordRectWidth - 2 - 5;
      float crossTop = currentY + 2;
      // This local shadows the field. The field is set only when some tile's icon is hovered and
      // is never cleared within the loop.
      boolean hoveredDelete = drawHelper.isInBounds(crossLeft, crossTop,
          crossLeft + 5, crossTop + 5,
          renderData.getMouseX(), renderData.getMouseY());

      if(hoveredDelete) {
        this.hoveredDelete = true;
      }

      boolean hovered = drawHelper.isInBounds(wordRectX, currentY,
          wordRectX + wordRectWidth, currentY + 20,
          renderData.getMouseX(), renderData.getMouseY());

      if(hovered) {
        hoveredWord = word;
      }

      // The icon turns red only on the tile whose own trash area is hovered.
      drawHelper.bindTexture(hoveredDelete ? TRASH_ICON_HOVERED : TRASH_ICON);
      drawHelper.drawTexturedRect(crossLeft, crossTop, 5, 5);

      // After the third tile the next row starts 23 px lower: a 20 px tile plus a 3 px gap.
      currentLineWords++;
      if(currentLineWords == 3) {
        currentLineWords = 0;
        currentY += 23;
      }
    }
  }

  @Override
  public void postRender(ComponentRenderData renderData) {
    if(hoveredWord == null) {
      return;
    }

    // The width and wrapping are recomputed here so that the tooltip appears exactly when render
    // cut the word short.
    float wordRectWidth = ((renderData.getRight() - renderData.getSettingsLeft()) - 6) / 3;

    List<String> list = drawHelper.listFormattedStringToWidth(hoveredWord, (int) (wordRectWidth - 15));

    if(list.size() != 1) {
      float wordWidth = drawHelper.getStringWidth(hoveredWord);

      drawHelper.drawHoveringText(hoveredWord, renderData.getMouseX(),
          renderData.getMouseY(), renderData.getMouseX() + wordWidth / 2F, renderData.getMouseY(), .7F);
    }
  }

  @Override
  public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
    // Rows times 30 px: four words make two rows and 60 px, and an empty list takes no height.
    return (int) Math.ceil((float) words.size() / 3) * 30;
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // A click elsewhere on a tile is not consumed; it returns false.
    if(hoveredWord != null) {
      if(hoveredDelete) {
        removeWordConsumer.accept(hoveredWord);
        return true;
      }
    }
    return false;
  }


}
