/*
 * Builds the protobuf schema once, at class initialization, from serialized descriptor data, and
 * exposes each message's descriptor and reflection accessor table. The static block builds the
 * file descriptor with no dependency files and captures it through the assigner callback. It then
 * picks four message types by position and pairs each with its field names. ConversationPartner
 * reads its descriptor and accessor table from these static fields, and Java class initialization
 * fills them before that first read.
 */
package net.lanbevel.friend;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class ConversationPartnerOuterClass {
  private ConversationPartnerOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }

  /**
   * Package-private so the message classes in this package can read them; each is null until the
   * static block below finishes.
   */
  static Descriptors.Descriptor
    internal_static_lanbevel_friend_ConversationPartner_descriptor;
  static 
    GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_ConversationPartner_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_lanbevel_friend_ChatMessage_descriptor;
  static 
    GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_ChatMessage_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_lanbevel_friend_Setting_descriptor;
  static 
    GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_Setting_fieldAccessorTable;
  static Descriptors.Descriptor
    internal_static_lanbevel_friend_UpdateUsers_descriptor;
  static 
    GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_UpdateUsers_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Set only by the assigner callback during internalBuildGeneratedFileFrom.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor data split into string pieces; the library joins and parses them.
    String[] descriptorData = {
      "\n*lanbevel/friend/conversation_partner" +
      ".proto\022\017lanbevel.friend\"\362\001\n\023Conversati" +
      "onPartner\022\014\n\004uuid\030\001 \001(\t\022L\n\013onlineState\030\002" +
      " \001(\0162" +
      "7.lanbevel.friend.ConversationPartner" +
      ".VisibleOnlineState\022 \n\030onlyAllowsFriendM" +
      "essages\030\003 \001(\010\022\026\n\016unreadMessages\030\004 \001(\010\"E\n" +
      "\022VisibleOnlineState\022\n\n\006ONLINE\020\000\022\010\n\004AWAY\020" +
      "\001\022\013\n\007OFFLINE\020\002\022\014\n\010STRANGER\020\003\"\206\001\n\013ChatMes" +
      "sage\022\022\n\nmessage_id\030\001 \001(\003\022\021\n\ttimestamp\030\002 " +
      "\001(\003\022\021\n\tsender_id\030\003 \001(\t\022\021\n\ttarget_id\030",
      "\004 \001(" +
      "\t\022\017\n\007message\030\005 \001(\t\022\031\n\021has_more_messages\030" +
      "\006 \001(\010\"&\n\007Setting\022\014\n\004name\030\001 \001(\t\022\r\n\005value" +
      "\030\002 \001(\t\"\r\n\013UpdateUsersB\027\n\023net.lanbevel." +
      "friendP\001b\006proto3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            // Stores the built root so the lines below can call getDescriptor; returning null
            // supplies no extension registry.
            descriptor = root;
            return null;
          }
        };
    // The empty array lists no dependency files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Index 0 is the first message type in the descriptor data; indexes 0 to 3 must follow the
    // order in which the types appear there.
    internal_static_lanbevel_friend_ConversationPartner_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Camel-case field names in field order; GeneratedMessage uses them to find the matching get
    // and set methods on the message and Builder classes.
    internal_static_lanbevel_friend_ConversationPartner_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_ConversationPartner_descriptor,
        new String[] { "Uuid", "OnlineState", "OnlyAllowsFriendMessages", "UnreadMessages", });
    internal_static_lanbevel_friend_ChatMessage_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_lanbevel_friend_ChatMessage_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_ChatMessage_descriptor,
        new String[] { "MessageId", "Timestamp", "SenderId", "TargetId", "Message", "HasMoreMessages", });
    internal_static_lanbevel_friend_Setting_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_lanbevel_friend_Setting_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_Setting_descriptor,
        new String[] { "Name", "Value", });
    internal_static_lanbevel_friend_UpdateUsers_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // An empty name array gives a table with no field accessors.
    internal_static_lanbevel_friend_UpdateUsers_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_UpdateUsers_descriptor,
        new String[] { });
  }
}
