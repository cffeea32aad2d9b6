/*
 * Request body carrying only the session string, sent to the initiate-payout endpoint by
 * PartnerService.initiatePayouts.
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
public class InitiatePayOutRequest {
  @Getter @Setter private String session;
}
