/*
 * Wraps the deserialized product list; the initializer gives a no-argument instance an empty list,
 * so lookups on it find nothing.
 */
package net.lanbevel.mod.externalrender;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Builder
@NoArgsConstructor
@Getter
@Setter
public class ClientProductResponse {

    private List<ClientProduct> products = new ArrayList<>();
}
