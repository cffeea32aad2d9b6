/*
 * Builds the packet protocol for the mod's connection. A Guice-injected constructor registers
 * packet listeners, taking each one from the injector, and then registers the request, response
 * and one-way packet classes the connection uses. All the work happens in the constructor, so a
 * ModProtocol is fully set up once Guice returns it and needs no further calls. Packet classes are
 * registered in three blocks that differ only in form: direct calls, a for loop and a forEach over
 * a list. The auth classes that ModServerAuthentication sends and receives (CreateAuthRequest,
 * CreateAuthResponse, LiteCheckAuthRequest and LiteCheckAuthResponse) are among those registered.
 */
package net.lanbevel.mod.connection;

import com.google.inject.Inject;
import com.google.inject.Injector;

import de.datasecs.hydra.shared.protocol.impl.HydraProtocol;
import de.datasecs.hydra.shared.protocol.packets.Packet;

import java.util.Arrays;

import net.lanbevel.caseopening.cases.BatchCaseRequest;
import net.lanbevel.caseopening.cases.BatchCaseResponse;
import net.lanbevel.caseopening.cases.CheckNewCaseRequest;
import net.lanbevel.caseopening.cases.CheckNewCaseResponse;
import net.lanbevel.caseopening.cases.FindCaseRequest;
import net.lanbevel.caseopening.cases.FindCaseResponse;
import net.lanbevel.caseopening.cases.GetCasesBackgroundRequest;
import net.lanbevel.caseopening.cases.GetCasesBackgroundResponse;
import net.lanbevel.caseopening.cases.GetCasesRequest;
import net.lanbevel.caseopening.cases.GetCasesResponse;
import net.lanbevel.caseopening.cases.NotifyCaseWinRequestPacket;
import net.lanbevel.caseopening.cases.user.CheckUserCaseSnapshotRequest;
import net.lanbevel.caseopening.cases.user.CheckUserCaseSnapshotResponse;
import net.lanbevel.caseopening.cases.user.GetDefaultUserCaseInfoRequest;
import net.lanbevel.caseopening.cases.user.GetDefaultUserCaseInfoResponse;
import net.lanbevel.caseopening.cases.user.GetUserCasesRequest;
import net.lanbevel.caseopening.cases.user.GetUserCasesResponse;
import net.lanbevel.caseopening.cases.user.ListCaseEntryRequest;
import net.lanbevel.caseopening.cases.user.ListCaseEntryResponse;
import net.lanbevel.caseopening.cases.user.OpenCaseRequest;
import net.lanbevel.caseopening.cases.user.OpenCaseResponse;
import net.lanbevel.caseopening.item.BatchItemRequest;
import net.lanbevel.caseopening.item.BatchItemResponse;
import net.lanbevel.caseopening.item.CheckGiftsRequest;
import net.lanbevel.caseopening.item.CheckGiftsResponse;
import net.lanbevel.caseopening.item.CheckItemDurabilityRequest;
import net.lanbevel.caseopening.item.CheckItemDurabilityResponse;
import net.lanbevel.caseopening.item.ListActiveUserItemsRequest;
import net.lanbevel.caseopening.item.ListActiveUserItemsResponse;
import net.lanbevel.caseopening.item.ListDefaultItemRequest;
import net.lanbevel.caseopening.item.ListDefaultItemResponse;
import net.lanbevel.caseopening.item.ListDuplicatedItemRequest;
import net.lanbevel.caseopening.item.ListDuplicatedItemResponse;
import net.lanbevel.caseopening.item.ListExchangeableItemRequest;
import net.lanbevel.caseopening.item.ListExchangeableItemResponse;
import net.lanbevel.caseopening.item.ListInventoryContentRequest;
import net.lanbevel.caseopening.item.ListInventoryContentResponse;
import net.lanbevel.caseopening.item.SendGiftRequest;
import net.lanbevel.caseopening.item.SendGiftResponse;
import net.lanbevel.caseopening.item.bundle.BatchBundleRequest;
import net.lanbevel.caseopening.item.bundle.BatchBundleResponse;
import net.lanbevel.caseopening.item.bundle.ListBundleResponse;
import net.lanbevel.caseopening.item.bundle.ListBundlesRequest;
import net.lanbevel.caseopening.item.daily.GetDailyItemsRequest;
import net.lanbevel.caseopening.item.daily.GetDailyItemsResponse;
import net.lanbevel.caseopening.item.tag.ListItemTagEntryRequest;
import net.lanbevel.caseopening.item.tag.ListItemTagEntryResponse;
import net.lanbevel.caseopening.item.tag.ListItemTagRequest;
import net.lanbevel.caseopening.item.tag.ListItemTagResponse;
import net.lanbevel.caseopening.shop.ListShopCategoryRequest;
import net.lanbevel.caseopening.shop.ListShopCategoryResponse;
import net.lanbevel.caseopening.shop.PurchaseItemRequest;
import net.lanbevel.caseopening.shop.PurchaseItemResponse;
import net.lanbevel.caseopening.shop.daily.GetDailyShopPoolRequest;
import net.lanbevel.caseopening.shop.daily.GetDailyShopPoolResponse;
import net.lanbevel.caseopening.shop.daily.PurchaseDailyShopItemRequest;
import net.lanbevel.caseopening.shop.daily.PurchaseDailyShopItemResponse;
import net.lanbevel.caseopening.shop.daily.UpdateDailyPoolPacket;
import net.lanbevel.economy.api.GetJewelRequest;
import net.lanbevel.economy.api.GetJewelResponse;
import net.lanbevel.economy.api.UpdateUserJuwelsAmountPacket;
import net.lanbevel.mod.connection.listener.CaseWinListener;
import net.lanbevel.mod.connection.listener.DailyShopUpdatePoolListener;
import net.lanbevel.mod.connection.listener.KeepAliveRequestListener;
import net.lanbevel.mod.connection.listener.OrderReceivedPacketListener;
import net.lanbevel.mod.connection.listener.PacketPlayActionListener;
import net.lanbevel.mod.connection.listener.PacketStartAuthenticationListener;
import net.lanbevel.mod.connection.resell.ListAvailableResellRequest;
import net.lanbevel.mod.connection.resell.ListAvailableResellResponse;
import net.lanbevel.mod.connection.resell.ResellItemRequest;
import net.lanbevel.mod.connection.resell.ResellItemResponse;
import net.lanbevel.mod.economy.EconomyPacketListener;
import net.lanbevel.mod.perk.PerkPacketListener;
import net.lanbevel.protocol.action.ActionGetRequest;
import net.lanbevel.protocol.action.ActionGetResponse;
import net.lanbevel.protocol.action.ActionPlayRequest;
import net.lanbevel.protocol.action.ActionPlayResponse;
import net.lanbevel.protocol.action.PacketPlayAction;
import net.lanbevel.protocol.action.PacketResetAction;
import net.lanbevel.protocol.auth.CheckAuthRequest;
import net.lanbevel.protocol.auth.CheckAuthResponse;
import net.lanbevel.protocol.auth.CreateAuthRequest;
import net.lanbevel.protocol.auth.CreateAuthResponse;
import net.lanbevel.protocol.auth.LiteCheckAuthRequest;
import net.lanbevel.protocol.auth.LiteCheckAuthResponse;
import net.lanbevel.protocol.auth.PacketStartAuthentication;
import net.lanbevel.protocol.emoticon.EmoticonAddPacket;
import net.lanbevel.protocol.emoticon.EmoticonGetRequest;
import net.lanbevel.protocol.emoticon.EmoticonGetResponse;
import net.lanbevel.protocol.item.DeleteItemOptionRequest;
import net.lanbevel.protocol.item.DeleteItemOptionResponse;
import net.lanbevel.protocol.item.ListItemFastRequest;
import net.lanbevel.protocol.item.ListItemFastResponse;
import net.lanbevel.protocol.item.ListItemRequest;
import net.lanbevel.protocol.item.ListItemResponse;
import net.lanbevel.protocol.item.UpdateItemOptionRequest;
import net.lanbevel.protocol.item.UpdateItemOptionResponse;
import net.lanbevel.protocol.item.UpdateItemStateRequest;
import net.lanbevel.protocol.item.UpdateItemStateResponse;
import net.lanbevel.protocol.keepalive.KeepAlivePacket;
import net.lanbevel.protocol.perk.HandleServerPerkPacket;
import net.lanbevel.protocol.perk.PlayPerkRequest;
import net.lanbevel.protocol.perk.PlayPerkResponse;
import net.lanbevel.protocol.serverwert.ListWertItemRequest;
import net.lanbevel.protocol.serverwert.ListWertItemResponse;
import net.lanbevel.protocol.shop.OrderReceivedPacket;
import net.lanbevel.protocol.user.GetFavouriteServerRequest;
import net.lanbevel.protocol.user.GetFavouriteServerResponse;
import net.lanbevel.protocol.user.GetRoleRequest;
import net.lanbevel.protocol.user.GetRoleResponse;
import net.lanbevel.protocol.user.UpdateGameSessionRequest;
import net.lanbevel.protocol.user.UpdateGameSessionResponse;
import net.lanbevel.protocol.user.item.ListEnabledEmoteRequest;
import net.lanbevel.protocol.user.item.ListEnabledEmoteResponse;
import net.lanbevel.protocol.user.item.ListEnabledItemRequest;
import net.lanbevel.protocol.user.item.ListEnabledItemResponse;
import net.lanbevel.protocol.user.keepalive.CheckUserKeepAliveRequest;
import net.lanbevel.protocol.user.keepalive.CheckUserKeepAliveResponse;
import net.lanbevel.protocol.user.metadata.GetUserMetadatasRequest;
import net.lanbevel.protocol.user.metadata.GetUserMetadatasResponse;
import net.lanbevel.protocol.user.profile.follow.FollowListRequest;
import net.lanbevel.protocol.user.profile.follow.FollowListResponse;
import net.lanbevel.protocol.user.profile.follow.ListFollowEntryRequest;
import net.lanbevel.protocol.user.profile.follow.ListFollowEntryResponse;
import net.lanbevel.protocol.user.profile.follow.ListFollowingRequest;
import net.lanbevel.protocol.user.profile.follow.ListFollowingResponse;
import net.lanbevel.protocol.user.profile.scammer.CopyScammerListRequest;
import net.lanbevel.protocol.user.profile.scammer.CopyScammerListResponse;
import net.lanbevel.protocol.user.profile.scammer.CreateScammerRequest;
import net.lanbevel.protocol.user.profile.scammer.CreateScammerResponse;
import net.lanbevel.protocol.user.profile.scammer.DeleteScammerRequest;
import net.lanbevel.protocol.user.profile.scammer.DeleteScammerResponse;
import net.lanbevel.protocol.user.profile.scammer.ListScammerRequest;
import net.lanbevel.protocol.user.profile.scammer.ListScammerResponse;
import net.lanbevel.protocol.user.profile.settings.ListSettingsRequest;
import net.lanbevel.protocol.user.profile.settings.ListSettingsResponse;
import net.lanbevel.protocol.user.profile.settings.UpdateSettingsRequest;
import net.lanbevel.protocol.user.profile.settings.UpdateSettingsResponse;
import net.lanbevel.protocol.user.profile.transaction.ListTransactionRequest;
import net.lanbevel.protocol.user.profile.transaction.ListTransactionResponse;
import net.lanbevel.protocol.user.profile.trusted.CopyTrustedListRequest;
import net.lanbevel.protocol.user.profile.trusted.CopyTrustedListResponse;
import net.lanbevel.protocol.user.profile.trusted.CreateTrustedRequest;
import net.lanbevel.protocol.user.profile.trusted.CreateTrustedResponse;
import net.lanbevel.protocol.user.profile.trusted.DeleteTrustedRequest;
import net.lanbevel.protocol.user.profile.trusted.DeleteTrustedResponse;
import net.lanbevel.protocol.user.profile.trusted.ListTrustedRequest;
import net.lanbevel.protocol.user.profile.trusted.ListTrustedResponse;
import net.lanbevel.protocol.user.session.GetSessionRequest;
import net.lanbevel.protocol.user.session.GetSessionResponse;
import net.lanbevel.user.api.GetLoginStreakRequest;
import net.lanbevel.user.api.GetLoginStreakResponse;
import net.lanbevel.user.api.RetrieveLoginStreakRequest;
import net.lanbevel.user.api.RetrieveLoginStreakResponse;

