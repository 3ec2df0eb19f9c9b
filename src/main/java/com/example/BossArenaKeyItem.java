/*
 * Starts the boss trial on the server. A player without the wukong_first_loss_done tag gets an
 * action-bar message and a failed result. Otherwise the player is tagged akaza_trial_active, a
 * sound plays at their position, and BossArenaGenerator builds and populates the arena.
 */
package com.example;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class BossArenaKeyItem extends class_1792 {
    public BossArenaKeyItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Client-side calls fall through to the pass result at the end, so only the server places
        // blocks and spawns entities. The held stack is returned unchanged in every branch.
        if (!world.method_8608() && user instanceof class_3222 serverPlayer) {
            class_3218 serverWorld = (class_3218) world;
            // 需要先带有与悟空首战后的标签
            if (!serverPlayer.method_5752().contains("wukong_first_loss_done")) {
                serverPlayer.method_7353(class_2561.method_43470("\u00a77\u8fd9\u9897\u50cf\u4e0b\u754c\u4e4b\u661f\u7684\u4f20\u9001\u5668\uff0c\u73b0\u5728\u8fd8\u6ca1\u6709\u56de\u5e94\u3002"), true);
                return class_1271.method_22431(user.method_5998(hand));
            }

            serverPlayer.method_5780("akaza_trial_active");
            world.method_8396(null, user.method_24515(), class_3417.field_14981, class_3419.field_15248, 1.0f, 1.0f);
            BossArenaGenerator.generate(serverWorld, serverPlayer);
            return class_1271.method_22427(user.method_5998(hand));
        }
        return class_1271.method_22430(user.method_5998(hand));
    }
}
