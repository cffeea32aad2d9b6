package net.lanbevel.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Packet;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.lanbevel.caseopening.cases.DefaultCaseItem;
import net.lanbevel.caseopening.cases.DefaultCaseItemState;
import net.lanbevel.caseopening.cases.DefaultJewelBundle;
import net.lanbevel.caseopening.cases.user.OpenCaseResponse;
import net.lanbevel.caseopening.cases.user.OpenCaseState;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;
import net.lanbevel.protocol.auth.AuthMetadata;
import net.lanbevel.protocol.auth.LiteCheckAuthRequest;
import net.lanbevel.protocol.auth.ModPackManifest;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;
import net.lanbevel.protocol.item.ListItemResponse;
import net.lanbevel.protocol.user.metadata.GetUserMetadatasResponse;
import net.lanbevel.protocol.user.metadata.UserMetadata;
import net.lanbevel.user.api.GetLoginStreakResponse;
import net.lanbevel.user.api.LoginStreakReward;
import net.lanbevel.user.api.LoginStreakRewardInfo;
import net.lanbevel.user.api.RetrieveLoginStreakResponse.StreakState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * What a packet writes, a fresh packet of its class reads back whole, down to the last byte.
 */
class PacketRoundTripTest {

  private static final Gson GSON = new Gson();

  static Stream<Arguments> packets() {
    UUID uuid = UUID.fromString("1a2b3c4d-0000-4000-8000-000000000001");
    DefaultCaseItem jewels = new DefaultCaseItem(4, DefaultCaseItemState.JEWELS, null, null,
        new DefaultJewelBundle(300, "a1", "b2"), new DefaultMetadatas(List.of()));
    return Stream.of(
        Arguments.of("optional manifest present", new LiteCheckAuthRequest(uuid, "Steve",
            new byte[] {1, 2, 3}, new byte[] {-4}, "1.20.2", "Fabric", true,
            new ModPackManifest("Pack", "2.0", "Alex"), new AuthMetadata(Map.of("k", "v"))),
            (Supplier<Packet>) LiteCheckAuthRequest::new),
        Arguments.of("optional manifest absent", new LiteCheckAuthRequest(uuid, "Steve",
            new byte[0], new byte[0], "1.20.2", "Fabric", false, new ModPackManifest(),
            new AuthMetadata(Map.of())), (Supplier<Packet>) LiteCheckAuthRequest::new),
        Arguments.of("nested item present",
            new OpenCaseResponse(OpenCaseState.SUCCESSFUL, jewels, 0),
            (Supplier<Packet>) OpenCaseResponse::new),
        Arguments.of("nested item absent",
            new OpenCaseResponse(OpenCaseState.NO_SUCH_CASE, null, 25),
            (Supplier<Packet>) OpenCaseResponse::new),
        Arguments.of("list of nested entries", new GetLoginStreakResponse(7, 12, -1, List.of(
            LoginStreakRewardInfo.create(LoginStreakReward.create(1, 50), StreakState.ALREADY_RETRIEVED),
            LoginStreakRewardInfo.create(LoginStreakReward.create(2, 100), StreakState.IN_FUTURE))),
            (Supplier<Packet>) GetLoginStreakResponse::new),
        Arguments.of("list of items", new ListItemResponse(List.of(Item.builder().id(3)
            .registryId(7).type(ItemType.STICKER).state(ItemState.ACTIVE).build())),
            (Supplier<Packet>) ListItemResponse::new));
  }

  @ParameterizedTest(name = "{0}")
  @MethodSource("packets")
  void readsBackWhatWasWritten(String name, Packet packet, Supplier<Packet> empty) {
    assertEquals(GSON.toJson(packet), GSON.toJson(roundTrip(packet, empty.get())));
  }

  @Test
  void aRoleIsSentOnlyForPlayingUsers() {
    GetUserMetadatasResponse sent = new GetUserMetadatasResponse(List.of(
        UserMetadata.builder().playing(true).role("admin").build(),
        UserMetadata.builder().playing(false).role("admin").build()));

    GetUserMetadatasResponse read = roundTrip(sent, new GetUserMetadatasResponse());

    assertEquals("admin", read.metadatas().get(0).getRole());
    assertEquals("default", read.metadatas().get(1).getRole());
  }

  private static <T extends Packet> T roundTrip(Packet packet, T empty) {
    ByteBuf buffer = Unpooled.buffer();
    packet.write(new PacketBuffer(buffer));
    empty.read(new PacketBuffer(buffer));
    assertEquals(0, buffer.readableBytes());
    return empty;
  }
}
