/*
 * One top supporter in GetCreatorOrderResponse, with order, product and commission totals; uuid
 * and name come from the player_uuid and player_name JSON keys.
 */
package net.lanbevel.mod.partner.wordpress;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TopSupporter {

  @Getter @Setter private int orders;

  @Getter @Setter private int products;

  @Getter @Setter private double commission;

  @Getter @Setter @SerializedName("player_uuid") private String uuid;

  @Getter @Setter @SerializedName("player_name") private String name;
}
