package net.lanbevel.mod.cases.cart.layer.information;

/**
 * Mutable holder of what the cart tooltip shows; setters return this so calls can be chained.
 */
public final class TooltipInformation {

  private String itemType;
  /**
   * Passed to the time formatter as is; -1 is read as permanent by InformationTooltipComponent.
   */
  private long runtime;
  private String rarity;

  /**
   * Returns the item type of the tooltip information.
   *
   * @return The item type of the tooltip information.
   */
  public String itemType() {
    return itemType;
  }

  /**
   * Returns the runtime of the tooltip information.
   *
   * @return The runtime of the tooltip information.
   */
  public long runtime() {
    return runtime;
  }

  /**
   * Returns the rarity of the tooltip information.
   *
   * @return The rarity of the tooltip information.
   */
  public String rarity() {
    return rarity;
  }

  /**
   * Sets the item type of the tooltip information.
   *
   * @param itemType The item type of the tooltip information.
   * @return The TooltipInformation object with the item type set.
   */
  public TooltipInformation itemType(String itemType) {
    this.itemType = itemType;
    return this;
  }

  /**
   * Sets the runtime of the tooltip information.
   *
   * @param runtime The runtime of the tooltip information.
   * @return The TooltipInformation object with the runtime set.
   */
  public TooltipInformation runtime(long runtime) {
    this.runtime = runtime;
    return this;
  }

  /**
   * Sets the rarity of the tooltip information.
   *
   * @param rarity The rarity of the tooltip information.
   * @return The TooltipInformation object with the rarity set.
   */
  public TooltipInformation rarity(String rarity) {
    this.rarity = rarity;
    return this;
  }

  /**
   * Constructs a TooltipInformation object with the given parameters.
   *
   * @param itemType The item type of the tooltip information.
   * @param runtime  The runtime of the tooltip information.
   * @param rarity   The rarity of the tooltip information.
   */
  private TooltipInformation(String itemType, long runtime, String rarity) {
    this.itemType = itemType;
    this.runtime = runtime;
    this.rarity = rarity;
  }

  /**
   * Creates a new TooltipInformation object with the given parameters.
   *
   * @param itemType The item type of the tooltip information.
   * @param runtime  The runtime of the tooltip information.
   * @param rarity   The rarity of the tooltip information.
   * @return A new TooltipInformation object with the given parameters.
   */
  public static TooltipInformation of(String itemType, long runtime, String rarity) {
    return new TooltipInformation(itemType, runtime, rarity);
  }
}
