/*
 * A client for the conversation-partner gRPC stub. Each method puts the current session ID into a
 * request and passes it to safeRequest with a default response. It covers partner lists, message
 * history, latest messages, sending, opening and closing chats with non-friends, settings, unread
 * users and an activity ping. ConversationFriendHelper, GrpcChatMessageListener and
 * LastUserActivity call it. sendMessage also plays the configured send sound before it makes its
 * request.
 */
package net.lanbevel.mod.profile.internal.conversation.service;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.friend.ClientPlayingRequest;
import net.lanbevel.friend.ClientPlayingResponse;
import net.lanbevel.friend.CloseChatWithNonFriendRequest;
import net.lanbevel.friend.CloseChatWithNonFriendResponse;
import net.lanbevel.friend.ConversationPartnerServiceGrpc;
import net.lanbevel.friend.GetLatestMessageRequest;
import net.lanbevel.friend.GetLatestMessageResponse;
import net.lanbevel.friend.GetSettingRequest;
import net.lanbevel.friend.GetSettingResponse;
import net.lanbevel.friend.ListChatMessagesRequest;
import net.lanbevel.friend.ListChatMessagesResponse;
import net.lanbevel.friend.ListConversationPartnerRequest;
import net.lanbevel.friend.ListConversationPartnerResponse;
import net.lanbevel.friend.OpenChatWithNonFriendRequest;
import net.lanbevel.friend.OpenChatWithNonFriendResponse;
import net.lanbevel.friend.SetSettingRequest;
import net.lanbevel.friend.SetSettingResponse;
import net.lanbevel.friend.Setting;
import net.lanbevel.friend.UnreadMessagesRequest;
import net.lanbevel.friend.UnreadMessagesResponse;
import net.lanbevel.friend.WriteChatMessagesRequest;
import net.lanbevel.friend.WriteChatMessagesResponse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.grpc.GrpcService;
import net.lanbevel.mod.grpc.Stub;
import net.lanbevel.mod.sound.SoundTranslation;

@Stub(ConversationPartnerServiceGrpc.ConversationPartnerServiceBlockingStub.class)
public class NewConversationService
    extends GrpcService<ConversationPartnerServiceGrpc.ConversationPartnerServiceBlockingStub> {
  /**
   * This is resolved from the injector at construction. The session ID is read each time a request
   * supplier runs.
   */
  private final ModServerConnection MOD_SERVER =
      LanbeVel.getInjector().getInstance(ModServerConnection.class);

  /**
   * These static fields resolve when the class is first initialized, so the injector must exist by
   * then.
   */
  protected static final ModConfig MOD_CONFIG =
      LanbeVel.getInjector().getInstance(ModConfig.class);
  private static final SoundHandler SOUND_HANDLER =
      LanbeVel.getInjector().getInstance(SoundHandler.class);

  /**
   * The default response carries an explicitly empty friends list.
   */
  public CompletableFuture<ListConversationPartnerResponse> listPartners() {
    return safeRequest(
        () ->
            stub()
                .listConversationPartner(
                    ListConversationPartnerRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .build()),
        ListConversationPartnerResponse.newBuilder().addAllFriends(new ArrayList<>()).build());
  }

  /**
   * The caller's messageIndex is passed unchanged as the request's messageId, alongside the
   * partner's string UUID.
   */
  public CompletableFuture<ListChatMessagesResponse> listMessages(UUID partner, int messageIndex) {
    return safeRequest(
        () ->
            stub()
                .listMessages(
                    ListChatMessagesRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setMessageId(messageIndex)
                        .setPartnerId(partner.toString())
                        .build()),
        ListChatMessagesResponse.newBuilder().addAllMessages(new ArrayList<>()).build());
  }

  public CompletableFuture<GetLatestMessageResponse> listLatestMessages() {
    return safeRequest(
        () ->
            stub()
                .getLatestMessages(
                    GetLatestMessageRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .build()),
        GetLatestMessageResponse.newBuilder().addAllMessages(new ArrayList<>()).build());
  }

  /**
   * The send sound plays as soon as this is called, before the request and whatever its result.
   * The timestamp is the client clock at the moment the request is built.
   */
  public CompletableFuture<WriteChatMessagesResponse> sendMessage(UUID partner, String message) {
    SOUND_HANDLER.playSound(
            new ResourceLocation(
                    SoundTranslation.getTranslatedSound(MOD_CONFIG.getMsgSendSound())),
            1,
            MOD_CONFIG.getMsgSendSound().getVolumeModifier());
    // The default response's -1 error is nonzero, and ConversationFriendHelper treats any nonzero
    // error as a failed send and shows its failure popup.
    return safeRequest(
        () ->
            stub()
                .sendMessage(
                    WriteChatMessagesRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setPartnerId(partner.toString())
                        .setMessage(message)
                        .setTimestamp(System.currentTimeMillis())
                        .build()),
        WriteChatMessagesResponse.newBuilder().setError(-1).build());
  }

  /**
   * GrpcChatMessageListener calls this for senders not yet in the sidebar, then refetches users
   * once it completes.
   */
  public CompletableFuture<OpenChatWithNonFriendResponse> openChatWithNonFriend(UUID target) {
    return safeRequest(
        () ->
            stub()
                .openChatWithNonFriend(
                    OpenChatWithNonFriendRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setTargetId(target.toString())
                        .build()),
        OpenChatWithNonFriendResponse.newBuilder().setError(-1).build());
  }

  public CompletableFuture<CloseChatWithNonFriendResponse> closeChatWithNonFriend(UUID target) {
    return safeRequest(
        () ->
            stub()
                .closeChatWithNonFriend(
                    CloseChatWithNonFriendRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setTargetId(target.toString())
                        .build()),
        CloseChatWithNonFriendResponse.newBuilder().setError(-1).build());
  }

  /**
   * Each call sends one setting, wrapped as a name and value Setting message.
   */
  public CompletableFuture<SetSettingResponse> setSetting(String setting, String value) {
    return safeRequest(
        () ->
            stub()
                .setSetting(
                    SetSettingRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setSetting(Setting.newBuilder().setName(setting).setValue(value).build())
                        .build()),
        SetSettingResponse.newBuilder().setSetting(Setting.newBuilder().setName("").setValue("")).build());
  }

  /**
   * The setting is requested by name only; the response carries a whole Setting message.
   */
  public CompletableFuture<GetSettingResponse> getSetting(String setting) {
    return safeRequest(
        () ->
            stub()
                .getSetting(
                    GetSettingRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .setSettingName(setting)
                        .build()),
        GetSettingResponse.newBuilder().setSetting(Setting.newBuilder().setName("").setValue("")).build());
  }

  /**
   * The default response carries an explicitly empty users list.
   */
  public CompletableFuture<UnreadMessagesResponse> getUnreadMessages() {
    return safeRequest(
        () ->
            stub()
                .getUnreadMessages(
                    UnreadMessagesRequest.newBuilder()
                        .setSessionId(MOD_SERVER.getSessionId().toString())
                        .build()),
        UnreadMessagesResponse.newBuilder().addAllUsers(new ArrayList<>()).build());
  }

  /**
   * The ping carries only the session ID. LastUserActivity calls it and ignores the returned
   * future.
   */
  public CompletableFuture<ClientPlayingResponse> setClientActive() {
    return safeRequest(
            () ->
                    stub()
                            .setUserActive(
                                    ClientPlayingRequest.newBuilder()
                                            .setSessionId(MOD_SERVER.getSessionId().toString())
                                            .build()),
            ClientPlayingResponse.newBuilder().build());
  }
}
