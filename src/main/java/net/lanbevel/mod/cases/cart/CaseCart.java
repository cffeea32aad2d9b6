/*
 * Renders one selectable card in a case or shop grid. A card is configured through the nested
 * Builder or the configure methods. initialize() then resolves layer and preview instances from
 * the injector and loads a player skin for the preview. After that, draw() is called each frame to
 * stack the layers, price tags and counters inside a Cuboid. Several layer instances, skin
 * textures and fetched profiles live in static fields shared by every card. The call order is
 * build, then initialize, then draw, drawHover, tick and mouseClicked; isHovering and the two
 * label methods rely on the position recorded by the last draw.
 */
package net.lanbevel.mod.cases.cart;

import com.google.inject.Injector;
import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.api.gui.elements.button.shop.ShatteredMeshPhysics;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.item.UserEntry;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.layer.AbstractCartLayer;
import net.lanbevel.mod.cases.cart.layer.AbstractClickableLayer;
import net.lanbevel.mod.cases.cart.layer.information.TooltipInformation;
import net.lanbevel.mod.cases.cart.layer.information.general.GeneralTooltipComponent;
import net.lanbevel.mod.cases.cart.layer.information.general.GeneralTooltipInfo;
import net.lanbevel.mod.cases.cart.layer.internal.ClickCaseLayer;
import net.lanbevel.mod.cases.cart.layer.internal.DefaultBackgroundLayer;
import net.lanbevel.mod.cases.cart.layer.internal.DefaultBadgeLayer;
import net.lanbevel.mod.cases.cart.layer.internal.DefaultCheckboxLayer;
import net.lanbevel.mod.cases.cart.layer.internal.DefaultHoverLayer;
import net.lanbevel.mod.cases.cart.layer.internal.DefaultSelectedLayer;
import net.lanbevel.mod.cases.cart.layer.internal.DefaultSettingsLayer;
import net.lanbevel.mod.cases.cart.layer.internal.ImageBackgroundLayer;
import net.lanbevel.mod.cases.cart.layer.internal.ShopImageLayer;
import net.lanbevel.mod.cases.cart.preview.AbstractCartEntityPreview;
import net.lanbevel.mod.cases.cart.preview.DefaultPreviewTypes;
import net.lanbevel.mod.cosmetic.SpaceArmor;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.product.ProductPrice;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.GameProfileBuilder;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.protocol.item.ItemType;

/**
 * Lombok generates a constructor taking every non-static field without an initialized final, in
 * declaration order. copyOf passes its arguments in that exact order, so adding, removing or
 * reordering such a field must be mirrored there.
 */
@AllArgsConstructor
public class CaseCart {

