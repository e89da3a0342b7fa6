/*
 * Keeps a capped tally of arrows per item id in a quiver stack's NBT and hands out one id's arrows
 * as a new stack. Every add or select first goes through takeBack, which writes back what is left
 * of the stack handed out last. The game can therefore use up that stack freely, and the quiver's
 * counts catch up on the next call. The handed-out map is weak-keyed on the quiver stack.
 */
package dev.bravotor.simple_quiver.item;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class QuiverItem extends class_1792 {
    /**
     * The cap applies to the sum over all ids, not to each id.
     */
    private static final int MAX_ARROWS = 64;
    // The stack each quiver last handed out, with its item id: the game uses it up after getSelectedArrow returns.
    private static final Map<class_1799, Map.Entry<String, class_1799>> handedOut = new WeakHashMap<>();

    public QuiverItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Scans slots from 0 and returns the first QuiverItem found, so any later quivers are ignored.
     */
    public static Optional<class_1799> getQuiverItem(class_1657 player) {
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7909() instanceof QuiverItem) {
                return Optional.of(stack);
            }
        }
        return Optional.empty();
    }

    public static int addToQuiver(class_1799 quiver, class_1799 arrows) {
        // Taking back first makes held reflect arrows already used from the last handed-out stack.
        class_2487 contents = takeBack(quiver);
        int held = 0;
        for (String id : contents.method_10541()) {
            held += contents.method_10550(id);
        }
        // For example, with 50 held and 20 offered, 14 are added; with 64 held, added is 0 and
        // nothing is written.
        int added = Math.min(arrows.method_7947(), MAX_ARROWS - held);
        if (added > 0) {
            // Stores the registry id as a string so getSelectedArrow can rebuild the item from it.
            String id = class_7923.field_41178.method_10221(arrows.method_7909()).toString();
            contents.method_10569(id, contents.method_10550(id) + added);
        }
        return added;
    }

    public static Optional<class_1799> getSelectedArrow(class_1799 quiver) {
        class_2487 contents = takeBack(quiver);
        // Only the first key in the tag's iteration order is handed out, because the loop returns
        // at once.
        for (String id : contents.method_10541()) {
            class_1799 arrows = new class_1799(class_7923.field_41178.method_10223(new class_2960(id)), contents.method_10550(id));
            // Any earlier entry was removed by takeBack, so each quiver has at most one stack out
            // at a time.
            handedOut.put(quiver, Map.entry(id, arrows));
            return Optional.of(arrows);
        }
        return Optional.empty();
    }

    /**
     * Puts back what is left of the stack this quiver last handed out and returns its arrow counts,
     * one per item id, kept in the quiver stack's NBT.
     */
    private static class_2487 takeBack(class_1799 quiver) {
        class_2487 contents = quiver.method_7948();
        Map.Entry<String, class_1799> last = handedOut.remove(quiver);
        if (last != null) {
            // An emptied stack drops its id so it is not selected again; otherwise the remainder
            // overwrites the count, e.g. 10 handed out and 3 used leaves 7.
            if (last.getValue().method_7960()) {
                contents.method_10551(last.getKey());
            } else {
                contents.method_10569(last.getKey(), last.getValue().method_7947());
            }
        }
        return contents;
    }
}
