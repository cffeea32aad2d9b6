/*
 * Lays out and draws four stat boxes side by side inside the cuboid the box widget passes to
 * render. The boxes are built lazily: after setMustBeInitial(true), the next render call builds
 * them from that cuboid, which needs setScaleHelper to have been called first. updateValues only
 * changes the shown text and does nothing until the boxes exist.
 */
package net.lanbevel.mod.partner.dashboard.creator;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.gui.elements.box.BoxInformationElement;
import net.lanbevel.api.gui.elements.box.BoxWidget;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

@Singleton
public class CreatorStatsRenderer implements BoxWidget.BoxWidgetRenderer {

  /**
   * Supplies the box titles by message key.
   */
  private final MessageRepository messageRepository;

  private BoxInformationElement provisionElement;
  private BoxInformationElement revenueShare;
  private BoxInformationElement creatorCodes;
  private BoxInformationElement selledProducts;
  private ScaleHelper scaleHelper;

  /**
   * Set from outside to ask for a rebuild on the next render; cleared as soon as that rebuild
   * starts.
   */
  private boolean mustBeInitial;

  /**
   * The first half of the width holds two boxes and the second half the other two, each with
   * 5-unit gaps and a 10-unit outer margin. With a width of 400 the half is 200, so the boxes span
   * left+10 to left+95, left+105 to left+195, left+205 to left+295 and left+305 to right-10. Every
   * call replaces the boxes, so values set earlier reset to 0 or 0%.
   */
  public void initial(Cuboid cuboid) {
    float renderStatsWidth = cuboid.width();
    float renderStatsMiddle = renderStatsWidth / 2.0f;
	provisionElement = BoxInformationElement.builder()
		.cuboid(Cuboid.builder()
			.left(cuboid.left() + 10)
			.top(cuboid.top() + 5)
			.right(cuboid.left() + renderStatsMiddle / 2 - 5)
			.bottom(cuboid.bottom() - 5)
			.build())
		.title(messageRepository.find("partner-dashboard-provision"))
		.titleScale((float) (0.45F * scaleHelper.getRatioToOriginal()))
		.titleColor(0xFF080808)
		.rendererColor(0xFF151515)
		.titleHeight(14)
		.value("0")
		.valueScale((float) (0.7F * scaleHelper.getRatioToOriginal()))
		.build();

	selledProducts = BoxInformationElement.builder()
		.cuboid(Cuboid.builder()
			.left(cuboid.left() + renderStatsMiddle / 2 + 5)
			.top(cuboid.top() + 5)
			.right(cuboid.left() + renderStatsMiddle - 5)
			.bottom(cuboid.bottom() - 5)
			.build())
		.title(messageRepository.find("partner-dashboard-title-selled-products"))
		.titleScale((float) (0.45F * scaleHelper.getRatioToOriginal()))
		.titleColor(0xFF080808)
		.rendererColor(0xFF151515)
		.titleHeight(14)
		.value("0")
		.valueScale((float) (0.7F * scaleHelper.getRatioToOriginal()))
		.build();

	creatorCodes = BoxInformationElement.builder()
		.cuboid(Cuboid.builder()
			.left(cuboid.left() + renderStatsMiddle + 5)
			.top(cuboid.top() + 5)
			.right(cuboid.left() + renderStatsMiddle + renderStatsWidth / 4 - 5)
			.bottom(cuboid.bottom() - 5)
			.build())
		.title(messageRepository.find("partner-dashboard-title-orders"))
		.titleScale((float) (0.45F * scaleHelper.getRatioToOriginal()))
		.titleColor(0xFF080808)
		.rendererColor(0xFF151515)
		.titleHeight(14)
		.value("0")
		.valueScale((float) (0.7F * scaleHelper.getRatioToOriginal()))
		.build();

	revenueShare = BoxInformationElement.builder()
		.cuboid(Cuboid.builder()
			.left(cuboid.left() + renderStatsMiddle + renderStatsWidth / 4 + 5)
			.top(cuboid.top() + 5)
			.right(cuboid.right() - 10)
			.bottom(cuboid.bottom() - 5)
			.build())
		.title(messageRepository.find("partner-dashboard-revenue-share"))
		.titleScale((float) (0.45F * scaleHelper.getRatioToOriginal()))
		.titleColor(0xFF080808)
		.rendererColor(0xFF151515)
		.titleHeight(14)
		.value("0%")
		.valueScale((float) (0.7F * scaleHelper.getRatioToOriginal()))
		.build();
  }

  @Override
  public void render(Cuboid cuboid) {
    // The rebuild uses the cuboid of this render call, so a resized widget is laid out again only
    // when the flag has been set again.
    if(mustBeInitial) {
      mustBeInitial = false;
      initial(cuboid);
    }

    // All four boxes are built together, so checking one is enough.
    if(provisionElement == null) return;

    provisionElement.draw();
    selledProducts.draw();
    creatorCodes.draw();
    revenueShare.draw();
  }

  public void updateValues(String provision, String selledProduct, String orders, String revenueShares) {
	// Values passed before the first build are dropped rather than kept for later.
	if(provisionElement == null) return;

	provisionElement.setValue(provision);
	selledProducts.setValue(selledProduct);
	// The box stored in creatorCodes carries the orders title, so it receives the orders value.
	creatorCodes.setValue(orders);
	revenueShare.setValue(revenueShares);
  }

  @Inject
  public CreatorStatsRenderer(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }

  public void setScaleHelper(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }

  public void setMustBeInitial(boolean mustBeInitial) {
    this.mustBeInitial = mustBeInitial;
  }
}