  /**
   * Single injector used for every layer, preview and helper lookup in this class.
   */
  private static final Injector INJECTOR = LanbeVel.getInjector();
  /**
   * Holds the skin from the most recent SKIN callback of any card. Each callback overwrites it,
   * and resetTextureProvider clears it.
   */
  private static MinecraftProfileTexture localTexture;
  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);

  /**
   * Per-profile skin caches filled by the texture callback in loadSkin. They are concurrent maps
   * because loadSkin can also run on the thread that completes an asynchronous profile fetch.
   */
  private static Map<GameProfile, MinecraftProfileTexture> LOCAL_TEXTURE_MAP = new ConcurrentHashMap<>();
  private static Map<GameProfile, ResourceLocation> LOCAL_TEXTURE_LOCATION_MAP = new ConcurrentHashMap<>();

  private static ResourceLocation localTextureLocation;

  /**
   * Clears only the two most-recent-skin fields. The per-profile maps keep their entries, so
   * profiles already loaded are still served from the cache.
   */
  public static void resetTextureProvider() {
    CaseCart.localTexture = null;
    CaseCart.localTextureLocation = null;
  }

  public static final int DEFAULT_WIDTH = 64;
  /**
   * These are initialized final fields, so they are not part of the all-args constructor; every
   * instance, including a copy, performs its own lookup.
   */
  @Getter private final MinecraftTextureProvider minecraftTextureProvider = INJECTOR.getInstance(MinecraftTextureProvider.class);
  @Getter private final IDrawHelper drawHelper = INJECTOR.getInstance(IDrawHelper.class);
  @Getter private final IGLUtil glUtil = INJECTOR.getInstance(IGLUtil.class);

  private static final GeneralTooltipComponent GENERAL_TOOLTIP_COMPONENT = LanbeVel.getInjector().getInstance(GeneralTooltipComponent.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * UUID to profile cache for user entries. It is written from the asynchronous fetch callback, so
   * later cards for the same user skip the fetch.
   */
  private static final Map<UUID, GameProfile> GAME_PROFILE_MAP = new ConcurrentHashMap<>();

  @Getter
  private String name;
  @Getter
  private List<GeneralTooltipInfo> tooltipInfos;
  @Getter
  private DummyEntityPlayer mainEntity;
  /**
   * Recorded by every draw and drawHover. isHovering, renderAnimatedLabel and renderTimeLimitation
   * do nothing useful until it is set.
   */
  @Getter @Setter
  private Cuboid lastPosition;
  /**
   * Background layer class. injectLayerAndPreview maps DefaultBackgroundLayer to the shared
   * default instance and any other non-null class to the shared image background instance.
   */
  @Getter
  private Class<? extends AbstractCartLayer> layer;
  @Getter
  private Class<? extends AbstractCartEntityPreview> previewType;
  @Getter
  private Class<? extends DefaultHoverLayer> hoverLayerClass;
  @Getter
  private Class<? extends DefaultSelectedLayer> selectedLayerClass;
  @Getter
  private Class<? extends DefaultCheckboxLayer> checkboxLayerClass;
  @Getter
  private Class<? extends DefaultSettingsLayer> settingsLayerClass;
  @Getter
  private Class<? extends DefaultBadgeLayer> badgeLayerClass;
  @Getter
  private Class<? extends ClickCaseLayer> clickCaseLayerClass;
  @Getter
  private Class<? extends ShopImageLayer> shopImageLayerClass;
  /**
   * Free-form string flags. This class reads "custom-jewels", "new_price" and "old_price" and
   * writes "has-settings". copyOf hands the same map to the copy, so changes show up in both.
   */
  @Getter
  private Map<String, String> metadata = new ConcurrentHashMap<>();
  @Getter
  private CaseCartEntryType entryType;
  /**
   * The instance fields below are filled by injectLayerAndPreview only while they are null, so
   * instances set by the configure methods or passed to the constructor are kept.
   */
  @Getter
  private AbstractCartLayer backgroundLayer;
  @Getter
  private DefaultHoverLayer hoverLayer;
  @Getter
  private DefaultSelectedLayer selectedLayer;
  @Getter
  private DefaultCheckboxLayer checkboxLayer;
  @Getter
  private DefaultSettingsLayer settingsLayer;
  @Getter
  private DefaultBadgeLayer badgeLayer;
  @Getter
  private AbstractCartEntityPreview entityPreview;
  @Getter
  private ClickCaseLayer clickCaseLayer;
  @Getter
  private ShopImage shopImage;
  @Getter
  private ShopImageLayer shopImageLayer;
  /**
   * Created anew by each initialize call. Both draw paths hand it the last texture and position,
   * and shatter() triggers it, so initialize must run before either.
   */
  @Getter
  private ShatteredMeshPhysics shatteredMeshPhysics;
  @Getter
  private DefaultCase defaultCase;
  @Getter
  private boolean enabledInformationLayer;
  @Getter @Setter
  private Runnable scissorHoverRunnable;
  /**
   * Part of toIdentifier, and set together with the preview type by the builder.
   */
  @Getter
  private int previewItemId;
  @Getter
  private boolean disableRenderHoverEffect;
  // CUSTOM VIEW
  @Getter
  private boolean enabledCustomView = false;
  /**
   * Scissor bounds, used only after setCustomView sets enabledCustomView to true.
   */
  @Getter private float viewLeftPosition = Float.MIN_VALUE;
  @Getter private float viewRightPositon = Float.MAX_VALUE;
  @Getter private float viewTopPosition = Float.MIN_VALUE;
  @Getter private float viewBottomPosition = Float.MAX_VALUE;

  /**
   * A non-zero value makes draw show a case-count tag; the builder's withCasesSize also enables
   * the click-case layer.
   */
  @Getter @Setter private int casesSize;
  @Getter private CaseCartPrice price;
  @Getter private CaseCartImage image;
  @Getter
  private CaseCartColor color;
  @Getter
  private CaseCartBadge badge;
  @Getter private ItemType itemType;
  @Getter private TooltipInformation tooltipInformation;
  @Getter private ResourceLocation localImage;
  /**
   * Overwritten by each draw from the given position and set by withHeight. renderPrice reads
   * these fields rather than its position argument, so a draw must set them first.
   */
  @Getter private float height;
  @Getter private float width;
  @Getter private UserEntry userEntry;
  @Getter private ScaleHelper scaleHelper;
  /**
   * The duplicate counter tag is drawn only when this value is above 1.
   */
  @Getter private int duplicatedAmount;
  @Getter private boolean hasSale;
  @Getter private ProductPrice productPrice;
  /**
   * Counts draw calls on this card; tick() does not change it.
   */
  @Getter
  private int ticks;
  /**
   * Drives the pulsing text scale of the two labels. initialize starts it once, and copies share
   * the same instance.
   */
  @Getter public InterpolationHelper interpolationHelper = new InterpolationHelper(750L, EasingFunction.IN_OUT_SINE, true);
  /**
   * Z translation applied around the entity preview; 0 selects the default of -530.
   */
  @Getter private int translateValue;

  /**
   * Prepares the card for drawing: it resolves layer instances, initializes each present layer and
   * starts loading a skin for the entity preview. The preview itself is initialized later, inside
   * loadSkin, once a skin is available.
   */
  public void initialize() {
    // The started check keeps a second initialize, or a copy sharing the helper, from restarting
    // the animation.
    if(!this.interpolationHelper.isStarted()) this.interpolationHelper.start();
    this.injectLayerAndPreview();
    if(this.backgroundLayer != null)    this.backgroundLayer.initialize();
    if(this.hoverLayer != null)         this.hoverLayer.initialize();
    if(this.selectedLayer != null)      this.selectedLayer.initialize();
    if(this.checkboxLayer != null)      this.checkboxLayer.initialize();
    if(this.settingsLayer != null)      this.settingsLayer.initialize();
    if(this.badgeLayer != null)         this.badgeLayer.initialize();

    // The skin is loaded only for cards with a preview and no entity yet. Cards built with an
    // explicit DummyEntityPlayer, and custom jewel cards, skip it.
    if(!this.isCustomJewelLayer() && this.entityPreview != null && this.mainEntity == null) {
      if (this.userEntry == null) {
        // Without a user entry, the card previews the player of the current session.
        GameProfile profile = LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile();
        this.loadSkin(profile);
      } else {
        // A cached profile is used straight away; otherwise the profile is fetched and both
        // caching and skin loading run in the async callback, possibly after initialize has
        // returned.
        if(GAME_PROFILE_MAP.containsKey(this.userEntry.getUuid())) {
          GameProfile gameProfile = GAME_PROFILE_MAP.get(this.userEntry.getUuid());
          this.loadSkin(gameProfile);
        } else {
          GameProfileBuilder.fetchAsync(this.userEntry.getUuid()).thenAcceptAsync(gameProfile -> {
            GAME_PROFILE_MAP.put(this.userEntry.getUuid(), gameProfile);
            this.loadSkin(gameProfile);
          });
        }

      }
    }

    // Must exist before draw, which calls setCuboid on it on every path.
    this.shatteredMeshPhysics = new ShatteredMeshPhysics();
  }

  /**
   * Only the presence of the key matters here; selectJewelResource later parses its value.
   */
  public boolean isCustomJewelLayer() {
    return this.metadata.containsKey("custom-jewels");
  }

  /**
   * Builds mainEntity from a skin and initializes the entity preview with it. A profile already in
   * the cache is used directly; otherwise the texture provider is asked and the work happens in
   * its callback.
   */
  private void loadSkin(GameProfile profile) {

    boolean contains = LOCAL_TEXTURE_MAP.containsKey(profile);
    // A cached entry counts only if the profile also carries a "texture" property; otherwise the
    // textures are loaded again.
    if(contains && !profile.getProperties().containsKey("texture")) contains = false;

    if (!contains) {
      this.minecraftTextureProvider.loadProfileTextures(profile, (textureType, location, texture) -> {
        // The callback can report several texture types, and only the skin is used; other types
        // return without building an entity.
        if (!textureType.equals(MinecraftProfileTexture.Type.SKIN)) return;
        localTextureLocation = location;
        localTexture = texture;
        // Caching by profile lets later cards with an equal profile skip the provider call.
        LOCAL_TEXTURE_MAP.put(profile, localTexture);
        LOCAL_TEXTURE_LOCATION_MAP.put(profile, localTextureLocation);
        // Texture metadata without a "model" entry falls back to "default".
        String playerModelType = Optional.ofNullable(texture.getMetadata("model")).orElse("default");
        this.mainEntity = new DummyEntityPlayer(profile, playerModelType, location);
        // The preview is initialized only after mainEntity exists, so the preview can read it from
        // this card.
        this.entityPreview.initialize(this);

        // Forwards the card's scale helper to the player preview when both exist; neither is
        // required.
        if(this.scaleHelper != null) {
          PlayerPreview playerPreview = this.entityPreview.getPlayerPreview();
          if(playerPreview != null) {
            playerPreview.setScaleHelper(this.scaleHelper);
          }
        }
      });
    } else {
      // Uses the cached texture's "model" metadata, or "default" when that entry is missing.
      String playerModelType = LOCAL_TEXTURE_MAP.containsKey(profile) ? Optional.ofNullable(LOCAL_TEXTURE_MAP.get(profile).getMetadata("model")).orElse("default") : "default";
      this.mainEntity = new DummyEntityPlayer(profile, playerModelType, LOCAL_TEXTURE_LOCATION_MAP.get(profile));
      this.entityPreview.initialize(this);

      if(this.scaleHelper != null) {
        PlayerPreview playerPreview = this.entityPreview.getPlayerPreview();
        if(playerPreview != null) {
          playerPreview.setScaleHelper(this.scaleHelper);
        }
      }
    }

  }


  /**
   * Resolves the configured layer classes into instances. Fields that are already set are left
   * alone, except shopImageLayer and clickCaseLayer, which are reassigned on every call while
   * their class is set. Preview, checkbox, settings and click-case layers come from the injector
   * for each card, while the rest come from the static caches below.
   */
  private void injectLayerAndPreview() {
    if(this.backgroundLayer == null && this.layer != null) {
      // Background, hover, selected, badge and shop-image layers are static singletons
      // shared by every cart, so state set on one is seen by all carts that use the shared
      // instance. Checkbox layers are created per cart.
      if(defaultBackgroundLayer == null || imageBackgroundLayer == null) {
        defaultBackgroundLayer = INJECTOR.getInstance(DefaultBackgroundLayer  .class);
        imageBackgroundLayer = INJECTOR.getInstance(ImageBackgroundLayer    .class);

      }
      // Both shared background instances are created together, and the card's class only chooses
      // between them.
      if (this.layer.equals(DefaultBackgroundLayer.class)) {
        this.backgroundLayer = defaultBackgroundLayer;
      } else {
        this.backgroundLayer = imageBackgroundLayer;
      }
    }

    // The shared shop image layer is created on first use and assigned to every card that has a
    // shop image class.
    if(this.shopImageLayerClass != null) {
      if(defaultShopImageLayer == null) {
        defaultShopImageLayer = INJECTOR.getInstance(ShopImageLayer.class);
      }
      this.shopImageLayer = defaultShopImageLayer;
    }

    if(this.hoverLayer == null && this.hoverLayerClass != null) {

      if(defaultHoverLayer == null) {
        // The first cart to inject decides the hover layer class for all later carts, because a
        // cached instance is reused whatever hoverLayerClass later carts ask for. The same holds
        // for the selected and badge layers.
        defaultHoverLayer = INJECTOR.getInstance(this.hoverLayerClass);
      }
      this.hoverLayer = defaultHoverLayer;
    }
    if(this.selectedLayer == null&& this.selectedLayerClass!= null) {

      if(defaultSelectedLayer == null) {
        defaultSelectedLayer = INJECTOR.getInstance(this.selectedLayerClass);
      }
      this.selectedLayer = defaultSelectedLayer;
    }

    // A preview type with no instance yet gets a new one from the injector. initialize does not
    // initialize it; loadSkin does.
    if(this.entityPreview == null && this.previewType != null) {
      this.entityPreview = INJECTOR.getInstance(this.previewType);
    }
    if(this.checkboxLayer == null && this.checkboxLayerClass != null) {
      this.checkboxLayer = INJECTOR.getInstance(this.checkboxLayerClass);
    }
    if(this.settingsLayer == null && this.settingsLayerClass != null) {
      this.settingsLayer = INJECTOR.getInstance(this.settingsLayerClass);
    }
    if(this.badgeLayer == null && this.badgeLayerClass != null) {

      if(defaultBadgeLayer == null) {
        defaultBadgeLayer = INJECTOR.getInstance(this.badgeLayerClass);
      }
      this.badgeLayer = defaultBadgeLayer;
    }

    // Requested again on every call, so a second initialize replaces the previous click-case
    // layer.
    if(this.clickCaseLayerClass != null) {
      this.clickCaseLayer = INJECTOR.getInstance(this.clickCaseLayerClass);
    }
  }

  /**
   * Builds the position from the stored height and width. These must already be set by withHeight
   * or an earlier draw; otherwise the card has zero size.
   */
  public void draw(float x, float y, int mouseX, int mouseY) {
    this.draw(mouseX, mouseY, Cuboid.builder().left(x).top(y).bottom(y + height).right(x + width).build());
  }
  public void draw(int mouseX, int mouseY, Cuboid position) {
    draw(mouseX, mouseY, position, false);
  }

  /**
   * Draws the shared tooltip component for this card's tooltip list; a null or empty list draws
   * nothing.
   */
  public void drawAfter(int mouseX, int mouseY, Cuboid position) {
    if (this.tooltipInfos == null || this.tooltipInfos.isEmpty()) {
      return;
    }

    GENERAL_TOOLTIP_COMPONENT.draw(position, this.tooltipInfos);
  }

  /**
   * Hover pass, drawn separately from draw. It records the position and then calls both the card's
   * hover layer and the shared image background layer whenever that static instance exists,
   * whichever background this card uses.
   */
  public void drawHover(int mouseX, int mouseY, Cuboid position, boolean drawSelected) {
    if(this.checkIsLayerAndPreviewNotInitialized()) return;

    this.lastPosition = position;
    if(this.hoverLayer != null) this.hoverLayer.drawHover(mouseX, mouseY, this, position);
    if(imageBackgroundLayer != null) imageBackgroundLayer.drawHover(mouseX, mouseY, this, position);
  }

  /**
   * Per-frame render. Cards with a shop image layer take a short path of image, case count and
   * price, then return. All other cards draw their layers in a fixed order, each later layer on
   * top of the earlier ones. Each step is wrapped in its own apply and end scissor pair, so the
   * custom view clips every layer.
   */
  public void draw(int mouseX, int mouseY, Cuboid position, boolean drawSelected) {
    // Counts frames for the ticks getter.
    this.ticks++;
    this.lastPosition = position;
    // Storing the size here feeds renderPrice and the float-based draw overload.
    this.height = position.height();
    this.width = position.width();
    // The shop image path needs no background, hover or preview, which is why it runs before the
    // initialization guard.
    if(this.shopImageLayer != null) {
      this.applyScissorIfPresent();
      this.shopImageLayer.render(mouseX, mouseY, this, position);
      this.endScissorIfPresent();

      if(this.casesSize != 0) {
        this.applyScissorIfPresent();
        this.renderCases(position);
        this.endScissorIfPresent();
      }

      if (this.price != null) {
        this.applyScissorIfPresent();
        this.renderPrice(position);
        this.endScissorIfPresent();
      }

      // Updates the shatter effect with the image just drawn and the current position, so a later
      // shatter() uses them.
      this.shatteredMeshPhysics.setTexture(this.shopImageLayer.getLastDrawnResourceLocation());
      this.shatteredMeshPhysics.setCuboid(this.lastPosition);

      return;
    }
    // Returns quietly until the required layers exist, which in practice means until initialize
    // has run.
    if(this.checkIsLayerAndPreviewNotInitialized()) return;
    this.applyScissorIfPresent();
    this.backgroundLayer.render(mouseX, mouseY, this, position);
    this.endScissorIfPresent();

    if(!this.isCustomJewelLayer()) {
         // Image backgrounds show a picture instead of the 3D player preview, so the preview is
         // skipped for them.
         if(this.entityPreview != null && !(this.backgroundLayer instanceof ImageBackgroundLayer)) {
           this.applyScissorIfPresent();
           this.glUtil.pushMatrix();
           // Pushes the preview along the z axis, using translateValue, or -530 when it is 0; the
           // matrix push and pop confine this to the preview.
           this.glUtil.translate(0F, 0F, translateValue != 0 ? translateValue : -530F);
           this.entityPreview.render(mouseX, mouseY, this, position);
           this.glUtil.translate(0F, 0F, 0F);
           this.glUtil.popMatrix();
           this.endScissorIfPresent();
         }
    } else {
      this.applyScissorIfPresent();
      this.drawCustomJewelLayer(mouseX, mouseY, position);
      this.endScissorIfPresent();
    }

    if(this.hoverLayer != null) {
      this.applyScissorIfPresent();
      this.hoverLayer.render(mouseX, mouseY, this, position);
      this.endScissorIfPresent();
    }

    if (this.price != null) {
      this.applyScissorIfPresent();
      this.renderPrice(position);
      this.endScissorIfPresent();
    }

    if (this.duplicatedAmount > 1) {
      this.applyScissorIfPresent();
      this.renderDuplicatedAmount(position);
      this.endScissorIfPresent();
    }

    if(this.casesSize != 0) {
      this.applyScissorIfPresent();
      this.renderCasesSize(position);
      this.endScissorIfPresent();
    }

    // The selected overlay appears only when the caller asks for it in this frame.
    if(this.selectedLayer != null && drawSelected) {
      this.applyScissorIfPresent();
      this.selectedLayer.render(mouseX, mouseY, this, position);
      this.endScissorIfPresent();
    }
    if(this.checkboxLayer  != null) {
      this.applyScissorIfPresent();
      this.checkboxLayer.render(mouseX, mouseY, this, position);
      this.endScissorIfPresent();
    }
    if(this.settingsLayer  != null) {
      this.applyScissorIfPresent();
      this.settingsLayer.render(mouseX, mouseY, this, position);
      this.endScissorIfPresent();
    }
    if(this.badgeLayer  != null) {
      this.applyScissorIfPresent();
      this.badgeLayer.render(mouseX, mouseY, this, position);
      this.endScissorIfPresent();
    }
    // Only an image background supplies a texture to the shatter effect; the position is updated
    // for every card.
    if(this.backgroundLayer instanceof ImageBackgroundLayer) this.shatteredMeshPhysics.setTexture(((ImageBackgroundLayer)this.backgroundLayer).getLastDrawnResourceLocation());
    this.shatteredMeshPhysics.setCuboid(this.lastPosition);

  }

  /**
   * 0.77734375 equals 199/256, so this is the inverse of getHeight: a height of 256 gives a width
   * of 199.
   */
  public static float getWidth(float height) {
    return 0.77734375F * height;
  }

  /**
   * For example, a width of 199 gives a height of 256.
   */
  public static float getHeight(float width) {
    return (width / 199F) * 256F;
  }

  /**
   * Draws the jewel or summer image for custom jewel cards. The size comes from a box inset from
   * the card edges, while the centre comes from the whole card. With a 199 by 256 card: border 5,
   * bottom border 32, inner box 189 by 219; a jewel card draws 179.55 by 208.05, and a summer card
   * draws 302.4 wide by about 178.3 high, moved up 6.4.
   */
  private void drawCustomJewelLayer(int mouseX, int mouseY, Cuboid position) {
    float height = position.height();
    final float x = position.left();
    final float y = position.top();
    float width = position.width();

    // Both borders scale with the height: 5/256 of it on three sides and 1/8 of it at the bottom.
    final float border = 0.01953125f * height;
    final float bottomBorder = 0.125f * height;
    final float leftPos = x + border;
    final float rightPos = x + width - border;
    final float topPos = y + border;
    final float bottomPos = y + height - bottomBorder;

    width = rightPos - leftPos;
    height = bottomPos - topPos;

    final float centerX = position.middleOfWidth();
    final float centerY = position.middleOfHeight();

    // Any name without "Jewels" takes the summer layout, so name must be non-null here.
    final boolean isSummerCase = !this.name.contains("Jewels");

    final float sizeFactor = isSummerCase ? 1.6F : 0.95F;

    width = width * sizeFactor;
    // The summer image keeps a fixed aspect ratio to its scaled width, whereas the jewel image
    // scales both inner dimensions by 0.95.
    height = isSummerCase ? 0.58947366F * width : height * sizeFactor;

    float imageX = centerX - width / 2F;
    float imageY = centerY - height / 2F;

    if(isSummerCase) {
      imageY -= position.height() * 0.025F;
    }

    // These checks are independent, so a name matching several of them is moved up 5% of the card
    // height once per match.
    if(!isSummerCase && this.name.startsWith("250")) {
      imageY -= position.height() * 0.05F;
    }

    if(this.name.equals("500 Jewels")) {
      imageY -= position.height() * 0.05F;
    }

    if(this.name.contains("2000 Jewels")) {
      imageY -= position.height() * 0.05F;
    }

    if(this.name.contains("5000 Jewels")) {
      imageY -= position.height() * 0.05F;
    }

    if(this.name.contains("800 Jewels")) {
      imageY -= position.height() * 0.05F;
    }

    ResourceLocation resourceLocation = selectJewelResource();

    this.drawHelper.bindTexture(resourceLocation);


    this.drawHelper.drawTexturedRect(

      imageX,
      imageY,
      width,
      height
    );
  }

  /**
   * Picks the texture from the "custom-jewels" metadata value, which must be present. "-1" selects
   * the summer texture, and any other value must parse as an int, or parseInt throws. Traces: 2000
   * and 4500 give 4.png, 500 gives 3.png, 100 gives 2.png, and 44 or less gives 1.png.
   */
  private ResourceLocation selectJewelResource() {
    if(this.metadata.get("custom-jewels").equals("-1")) {
      return ResourceLocation.ofDefaultNamespace("textures/casesystem/summer_case_2021.png");
    }

    int jewels = Integer.parseInt(this.metadata.get("custom-jewels"));
    // 2000 is handled on its own because the general rule below gives tier 4 only above 4000,
    // which would place 2000 in tier 3.
    if (jewels == 2000) {
      return ResourceLocation.ofDefaultNamespace("textures/jewelcase/4.png");
    }

    if (jewels > 4000) {
      return ResourceLocation.ofDefaultNamespace("textures/jewelcase/4.png");
    }
    if (jewels > 124) {
      return ResourceLocation.ofDefaultNamespace("textures/jewelcase/3.png");
    }
    if (jewels > 44) {
      return ResourceLocation.ofDefaultNamespace("textures/jewelcase/2.png");
    }
    return ResourceLocation.ofDefaultNamespace("textures/jewelcase/1.png");
  }

  /**
   * Joins name, preview item id and case count, so "Gold", 12 and 3 give "Gold_12_3_"; cards equal
   * in all three share an identifier.
   */
  public String toIdentifier() {
    return this.name + "_" + this.previewItemId + "_" + this.casesSize + "_";
  }

  /**
   * Draws a red label over the card's top-left corner with pulsing text. Nothing is drawn before
   * the first draw has set lastPosition.
   */
  public void renderAnimatedLabel() {
    if(this.lastPosition == null) return;

    this.applyScissorIfPresent();
    final Cuboid pos = this.lastPosition;
    final float cartWidth = pos.width();
    // For a card width of 199 the label is 95.52 by 23.88 and starts 15.92 left and 3.98 above the
    // card, so it overhangs the corner.
    final float labelWidth = cartWidth * 0.48f;
    final float labelHeight = cartWidth * 0.12f;

    Cuboid cuboid = Cuboid.builder()
      .left(pos.left() - labelWidth / 6)
      .top(pos.top() - labelHeight / 6)
      .width(labelWidth)
      .height(labelHeight)
      .build();
    this.drawHelper.drawRoundedRect(cuboid, 1, Color.RED.getRGB());

    float textScale = 1;

    {
      String label = MESSAGE_REPOSITORY.find("shop-category-special");
      // Shrinks the text in steps of 0.05 until, centred, its right edge stays inside the label
      // minus a 5% margin.
      while (cuboid.middleOfWidth() + Fonts.ARIAL_ROUNDED.renderer().getStringWidth(label, textScale) / 2 > cuboid.right() - cuboid.width() * 0.05f) {
        textScale -= 0.05f;
      }

      // Adds the animated value from interpolateBetween to the fitted scale, so the text size
      // follows the running animation.
      Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
        label,
        cuboid.middleOfWidth(),
        cuboid.middleOfHeight() + 1.25f,
        -1,
        (float) (textScale + this.interpolationHelper.interpolateBetween(-0.03, 0.035D))
      );
    }

    this.endScissorIfPresent();
  }

  /**
   * Draws an orange countdown box in the card's top-right area while SpaceArmor.isDone() is false,
   * with a pulsing heading above the time text.
   */
  public void renderTimeLimitation() {
    if(this.lastPosition == null) return;
    if(SpaceArmor.isDone()) {
      return;
    }
    this.applyScissorIfPresent();

    final Cuboid pos = this.lastPosition;
    // All four edges are measured from the card width, so the box keeps its proportions on tall
    // cards. For width 199 it spans 69.65 to 189.05 across and 9.95 to 39.8 down.
    final float labelLeft = pos.left() + (pos.width() * .35f);
    final float labelRight = pos.right() - (pos.width() * .05f);
    final float labelTop = pos.top() + (pos.width() * .05f);
    final float labelBottom = pos.top() + (pos.width() * .2f);
    this.drawHelper.drawRect(labelLeft, labelTop, labelRight, labelBottom, Color.ORANGE.getRGB());

    final float height = labelBottom - labelTop;
    // Starts at 90% of the box height divided by 9; a box height of 29.85 gives about 2.985.
    float textScale = (height - (height * 0.1f)) / 9;
    String text = SpaceArmor.endpoint();
    final float width = labelRight - labelLeft;
    float textLeft = labelLeft + width * 0.1f;

    final FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();

    // Fits a fixed sample of the widest expected time rather than the live text, so the scale
    // stays steady while the countdown changes.
    while(textLeft + renderer.getStringWidth("4d 10h 40m 40s", textScale) > labelRight - 0.5f) {
      textScale -= 0.03f;
    }

    final float middle = textLeft;
    // The heading uses 90% of the fitted scale plus the animated offset, and sits at 35% of the
    // box height; the countdown sits at 80%.
    final float limitedScale = textScale * 0.9f;


    renderer.drawCenteredScaledString(
      MESSAGE_REPOSITORY.find("shop-hover-limited"),
      (labelLeft + labelRight) / 2,
      labelTop + height * 0.35f,
      Color.BLACK.getRGB(),
     (float) (limitedScale + this.interpolationHelper.interpolateBetween(-0.02D, 0.03F))
    );

    renderer.drawCenteredScaledString(
      text,
      (labelLeft + labelRight) / 2,
      labelTop + height * 0.8f,
      Color.BLACK.getRGB(),
      textScale
    );

    this.endScissorIfPresent();
  }

  /**
   * Starts the shatter effect on the texture and position stored by the last draw; initialize must
   * have created the physics object first.
   */
  public void shatter() {
    this.shatteredMeshPhysics.summon();
  }

  /**
   * Later draws skip the settings layer; injectLayerAndPreview refills it from settingsLayerClass
   * while that class is still set.
   */
  public void removeSettingsLayer() {
    this.settingsLayer = null;
  }

  public void removeCheckboxLayer() {
    this.checkboxLayer = null;
  }

  /**
   * Case-count tag for the layered path: a case icon and "x N" text drawn above the bottom text
   * band. For a 199 by 256 card, the tag is about 65.7 by 20.1 and its top sits 198.9 below the
   * card top.
   */
  private void renderCasesSize(Cuboid position) {
    float height = position.height();
    float width = position.width();
    float x = position.left();
    float y = position.top();
    float priceHeight = 0.07865169f * height;
    float priceWidth = 0.33012047f * width;
    float border = 0.01953125f * height;

    float textBoxTop = y + height - border - (0.125f * height);
    float textBoxBottom = y + height - border;

    // Skips the bottom text band so the tag sits directly above it.
    float priceTop = y + height - border - priceHeight - (textBoxBottom - textBoxTop);
    this.drawHelper.drawRect(x + width - border - priceWidth, priceTop, x + width - border, priceTop + priceHeight, -0x34000000);

    this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/casesystem/case.png"));
    float size = priceHeight;
    this.drawHelper.drawTexturedRect(x + width - border - priceWidth + 1, priceTop + 0.5f, size, size);
    this.drawHelper.drawScaledString("x " + casesSize, x + width - border - priceWidth + 2 + size + 3, priceTop + 1.5f, -1, 0.35f, false, true);
  }

  /**
   * Same layout and sizing steps as renderCases, except it uses the item icon, the duplicate count
   * and a slightly smaller final text scale.
   */
  private void renderDuplicatedAmount(Cuboid position) {
    float height = position.height();
    float width = position.width();
    float border = 0.01953125f * height;
    float priceTagHeight = 0.07865169f * height * 1.2F;
    float priceTagWidth = 0.33012047f * width * 1.2F;

    float textBoxTop = position.top() + height - border - (0.125f * height);
    float textBoxBottom = position.top() + height - border;

    float priceTagTop = position.top() + height - border - priceTagHeight - (textBoxBottom - textBoxTop);
    float priceTagLeft = position.left() + width - border - priceTagWidth;
    float priceTagRight = position.left() + width - border;

    this.drawHelper.drawRect(
      priceTagLeft, priceTagTop, priceTagRight, priceTagTop + priceTagHeight, -0x34000000
    );

    float maxLabelWidth = priceTagWidth * 0.77372265f;

    FontRenderer fontRenderer = Fonts.FRANKLIN_GOTHIC_64.renderer();
    String priceLabel = String.valueOf(duplicatedAmount);

    float textureWidth = maxLabelWidth * 0.3490566f;
    float textureHeight = textureWidth * (224f / 259f);

    float textMargin = maxLabelWidth * (5 / 106f);

    float textMaxWidth = maxLabelWidth - textureWidth - textMargin;

    float textScale = 0.71428573f * priceTagHeight / fontRenderer.getFontHeight();

    float textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
    if (textWidth > textMaxWidth) {
      textScale *= textMaxWidth / textWidth;
      textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
    }

    float labelWidth = Math.min(maxLabelWidth, textureWidth + textMargin + textWidth);
    float textureLeft = priceTagLeft + (priceTagRight - priceTagLeft) / 2f - labelWidth / 2f;

    this.drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/symbols/item.png"));
    this.drawHelper.drawTexturedRect(
      textureLeft, priceTagTop + priceTagHeight / 2f - textureHeight / 2f,
      textureWidth, textureHeight
    );

    float textTop = priceTagTop + priceTagHeight / 2f - textScale * fontRenderer.getFontHeight() / 2f;
    fontRenderer.setEnableYOffset(false);
    fontRenderer.drawScaledString(
      priceLabel,
      textureLeft + textureWidth + textMargin, textTop,
      Color.WHITE.getRGB(),
      textScale - 0.015f
    );
    fontRenderer.setEnableYOffset(true);
  }

  /**
   * Case-count tag for the shop image path, 1.2 times larger than renderCasesSize. For a 199 by
   * 256 card, the tag is about 78.83 by 24.16, with its top 194.84 below the card top and its left
   * 115.17 from the card left.
   */
  private void renderCases(Cuboid position) {
    float height = position.height();
    float width = position.width();
    float border = 0.01953125f * height;
    float priceTagHeight = 0.07865169f * height * 1.2F;
    float priceTagWidth = 0.33012047f * width * 1.2F;

    float textBoxTop = position.top() + height - border - (0.125f * height);
    float textBoxBottom = position.top() + height - border;

    float priceTagTop = position.top() + height - border - priceTagHeight - (textBoxBottom - textBoxTop);
    float priceTagLeft = position.left() + width - border - priceTagWidth;
    float priceTagRight = position.left() + width - border;

    this.drawHelper.drawRect(
      priceTagLeft, priceTagTop, priceTagRight, priceTagTop + priceTagHeight, -0x34000000
    );

    // About 77% of the tag width holds the icon, the margin and the text; for the card above, that
    // is about 61.0.
    float maxLabelWidth = priceTagWidth * 0.77372265f;

    FontRenderer fontRenderer = Fonts.FRANKLIN_GOTHIC_64.renderer();
    String priceLabel = String.valueOf(casesSize);

    // The icon takes about 35% of the label width, with a 224:259 height-to-width ratio: about
    // 21.29 by 18.41, leaving a 2.88 margin and 36.83 for text.
    float textureWidth = maxLabelWidth * 0.3490566f;
    float textureHeight = textureWidth * (224f / 259f);

    float textMargin = maxLabelWidth * (5 / 106f);

    float textMaxWidth = maxLabelWidth - textureWidth - textMargin;

    // Starts the text at about 71% of the tag height, measured in font units.
    float textScale = 0.71428573f * priceTagHeight / fontRenderer.getFontHeight();

    float textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
    // Shrinks the scale in proportion when the text would exceed its space, then measures the text
    // again at the new scale.
    if (textWidth > textMaxWidth) {
      textScale *= textMaxWidth / textWidth;
      textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
    }

    // Centres icon and text together in the tag, so short numbers do not leave the icon stuck to
    // the left edge.
    float labelWidth = Math.min(maxLabelWidth, textureWidth + textMargin + textWidth);
    float textureLeft = priceTagLeft + (priceTagRight - priceTagLeft) / 2f - labelWidth / 2f;

    this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/casesystem/case.png"));
    this.drawHelper.drawTexturedRect(
      textureLeft, priceTagTop + priceTagHeight / 2f - textureHeight / 2f,
      textureWidth, textureHeight
    );

    float textTop = priceTagTop + priceTagHeight / 2f - textScale * fontRenderer.getFontHeight() / 2f;
    // Turns the font's vertical offset off for this centred draw and back on afterwards, so other
    // text drawn later keeps the normal setting.
    fontRenderer.setEnableYOffset(false);
    fontRenderer.drawScaledString(
      priceLabel,
      textureLeft + textureWidth + textMargin, textTop,
      Color.WHITE.getRGB(),
      textScale - 0.02F
    );
    fontRenderer.setEnableYOffset(true);
  }

  /**
   * Draws the price tag. It measures from this.height and this.width, so draw or withHeight must
   * have set them. The layout follows the price type, and a sale adds the old price at a smaller
   * size with a line through its middle.
   */
  private void renderPrice(Cuboid position) {
    float border = 0.01953125f * height;
    float priceTagHeight = (0.07865169f * height) * this.price.getPriceTagScale();
    float priceTagWidth =(0.33012047f * width) * this.price.getPriceTagScale();

    // After scaling by the price's tag scale, both dimensions shrink to 90%.
    priceTagHeight = priceTagHeight * 0.9F;
    priceTagWidth = priceTagWidth * 0.9F;

    float textBoxTop = position.top() + height - border - (0.125f * height);
    float textBoxBottom = position.top() + height - border;

    float priceTagTop = position.top() + height - border - priceTagHeight - (textBoxBottom - textBoxTop);
    float priceTagLeft = position.left() + width - border - priceTagWidth;
    float priceTagRight = position.left() + width - border;

    // During a sale the dark box extends left, by 30% of the tag width for jewels and 47% for
    // other types, to make room for the old price.
    this.drawHelper.drawRect(
      priceTagLeft + (hasSale ? (price.getPriceType().equals(CaseCartPriceType.JEWELS) ? -(priceTagWidth * 0.3f) : -(priceTagWidth * 0.47f)) : 0), priceTagTop, priceTagRight, priceTagTop + priceTagHeight, -0x34000000
    );

    float maxLabelWidth = priceTagWidth * 0.77372265f;

    FontRenderer fontRenderer;
    String priceLabel;
    float textureWidth, textureHeight, textMargin, textMaxWidth, textScale, textWidth, labelWidth, textureLeft, textTop;

    switch (this.price.getPriceType()) {
      case EURO:
        fontRenderer = Fonts.FRANKLIN_GOTHIC_64.renderer();
        // Formats with German currency conventions and appends "EUR"; removing ",00" shows whole
        // amounts such as 5.00 without cents.
        priceLabel = NumberFormat.getCurrencyInstance(Locale.GERMANY).format(
          this.price.getPrice()
        ) + "EUR";
        priceLabel = priceLabel.replaceAll(",00", "");

        textScale = 0.71428573f * priceTagHeight / fontRenderer.getFontHeight();

        textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
        // The euro text has no icon, so it may fill the whole label width before being shrunk.
        if (textWidth > maxLabelWidth) {
          textScale *= maxLabelWidth / textWidth;
          textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
        }



        textTop = priceTagTop + priceTagHeight / 2f - textScale * fontRenderer.getFontHeight() / 2f;
        fontRenderer.setEnableYOffset(false);

        fontRenderer.drawScaledString(
          priceLabel,
          priceTagLeft + (priceTagRight - priceTagLeft) / 2f - textWidth / 2f,
          textTop,
          -16716289,
          textScale
        );


        // During a sale a euro price reads productPrice, so configureSale must have set it;
        // configureNewSale alone leaves it null.
        if(hasSale) {
          priceLabel = NumberFormat.getCurrencyInstance(Locale.GERMANY).format(
            this.productPrice.getRegularPrice()
          ) + "EUR";

          // Normalize text size
          String maxLabelLength = "99 EUR";
          // Caps the old price at the width of "99 EUR" at the small scale, so every old price is
          // at most that wide.
          float maxLabelScale = 0.3809524f * priceTagHeight / fontRenderer.getFontHeight();
          maxLabelWidth = fontRenderer.getStringWidth(maxLabelLength, maxLabelScale);

          priceLabel = priceLabel.replaceAll(",00", "");

          textScale = 0.3809524f * priceTagHeight / fontRenderer.getFontHeight();

          textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
          if (textWidth > maxLabelWidth) {
            textScale *= maxLabelWidth / textWidth;
            textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
          }

          // Render price
          textTop = priceTagTop + priceTagHeight / 2f - textScale * fontRenderer.getFontHeight() / 2f;
          fontRenderer.setEnableYOffset(false);

          // Places the old price 2 units inside the left extension, near the tag's top.
          fontRenderer.drawScaledString(
            priceLabel,
            priceTagLeft + 2 - (priceTagWidth * 0.47f),
            priceTagTop + 2,
            -11579569,
            textScale
          );

          // A 0.4-unit-high bar in the same colour, drawn across the middle of the old price's
          // text.
          this.drawHelper.drawRect(
            priceTagLeft + 2 - (priceTagWidth * 0.47f) + 2,
            priceTagTop + 3 + fontRenderer.getFontHeight(textScale) * textScale / 2 - 0.2f,
            priceTagLeft - (priceTagWidth * 0.47f) + textWidth - 2 + 2,
            priceTagTop + 3 + fontRenderer.getFontHeight(textScale) * textScale / 2 + 0.2f,
            -11579569
          );

        }

        fontRenderer.setEnableYOffset(true);
        break;
      case JEWELS:
        // Jewel sales take their prices from the "new_price" and "old_price" metadata written by
        // configureNewSale; without it the lookups return null and the replace calls fail.
        if(hasSale) {
          fontRenderer = Fonts.FRANKLIN_GOTHIC_64.renderer();
          // configureNewSale stores floats as strings, so 500 arrives as "500.0", and removing
          // ".0" shows "500".
          priceLabel = this.metadata.get("new_price");
          priceLabel = priceLabel.replace(".0", "");

          // Shifts the left edge right by 30% of the tag width, so the new price is centred in the
          // right-hand part of the extended tag.
          priceTagLeft = priceTagLeft + (priceTagWidth * 0.3f);

          textureWidth = maxLabelWidth * 0.3490566f;
          textMargin = maxLabelWidth * (5 / 106f);

          textScale = 0.71428573f * priceTagHeight / fontRenderer.getFontHeight();

          textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
          labelWidth = Math.min(maxLabelWidth, textureWidth + textMargin + textWidth);
          textMaxWidth = maxLabelWidth - textureWidth - textMargin;
          textureLeft = priceTagLeft + (priceTagRight - priceTagLeft) / 2f - labelWidth / 2f;

          if (textWidth > textMaxWidth) {
            textScale *= textMaxWidth / textWidth;
            textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
          }

          textureHeight = textureWidth * (224f / 259f);

          this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/juwels/jewels.png"));
          // The shift and the extension cancel out, putting the icon 22% of the tag width left of
          // the unshifted tag's left edge.
          this.drawHelper.drawTexturedRect(
            (priceTagLeft + (hasSale ? (price.getPriceType().equals(CaseCartPriceType.JEWELS) ? -(priceTagWidth * 0.3f) : -(priceTagWidth * 0.47f)) : 0)) - (priceTagWidth * 0.22f),
            priceTagTop + priceTagHeight / 2f - textureHeight / 2f,
            textureWidth, textureHeight
          );

          if (textWidth > maxLabelWidth) {
            textScale *= maxLabelWidth / textWidth;
            textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
          }

          textTop = priceTagTop + priceTagHeight / 2f - textScale * fontRenderer.getFontHeight() / 2f;
          fontRenderer.setEnableYOffset(false);

          fontRenderer.drawScaledString(
            priceLabel,
            priceTagLeft + (priceTagRight - priceTagLeft) / 2f - textWidth / 2f,
            textTop,
            -16716289,
            textScale
          );

          priceLabel = this.metadata.get("old_price");
          priceLabel = priceLabel.replace(".0", "");

          // Now 15% of the tag width right of the unshifted left edge; the draw below subtracts
          // the same 15%, so the old price starts 2 units inside the unshifted left edge.
          priceTagLeft = (priceTagLeft - (priceTagWidth * 0.15f));

          // Normalize text size
          String maxLabelLength = "99 EUR";
          float maxLabelScale = 0.3809524f * priceTagHeight / fontRenderer.getFontHeight();
          maxLabelWidth = fontRenderer.getStringWidth(maxLabelLength, maxLabelScale);

          textScale = 0.3809524f * priceTagHeight / fontRenderer.getFontHeight();

          textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
          if (textWidth > maxLabelWidth) {
            textScale *= maxLabelWidth / textWidth;
            textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
          }

          // Render price
          fontRenderer.setEnableYOffset(false);
          fontRenderer.drawScaledString(
            priceLabel,
            priceTagLeft + 2 - (priceTagWidth * 0.15f),
            priceTagTop + 2,
            -11579569,
            textScale
          );
          this.drawHelper.drawRect(
            priceTagLeft + 2 - (priceTagWidth * 0.15f) + 2,
            priceTagTop + 3 + fontRenderer.getFontHeight(textScale) * textScale / 2 - 0.2f,
            priceTagLeft - (priceTagWidth * 0.15f) + textWidth - 2 + 2,
            priceTagTop + 3 + fontRenderer.getFontHeight(textScale) * textScale / 2 + 0.2f,
            -11579569
          );

          fontRenderer.setEnableYOffset(true);
          // Returns because the sale branch has drawn everything and restored the font offset
          // itself.
          return;
        }

        fontRenderer = Fonts.FRANKLIN_GOTHIC_64.renderer();
        // Without a sale the jewel price is cast to int, so any fraction is dropped, and it is
        // laid out like renderCases with the jewel icon.
        priceLabel = String.valueOf((int)this.price.getPrice());

        textureWidth = maxLabelWidth * 0.3490566f;
        textureHeight = textureWidth * (224f / 259f);

        textMargin = maxLabelWidth * (5 / 106f);

        textMaxWidth = maxLabelWidth - textureWidth - textMargin;

        textScale = 0.71428573f * priceTagHeight / fontRenderer.getFontHeight();

        textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
        if (textWidth > textMaxWidth) {
          textScale *= textMaxWidth / textWidth;
          textWidth = textScale * fontRenderer.getStringWidth(priceLabel);
        }

        labelWidth = Math.min(maxLabelWidth, textureWidth + textMargin + textWidth);
        textureLeft = priceTagLeft + (priceTagRight - priceTagLeft) / 2f - labelWidth / 2f;

        this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/juwels/jewels.png"));
        this.drawHelper.drawTexturedRect(
          textureLeft, priceTagTop + priceTagHeight / 2f - textureHeight / 2f,
          textureWidth, textureHeight
        );

        textTop = priceTagTop + priceTagHeight / 2f - textScale * fontRenderer.getFontHeight() / 2f;
        fontRenderer.setEnableYOffset(false);

        fontRenderer.drawScaledString(
          priceLabel,
          textureLeft + textureWidth + textMargin,
          textTop,
          -16716289,
          textScale

        );

        fontRenderer.setEnableYOffset(true);
        break;
    }
  }

  /**
   * Requests a badge layer straight from the injector for this card, bypassing the shared
   * defaultBadgeLayer that the builder path uses. Because the field is now set,
   * injectLayerAndPreview keeps it.
   */
  public CaseCart configureBadgeLayer() {
    this.badgeLayerClass = DefaultBadgeLayer.class;
    this.badgeLayer = INJECTOR.getInstance(this.badgeLayerClass);
    return this;
  }

  public CaseCart configureCheckBox() {
    this.checkboxLayerClass = DefaultCheckboxLayer.class;
    // This is a per-cart checkbox instance, so its checked state is not shared with other carts.
    this.checkboxLayer = INJECTOR.getInstance(this.checkboxLayerClass);
    return this;
  }

  /**
   * Does nothing when no checkbox layer exists yet, so configureCheckBox or initialize must come
   * first; it returns the card for chaining.
   */
  public CaseCart setChecked(boolean state) {
    if(this.checkboxLayer == null) return this;
    this.checkboxLayer.setChecked(state);
    return this;
  }

  /**
   * Like configureBadgeLayer, this sets both class and instance at once, so initialize leaves the
   * instance as it is.
   */
  public CaseCart configureSettingsLayer() {
    this.settingsLayerClass = DefaultSettingsLayer.class;
    this.settingsLayer = INJECTOR.getInstance(this.settingsLayerClass);
    return this;
  }

  /**
   * Only records the "has-settings" flag; configureSettingsLayer is the call that adds the
   * settings layer.
   */
  public CaseCart configureSettings() {
    this.putCustomMetadata("has-settings", "true");
    return this;
  }

  public CaseCart putCustomMetadata(String key, String value) {
    this.metadata.put(key, value);
    return this;
  }

  /**
   * Image backgrounds count as ready without a preview or hover layer; every other card needs all
   * three.
   */
  private boolean checkIsLayerAndPreviewNotInitialized() {
    if(this.backgroundLayer instanceof ImageBackgroundLayer) return false;
    return this.backgroundLayer == null || this.entityPreview == null || this.hoverLayer == null;
  }

  /**
   * Forwards the tick to the preview, if there is one, passing this card.
   */
  public void tick() {
    if(this.entityPreview != null) this.entityPreview.tick(this);
  }

  /**
   * Returns false until a draw or drawHover has recorded a position.
   */
  public boolean isHovering(int mouseX, int mouseY) {
    return this.lastPosition != null && isHovering(this.lastPosition, mouseX, mouseY);
  }

  /**
   * Without a hover layer, the hit test is a plain area check on the position.
   */
  public boolean isHovering(Cuboid position, int mouseX, int mouseY) {
    if(this.hoverLayer == null) return position.isInArea(mouseX, mouseY);
    return this.hoverLayer.isHovering(position, mouseX, mouseY);
  }

  /**
   * Tries the checkbox, settings and click-case layers in that order; the first layer that returns
   * true ends the search, so layers later in that order never see that click.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton, Cuboid cuboid, Consumer<AbstractClickableLayer> consumer) {
    if(this.checkboxLayer != null && this.checkboxLayer.mouseClicked(mouseX, mouseY, mouseButton, cuboid, consumer)) return true;
    if(this.settingsLayer != null && this.settingsLayer.mouseClicked(mouseX, mouseY, mouseButton, cuboid, consumer)) return true;
    if(this.clickCaseLayer != null && this.clickCaseLayer.mouseClicked(mouseX, mouseY, mouseButton, cuboid, consumer)) return true;

    return false;
  }


  /**
   * Derives the width from the height via getWidth, so 256 gives 199.
   */
  public CaseCart withHeight(float height) {
    this.height = height;
    this.width = getWidth(height);
    return this;
  }

  /**
   * Turns on clipping for every later draw step. left and top are the origin, and right and bottom
   * are converted to a width and height in applyScissorIfPresent.
   */
  public void setCustomView(float left, float top, float right, float bottom) {
    this.enabledCustomView = true;
    this.viewLeftPosition = left;
    this.viewTopPosition = top;
    this.viewRightPositon = right;
    this.viewBottomPosition = bottom;
  }

  /**
   * Truncates to ints after subtracting, so left 10.7, top 20, right 110.2 and bottom 220 give a
   * 99 by 200 area at 10, 20.
   */
  private void applyScissorIfPresent() {
    if(this.enabledCustomView) {
      this.glUtil.prepareScissor(
        (int) viewLeftPosition,
        (int) viewTopPosition,
        (int) (viewRightPositon - viewLeftPosition),
        (int) (viewBottomPosition - viewTopPosition)
      );
    }
  }

  /**
   * Must pair with applyScissorIfPresent; both test the same flag, so they always match.
   */
  private void endScissorIfPresent() {
    if(this.enabledCustomView) {
      this.glUtil.endScissor();
    }
  }

  /**
   * The builder edits this card directly rather than a copy; build returns the same object.
   */
  public Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Creates a builder for a new, empty cart.
   */
  public static Builder newBuilder() {
    return new Builder(new CaseCart());
  }

  // Prices are kept as metadata strings ("new_price" / "old_price").
  public void configureNewSale(float newPrice, float oldPrice) {
    // For example, 450 and 500 are stored as "450.0" and "500.0", which renderPrice shortens
    // again.
    this.metadata.put("new_price", "" + newPrice);
    this.metadata.put("old_price", "" + oldPrice);

    this.hasSale = true;
  }

  /**
   * Sets the product price that a euro sale reads for the old price, and turns on sale display.
   */
  public void configureSale(ProductPrice productPrice) {
    this.productPrice = productPrice;
    this.hasSale = true;
  }

  /**
   * Shallow copy: layers, metadata, animation helper, shatter physics and positions are the same
   * objects as the original's, so changes through one card affect the other. Injector-backed
   * helpers are looked up again.
   */
  public static CaseCart copyOf(CaseCart caseCart) {
    return new CaseCart(caseCart.name, caseCart.tooltipInfos, caseCart.mainEntity, caseCart.lastPosition,
      caseCart.layer, caseCart.previewType, caseCart.hoverLayerClass, caseCart.selectedLayerClass,
      caseCart.checkboxLayerClass, caseCart.settingsLayerClass, caseCart.badgeLayerClass,
      caseCart.clickCaseLayerClass, caseCart.shopImageLayerClass, caseCart.metadata, caseCart.entryType,
      caseCart.backgroundLayer, caseCart.hoverLayer, caseCart.selectedLayer, caseCart.checkboxLayer,
      caseCart.settingsLayer, caseCart.badgeLayer, caseCart.entityPreview, caseCart.clickCaseLayer,
      caseCart.shopImage, caseCart.shopImageLayer, caseCart.shatteredMeshPhysics, caseCart.defaultCase,
      caseCart.enabledInformationLayer, caseCart.scissorHoverRunnable, caseCart.previewItemId,
      caseCart.disableRenderHoverEffect, caseCart.enabledCustomView, caseCart.viewLeftPosition,
      caseCart.viewRightPositon, caseCart.viewTopPosition, caseCart.viewBottomPosition, caseCart.casesSize,
      caseCart.price, caseCart.image, caseCart.getColor(), caseCart.badge, caseCart.itemType,
      caseCart.tooltipInformation, caseCart.localImage, caseCart.height, caseCart.width, caseCart.userEntry,
      caseCart.scaleHelper, caseCart.duplicatedAmount, caseCart.hasSale, caseCart.productPrice,
      caseCart.ticks, caseCart.interpolationHelper, caseCart.translateValue);
  }

  /**
   * Fluent configuration that writes into the wrapped card. Layer classes set here are turned into
   * instances only when initialize runs.
   */
  public static final class Builder {

    private final CaseCart prototype;

    public Builder(CaseCart prototype) {
      this.prototype = prototype;
      // metadata is null only when a card was constructed with a null map; the usual constructors
      // get a concurrent map from the field initializer.
      if(this.prototype.metadata == null) {
        this.prototype.metadata = new HashMap<>();
        this.prototype.enabledCustomView = false;
      }
    }

    public Builder withName(String name) {
      this.prototype.name = name;
      return this;
    }


    /**
     * Sets the default background together with its hover and selected layers; these resolve to
     * the shared static instances.
     */
    public Builder withDefaultLayer(CaseCartColor color) {
      this.prototype.layer = DefaultBackgroundLayer.class;
      this.prototype.hoverLayerClass = DefaultHoverLayer.class;
      this.prototype.selectedLayerClass = DefaultSelectedLayer.class;
      this.prototype.color = color;
      return this;
    }

    public Builder withDefaultHoverLayer() {
      this.prototype.hoverLayerClass = DefaultHoverLayer.class;
      return this;
    }

    /**
     * Selects the image background, which skips the 3D preview and lets draw run without a hover
     * layer.
     */
    public Builder withImageLayer(CaseCartImage image) {
      this.prototype.layer = ImageBackgroundLayer.class;
      this.prototype.image = image;
      return this;
    }

    /**
     * A shop image class puts the card on the short draw path that skips all other layers.
     */
    public Builder withShopImageLayer(ShopImage shopImage) {
      this.prototype.shopImageLayerClass = ShopImageLayer.class;
      this.prototype.shopImage = shopImage;
      return this;
    }

    public Builder withBadgeLayer(CaseCartBadge badge) {
      this.prototype.badgeLayerClass = DefaultBadgeLayer.class;
      this.prototype.badge = badge;
      return this;
    }

    public Builder withBadgeLayer() {
      this.prototype.badgeLayerClass = DefaultBadgeLayer.class;
      return this;
    }

    public Builder withCheckboxLayer() {
      this.prototype.checkboxLayerClass = DefaultCheckboxLayer.class;
      return this;
    }

    public Builder withSettingsLayer() {
      this.prototype.settingsLayerClass = DefaultSettingsLayer.class;
      return this;
    }

    /**
     * Providing an entity makes initialize skip skin loading for this card.
     */
    public Builder withPreviewType(DummyEntityPlayer mainEntity, Class<? extends AbstractCartEntityPreview> previewType, int itemId) {
      this.prototype.mainEntity = mainEntity;
      this.prototype.previewItemId = itemId;
      this.prototype.previewType = previewType;
      return this;
    }

    /**
     * Also sets the preview type to USER, so a later withPreviewType call replaces it; call order
     * matters.
     */
    public Builder withUserEntry(UserEntry userEntry) {
      this.prototype.userEntry = userEntry;
      this.prototype.previewType = DefaultPreviewTypes.USER.getPreviewTypeClass();
      return this;
    }

    public Builder withLocalImage(ResourceLocation localImage) {
      this.prototype.localImage = localImage;
      this.prototype.layer = ImageBackgroundLayer.class;
      return this;
    }

    /**
     * Clears any entity, so initialize loads the session or user skin instead.
     */
    public Builder withPreviewType(Class<? extends AbstractCartEntityPreview> previewType, int itemId) {
      this.prototype.mainEntity = null;
      this.prototype.previewItemId = itemId;
      this.prototype.previewType = previewType;
      return this;
    }

    public Builder withPreviewType(final DummyEntityPlayer mainEntity, DefaultPreviewTypes previewType, int itemId) {
      this.prototype.mainEntity = mainEntity;
      this.prototype.previewItemId = itemId;
      this.prototype.previewType = previewType.getPreviewTypeClass();
      return this;
    }

    public Builder withPreviewType(DefaultPreviewTypes previewType, int itemId) {
      this.prototype.mainEntity = null;
      this.prototype.previewItemId = itemId;
      this.prototype.previewType = previewType.getPreviewTypeClass();
      return this;
    }

    public Builder withPrice(CaseCartPrice price) {
      this.prototype.price = price;
      return this;
    }

    public Builder withEntryType(CaseCartEntryType entryType) {
      this.prototype.entryType = entryType;
      return this;
    }

    public Builder withCustomMetadata(String key, String value) {
      this.prototype.metadata.put(key, value);
      return this;
    }

    /**
     * A case count also enables the click-case layer.
     */
    public Builder withCasesSize(int casesSize) {
      this.prototype.casesSize = casesSize;
      this.prototype.clickCaseLayerClass = ClickCaseLayer.class;
      return this;
    }

    public Builder withConfiguredCaseLayer(DefaultCase defaultCase) {
      this.prototype.clickCaseLayerClass = ClickCaseLayer.class;
      this.prototype.defaultCase = defaultCase;
      return this;
    }

    @Deprecated
    public Builder withTooltipInformation(TooltipInformation tooltipInformation) {
      this.prototype.tooltipInformation = tooltipInformation;
      return this;
    }

    public Builder withTooltipInfos(List<GeneralTooltipInfo> tooltipInformations) {
      this.prototype.tooltipInfos = tooltipInformations;
      return this;
    }

    /**
     * Returns the wrapped card itself; it still needs initialize before drawing.
     */
    public CaseCart build() {
      return this.prototype;
    }

  }

  /**
   * No-argument constructor used by newBuilder; fields keep their declared initial values.
   */
  public CaseCart() {
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTooltipInfos(List<GeneralTooltipInfo> tooltipInfos) {
    this.tooltipInfos = tooltipInfos;
  }

  public List<GeneralTooltipInfo> getTooltipInfos() {
    return tooltipInfos;
  }

  public void setLastPosition(Cuboid lastPosition) {
    this.lastPosition = lastPosition;
  }

  public ShatteredMeshPhysics getShatteredMeshPhysics() {
    return shatteredMeshPhysics;
  }

  public Runnable getScissorHoverRunnable() {
    return scissorHoverRunnable;
  }

  public void setScissorHoverRunnable(Runnable scissorHoverRunnable) {
    this.scissorHoverRunnable = scissorHoverRunnable;
  }

  public void setPreviewItemId(int previewItemId) {
    this.previewItemId = previewItemId;
  }

  public void setCasesSize(int casesSize) {
    this.casesSize = casesSize;
  }

  public void setColor(CaseCartColor color) {
    this.color = color;
  }

  public void setItemType(ItemType itemType) {
    this.itemType = itemType;
  }

  public ResourceLocation getLocalImage() {
    return localImage;
  }

  public void setScaleHelper(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }

  public void setDuplicatedAmount(int duplicatedAmount) {
    this.duplicatedAmount = duplicatedAmount;
  }

  public int getTicks() {
    return ticks;
  }

  public void setTranslateValue(int translateValue) {
    this.translateValue = translateValue;
  }

  /**
   * Lazily filled caches shared by all cards. The first card to need each one decides its
   * instance. They are public and mutable, so setting one to null makes the next injection request
   * a new instance.
   */
  public static AbstractCartLayer defaultBackgroundLayer = null;
  public static ImageBackgroundLayer imageBackgroundLayer = null;
  public static DefaultCheckboxLayer defaultCheckboxLayer = null;
  public static DefaultHoverLayer defaultHoverLayer = null;
  public static DefaultSelectedLayer defaultSelectedLayer = null;
  public static DefaultBadgeLayer defaultBadgeLayer = null;
  public static ShopImageLayer defaultShopImageLayer = null;

}
