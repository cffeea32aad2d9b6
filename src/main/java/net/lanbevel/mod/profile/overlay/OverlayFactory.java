/*
 * Builds one Overlay for each distinct class in a fixed list. Each instance comes from the
 * injector and is paired with the ProfileOverlay annotation of its class. The list is returned as
 * is, for the initializer to filter and sort.
 */
package net.lanbevel.mod.profile.overlay;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.profile.internal.conversation.ConversationOverlay;
import net.lanbevel.mod.profile.internal.myprofile.MyProfileOverlay;
import net.lanbevel.mod.profile.internal.settings.SettingsOverlay;
import net.lanbevel.mod.profile.internal.targetprofile.internal.goback.GoBackOverlay;
import net.lanbevel.mod.profile.internal.targetprofile.internal.profile.TargetProfileOverlay;
import net.lanbevel.mod.profile.internal.targetprofile.internal.transaction.TargetTransactionOverlay;
import net.lanbevel.mod.profile.internal.targetprofile.internal.trust.TargetTrustListOverlay;
import net.lanbevel.mod.profile.internal.transaction.TransactionOverlay;
import net.lanbevel.mod.profile.internal.trust.TrustListOverlay;

@RequiredArgsConstructor(onConstructor = @__({@Inject}))
public final class OverlayFactory {

  private final Injector injector;

  private final static String PACKAGE_PATH = "net.lanbevel.mod.profile";

  // Order of this list only matters until the initializer sorts it. TargetProfileOverlay is listed
  // twice, but duplicates are dropped before any instance is built.
  public List<Overlay> createOverlays() {
    return Stream.of(
            ConversationOverlay.class,
            MyProfileOverlay.class,
            TargetProfileOverlay.class,
            GoBackOverlay.class,
            TargetProfileOverlay.class,
            TargetTransactionOverlay.class,
            TransactionOverlay.class,
            TargetTrustListOverlay.class,
            TrustListOverlay.class,
            SettingsOverlay.class
    ).distinct().map(this::createOverlay).collect(Collectors.toList());
  }

  // A listed class without the annotation yields null here, and Overlay.of then throws
  // NullPointerException, which fails the whole createOverlays call.
  private Overlay createOverlay(Class<? extends AbstractOverlay> clazz) {
    return Overlay.of(injector.getInstance(clazz), findOverlayAnnotation(clazz));
  }

  // Only an annotation declared directly on the class counts; one on a superclass is not found.
  private ProfileOverlay findOverlayAnnotation(Class<?> clazz) {
    return clazz.getDeclaredAnnotation(ProfileOverlay.class);
  }

}
