/*
 * Named groups of CosmeticRule values: ALL holds every rule and ONLY_HEAD six listed ones.
 * getRules returns the stored array itself.
 */
package net.lanbevel.mod.cosmetic;

public enum CosmeticRuleSet {
    ALL(CosmeticRule.values()),
    ONLY_HEAD(CosmeticRule.HEAD, CosmeticRule.BODY, CosmeticRule.LEFT_ARM, CosmeticRule.RIGHT_ARM, CosmeticRule.BODYWEAR, CosmeticRule.HEAD_SWEAR)
    ;

    private final CosmeticRule[] rules;

    CosmeticRuleSet(CosmeticRule ... rules) {
        this.rules = rules;
    }

    public CosmeticRule[] getRules() {
        return this.rules;
    }
}
