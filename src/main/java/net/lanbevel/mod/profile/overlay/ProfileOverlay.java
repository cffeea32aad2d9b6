/*
 * Class annotation carrying an overlay's message, priority, icons, display permission and mode.
 * Runtime retention lets OverlayFactory read it through reflection.
 */
package net.lanbevel.mod.profile.overlay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ProfileOverlay {
    String message();
    int priority();
    String icon();
    String overlayDisplayPermission() default "";
    String clickedOverlayIcon() default "";
    String hoveredOverlayIcon() default "";
    OverlayMode mode() default OverlayMode.SELF_PROFILE;
}
