/*
 * Follow categories; their ordinals, SCAMMER 0 and TRUSTED 1, are what packets and the database
 * store.
 */
package net.lanbevel.protocol.user.profile.follow;

public enum FollowType {
    SCAMMER, TRUSTED
}
