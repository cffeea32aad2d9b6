/*
 * Lists the time units a dashboard graph can group its points by.
 */
package net.lanbevel.mod.partner.dashboard;

public enum GraphDisplayType {
    DAYS, MONTHS, YEARS
}
