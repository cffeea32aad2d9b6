/*
 * Maps protocol item categories to German display labels and arranges them into per-server
 * category trees. Each enum constant carries a label, an ItemCategoryRule saying which server it
 * belongs to, the protocol ItemCategory it stands for and, for sub-categories, a parent constant.
 * tree walks the constants in declaration order, filters them by server and hangs each
 * sub-category under its parent, so a parent has to be declared before its children.
 * findTranslation goes the other way, from an ItemCategory back to its label.
 */
package net.lanbevel.mod.serverwert.category;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.lanbevel.protocol.serverwert.ItemCategory;
import net.lanbevel.protocol.serverwert.ServerCategory;

/**
 * Declaration order matters twice: tree visits constants in this order, and its TreeMap sorts
 * roots by ordinal, so roots come out in the order written here.
 */
public enum TranslatedItemCategory {
    /**
     * ALL_ITEMS is the only BOTH_SERVERS constant, so it is a root in the tree for either server
     * and, by ordinal, always the first root.
     */
    ALL_ITEMS("Alle Items", ItemCategoryRule.BOTH_SERVERS, ItemCategory.ALL),

    NEW_BS_AKTUELL_BELIEBT("Aktuell Beliebt", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_AKTUELL_BELIEBT),

    //MYSTERY-BLOCKS/MÖBEL

    NEW_BS_MYSTERY_BLOCKS_MOEBEL("Mystery-Blocks/Möbel", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_MYSTERY_BLOCKS_MOEBEL),

    /**
     * Sub-categories pass true and their parent. The parent is declared above, so when tree
     * reaches this constant the parent's root already exists and the child is appended to its node
     * list.
     */
    NEW_BS_STUEHLE("Stühle", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_STUEHLE, true, NEW_BS_MYSTERY_BLOCKS_MOEBEL),

    NEW_BS_TISCHE("Tische", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_TISCHE, true, NEW_BS_MYSTERY_BLOCKS_MOEBEL),

    NEW_BS_SCHRÄNKE("Schränke", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SCHRÄNKE, true, NEW_BS_MYSTERY_BLOCKS_MOEBEL),

    NEW_BS_ZÄUNE("Zäune", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_ZÄUNE, true, NEW_BS_MYSTERY_BLOCKS_MOEBEL),

    NEW_BS_DEKO_BLÖCKE("Deko Blöcke", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_DEKO_BLÖCKE, true, NEW_BS_MYSTERY_BLOCKS_MOEBEL),

    NEW_BS_WERTVOLLE_BLÖCKE("Wertvolle Blöcke", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_WERTVOLLE_BLÖCKE, true, NEW_BS_MYSTERY_BLOCKS_MOEBEL),

    NEW_BS_SONSTIGES("Sonstiges", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SONSTIGES, true, NEW_BS_MYSTERY_BLOCKS_MOEBEL),

    //SPECIAL-ITEMS

