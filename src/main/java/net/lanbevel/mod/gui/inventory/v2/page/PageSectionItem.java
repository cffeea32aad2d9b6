package net.lanbevel.mod.gui.inventory.v2.page;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.mod.cases.cart.CaseCart;

/**
 * Equality covers every field, so two items differing only in cart or case count as distinct for
 * remove.
 */
@Builder
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class PageSectionItem {

  /**
   * The wrapped cart object of this page item.
   */
  private CaseCart caseCart;

  /**
   * The value which indicates if this page item is a case item or not
   */
  private PageSectionItemType itemType;

  /**
   * The global item reference for the current item loaded
   */
  private DefaultGlobalItem globalItem;

  /**
   * The case instance which can be used to look up the current id
   * and information for the current page item.
   */
  private DefaultCase defaultCase;

}
