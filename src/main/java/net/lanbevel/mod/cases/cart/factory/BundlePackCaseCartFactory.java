/*
 * Adapts a DefaultBundlePack into a CaseCart marked as a BUNDLE entry, using the pack's name and
 * its default and hover image URLs and hashes. Instances come only from the static of method.
 */
package net.lanbevel.mod.cases.cart.factory;

import net.lanbevel.caseopening.item.bundle.DefaultBundlePack;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.CaseCartImage;

public class BundlePackCaseCartFactory
   implements CaseCartFactory {

    private final DefaultBundlePack bundlePack;

    /**
     * Every call builds a new CaseCart from the pack's current values; the factory keeps no state
     * besides the pack.
     */
    @Override
    public CaseCart createCaseCart() {
        return CaseCart.newBuilder()
           .withName(bundlePack.getName())
           .withImageLayer(CaseCartImage.of(
              bundlePack.getImageUrl(),
              bundlePack.getDefaultImageSha1(),
              bundlePack.getHoverImageUrl(),
              bundlePack.getHoverImageSha1()
           ))
           .withEntryType(CaseCartEntryType.BUNDLE)
           .build();
    }

    /**
     * Private, so of is the only way to create one.
     */
    private BundlePackCaseCartFactory(DefaultBundlePack bundlePack) {
        this.bundlePack = bundlePack;
    }

    public static BundlePackCaseCartFactory of(DefaultBundlePack bundlePack) {
        return new BundlePackCaseCartFactory(bundlePack);
    }
}