    NEW_BS_SPECIAL_ITEMS("Special-Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SPECIAL_ITEMS),

    NEW_BS_CRAFTING_ITEMS("Crafting-Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_CRAFTING_ITEMS, true, NEW_BS_SPECIAL_ITEMS),

    NEW_BS_SUPER_ITEMS("Super Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SUPER_ITEMS, true, NEW_BS_SPECIAL_ITEMS),

    /**
     * Shares the label "Special-Items" with its parent, just as several constants share
     * "Sonstiges" or "Tickets", so labels are not unique; findTranslation therefore keys on the
     * ItemCategory, never on the label.
     */
    NEW_BS_SPECIAL_ITEMS_SPECIAL_ITEMS("Special-Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SPECIAL_ITEMS_SPECIAL_ITEMS, true, NEW_BS_SPECIAL_ITEMS),

    NEW_BS_EVENT_ITEMS("Event-Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_EVENT_ITEMS, true, NEW_BS_SPECIAL_ITEMS),

    NEW_BS_SONSTIGES_SPECIAL_ITEMS("Sonstiges", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SONSTIGES_SPECIAL_ITEMS, true, NEW_BS_SPECIAL_ITEMS),

    //TICKETS

    NEW_BS_TICKETS("Tickets", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_TICKETS),

    NEW_BS_TICKETS_TICKETS("Tickets", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_TICKETS_TICKETS, true, NEW_BS_TICKETS),

    NEW_BS_CLAN_FARBEN("Clan-Farben", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_CLAN_FARBEN, true, NEW_BS_TICKETS),

    NEW_BS_ANIMAL_CAPS("Animal-Caps", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_ANIMAL_CAPS, true, NEW_BS_TICKETS),

    NEW_BS_MYSTERY_KEYS("Mystery-Keys", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_MYSTERY_KEYS, true, NEW_BS_TICKETS),

    NEW_BS_SONSTIGES_TICKETS("Sonstiges", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SONSTIGES_TICKETS, true, NEW_BS_TICKETS),

    //OTHER

    NEW_BS_PARTIKEL("Partikel", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_PARTIKEL),

    NEW_BS_WAFFEN("Waffen", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_WAFFEN),

    NEW_BS_WERKZEUGE("Werkzeuge", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_WERKZEUGE),

    NEW_BS_RUESTUNG("Rüstung", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_RUESTUNG),

    NEW_BS_ERZE("Erze", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_ERZE),

    NEW_BS_BAUBLOECKE("Baublöcke", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_BAUBLOECKE),

    NEW_BS_1_12ER_ITEMS("1.12er Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_1_12ER_ITEMS, true, NEW_BS_BAUBLOECKE),

    NEW_BS_1_16ER_ITEMS("1.16er Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_1_16ER_ITEMS, true, NEW_BS_BAUBLOECKE),

    NEW_BS_WERTVOLLE_ITEMS("Wertvolle-Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_WERTVOLLE_ITEMS),

    NEW_BS_REDSTONE_ITEMS("Redstone-Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_REDSTONE_ITEMS),

    NEW_BS_SPAWN_EIER("Spawn-Eier", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SPAWN_EIER),

    NEW_BS_KOEPFE("Köpfe", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_KOEPFE),

    NEW_BS_MOBDROPS("Mobdrops", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_MOBDROPS),

    NEW_BS_ESSBARES("Essbares", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_ESSBARES),

    NEW_BS_ZAUBERBUECHER("Zauberbücher", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_ZAUBERBUECHER),

    /**
     * The five Stufe constants are children of NEW_BS_ZAUBERBUECHER, which is itself a root, so
     * they sit exactly one level below the top.
     */
    NEW_BS_STUFE_1("Stufe 1", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_STUFE_1, true, NEW_BS_ZAUBERBUECHER),

    NEW_BS_STUFE_2("Stufe 2", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_STUFE_2, true, NEW_BS_ZAUBERBUECHER),

    NEW_BS_STUFE_3("Stufe 3", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_STUFE_3, true, NEW_BS_ZAUBERBUECHER),

    NEW_BS_STUFE_4("Stufe 4", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_STUFE_4, true, NEW_BS_ZAUBERBUECHER),

    NEW_BS_STUFE_5("Stufe 5", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_STUFE_5, true, NEW_BS_ZAUBERBUECHER),

    //sammel-items

    NEW_BS_SAMMEL_ITEMS("Sammel-Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SAMMEL_ITEMS),

    NEW_BS_MYSTERY_BOXEN("Mystery Boxen", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_MYSTERY_BOXEN, true, NEW_BS_SAMMEL_ITEMS),

    NEW_BS_GEBURTSTAGS_EVENTS("Geburtstags Events", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_GEBURTSTAGS_EVENTS, true, NEW_BS_SAMMEL_ITEMS),

    NEW_BS_HALLOWEEN_EVENTS("Halloween Events", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_HALLOWEEN_EVENTS, true, NEW_BS_SAMMEL_ITEMS),

    NEW_BS_WEIHNACHTS_EVENTS("Weihnachts Events", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_WEIHNACHTS_EVENTS, true, NEW_BS_SAMMEL_ITEMS),

    NEW_BS_BAUSUCHT_EVENTS("Bausucht-Events", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_BAUSUCHT_EVENTS, true, NEW_BS_SAMMEL_ITEMS),

    NEW_BS_SONSTIGES_SAMMEL_ITEMS("Sonstiges", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SONSTIGES_SAMMEL_ITEMS, true, NEW_BS_SAMMEL_ITEMS),

    NEW_BS_KISTEN_BOXEN_ITEMS("Kisten/Boxen-Items", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_VIP_MYSTERYBOX("VIP-Mysterybox", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_VIP_MYSTERYBOX, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_LEGEND_MYSTERYBOX("Legend-Mysterybox", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_LEGEND_MYSTERYBOX, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_MASTER_MYSTERYBOX("Master-Mysterybox", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_MASTER_MYSTERYBOX, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_BOSS_MYSTERYBOX("Boss-Mysterybox", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_BOSS_MYSTERYBOX, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_NORMALE_SCHATZTRUHE("Normale Schatztruhe", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_NORMALE_SCHATZTRUHE, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_EPISCHE_SCHATZTRUHE("Epische Schatztruhe", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_EPISCHE_SCHATZTRUHE, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_LEGENDÄRE_SCHATZTRUHE("Legendäre Schatztruhe", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_LEGENDÄRE_SCHATZTRUHE, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_MöBEL_KISTE("Möbel-Kiste", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_MöBEL_KISTE, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_GRUSEL_MYSTERYBOX_2019("Grusel-Mysterybox 2019", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_GRUSEL_MYSTERYBOX_2019, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_SPUK_BOX_2020("Spuk-Box 2020", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SPUK_BOX_2020, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_WEIHNACHTS_KISTE_2020("Weihnachts-Kiste 2020", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_WEIHNACHTS_KISTE_2020, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    NEW_BS_ULTIMATE_CHEST_2021("Ultimate-Chest 2021", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_ULTIMATE_CHEST_2021, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_MYSTISCHE_KISTE_2021("Mystische-Kiste 2021", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_MYSTISCHE_KISTE_2021, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_SUMMER_CHEST_2021("Summer-Chest 2021", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SUMMER_CHEST_2021, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_GEBURTSTAGS_SCHATZTRUHE_2021("Geburtstags Schatztruhe 2021", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_GEBURTSTAGS_SCHATZTRUHE_2021, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_GESPENST_BOX_2021("Gespenst-Box 2021", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_GESPENST_BOX_2021, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_WINTERKISTE_2021("Winterkiste 2021", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_WINTERKISTE_2021, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    /**
     * tree and findTranslation read only the label, rule, mapped ItemCategory and parent, so this
     * constant and the next few appear as "Vintage Kiste 2022" and so on whatever their
     * identifiers say; the identifier matters only to code naming the constant directly or going
     * through valueOf.
     */
    NEW_BS_WINTERKISTE_2021_Z("Vintage Kiste 2022", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_VINTAGEKISTE_2022, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_WINTERKISTE_2021_X("Frühlings-Kiste 2022", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_FRUELINGSKISTE_2022, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_WINTERKISTE_2021_XX("Sommer-Kiste 2022", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SOMMER_CASE_2022, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_WINTERKISTE_2021_XXZ("Super Kiste", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SUPER_KISTE, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_WINTERKISTE_2021_XXZx("Herbst Kiste 2022", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_HERBST_CASE_2022, true, NEW_BS_KISTEN_BOXEN_ITEMS),
    NEW_BS_WINTERKISTE_2021_XgXZ("Seelen-Box 2022", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SEELEN_BOX, true, NEW_BS_KISTEN_BOXEN_ITEMS),

    /**
     * Last of the Bausucht block: every constant below is ONLY_GRIEFERGAMES and is dropped from
     * tree(BAUSUCHT), just as everything from NEW_BS_AKTUELL_BELIEBT to here is dropped from
     * tree(GRIEFER_GAMES).
     */
    NEW_BS_SONSTIGES_NORMAL("Sonstiges", ItemCategoryRule.ONLY_BAUSUCHT, ItemCategory.NEW_BS_SONSTIGES_NORMAL),
    //Beginn der GG-Kategorien

    NEW_GG_PARTIKELEFFEKTE("Partikeleffekte", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_PARTIKELEFFEKTE),

    NEW_GG_LANBEVEL("LanbeVel", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_LANBEVEL),

    NEW_GG_MYSTERY_SPECIAL("Mystery Special", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_MYSTERY_SPECIAL, true, NEW_GG_LANBEVEL),

    NEW_GG_MYSTERY_MOEBEL("Mystery Möbel", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_MYSTERY_MOEBEL, true, NEW_GG_LANBEVEL),

    NEW_GG_FUNKTIONEN_AND_BOOSTER("Funktionen & Booster", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_FUNKTIONEN_AND_BOOSTER),

    NEW_GG_STANDARD_ITEMS("Standard-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_STANDARD_ITEMS),

    /**
     * Child of NEW_GG_STANDARD_ITEMS; the fourteen children that follow keep this declaration
     * order in the parent's node list because each is appended as tree meets it.
     */
    NEW_GG_REDSTONE("Redstone", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_REDSTONE, true,NEW_GG_STANDARD_ITEMS),

    NEW_GG_VERZAUBERTE_BUECHER("Verzauberte Bücher", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_VERZAUBERTE_BUECHER, true, NEW_GG_STANDARD_ITEMS),

    NEW_GG_CRAFTING_AND_CO("Crafting & Co", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_CRAFTING_AND_CO, true, NEW_GG_STANDARD_ITEMS),

    NEW_GG_ERZE_AND_CO("Erze & Co", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_ERZE_AND_CO, true,  NEW_GG_STANDARD_ITEMS),

    NEW_GG_FARBSTOFFE("Farbstoffe", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_FARBSTOFFE, true, NEW_GG_STANDARD_ITEMS),

    NEW_GG_GESTEIN("Gestein", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_GESTEIN, true, NEW_GG_STANDARD_ITEMS),

    NEW_GG_HOLZ_AND_CO("Holz & Co", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_HOLZ_AND_CO, true, NEW_GG_STANDARD_ITEMS),

    NEW_GG_MOB_DROPS("Mob-Drops", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_MOB_DROPS, true, NEW_GG_STANDARD_ITEMS),

    NEW_GG_NAHRUNG("Nahrung", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_NAHRUNG,true,NEW_GG_STANDARD_ITEMS),

    NEW_GG_NATUR_AND_CO("Natur & Co", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_NATUR_AND_CO,true,NEW_GG_STANDARD_ITEMS),

    NEW_GG_NETHER("Nether", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_NETHER,true,NEW_GG_STANDARD_ITEMS),

    NEW_GG_PRISMARIN("Prismarin", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_PRISMARIN,true,NEW_GG_STANDARD_ITEMS),

    NEW_GG_SAND("Sand", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_SAND,true,NEW_GG_STANDARD_ITEMS),

    NEW_GG_TRANKE("Tränke", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_TRANKE,true,NEW_GG_STANDARD_ITEMS),

    NEW_GG_WOLLE_GLAS_AND_KERAMIK("Wolle, Glas & Keramik", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_WOLLE_GLAS_AND_KERAMIK,true,NEW_GG_STANDARD_ITEMS),

    //Köpfe

    NEW_GG_KOEPFE("Köpfe", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_KOEPFE),

    NEW_GG_KOEPFE_KISTEN___SETS("Köpfe Kisten / Sets", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_KOEPFE_KISTEN___SETS, true,NEW_GG_KOEPFE),

    NEW_GG_KOEPFE_EVENT("Köpfe Event", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_KOEPFE_EVENT,true,NEW_GG_KOEPFE),

    NEW_GG_KOEPFE_FARMBAR("Köpfe Farmbar", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_KOEPFE_FARMBAR,true,NEW_GG_KOEPFE),

    NEW_GG_KOEPFE_GAMEMODE("Köpfe GameMode", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_KOEPFE_GAMEMODE,true,NEW_GG_KOEPFE),

    NEW_GG_KOEPFE_SIGNIERT___TEAMLER("Köpfe Signiert / Teamler", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_KOEPFE_SIGNIERT___TEAMLER,true,NEW_GG_KOEPFE ),

    NEW_GG_KOEPFE_VERZAUBERT("Köpfe Verzaubert", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_KOEPFE_VERZAUBERT,true,NEW_GG_KOEPFE),

    //Spawn-Eggs

    NEW_GG_SPAWN_EGGS("Spawn-Eggs", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_SPAWN_EGGS),

    NEW_GG_SPAWN_EGGS_SPEZIAL("Spawn-Eggs Spezial", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_SPAWN_EGGS_SPEZIAL,true,NEW_GG_SPAWN_EGGS),

    NEW_GG_SPAWN_EGGS_ICEDOUT("Spawn-Eggs IcedOut", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_SPAWN_EGGS_ICEDOUT,true,NEW_GG_SPAWN_EGGS),

    NEW_GG_SPAWN_EGGS_NORMAL("Spawn-Eggs Normal", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_SPAWN_EGGS_NORMAL,true,NEW_GG_SPAWN_EGGS),

    NEW_GG_SPAWN_EGGS_VERZAUBERT("Spawn-Eggs Verzaubert", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_SPAWN_EGGS_VERZAUBERT,true,NEW_GG_SPAWN_EGGS),

    //Super-Items

    NEW_GG_SUPER_ITEMS("Super-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_SUPER_ITEMS),

    NEW_GG_BUG_ITEMS("Bug-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_BUG_ITEMS,true,NEW_GG_SUPER_ITEMS),

    NEW_GG_GAMEMODE_ITEMS("GameMode-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_GAMEMODE_ITEMS,true,NEW_GG_SUPER_ITEMS),

    NEW_GG_EXKLUSIVE_ITEMS("Exklusive-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_EXKLUSIVE_ITEMS,true,NEW_GG_SUPER_ITEMS),

    NEW_GG_KISTEN_ITEMS("Kisten-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_KISTEN_ITEMS),

    NEW_GG_ORB_ITEMS("Orb-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_ORB_ITEMS),

    NEW_GG_DIVERSES("Diverses", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_DIVERSES,true,NEW_GG_ORB_ITEMS),

    NEW_GG_ORB_TRAENKE("Orb-Tränke", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_ORB_TRAENKE,true,NEW_GG_ORB_ITEMS),

    NEW_GG_ORB_WERKZEUGE("Orb-Werkzeuge", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_ORB_WERKZEUGE,true,NEW_GG_ORB_ITEMS),

    NEW_GG_PREFIXE("Prefixe", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_PREFIXE),

    /**
     * Labeled "Alle Items" like ALL_ITEMS, so tree(GRIEFER_GAMES) returns two roots with that
     * label: ALL_ITEMS first by ordinal, and this one further down.
     */
    NEW_GG_ALLE_ITEMS("Alle Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_ALLE_ITEMS),

    NEW_GG_ADMIN_AND_KISTEN_ITEMS("Admin & Kisten-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_ADMIN_AND_KISTEN_ITEMS),

    NEW_GG_ADMIN_ITEMS("Admin-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_ADMIN_ITEMS,true,NEW_GG_ADMIN_AND_KISTEN_ITEMS),

    NEW_GG_EVENT_ITEMS("Event-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_EVENT_ITEMS,true,NEW_GG_ADMIN_AND_KISTEN_ITEMS),

    NEW_GG_AKTUELLE_KISTEN_ITEMS("Aktuelle Kisten-Items", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_AKTUELLE_KISTEN_ITEMS,true,NEW_GG_ADMIN_AND_KISTEN_ITEMS),

    NEW_GG_WORLDEDIT_BLOECKE("WorldEdit-Blöcke", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_WORLDEDIT_BLOECKE,true,NEW_GG_ADMIN_AND_KISTEN_ITEMS),

    /**
     * The last constant; no sub-category names it as parent, so it becomes a root with an empty
     * node list.
     */
    NEW_GG_TOOLS_AND_NUETZLICHES("Tools & Nützliches", ItemCategoryRule.ONLY_GRIEFERGAMES, ItemCategory.NEW_GG_TOOLS_AND_NUETZLICHES)
    ;

    /**
     * Used by root constants: extending is false and the parent null, so tree always places them
     * at the top level.
     */
    TranslatedItemCategory(String translatedMessage, ItemCategoryRule categoryRule, ItemCategory category) {
        this.translatedMessage = translatedMessage;
        this.categoryRule = categoryRule;
        this.category = category;
        this.extending = false;
        this.extendingCategory = null;
    }

    /**
     * Builds the forest of categories visible on one server. Example for BAUSUCHT: ALL_ITEMS and
     * NEW_BS_AKTUELL_BELIEBT become childless roots, NEW_BS_MYSTERY_BLOCKS_MOEBEL becomes a root,
     * and NEW_BS_STUEHLE through NEW_BS_SONSTIGES are appended to it in that order; every NEW_GG_
     * constant is skipped. A fresh map and fresh CategoryTree objects are built on each call.
     */
    public static CategoryTrees tree(ServerCategory category) {
        // Keyed by the enum itself; TreeMap orders keys with Enum.compareTo, which compares
        // ordinals, so the final root list follows declaration order rather than insertion or hash
        // order.
        Map<TranslatedItemCategory, CategoryTree> trees = new TreeMap<>();
        for (TranslatedItemCategory value : TranslatedItemCategory.values()) {
            // Server filter: GRIEFER_GAMES drops Bausucht-only constants and BAUSUCHT drops
            // GrieferGames-only ones. BOTH_SERVERS constants pass for both, and for any other
            // ServerCategory value neither check fires, so every constant passes.
            if (category == ServerCategory.GRIEFER_GAMES && value.categoryRule == ItemCategoryRule.ONLY_BAUSUCHT)
                continue;
            if (category == ServerCategory.BAUSUCHT && value.categoryRule == ItemCategoryRule.ONLY_GRIEFERGAMES)
                continue;
            // Root constants get their own entry with an empty, mutable node list that later
            // children are added to.
            if (!value.extending) {
                if (!trees.containsKey(value)) {
                    trees.put(value, new CategoryTree(value, new ArrayList<>()));
                }
            } else {
                // Looks the constant up under its own key; the parent search below runs only when
                // it is not already a map key.
                CategoryTree categoryTree = trees.get(value);
                if (categoryTree == null) {
                    // First search: roots whose category equals the declared parent. The parent
                    // must have passed the same server filter and be declared earlier; otherwise
                    // nothing matches here.
                    Optional<CategoryTree> optionalCategoryTree = trees.values().stream()
                            .filter(candidate -> candidate.getCategory().equals(value.extendingCategory))
                            .findFirst();
                    if (optionalCategoryTree.isPresent()) {
                        CategoryTree parent = optionalCategoryTree.get();
                        parent.getNodes().add(new CategoryTree(value, new ArrayList<>()));
                    } else {
                        // Parent is not a root; look for it one level below the roots
                        Optional<CategoryTree> nodeTreeOptional = Optional.empty();

                        // Second search scans the direct children of every root. There is no
                        // break, so if several children match, the last one found wins. Nodes
                        // deeper than this are never searched, so a parent that is itself a
                        // grandchild is not found.
                        for (CategoryTree root : trees.values()) {
                            for (CategoryTree node : root.getNodes()) {
                                if(node.getCategory().equals(value.extendingCategory)) {
                                    nodeTreeOptional = Optional.of(node);
                                }
                            }
                        }

                        // A match here makes the constant a grandchild of a root.
                        if(nodeTreeOptional.isPresent()) {
                            nodeTreeOptional.get().getNodes().add(new CategoryTree(value, new ArrayList<>()));
                        } else {
                            // With no parent found at either level, the constant is kept as a root
                            // rather than dropped; for example, a child declared above its parent
                            // would show up at the top level.
                            trees.put(value, new CategoryTree(value, new ArrayList<>()));
                        }
                    }
                } else {
                    // Appends a node for the constant to the tree already stored under its own
                    // key.
                    trees.get(value).getNodes().add(new CategoryTree(value, new ArrayList<>()));
                }
            }
        }
        // Copies the roots, in ordinal order, into a new list handed to the CategoryTrees builder;
        // children are reachable only through their roots' node lists.
        return CategoryTrees.builder().nodes(new ArrayList<>(trees.values())).build();
    }

    /**
     * German text shown for the category; several constants share the same text.
     */
    private final String translatedMessage;
    /**
     * Decides in which server's tree the constant appears.
     */
    private final ItemCategoryRule categoryRule;
    /**
     * Protocol value this constant stands for; findTranslation matches on it.
     */
    private final ItemCategory category;
    /**
     * True marks a sub-category that tree attaches under extendingCategory instead of making it a
     * root.
     */
    private final boolean extending;
    /**
     * Parent constant for sub-categories, null for roots built by the three-argument constructor.
     */
    private final TranslatedItemCategory extendingCategory;

    /**
     * Used by sub-categories. tree reads extendingCategory only when extending is true, so a
     * parent passed together with false would be ignored and the constant become a root.
     */
    TranslatedItemCategory(String translatedMessage, ItemCategoryRule categoryRule, ItemCategory category, boolean extending, TranslatedItemCategory extendingCategory) {
        this.translatedMessage = translatedMessage;
        this.categoryRule = categoryRule;
        this.category = category;
        this.extending = extending;
        this.extendingCategory = extendingCategory;
    }

    /**
     * Scans all constants in declaration order and returns the label of the first whose
     * ItemCategory equals the argument. Example: NEW_BS_STUFE_3 yields "Stufe 3".
     */
    public static String findTranslation(ItemCategory category) {
        for (TranslatedItemCategory value : values()) {
            if(value.category.equals(category))
                return value.translatedMessage;
        }
        // An ItemCategory that no constant maps to yields the empty string, not null.
        return "";
    }

    public String getTranslatedMessage() {
        return translatedMessage;
    }

    public ItemCategoryRule getCategoryRule() {
        return categoryRule;
    }

    public ItemCategory getCategory() {
        return category;
    }

    /**
     * For the constants declared here, this is true exactly when getExtendingCategory returns a
     * non-null parent.
     */
    public boolean isExtending() {
        return extending;
    }

    public TranslatedItemCategory getExtendingCategory() {
        return extendingCategory;
    }
}
