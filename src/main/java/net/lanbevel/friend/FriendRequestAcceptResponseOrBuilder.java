/*
 * Read access to the int32 error code, shared by the message and its Builder.
 */
package net.lanbevel.friend;

import com.google.protobuf.MessageOrBuilder;

public interface FriendRequestAcceptResponseOrBuilder extends
        MessageOrBuilder {

    /**
     * <code>int32 error = 1;</code>
     */
    int getError();
}
