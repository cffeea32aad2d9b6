/*
 * Builds, once at class initialization, the protobuf runtime description of one .proto file
 * holding twenty message types, and exposes it through getDescriptor. The static block parses a
 * serialized file descriptor and links it against the descriptor of ConversationPartnerOuterClass,
 * on which it depends. A callback stores the finished result. Each message descriptor is then
 * taken out by position and wrapped in a field accessor table, the basis for reflective field
 * access. Nothing here changes after class initialization completes, and a failure while building
 * aborts that initialization.
 */
package net.lanbevel.friend;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Holds only static state; using any member first runs the static block below, so the descriptor
 * and every table are in place before they can be read.
 */
public final class ConversationPartnerServiceOuterClass {

  /**
   * Private so the class is never instantiated; every member is static.
   */
  private ConversationPartnerServiceOuterClass() {}

  /**
   * The body is empty, so the given registry, even null, comes back with nothing added by this
   * file.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {}

  /**
   * Each message type gets a pair of fields: its descriptor and its accessor table. Both are
   * package-private, stay null until the static block runs, and are assigned exactly once there.
   * The pairs follow the types' positions in the descriptor data, from index 0 here to index 19
   * for GetLatestMessageResponse.
   */
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_ListConversationPartnerRequest_descriptor;
  /**
   * Built from the descriptor plus one camel-case name per field; protobuf resolves the actual
   * accessors from those names later, on first use, not in this constructor.
   */
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_ListConversationPartnerRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_ListConversationPartnerResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_ListConversationPartnerResponse_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_ListChatMessagesRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_ListChatMessagesRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_ListChatMessagesResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_ListChatMessagesResponse_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_WriteChatMessagesRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_WriteChatMessagesRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_WriteChatMessagesResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_WriteChatMessagesResponse_fieldAccessorTable;
  /**
   * The open and close chat requests share the same pair of fields, SessionId and TargetId, at
   * indexes 6 and 8, and each response carries only Error.
   */
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_OpenChatWithNonFriendRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_OpenChatWithNonFriendRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_OpenChatWithNonFriendResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_OpenChatWithNonFriendResponse_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_CloseChatWithNonFriendRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_CloseChatWithNonFriendRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_CloseChatWithNonFriendResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_CloseChatWithNonFriendResponse_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_SetSettingRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_SetSettingRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_SetSettingResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_SetSettingResponse_fieldAccessorTable;
  /**
   * Settings use three pairs: SetSetting at indexes 10 and 11, GetSetting at 12 and 13, each
   * carrying a Setting field from the dependency file.
   */
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_GetSettingRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_GetSettingRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_GetSettingResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_GetSettingResponse_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_UnreadMessagesRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_UnreadMessagesRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_UnreadMessagesResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_UnreadMessagesResponse_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_ClientPlayingRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_ClientPlayingRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_ClientPlayingResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_ClientPlayingResponse_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_GetLatestMessageRequest_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_GetLatestMessageRequest_fieldAccessorTable;
  static Descriptors.Descriptor
      internal_static_lanbevel_friend_GetLatestMessageResponse_descriptor;
  static GeneratedMessage.FieldAccessorTable
      internal_static_lanbevel_friend_GetLatestMessageResponse_fieldAccessorTable;

