/*
 * An item whose use, when made on the server by a server player, runs
 * ExampleMod.teleportToWukongPalace and reports success with the unchanged stack; any other use
 * passes.
 */
package com.example;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public class EndPalaceKeyItem extends class_1792 {
    public EndPalaceKeyItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.method_8608() && user instanceof class_3222 serverPlayer) {
            // Builds the palace if missing, tags and moves the player; the key is not used up.
            ExampleMod.teleportToWukongPalace(serverPlayer);
            return class_1271.method_22427(stack);
        }
        // The client-side call of the same use ends here, so the teleport runs only once, on the
        // server.
        return class_1271.method_22430(stack);
    }
}
