/*
 * Holds one bar's raw input and its percentage of the diagram's rounded maximum.
 */
package net.lanbevel.mod.graph.v1;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class BulkEntry {
    private double input, percentage;

    public double input() {
        return input;
    }

    public double percentage() {
        return percentage;
    }
}