  /**
   * Returns the descriptor stored by the assigner callback; once class initialization finishes it
   * is never null, because the static block calls this method for every index lookup.
   */
  public static Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
  /**
   * Written only inside the assigner callback. It is null until internalBuildGeneratedFileFrom
   * hands over the built root, so any lookup placed ahead of that call would fail.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split into concatenated literals for length. The builder turns
    // the characters back into bytes one for one, so changing any escape or character changes the
    // encoded descriptor and can make parsing or linking fail.
    String[] descriptorData = {
      "\n2lanbevel/friend/conversation_partner_se" +
      "rvice.proto\022\017lanbevel.friend\032*lanbevel" +
      "/friend/conversation_partner.proto\"4\n\036L" +
      "istConversationPartnerRequest\022\022\n\nsession" +
      "_id\030\001 \001(\t\"X\n\037ListConversationPartnerResponse\0225\n\007friends\030\001 \003(\0132$.lanbevel" +
      ".friend.ConversationPartner\"U\n\027Li" +
      "stChatMessagesRequest\022\022\n\nsession_id\030\001 \001(" +
      "\t\022\022\n\npartner_id\030\002 \001(\t\022\022\n\nmessage_id\030\003 \001(" +
      "\003\"J\n\030ListChatMessagesResponse\022.\n\010messages" +
      "\030\001 \003(\0132\034.lanbevel.friend.ChatMessage\"f" +
      "\n\030WriteChatMessagesRequest\022\022\n\nsession_id" +
      "\030\001 \001(\t\022\022\n\npartner_id\030\002 \001(\t\022\021\n\ttimestamp\030" +
      "\003 \001(\003\022\017\n\007message\030\004 \001(\t\"Y\n\031WriteChatMessag" +
      "esResponse\022\r\n\005error\030\001 \001(\005\022-\n\007message\030\002 \001(" +
      "\0132\034.lanbevel.friend.ChatMessage\"E\n\034Open" +
      "ChatWithNonFriendRequest\022\022\n\nsession_id\030\001" +
      " \001(\t\022\021\n\ttarget_id\030\002 \001(\t\".\n\035OpenChatWithNo" +
      "nFriendResponse\022\r\n\005error\030\001 \001(\005\"F\n\035CloseC" +
      "hatWithNonFriendRequest\022\022\n\nsession_id\030\001 " +
      "\001(\t\022\021\n\ttarget_id\030\002 \001(\t\"/\n\036CloseChatWithNo" +
      "nFriendResponse\022\r\n\005error\030\001 \001(\005\"R\n\021SetSet" +
      "tingRequest\022\022\n\nsession_id\030\001 \001(\t\022)\n\007setti" +
      "ng\030\002 \001(\0132\030.lanbevel.friend.Setting\"?\n\022S" +
      "etSettingResponse\022)\n\007setting\030\002 \001(\0132\030.lanbevel" +
      ".friend.Setting\"=\n\021GetSettingReques" +
      "t\022\022\n\nsession_id\030\001 \001(\t\022\024\n\014setting_name\030\002" +
      " \001(\t\"?\n\022GetSettingResponse\022)\n\007setting\030\001 \001" +
      "(\0132\030.lanbevel.friend.Setting\"+\n\025Unread" +
      "MessagesRequest\022\022\n\nsession_id\030\001 \001(\t\"\'\n\026U" +
      "nreadMessagesResponse\022\r\n\005users\030\001 \003(\t\"*\n\024" +
      "ClientPlayingRequest\022\022\n\nsession_id\030\001 \001(\t" +
      "\"\027\n\025ClientPlayingResponse\"-\n\027GetLatestMe" +
      "ssageRequest\022\022\n\nsession_id\030\001 \001(\t\"J\n\030GetL" +
      "atestMessageResponse\022.\n\010messages\030\001 \003(\0132\034" +
      ".lanbevel.friend.ChatMessage2\266\010\n\032Conve" +
      "rsationPartnerService\022|\n\027ListConversati" +
      "onPartner\022/.lanbevel.friend.ListConvers" +
      "ationPartnerRequest\0320.lanbevel.friend." +
      "ListConversationPartnerResponse\022c\n\014ListMe" +
      "ssages\022(.lanbevel.friend.ListChatMessa" +
      "gesRequest\032).lanbevel.friend.ListChatMe" +
      "ssagesResponse\022d\n\013SendMessage\022).lanbevel" +
      ".friend.WriteChatMessagesRequest\032*.lanbevel" +
      ".friend.WriteChatMessagesResponse" +
      "\022v\n\025OpenChatWithNonFriend\022-.lanbevel.fr" +
      "iend.OpenChatWithNonFriendRequest\032..lanbevel" +
      ".friend.OpenChatWithNonFriendRespo" +
      "nse\022y\n\026CloseChatWithNonFriend\022..lanbevel" +
      ".friend.CloseChatWithNonFriendRequest\032" +
      "/.lanbevel.friend.CloseChatWithNonFrien" +
      "dResponse\022U\n\nSetSetting\022\".lanbevel.fri" +
      "end.SetSettingRequest\032#.lanbevel.frien" +
      "d.SetSettingResponse\022U\n\nGetSetting\022\".lanbevel" +
      ".friend.GetSettingRequest\032#.lanbevel" +
      ".friend.GetSettingResponse\022d\n\021GetUn" +
      "readMessages\022&.lanbevel.friend.UnreadMe" +
      "ssagesRequest\032\'.lanbevel.friend.UnreadM" +
      "essagesResponse\022^\n\rSetUserActive\022%.lanbevel" +
      ".friend.ClientPlayingRequest\032&.lanbevel" +
      ".friend.ClientPlayingResponse\022h\n\021" +
      "GetLatestMessages\022(.lanbevel.friend.Get" +
      "LatestMessageRequest\032).lanbevel.friend" +
      ".GetLatestMessageResponseB\027\n\023net.lanbevel" +
      ".friendP\001b\006proto3"
    };
    // The builder calls this with the finished root before internalBuildGeneratedFileFrom returns.
    // Storing it in descriptor is what lets getDescriptor() answer the index lookups below.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            // Returning null tells the builder there is no extension registry to re-parse the
            // descriptor's options with.
            return null;
          }
        };
    // Parses descriptorData and cross-links the types it refers to against the listed dependency.
    // Evaluating ConversationPartnerOuterClass.getDescriptor() as an argument runs that class's
    // own initialization first, so its descriptor exists before linking. If the data does not
    // match the dependency, the build throws and this class fails to initialize.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          ConversationPartnerOuterClass.getDescriptor(),
        }, assigner);
    // Indexes follow the order of message types in descriptorData: 0 is
    // ListConversationPartnerRequest, 1 its response, and so on in request/response pairs. Adding
    // a type to the data without shifting these numbers would attach the wrong descriptor to every
    // later field.
    internal_static_lanbevel_friend_ListConversationPartnerRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // One name per field, in field order. ListConversationPartnerRequest has one field, so the
    // array has the single entry SessionId; a wrong count or spelling surfaces only when accessors
    // are first resolved.
    internal_static_lanbevel_friend_ListConversationPartnerRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_ListConversationPartnerRequest_descriptor,
        new String[] { "SessionId", });
    internal_static_lanbevel_friend_ListConversationPartnerResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_lanbevel_friend_ListConversationPartnerResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_ListConversationPartnerResponse_descriptor,
        new String[] { "Friends", });
    internal_static_lanbevel_friend_ListChatMessagesRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Three fields, so three names in field order: SessionId, PartnerId, MessageId.
    internal_static_lanbevel_friend_ListChatMessagesRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_ListChatMessagesRequest_descriptor,
        new String[] { "SessionId", "PartnerId", "MessageId", });
    internal_static_lanbevel_friend_ListChatMessagesResponse_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_lanbevel_friend_ListChatMessagesResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_ListChatMessagesResponse_descriptor,
        new String[] { "Messages", });
    internal_static_lanbevel_friend_WriteChatMessagesRequest_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // The write request has four fields, so the array lists SessionId, PartnerId, Timestamp and
    // Message in that order.
    internal_static_lanbevel_friend_WriteChatMessagesRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_WriteChatMessagesRequest_descriptor,
        new String[] { "SessionId", "PartnerId", "Timestamp", "Message", });
    internal_static_lanbevel_friend_WriteChatMessagesResponse_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // Two fields, Error and Message; the second is a message type defined in the dependency file,
    // which is why linking against ConversationPartnerOuterClass had to succeed first.
    internal_static_lanbevel_friend_WriteChatMessagesResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_WriteChatMessagesResponse_descriptor,
        new String[] { "Error", "Message", });
    internal_static_lanbevel_friend_OpenChatWithNonFriendRequest_descriptor =
      getDescriptor().getMessageTypes().get(6);
    internal_static_lanbevel_friend_OpenChatWithNonFriendRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_OpenChatWithNonFriendRequest_descriptor,
        new String[] { "SessionId", "TargetId", });
    internal_static_lanbevel_friend_OpenChatWithNonFriendResponse_descriptor =
      getDescriptor().getMessageTypes().get(7);
    internal_static_lanbevel_friend_OpenChatWithNonFriendResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_OpenChatWithNonFriendResponse_descriptor,
        new String[] { "Error", });
    internal_static_lanbevel_friend_CloseChatWithNonFriendRequest_descriptor =
      getDescriptor().getMessageTypes().get(8);
    internal_static_lanbevel_friend_CloseChatWithNonFriendRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_CloseChatWithNonFriendRequest_descriptor,
        new String[] { "SessionId", "TargetId", });
    internal_static_lanbevel_friend_CloseChatWithNonFriendResponse_descriptor =
      getDescriptor().getMessageTypes().get(9);
    internal_static_lanbevel_friend_CloseChatWithNonFriendResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_CloseChatWithNonFriendResponse_descriptor,
        new String[] { "Error", });
    internal_static_lanbevel_friend_SetSettingRequest_descriptor =
      getDescriptor().getMessageTypes().get(10);
    // Two names for two fields: SessionId first, then Setting.
    internal_static_lanbevel_friend_SetSettingRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_SetSettingRequest_descriptor,
        new String[] { "SessionId", "Setting", });
    internal_static_lanbevel_friend_SetSettingResponse_descriptor =
      getDescriptor().getMessageTypes().get(11);
    // SetSettingResponse has a single field, so only Setting appears.
    internal_static_lanbevel_friend_SetSettingResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_SetSettingResponse_descriptor,
        new String[] { "Setting", });
    internal_static_lanbevel_friend_GetSettingRequest_descriptor =
      getDescriptor().getMessageTypes().get(12);
    // SessionId comes first and SettingName second, matching the request's field order.
    internal_static_lanbevel_friend_GetSettingRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_GetSettingRequest_descriptor,
        new String[] { "SessionId", "SettingName", });
    internal_static_lanbevel_friend_GetSettingResponse_descriptor =
      getDescriptor().getMessageTypes().get(13);
    internal_static_lanbevel_friend_GetSettingResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_GetSettingResponse_descriptor,
        new String[] { "Setting", });
    internal_static_lanbevel_friend_UnreadMessagesRequest_descriptor =
      getDescriptor().getMessageTypes().get(14);
    internal_static_lanbevel_friend_UnreadMessagesRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_UnreadMessagesRequest_descriptor,
        new String[] { "SessionId", });
    internal_static_lanbevel_friend_UnreadMessagesResponse_descriptor =
      getDescriptor().getMessageTypes().get(15);
    // Users is the only field of UnreadMessagesResponse, so the array has one entry.
    internal_static_lanbevel_friend_UnreadMessagesResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_UnreadMessagesResponse_descriptor,
        new String[] { "Users", });
    internal_static_lanbevel_friend_ClientPlayingRequest_descriptor =
      getDescriptor().getMessageTypes().get(16);
    internal_static_lanbevel_friend_ClientPlayingRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_ClientPlayingRequest_descriptor,
        new String[] { "SessionId", });
    internal_static_lanbevel_friend_ClientPlayingResponse_descriptor =
      getDescriptor().getMessageTypes().get(17);
    // ClientPlayingResponse declares no fields, so the name array is empty and there is nothing
    // for the table to resolve.
    internal_static_lanbevel_friend_ClientPlayingResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_ClientPlayingResponse_descriptor,
        new String[] { });
    // Index 18 is GetLatestMessageRequest, with only SessionId; index 19 below is the last type.
    // getMessageTypes().get throws IndexOutOfBoundsException if the parsed file holds fewer than
    // twenty types, and that also aborts class initialization.
    internal_static_lanbevel_friend_GetLatestMessageRequest_descriptor =
      getDescriptor().getMessageTypes().get(18);
    internal_static_lanbevel_friend_GetLatestMessageRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_GetLatestMessageRequest_descriptor,
        new String[] { "SessionId", });
    internal_static_lanbevel_friend_GetLatestMessageResponse_descriptor =
      getDescriptor().getMessageTypes().get(19);
    // Messages is the response's single field, matching the one name given.
    internal_static_lanbevel_friend_GetLatestMessageResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_lanbevel_friend_GetLatestMessageResponse_descriptor,
        new String[] { "Messages", });
    // The returned descriptor is discarded; the call only ensures ConversationPartnerOuterClass
    // has been initialized when this block ends.
    ConversationPartnerOuterClass.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
