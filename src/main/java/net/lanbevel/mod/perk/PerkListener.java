/*
 * Callback that a perk's listener class implements; demo is true only for previews.
 */
package net.lanbevel.mod.perk;

import java.util.Map;

public interface PerkListener {
  void runPerk(int perkId, Map<String, String> context, boolean demo);
}
