/*
 * Lists the time ranges a dashboard can have selected, including none.
 */
package net.lanbevel.mod.partner.dashboard;

public enum SelectedTimeType {
    ALLTIME, DAYS_30, DAYS_7, NOT_SELECTED
}
