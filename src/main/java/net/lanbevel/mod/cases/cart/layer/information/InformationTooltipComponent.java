/*
 * Turns a TooltipInformation into three titled cards for category, duration and rarity, and hands
 * them to GeneralTooltipComponent to draw at the given position. The card titles and the
 * permanent-duration label come from a message repository. The icons come from the quick view
 * overlay or from a fixed rarity texture.
 */
package net.lanbevel.mod.cases.cart.layer.information;

import com.google.inject.Inject;

import java.util.Arrays;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.time.TimeFormatter;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.layer.information.general.GeneralTooltipComponent;
import net.lanbevel.mod.cases.cart.layer.information.general.GeneralTooltipInfo;
import net.lanbevel.mod.gui.inventory.v2.inventory.quickview.QuickViewGuiOverlay;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

import org.apache.commons.lang3.StringUtils;

public final class InformationTooltipComponent {

  private final TimeFormatter timeFormatter;
  private final GeneralTooltipComponent tooltipComponent;

  /**
   * Looked up once from the global injector when the class loads, not through the constructor, so
   * that injector must be ready before this class is first used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Inject
  public InformationTooltipComponent(TimeFormatter timeFormatter,
                                     GeneralTooltipComponent tooltipComponent) {
    this.timeFormatter = timeFormatter;
    this.tooltipComponent = tooltipComponent;
  }

  /**
   * This method is used to draw the tooltip component for the case cart.
   *
   * @param position    The position where the tooltip should be drawn.
   * @param information The information to be displayed in the tooltip.
   */
  public void draw(Cuboid position, TooltipInformation information) {

    // A null item type throws here; the lower-cased copy is used only for the shown subtitle,
    // while the icon lookup below gets the raw value.
    String categoryTitle = information.itemType().toLowerCase();

    // For example, "CAPE" becomes "cape", then "cloak", and is shown as "Cloak" after
    // capitalizing.
    categoryTitle = categoryTitle.equals("cape") ? "cloak" : categoryTitle;

    // A runtime of -1 shows the permanent message; any other value is formatted by the time
    // formatter.
    this.tooltipComponent.draw(position, Arrays.asList(
        GeneralTooltipInfo.of(
            MESSAGE_REPOSITORY.find("case-opening-tooltip-information-to-category"),
            QuickViewGuiOverlay.getItemCategoryIconForItemType(information.itemType()),
            StringUtils.capitalize(categoryTitle)
        ),
        GeneralTooltipInfo.of(
            MESSAGE_REPOSITORY.find("case-opening-tooltip-information-to-duration"),
            QuickViewGuiOverlay.RUNTIME_ICON,
            information.runtime() == -1 ? MESSAGE_REPOSITORY.find("case-opening-tooltip-information-duration-permanent") :
                timeFormatter.formatDifference(information.runtime())
        ),
        GeneralTooltipInfo.of(
            MESSAGE_REPOSITORY.find("case-opening-tooltip-information-to-rarity"),
            ResourceLocation.ofDefaultNamespace("textures/symbols/rarity.png"),
            information.rarity()
        )
    ));
  }
}
