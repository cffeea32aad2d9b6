/*
 * Maps numeric dimension ids to enum constants; getById scans every constant and falls back to
 * UNKNOWN, so a lookup never returns null.
 */
package net.lanbevel.api.time.world;

import java.util.Arrays;

public enum Dimension {

    OVERWORLD(0), NETHER(-1), THE_END(1), UNKNOWN(-2);

    private final int id;

    public static Dimension getById(int id) {
        return Arrays.stream(values())
                .filter(dimension -> dimension.getId() == id)
                .findFirst()
                .orElse(UNKNOWN);
    }

    Dimension(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
