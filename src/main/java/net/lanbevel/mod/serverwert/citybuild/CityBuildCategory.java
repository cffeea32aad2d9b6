/*
 * Lists city-build categories, each pairing a match name with a message key, and turns them into
 * the tree list the city-build panel renders.
 */
package net.lanbevel.mod.serverwert.citybuild;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum CityBuildCategory {

	GOLD_NERO("CityBuild", "citybuild-category-gold-nero"),
	UNKNOWN("unknown", "citybuild-category-unknown");

	private final String name;
	private final String translatedMessage;

	/**
	 * Matches the name field case-insensitively, not the constant name, so "citybuild" gives
	 * GOLD_NERO; no match, null included, gives UNKNOWN.
	 */
	public static CityBuildCategory of(String cityBuild) {
		return Arrays.stream(values())
				.filter(cityBuildCategory -> {
					return cityBuildCategory.name.equalsIgnoreCase(cityBuild);
				}).findFirst().orElse(UNKNOWN);
	}

	/**
	 * UNKNOWN is left out; the built trees have no plainText, so their labels are made on first
	 * use.
	 */
	public static CityBuildTrees of() {
		return CityBuildTrees.of(
				Stream.of(CityBuildCategory.values())
						.filter(cityBuildCategory -> cityBuildCategory != UNKNOWN)
						.map(cityBuildCategory -> CityBuildTree.builder().cityBuildCategory(cityBuildCategory).build())
						.collect(Collectors.toList())
		);
	}

}
