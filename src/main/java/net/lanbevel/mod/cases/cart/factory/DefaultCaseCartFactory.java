/*
 * Turns a DefaultCase into a CaseCart marked as a CASE entry. The cart takes the case's name and
 * its normal and hovered cart image URLs with their SHA-1 hashes. Instances come from the static
 * of method.
 */
package net.lanbevel.mod.cases.cart.factory;

import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.CaseCartImage;

public class DefaultCaseCartFactory
   implements CaseCartFactory {

    private final DefaultCase defaultCase;

    /**
     * Reads the case's accessors on each call, so repeated calls reflect any changes to the case.
     */
    @Override
    public CaseCart createCaseCart() {
        return CaseCart.newBuilder()
           .withName(defaultCase.name())
           .withImageLayer(CaseCartImage.of(
              defaultCase.caseCartUrl(),
              defaultCase.caseCartSha1(),
              defaultCase.caseCartHoveredUrl(),
              defaultCase.caseCartHoveredSha1()
           ))
           .withEntryType(CaseCartEntryType.CASE)
           .build();
    }

    private DefaultCaseCartFactory(DefaultCase defaultCase) {
        this.defaultCase = defaultCase;
    }

    public static DefaultCaseCartFactory of(DefaultCase defaultCase) {
        return new DefaultCaseCartFactory(defaultCase);
    }
}
