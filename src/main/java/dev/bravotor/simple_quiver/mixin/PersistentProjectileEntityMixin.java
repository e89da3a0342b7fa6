/*
 * Diverts a projectile's item into the player's quiver just before the tryPickup call named in the
 * injection target. It acts only when field_7572 equals field_7593 and the stack from method_7445
 * carries the Quiver.ARROWS tag. If QuiverItem.addToQuiver stores at least one item, the entity is
 * passed to method_6103, method_31472 is called, and the rest of onPlayerCollision is cancelled,
 * so tryPickup never runs.
 */
package dev.bravotor.simple_quiver.mixin;

import dev.bravotor.simple_quiver.Quiver;
import dev.bravotor.simple_quiver.item.QuiverItem;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1665.class)
public abstract class PersistentProjectileEntityMixin extends class_1297 {
    @Shadow public class_1665.class_1666 field_7572;

    @Shadow protected abstract class_1799 method_7445();

    public PersistentProjectileEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Inject(method = "onPlayerCollision", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/projectile/PersistentProjectileEntity;tryPickup(Lnet/minecraft/entity/player/PlayerEntity;)Z"),  cancellable = true)
    public void collectArrowToQuiver(class_1657 player, CallbackInfo ci) {
        if (field_7572.equals(class_1665.class_1666.field_7593) && this.method_7445().method_31573(Quiver.ARROWS)) {
            QuiverItem.getQuiverItem(player).ifPresent(quiver -> {
                int addedItemCount = QuiverItem.addToQuiver(quiver, this.method_7445());
                // If the quiver takes nothing, nothing is cancelled and tryPickup runs as usual,
                // so the projectile still follows its normal pickup path.
                if (addedItemCount > 0) {
                    player.method_6103(this, 0);
                    this.method_31472();
                    ci.cancel();
                }
            });
        }
    }
}
