package net.lanbevel.friend;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class FriendServiceOuterClass {
  private FriendServiceOuterClass() {}

  public static void registerAllExtensions(ExtensionRegistry registry) {}

  static Descriptors.Descriptor internal_static_lanbevel_friend_IncomingFriendRequestsRequest_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_IncomingFriendRequestsRequest_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_IncomingFriendRequestsResponse_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_IncomingFriendRequestsResponse_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_FriendRequestAcceptRequest_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_FriendRequestAcceptRequest_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_FriendRequestAcceptResponse_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_FriendRequestAcceptResponse_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_FriendRequestDenyRequest_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_FriendRequestDenyRequest_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_FriendRequestDenyResponse_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_FriendRequestDenyResponse_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_RemoveFriendRequest_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_RemoveFriendRequest_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_RemoveFriendRequestResponse_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_RemoveFriendRequestResponse_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_OutgoingFriendRequestRequest_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_OutgoingFriendRequestRequest_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_OutgoingFriendRequestResponse_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_OutgoingFriendRequestResponse_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_OutgoingFriendRequestCancelRequest_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_OutgoingFriendRequestCancelRequest_fieldAccessorTable;

  static Descriptors.Descriptor internal_static_lanbevel_friend_OutgoingFriendRequestCancelResponse_descriptor;

  static GeneratedMessage.FieldAccessorTable
          internal_static_lanbevel_friend_OutgoingFriendRequestCancelResponse_fieldAccessorTable;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
            "\n$lanbevel/friend/friend_service.proto\u0012\u000flanbevel.friend\u001a\u001clanbevel"
                    + "/friend/friend.proto\"3\n\u001dIncomingFriendRequestsRequest\u0012"
                    + "\u0012\n\nsession_id\u0018\u0001 \u0001(\t\".\n\u001eIncomingFriendRequestsRes"
                    + "ponse\u0012\f\n\u0004user\u0018\u0001 \u0003(\t\"F\n\u001aFriendRequestAcceptReques"
                    + "t\u0012\u0012\n\nsession_id\u0018\u0001 \u0001(\t\u0012\u0014\n\facceptedUser\u0018\u0002 \u0001("
                    + "\t\",\n\u001bFriendRequestAcceptResponse\u0012\r\n\u0005error\u0018\u0001 \u0001(\u0005"
                    + "\"B\n\u0018FriendRequestDenyRequest\u0012\u0012\n\nsession_id\u0018\u0001 \u0001(\t\u0012\u0012"
                    + "\n\ndeniedUser\u0018\u0002 \u0001(\t\"*\n\u0019FriendRequestDenyResponse\u0012\r\n\u0005e"
                    + "rror\u0018\u0001 \u0001(\u0005\"=\n\u0013RemoveFriendRequest\u0012\u0012\n\nsession_id\u0018"
                    + "\u0001 \u0001(\t\u0012\u0012\n\ndeniedUser\u0018\u0002 \u0001(\t\",\n\u001bRemoveFriendRequestRes"
                    + "ponse\u0012\r\n\u0005error\u0018\u0001 \u0001(\u0005\"C\n\u001cOutgoingFriendRequestRequ"
                    + "est\u0012\u0012\n\nsession_id\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007otherID\u0018\u0002 \u0001(\t"
                    + "\".\n\u001dOutgoingFriendRequestResponse\u0012\r\n\u0005error\u0018\u0001 \u0001(\u0005"
                    + "\"I\n\"OutgoingFriendRequestCancelRequest\u0012\u0012\n\nsession_i"
                    + "d\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007otherID\u0018\u0002 \u0001(\t\"4\n#OutgoingFriendReques"
                    + "tCancelResponse\u0012\r\n\u0005error\u0018\u0001 \u0001(\u00052\u00bf\u0005\n\rFriendSer"
                    + "vice\u0012u\n\u0012ListFriendRequests\u0012..lanbevel"
                    + ".friend.IncomingFriendRequestsRequest\u001a/.lanbevel.friend.I"
                    + "ncomingFriendRequestsResponse\u0012p\n\u0013AcceptFriendReque"
                    + "st\u0012+.lanbevel.friend.FriendRequestAcceptRequ"
                    + "est\u001a,.lanbevel.friend.FriendRequestAcceptResponse\u0012b\n\f"
                    + "RemoveFriend\u0012$.lanbevel.friend.RemoveFriendReque"
                    + "st\u001a,.lanbevel.friend.RemoveFriendRequestResponse\u0012j\n\u0011De"
                    + "nyFriendRequest\u0012).lanbevel.friend.FriendReq"
                    + "uestDenyRequest\u001a*.lanbevel.friend.FriendRequestDenyResponse"
                    + "\u0012r\n\u0011SendFriendRequest\u0012-.lanbevel.friend.O"
                    + "utgoingFriendRequestRequest\u001a..lanbevel.friend.OutgoingFrie"
                    + "ndRequestResponse\u0012\u0080\u0001\n\u0013CancelFriendRequest\u00123"
                    + ".lanbevel.friend.OutgoingFriendRequestCancelRe"
                    + "quest\u001a4.lanbevel.friend.OutgoingFriendRequestCancelRes"
                    + "ponseB\u0017\n\u0013net.lanbevel.friendP\u0001b\u0006proto3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner
            assigner =
            new Descriptors
                    .FileDescriptor
                    .InternalDescriptorAssigner() {
              public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
              }
            };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new Descriptors.FileDescriptor[] {
                    net.lanbevel.friend.Friend.getDescriptor(),
            },
            assigner);
    internal_static_lanbevel_friend_IncomingFriendRequestsRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
    internal_static_lanbevel_friend_IncomingFriendRequestsRequest_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_IncomingFriendRequestsRequest_descriptor,
                    new String[] {
                            "SessionId",
                    });
    internal_static_lanbevel_friend_IncomingFriendRequestsResponse_descriptor =
            getDescriptor().getMessageTypes().get(1);
    internal_static_lanbevel_friend_IncomingFriendRequestsResponse_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_IncomingFriendRequestsResponse_descriptor,
                    new String[] {
                            "User",
                    });
    internal_static_lanbevel_friend_FriendRequestAcceptRequest_descriptor =
            getDescriptor().getMessageTypes().get(2);
    internal_static_lanbevel_friend_FriendRequestAcceptRequest_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_FriendRequestAcceptRequest_descriptor,
                    new String[] {
                            "SessionId",
                            "AcceptedUser",
                    });
    internal_static_lanbevel_friend_FriendRequestAcceptResponse_descriptor =
            getDescriptor().getMessageTypes().get(3);
    internal_static_lanbevel_friend_FriendRequestAcceptResponse_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_FriendRequestAcceptResponse_descriptor,
                    new String[] {
                            "Error",
                    });
    internal_static_lanbevel_friend_FriendRequestDenyRequest_descriptor =
            getDescriptor().getMessageTypes().get(4);
    internal_static_lanbevel_friend_FriendRequestDenyRequest_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_FriendRequestDenyRequest_descriptor,
                    new String[] {
                            "SessionId",
                            "DeniedUser",
                    });
    internal_static_lanbevel_friend_FriendRequestDenyResponse_descriptor =
            getDescriptor().getMessageTypes().get(5);
    internal_static_lanbevel_friend_FriendRequestDenyResponse_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_FriendRequestDenyResponse_descriptor,
                    new String[] {
                            "Error",
                    });
    internal_static_lanbevel_friend_RemoveFriendRequest_descriptor =
            getDescriptor().getMessageTypes().get(6);
    internal_static_lanbevel_friend_RemoveFriendRequest_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_RemoveFriendRequest_descriptor,
                    new String[] {
                            "SessionId",
                            "DeniedUser",
                    });
    internal_static_lanbevel_friend_RemoveFriendRequestResponse_descriptor =
            getDescriptor().getMessageTypes().get(7);
    internal_static_lanbevel_friend_RemoveFriendRequestResponse_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_RemoveFriendRequestResponse_descriptor,
                    new String[] {
                            "Error",
                    });
    internal_static_lanbevel_friend_OutgoingFriendRequestRequest_descriptor =
            getDescriptor().getMessageTypes().get(8);
    internal_static_lanbevel_friend_OutgoingFriendRequestRequest_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_OutgoingFriendRequestRequest_descriptor,
                    new String[] {
                            "SessionId",
                            "OtherID",
                    });
    internal_static_lanbevel_friend_OutgoingFriendRequestResponse_descriptor =
            getDescriptor().getMessageTypes().get(9);
    internal_static_lanbevel_friend_OutgoingFriendRequestResponse_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_OutgoingFriendRequestResponse_descriptor,
                    new String[] {
                            "Error",
                    });
    internal_static_lanbevel_friend_OutgoingFriendRequestCancelRequest_descriptor =
            getDescriptor().getMessageTypes().get(10);
    internal_static_lanbevel_friend_OutgoingFriendRequestCancelRequest_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_OutgoingFriendRequestCancelRequest_descriptor,
                    new String[] {
                            "SessionId",
                            "OtherID",
                    });
    internal_static_lanbevel_friend_OutgoingFriendRequestCancelResponse_descriptor =
            getDescriptor().getMessageTypes().get(11);
    internal_static_lanbevel_friend_OutgoingFriendRequestCancelResponse_fieldAccessorTable =
            new GeneratedMessage.FieldAccessorTable(
                    internal_static_lanbevel_friend_OutgoingFriendRequestCancelResponse_descriptor,
                    new String[] {
                            "Error",
                    });
    net.lanbevel.friend.Friend.getDescriptor();
  }
}
