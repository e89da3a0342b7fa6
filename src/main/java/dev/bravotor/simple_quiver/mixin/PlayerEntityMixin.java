/*
 * Replaces the start of a player's ammunition lookup for a weapon stack, with a quiver fallback
 * when the normal held-arrow search finds nothing.
 */
package dev.bravotor.simple_quiver.mixin;

import dev.bravotor.simple_quiver.item.QuiverItem;

import java.util.function.Predicate;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class PlayerEntityMixin {
    @Inject(method = "getProjectileType", at = @At("HEAD"), cancellable = true)
    public void getArrowType(class_1799 stack, CallbackInfoReturnable<class_1799> cir) {
        // Setting a return value cancels the original getProjectileType; in every branch below
        // that sets nothing, the original method runs after this injection.
        if (!(stack.method_7909() instanceof class_1811)) {
            cir.setReturnValue(class_1799.field_8037);
        } else {
            // The weapon's own predicate from method_20310 decides which stacks count as
            // ammunition in the held-item search.
            Predicate<class_1799> predicate = ((class_1811)stack.method_7909()).method_20310();
            class_1799 heldArrowItemStack = class_1811.method_18815((class_1657) (Object) this, predicate);
            // Fall back to the quiver only when no arrow is held
            if (heldArrowItemStack.method_7960()) {
                // With no quiver or no selected arrow, no value is set, so the original method
                // continues.
                QuiverItem.getQuiverItem((class_1657) (Object) this)
                    .flatMap(QuiverItem::getSelectedArrow)
                    .ifPresent(cir::setReturnValue);
            }
        }
    }
}
