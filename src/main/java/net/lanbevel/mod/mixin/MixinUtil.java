/*
 * The private static method is added to class_156. It first passes the throwable to method_22320
 * and unwraps one CompletionException layer. A class_148 then leads to class_2966.method_12847 on
 * its report and exit status -1.
 */
package net.lanbevel.mod.mixin;

import java.util.concurrent.CompletionException;

import net.minecraft.class_148;
import net.minecraft.class_156;
import net.minecraft.class_2966;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_156.class)
public class MixinUtil {

  private static void onThreadException0(Thread thread, Throwable throwable) {
    class_156.method_22320(throwable);
    if (throwable instanceof CompletionException) {
      throwable = throwable.getCause();
    }

    if (throwable instanceof class_148) {
      class_2966.method_12847(((class_148) throwable).method_631().method_568());
      System.exit(-1);
    }
  }
}
