package net.lanbevel.mod.cases.cart.layer.information.general;

import net.lanbevel.api.graphics.ResourceLocation;

/**
 * This class represents the general information of a tooltip.
 */
public class GeneralTooltipInfo {

  private String title;
  private ResourceLocation resourceLocation;
  private String subtitle;

  public String getTitle() {
    return title;
  }

  public ResourceLocation getResourceLocation() {
    return resourceLocation;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setResourceLocation(ResourceLocation resourceLocation) {
    this.resourceLocation = resourceLocation;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  /**
   * Leaves all fields null; the subtitle must be set before drawing because the drawer calls
   * replace on it.
   */
  public GeneralTooltipInfo() {
  }

  private GeneralTooltipInfo(String title, ResourceLocation resourceLocation, String subtitle) {
    this.title = title;
    this.resourceLocation = resourceLocation;
    this.subtitle = subtitle;
  }

  /**
   * Static factory method for GeneralTooltipInfo.
   *
   * @param title            the title of the tooltip
   * @param resourceLocation the resource location of the image to be used in the tooltip
   * @param subtitle         the subtitle of the tooltip
   * @return the GeneralTooltipInfo
   */
  public static GeneralTooltipInfo of(String title, ResourceLocation resourceLocation, String subtitle) {
    return new GeneralTooltipInfo(title, resourceLocation, subtitle);
  }
}