/**
 * Adds no fields or methods of its own. Its whole contribution is the set of calls its constructor
 * makes to the inherited registerListener, registerRequestListener and registerPacket. The
 * imported classes come from auth, keep-alive, user profile, item, tag, bundle, case, shop, daily
 * shop, action, emoticon, perk and economy packages.
 */
public class ModProtocol extends HydraProtocol {

  /**
   * Listeners are fetched from the injector so their own dependencies get injected. Only
   * KeepAliveRequestListener is registered as a request listener, meaning it answers requests. The
   * other seven listeners receive pushed packets.
   */
  @Inject
  public ModProtocol(Injector injector) {
    // EconomyPacketListener comes from the mod's economy package and PerkPacketListener from its
    // perk package; the other listeners come from connection.listener. Each one is obtained
    // through injector.getInstance, so its Guice scope decides whether the registered object is
    // shared with other code or created fresh for this protocol.
    registerListener(injector.getInstance(EconomyPacketListener.class));
    registerListener(injector.getInstance(PacketStartAuthenticationListener.class));
    registerListener(injector.getInstance(PacketPlayActionListener.class));
    registerListener(injector.getInstance(OrderReceivedPacketListener.class));
    registerListener(injector.getInstance(CaseWinListener.class));
    registerListener(injector.getInstance(DailyShopUpdatePoolListener.class));
    // Any further listener that only receives packets is added with registerListener in the same
    // way. One that must answer requests belongs with registerRequestListener below.
    registerListener(injector.getInstance(PerkPacketListener.class));

    // Keep-alive packet classes such as KeepAlivePacket, CheckUserKeepAliveRequest and
    // CheckUserKeepAliveResponse are not registered here; they appear in the last block with the
    // other packet classes.
    registerRequestListener(injector.getInstance(KeepAliveRequestListener.class));

    // The first block holds the resell pairs, which live in the mod's own connection.resell
    // package rather than a shared protocol package, followed by the login streak pair. Pairs are
    // not always listed request-first: GetLoginStreakResponse precedes its request here, and
    // FollowListResponse and ListBundleResponse precede their requests further down.
    registerPacket(ListAvailableResellRequest.class);
    registerPacket(ListAvailableResellResponse.class);
    registerPacket(ResellItemRequest.class);
    registerPacket(ResellItemResponse.class);
    // GetLoginStreakRequest and its response are registered here. RetrieveLoginStreakRequest and
    // RetrieveLoginStreakResponse, from the same user api package, sit in the loop below.
    registerPacket(GetLoginStreakResponse.class);
    registerPacket(GetLoginStreakRequest.class);

    // The explicit type witness makes this a List<Class<? extends Packet>>, which is the type each
    // element is read as and passed to registerPacket. The list holds the lite auth pair used by
    // ModServerAuthentication, the fast item list pair, the scammer, trusted and follow list
    // pairs, and the retrieve login streak pair.
    for (Class<? extends Packet> packetClass : Arrays.<Class<? extends Packet>>asList(
        LiteCheckAuthRequest.class,
        LiteCheckAuthResponse.class,
        ListItemFastRequest.class,
        ListItemFastResponse.class,
        ListScammerRequest.class,
        ListScammerResponse.class,
        ListTrustedRequest.class,
        ListTrustedResponse.class,
        FollowListResponse.class,
        FollowListRequest.class,
        RetrieveLoginStreakRequest.class,
        RetrieveLoginStreakResponse.class
    )) {
      // No class appears in more than one of the three blocks, and none is listed twice within a
      // block, so this constructor registers each packet class once. A new packet class needs an
      // import and one entry in any block; the final list is enough, because every block calls the
      // same registerPacket with one class at a time.
      registerPacket(packetClass);
    }

    // Some entries are one-way packets with no response partner: UpdateUserJuwelsAmountPacket,
    // UpdateDailyPoolPacket, PacketPlayAction, PacketResetAction, PacketStartAuthentication,
    // KeepAlivePacket, OrderReceivedPacket, NotifyCaseWinRequestPacket and HandleServerPerkPacket.
    // The receiving side for several of these is the listeners registered above.
    Arrays.<Class<? extends Packet>>asList(GetRoleRequest.class,
        GetRoleResponse.class,
        ListEnabledEmoteRequest.class,
        ListEnabledEmoteResponse.class,
        ListEnabledItemRequest.class,
        ListEnabledItemResponse.class,
        CheckUserKeepAliveRequest.class,
        CheckUserKeepAliveResponse.class,
        GetUserMetadatasRequest.class,
        GetUserMetadatasResponse.class,
        GetSessionRequest.class,
        GetSessionResponse.class,
        GetJewelRequest.class,
        GetJewelResponse.class,
        UpdateUserJuwelsAmountPacket.class,
        CheckGiftsRequest.class,
        CheckGiftsResponse.class,
        CheckItemDurabilityRequest.class,
        CheckItemDurabilityResponse.class,
        GetDailyItemsRequest.class,
        GetDailyItemsResponse.class,
        ListActiveUserItemsRequest.class,
        ListActiveUserItemsResponse.class,
        ListDefaultItemRequest.class,
        ListDefaultItemResponse.class,
        ListDuplicatedItemRequest.class,
        ListDuplicatedItemResponse.class,
        ListExchangeableItemRequest.class,
        ListExchangeableItemResponse.class,
        ListInventoryContentRequest.class,
        ListInventoryContentResponse.class,
        SendGiftRequest.class,
        SendGiftResponse.class,
        ListItemTagEntryRequest.class,
        ListItemTagEntryResponse.class,
        ListItemTagRequest.class,
        ListItemTagResponse.class,
        GetDailyShopPoolRequest.class,
        GetDailyShopPoolResponse.class,
        PurchaseDailyShopItemRequest.class,
        PurchaseDailyShopItemResponse.class,
        UpdateDailyPoolPacket.class,
        ListShopCategoryRequest.class,
        ListShopCategoryResponse.class,
        PurchaseItemRequest.class,
        PurchaseItemResponse.class,
        ActionGetRequest.class,
        ActionGetResponse.class,
        ActionPlayRequest.class,
        ActionPlayResponse.class,
        PacketPlayAction.class,
        PacketResetAction.class,
        CheckAuthRequest.class,
        CheckAuthResponse.class,
        CreateAuthRequest.class,
        CreateAuthResponse.class,
        PacketStartAuthentication.class,
        DeleteItemOptionRequest.class,
        DeleteItemOptionResponse.class,
        ListItemRequest.class,
        ListItemResponse.class,
        UpdateItemOptionRequest.class,
        UpdateItemOptionResponse.class,
        UpdateItemStateRequest.class,
        UpdateItemStateResponse.class,
        KeepAlivePacket.class,
        OrderReceivedPacket.class,
        GetUserCasesRequest.class,
        GetUserCasesResponse.class,
        ListCaseEntryRequest.class,
        ListCaseEntryResponse.class,
        OpenCaseRequest.class,
        OpenCaseResponse.class,
        BatchItemRequest.class,
        BatchItemResponse.class,
        BatchBundleRequest.class,
        BatchBundleResponse.class,
        ListBundleResponse.class,
        ListBundlesRequest.class,
        GetCasesRequest.class,
        GetCasesResponse.class,
        NotifyCaseWinRequestPacket.class,
        CheckUserCaseSnapshotRequest.class,
        CheckUserCaseSnapshotResponse.class,
        GetDefaultUserCaseInfoRequest.class,
        GetDefaultUserCaseInfoResponse.class,
        BatchCaseRequest.class,
        BatchCaseResponse.class,
        CheckNewCaseRequest.class,
        CheckNewCaseResponse.class,
        FindCaseRequest.class,
        FindCaseResponse.class,
        GetCasesBackgroundRequest.class,
        GetCasesBackgroundResponse.class,
        EmoticonAddPacket.class,
        EmoticonGetRequest.class,
        EmoticonGetResponse.class,
        PlayPerkRequest.class,
        PlayPerkResponse.class,
        HandleServerPerkPacket.class,
        ListWertItemRequest.class,
        ListWertItemResponse.class,
        GetFavouriteServerRequest.class,
        GetFavouriteServerResponse.class,
        UpdateGameSessionRequest.class,
        UpdateGameSessionResponse.class,
        ListFollowEntryRequest.class,
        ListFollowEntryResponse.class,
        ListFollowingRequest.class,
        ListFollowingResponse.class,
        CopyScammerListRequest.class,
        CopyScammerListResponse.class,
        CreateScammerRequest.class,
        CreateScammerResponse.class,
        DeleteScammerRequest.class,
        DeleteScammerResponse.class,
        ListSettingsRequest.class,
        ListSettingsResponse.class,
        UpdateSettingsRequest.class,
        UpdateSettingsResponse.class,
        ListTransactionRequest.class,
        ListTransactionResponse.class,
        CopyTrustedListRequest.class,
        CopyTrustedListResponse.class,
        CreateTrustedRequest.class,
        CreateTrustedResponse.class,
        DeleteTrustedRequest.class,
        DeleteTrustedResponse.class
    ).forEach(this::registerPacket);
  }
}
