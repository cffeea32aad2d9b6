/*
 * Names three calendar granularities: days, months and years, in ascending order.
 */
package net.lanbevel.mod.util;

public enum DateUnit {
    DAYS, MONTHS, YEARS
}
