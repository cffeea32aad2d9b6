/*
 * Two-state presence flag held in UserInfo's userProfileStatus field.
 */
package net.lanbevel.protocol.user;

public enum UserProfileStatus {
  ONLINE,
  OFFLINE
}
