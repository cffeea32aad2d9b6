/*
 * Serializes a shop item whose later fields depend on earlier flags: a presence boolean precedes
 * the optional custom name, hasShopImage gates five image strings, and the state ordinal picks
 * which one of case, bundle or global item follows. Metadata and price variations are written by
 * their own classes in between. read mirrors write step for step, so any reordering on one side
 * must be matched on the other.
 */
package net.lanbevel.caseopening.shop;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.item.bundle.DefaultBundlePack;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;

/**
 * A shop item with its price variations and its case, bundle or global item
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Accessors(fluent = true, chain = true)
public class DefaultShopItem {

  private int id;
  private int sortId;
  private int amount;
  private String customName;

  private boolean hasShopImage;
  private String imageBackgroundColor;
  private String defaultImageUrl;
  private String defaultImageSha1;
  private String hoverImageUrl;
  private String hoverImageSha1;

  private DefaultMetadatas shopItemMetadatas;
  private List<DefaultShopItemPriceVariation> priceVariations;
  private DefaultShopItemState itemState;
  private DefaultGlobalItem globalItem;
  private DefaultCase defaultCase;
  private DefaultBundlePack bundlePack;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.id);
    packetBuffer.writeVarInt(this.sortId);
    packetBuffer.writeVarInt(this.amount);
    // The boolean lets read know whether a name string follows; when it is false nothing else is
    // written and customName stays null after read.
    packetBuffer.writeBoolean(this.customName != null);
    if (this.customName != null) {
      packetBuffer.writeString(this.customName);
    }
    packetBuffer.writeBoolean(this.hasShopImage);

    // The five image strings are sent only when the flag is set; otherwise read leaves those
    // fields null.
    if (this.hasShopImage) {
      packetBuffer.writeString(this.imageBackgroundColor);
      packetBuffer.writeString(this.defaultImageUrl);
      packetBuffer.writeString(this.defaultImageSha1);
      packetBuffer.writeString(this.hoverImageUrl);
      packetBuffer.writeString(this.hoverImageSha1);
    }

    // shopItemMetadatas and priceVariations must be non-null when writing; empty collections still
    // write a count of 0.
    this.shopItemMetadatas.write(packetBuffer);

    packetBuffer.writeVarInt(this.priceVariations.size());
    for (DefaultShopItemPriceVariation priceVariation : this.priceVariations) {
      priceVariation.write(packetBuffer);
    }

    // The enum's ordinal is the wire value, e.g. BUNDLE is sent as 1, so reordering
    // DefaultShopItemState constants changes the meaning of old data.
    packetBuffer.writeVarInt(this.itemState.ordinal());

    // Only the payload matching the state is written; the other two references are ignored even if
    // set.
    if (this.itemState == DefaultShopItemState.CASE) {
      this.defaultCase.write(packetBuffer);
    } else if (this.itemState == DefaultShopItemState.BUNDLE) {
      this.bundlePack.write(packetBuffer);
    } else if (this.itemState == DefaultShopItemState.GLOBAL_ITEM) {
      this.globalItem.write(packetBuffer);
    }
  }

  public void read(PacketBuffer packetBuffer) {
    this.id = packetBuffer.readVarInt();
    this.sortId = packetBuffer.readVarInt();
    this.amount = packetBuffer.readVarInt();
    if (packetBuffer.readBoolean()) {
      this.customName = packetBuffer.readString();
    }
    this.hasShopImage = packetBuffer.readBoolean();

    if (this.hasShopImage) {
      this.imageBackgroundColor = packetBuffer.readString();
      this.defaultImageUrl = packetBuffer.readString();
      this.defaultImageSha1 = packetBuffer.readString();
      this.hoverImageUrl = packetBuffer.readString();
      this.hoverImageSha1 = packetBuffer.readString();
    }

    // A new DefaultMetadatas is created before reading since the field may be null on a freshly
    // constructed item.
    this.shopItemMetadatas = new DefaultMetadatas();
    this.shopItemMetadatas.read(packetBuffer);

    int priceVariationCount = packetBuffer.readVarInt();
    this.priceVariations = new ArrayList<>();
    for (int i = 0; i < priceVariationCount; i++) {
      DefaultShopItemPriceVariation priceVariation = new DefaultShopItemPriceVariation();
      priceVariation.read(packetBuffer);

      this.priceVariations.add(priceVariation);
    }

    // Maps the varint back to a constant by index; a value outside 0 to 2 throws
    // ArrayIndexOutOfBoundsException.
    this.itemState = DefaultShopItemState.values()[packetBuffer.readVarInt()];
    if (this.itemState == DefaultShopItemState.CASE) {
      this.defaultCase = new DefaultCase();
      this.defaultCase.read(packetBuffer);
    } else if (this.itemState == DefaultShopItemState.BUNDLE) {
      this.bundlePack = new DefaultBundlePack();
      this.bundlePack.read(packetBuffer);
    } else if (this.itemState == DefaultShopItemState.GLOBAL_ITEM) {
      this.globalItem = new DefaultGlobalItem();
      this.globalItem.read(packetBuffer);
    }
  }

}
