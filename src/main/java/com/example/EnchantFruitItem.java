/*
 * Defines an item that, when used on the server, asks CultivationHelper to raise every technique
 * the player has learned. If at least one was raised, it plays sounds and particles, reports the
 * count and each technique's stage, and consumes one item. On the client it just returns the held
 * stack, and when nothing was raised it says so and keeps the stack.
 */
package com.example;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class EnchantFruitItem extends class_1792 {

    public EnchantFruitItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // The client returns at once, so the upgrade and the item use run only on the server.
        if (world.method_8608()) {
            return class_1271.method_22427(stack);
        }

        int upgraded = CultivationHelper.upgradeAllLearned(player);

        // A count of zero or less takes the failure path and keeps the item. This message passes
        // true to method_7353, while the success message below passes false.
        if (upgraded <= 0) {
            player.method_7353(class_2561.method_43470("§7你尚未学会任何可提升的功法，或功法都已大成。"), true);
            return class_1271.method_22431(stack);
        }

        // 特效
        if (world instanceof class_3218 sw) {
            sw.method_8396(null, player.method_24515(),
                    class_3417.field_14709, class_3419.field_15248, 1.5f, 1.2f);
            sw.method_8396(null, player.method_24515(),
                    class_3417.field_15119, class_3419.field_15248, 1.0f, 0.7f);

            sw.method_14199(class_2398.field_11215,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    120, 1.3, 1.8, 1.3, 0.6);
            sw.method_14199(class_2398.field_11207,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                    60, 1.0, 1.5, 1.0, 0.2);
        }

        player.method_7353(class_2561.method_43470("§d§l附魔精品果化入经脉，已提升 " + upgraded + " 门功法！"), false);

        // 播报各功法的当前阶段
        CultivationHelper.sendStageMessage(player, "混元太极诀", "gongfa");
        CultivationHelper.sendStageMessage(player, "不灭金身诀", "xuanwu");
        CultivationHelper.sendStageMessage(player, "万剑归宗诀", "wanjian");
        CultivationHelper.sendStageMessage(player, "饕餮吞天诀", "taotie");

        // One item is removed only after at least one technique was raised.
        stack.method_7934(1);
        return class_1271.method_22427(stack);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns true for every stack, whatever its contents.
        return true;
    }
}
