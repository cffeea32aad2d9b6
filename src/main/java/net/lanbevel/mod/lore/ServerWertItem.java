/*
 * Price data from the JSON list. BauSucht lines read the CityBuild key of prices, GrieferGames
 * lines read priceRange, and both show the name; priceRange also decides whether a fallback may
 * show.
 */
package net.lanbevel.mod.lore;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ServerWertItem {

    private int id;
    private String name;
    private Map<String, String> prices;
    private String priceRange;
    private List<String> descriptionLines;
    private String imageUrl;
    private List<String> category;
    private String url;
}
