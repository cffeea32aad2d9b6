/*
 * Two transaction kinds, ADD and REMOVE, with no fields or behaviour.
 */
package net.lanbevel.mod.profile.internal.transaction;

public enum TransactionType {

  ADD,
  REMOVE
  ;
}
