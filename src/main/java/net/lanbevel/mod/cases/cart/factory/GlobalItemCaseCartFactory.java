/*
 * Converts a DefaultGlobalItem into a GLOBAL_ITEM CaseCart. Items flagged as images get an image
 * layer; non-image items get a color layer built from their tag instead. Apart from stickers,
 * every item also gets type and id metadata and a preview type looked up by item type. Certain
 * names add a custom-jewels metadata value.
 */
package net.lanbevel.mod.cases.cart.factory;

import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.cases.DefaultGlobalItemTag;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartColor;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.CaseCartImage;
import net.lanbevel.mod.cases.cart.preview.DefaultPreviewTypes;

public class GlobalItemCaseCartFactory
   implements CaseCartFactory {
   private final DefaultGlobalItem globalItem;

   @Override
   public CaseCart createCaseCart() {
      CaseCart.Builder builder = CaseCart.newBuilder()
         .withName(globalItem.getName());
      final boolean image = globalItem.isImage();

      if (image) {
         // Stickers get only the image layer: no type or id metadata and no preview type.
         if (globalItem.getItemType().equalsIgnoreCase("STICKER")) {
            builder.withImageLayer(
               CaseCartImage.of(
                  globalItem.getImageUrl(),
                  globalItem.getImageSha1(),
                  globalItem.getHoverImageUrl(),
                  globalItem.getHoverImageSha1()
               )
            );
            builder.withEntryType(CaseCartEntryType.GLOBAL_ITEM);
         } else {
            // Other image items also carry their type and id as string metadata, plus a preview
            // class found by item type along with the item id.
            builder.withImageLayer(
               CaseCartImage.of(
                  globalItem.getImageUrl(),
                  globalItem.getImageSha1(),
                  globalItem.getHoverImageUrl(),
                  globalItem.getHoverImageSha1()
               )
            ).withCustomMetadata("global-item-type", globalItem.getItemType())
               .withCustomMetadata("global-item-id", globalItem.getItemId() + "")
               .withPreviewType(
                  DefaultPreviewTypes.findOrEmpty(globalItem.getItemType()).getPreviewTypeClass(),
                  globalItem.getItemId()
               );
            builder.withEntryType(CaseCartEntryType.GLOBAL_ITEM);
         }
      } else {
         // Non-image items take their background and border colors from the tag, with a fixed
         // #C9C9C9 hover color.
         DefaultGlobalItemTag tag = globalItem.getTag();

         builder.withEntryType(CaseCartEntryType.GLOBAL_ITEM)
            .withCustomMetadata("global-item-type", globalItem.getItemType())
            .withCustomMetadata("global-item-id", globalItem.getItemId() + "")
            .withDefaultLayer(CaseCartColor.builder()
               .backgroundColor(tag.backgroundColor())
               .borderColor(tag.borderColor())
               .hoverColor("#C9C9C9")
               .build()
            )
            .withPreviewType(
               DefaultPreviewTypes.findOrEmpty(globalItem.getItemType())
                  .getPreviewTypeClass(),
               globalItem.getItemId()
            );

         // Strips " Jewels" and parses the rest as an int, so "500 Jewels" stores "500". Any other
         // text left in the name makes parseInt throw NumberFormatException.
         if (globalItem.getName().contains("Jewels") && (!image)) {
            String newName = globalItem.getName().replace(" Jewels", "");
            int jewelValue = Integer.parseInt(newName);

            builder.withCustomMetadata("custom-jewels", jewelValue + "");
         }

         // These summer case names store "-1" as their custom-jewels value.
         if (globalItem.getName().contains("5x Summer Cases (2021)")
            || globalItem.getName().contains("1x Summer Case (2021)")
            && (!image)) {
            builder.withCustomMetadata("custom-jewels", "-1");
         }
      }
      return builder.build();
   }

   private GlobalItemCaseCartFactory(DefaultGlobalItem globalItem) {
      this.globalItem = globalItem;
   }

   public static GlobalItemCaseCartFactory of(DefaultGlobalItem globalItem) {
      return new GlobalItemCaseCartFactory(globalItem);
   }
}
