package net.lanbevel.api.channel;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.packet.PayloadReceiveEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

import org.apache.logging.log4j.Logger;

/**
 * Reads the messages the server sends on the mod's payload channel ("lanbevel:mm", one JSON text
 * per payload) and hands them to the PluginChannelRepository.
 */
@Init
@Singleton
public class PluginChannelInitListener implements InitListener {

  public static final String PAYLOAD_CHANNEL = "lanbevel:mm";

  private final PluginChannelRepository pluginChannelRepository;
  private final Logger logger;

  @Override
  public void onModInit(LanbeVel modInstance, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onPayloadReceive(PayloadReceiveEvent event) {
    if (!PAYLOAD_CHANNEL.equals(event.getChannel())) return;
    try {
      dispatch(readString(event.getPacketBuffer().getBuffer()));
    } catch (RuntimeException exception) {
      this.logger.warn("Malformed message on " + PAYLOAD_CHANNEL, exception);
    }
  }

  /**
   * Hands a {"channel": name, "data": element} message to the channel's handlers.
   */
  void dispatch(String message) {
    JsonObject jsonObject = JsonParser.parseString(message).getAsJsonObject();
    JsonElement data = jsonObject.has("data") ? jsonObject.get("data") : JsonNull.INSTANCE;
    this.pluginChannelRepository.handle(jsonObject.get("channel").getAsString(), data);
  }

  /**
   * A string as the game writes it: its UTF-8 length as a VarInt, then the bytes.
   */
  static String readString(ByteBuf buffer) {
    int length = 0;
    int shift = 0;
    byte part;
    do {
      part = buffer.readByte();
      length |= (part & 0x7F) << shift;
      shift += 7;
      if (shift > 35) throw new IllegalArgumentException("VarInt too big");
    } while ((part & 0x80) != 0);
    return buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
  }

  @Inject
  public PluginChannelInitListener(PluginChannelRepository pluginChannelRepository,
      Logger logger) {
    this.pluginChannelRepository = pluginChannelRepository;
    this.logger = logger;
  }
}
