/*
 * Maps ids above 9000 down by 9000: for example, 9005 becomes 5, while 9000 stays 9000.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

public class Mappings {
    public static int translateId(int id) {
        if (id > 9000) return id - 9000;
        return id;
    }
}
