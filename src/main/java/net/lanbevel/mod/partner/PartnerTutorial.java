/*
 * Lombok class with fluent chained accessors: iban() reads, iban(value) sets and returns this; a
 * builder and both constructors exist too.
 */
package net.lanbevel.mod.partner;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Accessors(fluent = true, chain = true)
public class PartnerTutorial {

  private String iban;

  private List<String> socialMediaLinks;
}
