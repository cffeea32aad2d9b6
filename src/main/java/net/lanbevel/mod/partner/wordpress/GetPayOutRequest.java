/*
 * Request body carrying only the session string, sent to the payouts endpoint by
 * PartnerService.payouts.
 */
package net.lanbevel.mod.partner.wordpress;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetPayOutRequest {

  @Getter
  @Setter
  private String session;
}
