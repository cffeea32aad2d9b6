/*
 * Describes one sticker image and turns its raw icon path into a sized, textured model box. Once
 * its fields are filled (by the generated constructor or setters), initialize must run exactly
 * once. It looks up the image's pixel size and message key in three static tables keyed by the
 * unprefixed path, shrinks or enlarges known resolutions to a common size, prefixes the cache
 * folder, and builds the ResourceLocation and ModelRenderer. render hands drawing to a shared
 * StickerRenderer, and getDisplayName resolves the looked-up key through a shared
 * MessageRepository; both collaborators come from the LanbeVel injector when the class loads.
 */
package net.lanbevel.mod.sticker;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.model.MinecraftModelHelper;
import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.sticker.renderer.StickerRenderer;

/**
 * Lombok generates a constructor over every instance field in declaration order, including the
 * derived resourceLocation, stickerIconRenderer and translationKey. It also generates equals and
 * hashCode over all instance fields, so the hash can change when initialize rewrites height,
 * width, scale and iconLocation; a sticker should not sit in a hash-based collection across that
 * call.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public final class Sticker {
  private int id;
  private String name;
  /**
   * Pixel height; initialize overwrites it from the heights table and its resize rules, so any
   * value set beforehand is discarded.
   */
  private int height;
  /**
   * Pixel width; likewise replaced by initialize from the widths table and the resize rules.
   */
  private int width;
  /**
   * Render scale. In initialize, exactly 0 means unset; the value is then reduced by 0.0002 or
   * replaced outright when the texture size is one of the recognized resolutions.
   */
  private float scale;
  private boolean localized;
  /**
   * Before initialize this must match a key of both heights and widths exactly, either a full
   * cache path or a path relative to the sticker cache folder; afterwards it always holds the full
   * "filesystem:LanbeVel" form.
   */
  private String iconLocation;

  /**
   * Built by initialize from the prefixed iconLocation; null until then.
   */
  @Expose(serialize = false, deserialize = false)
  private ResourceLocation resourceLocation;

  /**
   * Model box sized by initialize to the scaled width and height; null until initialize runs.
   */
  @Expose(serialize = false, deserialize = false)
  private ModelRenderer stickerIconRenderer;

  /**
   * Resolved from the injector during class initialization, as are the two fields below, so the
   * injector must already exist when a Sticker is first touched; every sticker shares these
   * instances.
   */
  @Expose(serialize = false, deserialize = false)
  private static final MessageRepository MESSAGE_REPOSITORY =
          LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Shared renderer that render delegates to.
   */
  private static final StickerRenderer STICKER_RENDERER = LanbeVel.getInjector().getInstance(StickerRenderer.class);

  /**
   * Supplies the base model from which initialize creates each sticker's own renderer.
   */
  private static final MinecraftModelHelper MODEL_HELPER =
          LanbeVel.getInjector().getInstance(MinecraftModelHelper.class);

  public static final String STICKER_WHEEL_POSITION_KEY = "sticker-position";

  /**
   * Source pixel heights keyed by the icon path as supplied, before initialize adds the cache
   * prefix; double-brace syntax builds an anonymous HashMap subclass filled once at class load. A
   * path missing here makes initialize throw NullPointerException when the null result is unboxed
   * into the int field.
   */
  private static final Map<String, Integer> heights = new HashMap<String, Integer>() {
    {
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/ball.png", 587);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/crab.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/melone.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/sun.png", 610);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/surfboard.png", 595);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/bat.png", 410);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/ghost.png", 583);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/happy-halloween.png", 477);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/pumpkin.png", 532);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/vampire.png", 592);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/witchhat.png", 572);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/cake.png", 594);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/confetti.png", 582);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/cupcake.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/happy-birthday.png", 593);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/party-hat.png", 561);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/party-hat-2.png", 552);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/angry.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/death.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/frightened.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/happy.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/laughing.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/sad.png", 595);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/bauble.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/gingerbread.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/handschuhe.png", 594);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/present.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/weihnachtsmann.png", 587);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/eiaugen.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/froheostern.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/haseverpeilt.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/karotte.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/kueken.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/osterei.png", 512);

      // From here on keys are relative paths; initialize looks them up as given and only
      // afterwards prefixes them with the cache folder.
      put("minecraft/angry_steve.png", 512);
      put("minecraft/creeper.png", 581);
      put("minecraft/enderman.png", 583);
      put("minecraft/ghost.png", 570);
      put("minecraft/steve.png", 571);
      put("minecraft/sword.png", 576);

      put("lanbevel/happy.png", 519);
      put("lanbevel/love.png", 512);
      put("lanbevel/sad.png", 489);
      put("lanbevel/shocked.png", 489);
      put("lanbevel/smile.png", 489);

      put("summer2/ball.png", 600);
      put("summer2/beach.png", 589);
      put("summer2/crab.png", 600);
      put("summer2/ice.png", 575);
      put("summer2/juice.png", 600);

      put("conversation/allesklar.png", 482);
      put("conversation/byebye.png", 512);
      put("conversation/hello.png", 480);
      put("conversation/hi.png", 482);
      put("conversation/ohhi.png", 599);
      put("conversation/wiegehts.png", 482);

      put("christmas2/baum.png", 590);
      put("christmas2/flocke.png", 588);
      put("christmas2/present.png", 600);
      put("christmas2/schneemann.png", 590);
      put("christmas2/weihnachtsmann.gif", 587);

      put("easter2/easter.png", 464);
      put("easter2/eier.png", 512);
      put("easter2/hase.png", 512);
      put("easter2/kueken.png", 512);
      put("easter2/kuekenausei.png", 584);
      put("easter2/osternest.png", 581);

      // These 1016-high entries pair with 1920 widths, which selects the 0.65 downscale branch in
      // initialize.
      put("summer3/alex_tauchend.png", 1016);
      put("summer3/dog.png", 1016);
      put("summer3/flamingo.png", 1016);
      put("summer3/pig.png", 1016);
      put("summer3/schaf_mc.png", 1016);
      put("summer3/schnorcheln.png", 1016);

      put("summer4/dolphin.png", 448);
      put("summer4/flamingo_without_water.png", 1016);
      put("summer4/ice.png", 362);
      put("summer4/star.png", 464);
      put("summer4/summer_hat.png", 186);
      put("summer4/sun.png", 442);

      put("summer5/ananas.png", 426);
      put("summer5/flip_flops.png", 390);
      put("summer5/lime.png", 358);
      put("summer5/shellfish.png", 352);
      put("summer5/sunglasses.png", 165);
      put("summer5/swim_ring.png", 383);

      put("minecraft2/bombe_steve.png", 1500);
      put("minecraft2/ghast.png", 1500);
      put("minecraft2/koenig_steve.png", 1500);
      put("minecraft2/sad_creeper.png", 1500);
      put("minecraft2/steve_loved.png", 1500);
      put("minecraft2/steve_tnt.png", 1500);

      put("halloween1/boo.png", 1000);
      put("halloween1/cobweb.png", 1000);
      put("halloween1/ghost.png", 1000);
      put("halloween1/happy-halloween.png", 1000);
      put("halloween1/hat.png", 1000);
      put("halloween1/moonlight.png", 1000);

      put("halloween2/broom.png", 1000);
      put("halloween2/candy.png", 1000);
      put("halloween2/cat.png", 1000);
      put("halloween2/claudron.png", 1000);
      put("halloween2/coffin.png", 1000);
      put("halloween2/vodoo.png", 1000);

      put("halloween3/bat.png", 1000);
      put("halloween3/candy2.png", 1000);
      put("halloween3/house.png", 1000);
      put("halloween3/pumpkin.png", 1000);
      put("halloween3/skull.png", 1000);
      put("halloween3/spider.png", 1000);

      put("squidgame/dreieck.png", 2000);
      put("squidgame/kreis.png", 2000);
      put("squidgame/star.png", 2000);
      put("squidgame/schirm.png", 2000);


      // These 3150-pixel sides exceed the 3000 threshold in initialize and are divided by 6,
      // giving 525.
      put("winter1/dorfbewohner.png", 3150);
      put("winter1/enderman_decke.png", 3150);
      put("winter1/hexe.png", 3150);
      put("winter1/steve.png", 3150);
      put("winter1/steve_muetze.png", 3150);

      put("winter2/enderman.png", 3150);
      put("winter2/ghast.png", 3150);
      put("winter2/schneemann.png", 3150);
      put("winter2/slime.png", 3150);
      put("winter2/zombie.png", 3150);

      put("winter3/hund.png", 3150);
      put("winter3/kuh.png", 3150);
      put("winter3/schaf.png", 3150);
      put("winter3/schwein.png", 3150);
      put("winter3/spinne.png", 3150);
    }
  };

  /**
   * Message keys looked up by the same raw icon path; a path absent here leaves translationKey
   * null without an error. Several paths share one key (for example "sticker-ghost" or
   * "sticker-sun"), so those stickers show the same display name.
   */
  private static final Map<String, String> translationKeys = new HashMap<String, String>() {{
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/ball.png", "sticker-ball");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/crab.png", "sticker-crab");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/melone.png", "sticker-melone");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/sun.png", "sticker-sun");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/surfboard.png", "sticker-surfboard");

    put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/bat.png", "sticker-bat");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/ghost.png", "sticker-ghost");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/happy-halloween.png", "sticker-happy-halloween");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/pumpkin.png", "sticker-pumpkin");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/vampire.png", "sticker-vampire");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/witchhat.png", "sticker-witchhat");

    put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/cake.png", "sticker-cake");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/confetti.png", "sticker-confetti");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/cupcake.png", "sticker-cupcake");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/happy-birthday.png", "sticker-happy-birthday");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/party-hat.png", "sticker-partyhat-1");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/party-hat-2.png", "sticker-partyhat-2");

    put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/angry.png", "sticker-angry");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/death.png", "sticker-death");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/frightened.png", "sticker-frightend");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/happy.png", "sticker-happy");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/laughing.png", "sticker-laughing");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/sad.png", "sticker-sad");

    put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/bauble.png", "sticker-bauble");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/gingerbread.png", "sticker-gingerbread");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/handschuhe.png", "sticker-handschuhe");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/present.png", "sticker-present");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/weihnachtsmann.png", "sticker-weinachtsmann");

    put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/eiaugen.png", "sticker-eiaugen");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/froheostern.png", "sticker-froheostern");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/haseverpeilt.png", "sticker-haseverpeilt");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/karotte.png", "sticker-carot");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/kueken.png", "sticker-kueken");
    put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/osterei.png", "sticker-osterei");

    put("minecraft/angry_steve.png", "sticker-angry-steve");
    put("minecraft/creeper.png", "sticker-creeper");
    put("minecraft/enderman.png", "sticker-enderman");
    // Same key as the two Halloween ghost entries, so all three resolve to an identical name.
    put("minecraft/ghost.png", "sticker-ghost");
    put("minecraft/steve.png", "sticker-steve");
    put("minecraft/sword.png", "sticker-sword");

    put("lanbevel/happy.png", "sticker-happy");
    put("lanbevel/love.png", "sticker-love");
    put("lanbevel/sad.png", "sticker-sad");
    put("lanbevel/shocked.png", "sticker-shocked");
    put("lanbevel/smile.png", "sticker-smile");

    put("summer2/ball.png", "sticker-summer-ball");
    put("summer2/beach.png", "sticker-beach");
    put("summer2/crab.png", "sticker-crab");
    put("summer2/ice.png", "sticker-ice");
    put("summer2/juice.png", "sticker-juice");

    put("conversation/allesklar.png", "sticker-allesklar");
    put("conversation/byebye.png", "sticker-byebye");
    put("conversation/hello.png", "sticker-hello");
    put("conversation/hi.png", "sticker-hi");
    put("conversation/ohhi.png", "sticker-ohhi");
    put("conversation/wiegehts.png", "sticker-wiegehts");

    put("christmas2/baum.png", "sticker-baum");
    put("christmas2/flocke.png", "sticker-flocke");
    put("christmas2/present.png", "sticker-present");
    put("christmas2/schneemann.png", "sticker-schneemann");
    put("christmas2/weihnachtsmann.gif", "sticker-weinachtsmann");

    put("easter2/easter.png", "sticker-easter");
    put("easter2/eier.png", "sticker-egg");
    put("easter2/hase.png", "sticker-hase");
    put("easter2/kueken.png", "sticker-kueken");
    put("easter2/kuekenausei.png", "sticker-kuekenausei");
    put("easter2/osternest.png", "sticker-osternest");

    put("summer3/alex_tauchend.png", "sticker-alex-tauchend");
    put("summer3/dog.png", "sticker-dog");
    put("summer3/flamingo.png", "sticker-flamingo");
    put("summer3/pig.png", "sticker-pig");
    put("summer3/schaf_mc.png", "sticker-schaf-mc");
    put("summer3/schnorcheln.png", "sticker-schnorcheln");

    put("summer4/dolphin.png", "sticker-dolphin");
    put("summer4/flamingo_without_water.png", "sticker-flamingo-without-water");
    put("summer4/ice.png", "sticker-ice");
    put("summer4/star.png", "sticker-star");
    put("summer4/summer_hat.png", "sticker-summer-hat");
    put("summer4/sun.png", "sticker-sun");

    put("summer5/ananas.png", "sticker-ananas");
    put("summer5/flip_flops.png", "sticker-flip-flops");
    put("summer5/lime.png", "sticker-lime");
    put("summer5/shellfish.png", "sticker-shellfish");
    put("summer5/sunglasses.png", "sticker-sunglasses");
    put("summer5/swim_ring.png", "sticker-swim-ring");

    put("minecraft2/bombe_steve.png", "sticker-bombe-steve");
    put("minecraft2/ghast.png", "sticker-ghast");
    put("minecraft2/koenig_steve.png", "sticker-koenig-steve");
    put("minecraft2/sad_creeper.png", "sticker-sad-creeper");
    put("minecraft2/steve_loved.png", "sticker-steve-loved");
    put("minecraft2/steve_tnt.png", "sticker-steve-tnt");

    put("halloween1/boo.png", "sticker-boo");
    put("halloween1/cobweb.png", "sticker-cobweb");
    put("halloween1/ghost.png", "sticker-ghost");
    put("halloween1/happy-halloween.png", "sticker-happy-halloween");
    put("halloween1/hat.png", "sticker-halloween-hat");
    put("halloween1/moonlight.png", "sticker-moonlight");

    put("halloween2/broom.png", "sticker-broom");
    put("halloween2/candy.png", "sticker-candy");
    put("halloween2/cat.png", "sticker-cat");
    put("halloween2/claudron.png", "sticker-claudron");
    put("halloween2/coffin.png", "sticker-coffin");
    put("halloween2/vodoo.png", "sticker-vodoo");

    put("halloween3/bat.png", "sticker-bat");
    put("halloween3/candy2.png", "sticker-candy2");
    put("halloween3/house.png", "sticker-house");
    put("halloween3/pumpkin.png", "sticker-pumpkin");
    put("halloween3/skull.png", "sticker-skull");
    put("halloween3/spider.png", "sticker-spider");

    put("squidgame/dreieck.png", "sticker-dreieck");
    put("squidgame/kreis.png", "sticker-kreis");
    put("squidgame/star.png", "sticker-star");
    put("squidgame/schirm.png", "sticker-schirm");

    put("winter1/dorfbewohner.png", "sticker-dorfbewohner");
    put("winter1/enderman_decke.png", "sticker-enderman-decke");
    put("winter1/hexe.png", "sticker-hexe");
    put("winter1/steve.png", "sticker-steve");
    put("winter1/steve_muetze.png", "sticker-steve-muetze");

    put("winter2/enderman.png", "sticker-enderman");
    put("winter2/ghast.png", "sticker-ghast");
    put("winter2/schneemann.png", "sticker-winter2-schneemann");
    put("winter2/slime.png", "sticker-slime");
    put("winter2/zombie.png", "sticker-zombie");

    put("winter3/hund.png", "sticker-hund");
    put("winter3/kuh.png", "sticker-kuh");
    put("winter3/schaf.png", "sticker-schaf");
    put("winter3/schwein.png", "sticker-schwein");
    put("winter3/spinne.png", "sticker-spider");
  }
  };

  /**
   * Source pixel widths with the same keys as heights but in a different order, which does not
   * matter for lookup; a key present in heights but missing here still makes initialize fail when
   * it unboxes the width.
   */
  private static final Map<String, Integer> widths = new HashMap<String, Integer>() {
    {
      put("winter1/hexe.png", 3150);
      put("winter1/steve.png", 3150);
      put("winter1/steve_muetze.png", 3150);

      put("winter2/enderman.png", 3150);
      put("winter2/ghast.png", 3150);
      put("winter2/schneemann.png", 3150);
      put("winter2/slime.png", 3150);
      put("winter2/zombie.png", 3150);

      put("winter3/hund.png", 3150);
      put("winter3/kuh.png", 3150);
      put("winter3/schaf.png", 3150);
      put("winter3/schwein.png", 3150);
      put("winter3/spinne.png", 3150);

      put("winter1/enderman_decke.png", 3150);


      put("halloween3/pumpkin.png", 1000);
      put("halloween3/skull.png", 1000);
      put("halloween3/spider.png", 1000);

      put("squidgame/dreieck.png", 2000);
      put("squidgame/kreis.png", 2000);
      put("squidgame/star.png", 2000);
      put("squidgame/schirm.png", 2000);

      put("winter1/dorfbewohner.png", 3150);

      // Full cache paths already start with the prefix initialize tests for, so they are looked up
      // and kept as they are.
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/ball.png", 587);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/crab.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/melone.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/sun.png", 626);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/summer/surfboard.png", 377);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/bat.png", 596);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/ghost.png", 522);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/happy-halloween.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/pumpkin.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/vampire.png", 456);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/halloween/witchhat.png", 589);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/cake.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/confetti.png", 581);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/cupcake.png", 456);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/happy-birthday.png", 596);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/party-hat.png", 511);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/party/party-hat-2.png", 592);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/angry.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/death.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/frightened.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/happy.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/laughing.png", 595);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/smileys/sad.png", 595);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/bauble.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/gingerbread.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/handschuhe.png", 561);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/present.png", 600);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/christmas/weihnachtsmann.png", 497);

      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/eiaugen.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/froheostern.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/haseverpeilt.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/karotte.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/kueken.png", 512);
      put("filesystem:LanbeVel/caches/sticker-cache/stickers/easter/osterei.png", 512);

      put("minecraft/angry_steve.png", 512);
      put("minecraft/creeper.png", 319);
      put("minecraft/enderman.png", 248);
      put("minecraft/ghost.png", 544);
      put("minecraft/steve.png", 375);
      put("minecraft/sword.png", 374);

      put("lanbevel/happy.png", 616);
      put("lanbevel/love.png", 616);
      put("lanbevel/sad.png", 616);
      put("lanbevel/shocked.png", 616);
      put("lanbevel/smile.png", 616);

      put("summer2/ball.png", 600);
      put("summer2/beach.png", 592);
      put("summer2/crab.png", 600);
      put("summer2/ice.png", 275);
      put("summer2/juice.png", 600);

      put("conversation/allesklar.png", 598);
      put("conversation/byebye.png", 512);
      put("conversation/hello.png", 596);
      put("conversation/hi.png", 598);
      put("conversation/ohhi.png", 598);
      put("conversation/wiegehts.png", 598);

      put("christmas2/baum.png", 439);
      put("christmas2/flocke.png", 588);
      put("christmas2/present.png", 600);
      put("christmas2/schneemann.png", 519);
      put("christmas2/weihnachtsmann.gif", 497);

      put("easter2/easter.png", 599);
      put("easter2/eier.png", 512);
      put("easter2/hase.png", 512);
      put("easter2/kueken.png", 512);
      put("easter2/kuekenausei.png", 512);
      put("easter2/osternest.png", 595);

      put("summer3/alex_tauchend.png", 1920);
      put("summer3/dog.png", 1920);
      put("summer3/flamingo.png", 1920);
      put("summer3/pig.png", 1920);
      put("summer3/schaf_mc.png", 1920);
      put("summer3/schnorcheln.png", 1920);

      put("summer4/dolphin.png", 354);
      put("summer4/flamingo_without_water.png", 1920);
      put("summer4/ice.png", 348);
      put("summer4/star.png", 454);
      put("summer4/summer_hat.png", 440);
      put("summer4/sun.png", 429);

      put("summer5/ananas.png", 326);
      put("summer5/flip_flops.png", 371);
      put("summer5/lime.png", 357);
      put("summer5/shellfish.png", 378);
      put("summer5/sunglasses.png", 410);
      put("summer5/swim_ring.png", 412);

      put("minecraft2/bombe_steve.png", 1500);
      put("minecraft2/ghast.png", 1500);
      put("minecraft2/koenig_steve.png", 1500);
      put("minecraft2/sad_creeper.png", 1500);
      put("minecraft2/steve_loved.png", 1500);
      put("minecraft2/steve_tnt.png", 1500);

      put("halloween1/boo.png", 1000);
      put("halloween1/cobweb.png", 1000);
      put("halloween1/ghost.png", 1000);
      put("halloween1/happy-halloween.png", 1000);
      put("halloween1/hat.png", 1000);
      put("halloween1/moonlight.png", 1000);

      put("halloween2/broom.png", 1000);
      put("halloween2/candy.png", 1000);
      put("halloween2/cat.png", 1000);
      put("halloween2/claudron.png", 1000);
      put("halloween2/coffin.png", 1000);
      put("halloween2/vodoo.png", 1000);

      put("halloween3/bat.png", 1000);
      put("halloween3/candy2.png", 1000);
      put("halloween3/house.png", 1000);
    }
  };

  /**
   * Filled only by initialize from translationKeys; null beforehand or for paths without an entry,
   * and handed unchanged to the message repository.
   */
  @Getter
  private String translationKey;

  /**
   * Turns the raw fields into render-ready state and must run exactly once. It reads the tables
   * with the unprefixed iconLocation, so a second call would look up the already prefixed path,
   * which for relative keys is not in the tables, and would also subtract the base scale again.
   * Each size check below is a separate if; with the table values at most one rescale fires,
   * because no branch produces another branch's trigger size.
   */
  public void initialize() {
    // Exact zero stands for an unset scale and gets the default 0.0015, which becomes 0.0013 after
    // the base subtraction below.
    if (this.scale == 0)
      this.scale = 0.0015f;

    // Looked up before the prefix is added, with the same raw key the size tables use.
    this.translationKey = translationKeys.get(this.iconLocation);

    // Every sticker loses 0.0002, but this result only survives for sizes that reach no branch
    // setting scale. Example: a supplied 0.0020 on a 600x600 image such as christmas2/present ends
    // as 0.0018.
    var baseScale = 0.0002f;
    this.scale = this.scale - baseScale;

    // Unboxing a null result for an unknown path throws here, after scale and translationKey have
    // already changed but before the path and renderer are set.
    this.height = heights.get(this.iconLocation);
    this.width = widths.get(this.iconLocation);

    // Bring the known texture resolutions down to a common render size
    if (this.height == 1016 && this.width == 1920) {
      // 1920x1016 images: multiplying by 0.65 gives 1248 wide and 660 high (660.4 truncated), with
      // a fixed scale of 0.0010.
      this.height = (int) (this.height * 0.65);
      this.width = (int) (this.width * 0.65);
      this.scale = 0.0010f;
    }
    // 2000x2000 becomes 640x640 with scale 0.0011.
    if (this.height == 2000 && this.width == 2000) {
      this.height = (int) (this.height * 0.32);
      this.width = (int) (this.width * 0.32);
      this.scale = 0.0011f;
    }
    // 512x512 is enlarged: 512 * 0.29 * 4 = 593.92, truncated to 593 on both sides, with scale
    // 0.0011.
    if (this.height == 512 && this.width == 512) {
      this.height = (int) (this.height * 0.29 * 4);
      this.width = (int) (this.width * 0.29 * 4);
      this.scale = 0.0011f;
    }
    // 1000x1000 becomes 650x650 with scale 0.0011.
    if (this.height == 1000 && this.width == 1000) {
      this.height = (int) (this.height * 0.65);
      this.width = (int) (this.width * 0.65);
      this.scale = 0.0011f;
    }
    // Width and height are tested separately, so only a side above 3000 shrinks; 3150 becomes 525
    // by integer division, and scale keeps the value computed above.
    if (this.width > 3000) {
      this.width /= 6;
    }
    if (this.height > 3000) {
      this.height /= 6;
    }
    // 1500x1500 halves to 750x750 with scale 0.0011; it runs after the 3000 checks but cannot
    // overlap with them.
    if (this.height == 1500 && this.width == 1500) {
      this.height /= 2;
      this.width /= 2;
      this.scale = 0.0011f;
    }

    // Full cache paths are kept; relative ones are placed under the sticker cache folder, e.g.
    // "summer2/ball.png" becomes
    // "filesystem:LanbeVel/caches/sticker-cache/stickers/summer2/ball.png". This has to follow the
    // table lookups, which need the unprefixed key.
    if (!this.iconLocation.startsWith("filesystem:LanbeVel"))
      this.iconLocation = "filesystem:LanbeVel/caches/sticker-cache/stickers/" + this.iconLocation;

    // Points at the final, prefixed path.
    this.resourceLocation = new ResourceLocation(this.iconLocation);

    // Each sticker gets its own renderer built from a fresh base model.
    this.stickerIconRenderer = MODEL_HELPER.createBaseModel().createModelRenderer(0, 0);

    // Texture size is set to the same scaled dimensions used for the box below.
    this.stickerIconRenderer.setModelTextureSize(this.width, this.height);
    // The box is centered on the origin in x and y with depth 1; integer division rounds the half
    // sizes toward zero, so a width of 593 starts at -296 and spans 593.
    this.stickerIconRenderer.addRendererBox(
            -this.width / 2, -this.height / 2, 0, this.width, this.height, 1, 0.0625f);
    // Left hidden after setup; nothing in this class unhides it.
    this.stickerIconRenderer.setModelHidden(true);
  }

  /**
   * Forwards every argument unchanged to the shared StickerRenderer; no field of this sticker is
   * passed along, only the caller's player, matrix callback, matrices, buffer, light and position.
   */
  public void render(IEntityPlayer entityPlayer, Consumer<MatrixStack> matrixRunnable, MatrixStack matrixStack, Object buffer, int packedLight, double x, double y, double z) {
    STICKER_RENDERER.render(entityPlayer, matrixRunnable, matrixStack, buffer, packedLight, x, y, z);
  }

  /**
   * Resolves translationKey through the shared MessageRepository on each call; before initialize,
   * or for a path without a table entry, the key passed is null.
   */
  public String getDisplayName() {
    return MESSAGE_REPOSITORY.find(this.translationKey);
  }

}
