/*
 * Marks a transaction as either added or removed.
 */
package net.lanbevel.protocol.user.profile.transaction;

public enum TransactionType {
    ADDED, REMOVED;
}
