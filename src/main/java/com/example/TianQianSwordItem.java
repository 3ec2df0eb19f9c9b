/*
 * Defines a sword whose hits alternate between two server-side strikes and can add a charged
 * lightning bonus. All per-stack state lives in the stack's NBT compound under Combo,
 * LightningCharges and ThunderPower. applyLightningBuff sets LightningCharges to 5. Each later hit
 * by a class_3222 attacker then spends one charge, raises ThunderPower by one and deals bonus
 * damage scaled from it. The tooltip method reads the same keys to show the remaining charges and
 * the accumulated growth.
 */
package com.example;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * Passes the material, damage, speed and settings straight to class_1829; the added behaviour
 * lives in the overrides and in the static applyLightningBuff.
 */
public class TianQianSwordItem extends class_1829 {

    public TianQianSwordItem(class_1832 toolMaterial, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(toolMaterial, attackDamage, attackSpeed, settings);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The parent result is computed first and returned unchanged on every path, so everything
        // below only adds effects.
        boolean result = super.method_7873(stack, target, attacker);

        // Returns early unless the attacker is a class_3222 and method_8608 on its world is false;
        // the class_3218 cast on the next line depends on this check.
        if (!(attacker instanceof class_3222 player) || attacker.method_37908().method_8608()) {
            return result;
        }

        class_3218 sw = (class_3218) attacker.method_37908();
        class_2487 nbt = stack.method_7948();

        // 连招计数：奇数用第一击(九霄神雷)，偶数用第二击(雷霆万钧)
        int combo = nbt.method_10545("Combo") ? nbt.method_10550("Combo") : 0;
        // Combo is incremented here but written back only at the end, after both the strike and
        // the charge bonus. Example: a stored 0 becomes 1 (odd, first strike); the next hit reads
        // 1 and makes 2 (even, area strike).
        combo++;

        // ========== 附魔状态检查 ==========
        int lightningCharges = nbt.method_10545("LightningCharges") ? nbt.method_10550("LightningCharges") : 0;

        // ========== 第一攻：九霄神雷 ==========
        if (combo % 2 == 1) {
            // --- 单体雷击 ---
            target.field_6008 = 0;
            // field_6008 is zeroed before every method_5643 call in this class, so the two damage
            // calls one target can take in a single hit both start from zero.
            target.method_5643(player.method_48923().method_48809(), 40.0F);

            // 雷电麻痹效果
            target.method_6092(new class_1293(class_1294.field_5909, 30, 4));
            target.method_6092(new class_1293(class_1294.field_5919, 20, 0));

            // 雷电粒子效果
            sw.method_14199(class_2398.field_29644,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                30, 0.5, 1.0, 0.5, 0.3);
            sw.method_14199(class_2398.field_11207,
                target.method_23317(), target.method_23318() + 3.0, target.method_23321(),
                15, 0.1, 2.0, 0.1, 0.01);
            sw.method_14199(class_2398.field_17909,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                2, 0.0, 0.0, 0.0, 0.0);
            sw.method_8396(null, target.method_24515(), class_3417.field_14956,
                class_3419.field_15248, 1.5F, 1.2F);

            player.method_7353(class_2561.method_43470("§e§l⚡ 九霄神雷 ⚡"), true);

        } else {
        // --- 雷霆万钧 (范围冲击) ---
            // 范围：目标周围8格内
            class_238 aoeBox = target.method_5829().method_1014(8.0);
            // The box is the target's bounds grown by 8 in each direction. The filter drops the
            // player, entities failing method_5805 and every class_1657, so the target itself is
            // hit again here for 25 when it passes.
            List<class_1309> nearby = sw.method_8390(
                class_1309.class, aoeBox,
                e -> e != player && e.method_5805() && !(e instanceof class_1657)
            );

            for (class_1309 victim : nearby) {
                victim.field_6008 = 0;
                // 25点伤害
                victim.method_5643(player.method_48923().method_48809(), 25.0F);

                // 推开
                double dx = victim.method_23317() - player.method_23317();
                double dz = victim.method_23321() - player.method_23321();
                // The push is the horizontal unit vector from player to victim, scaled by 2.0,
                // with a fixed 0.8 upward. Example: dx 3 and dz 4 give dist 5 and velocity (1.2,
                // 0.8, 1.6). A victim directly above the player has dist 0 and is skipped, so
                // there is no division by zero and field_6037 is left unchanged.
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > 0.0) {
                    victim.method_18800(dx / dist * 2.0, 0.8, dz / dist * 2.0);
                    victim.field_6037 = true;
                }

                victim.method_6092(new class_1293(class_1294.field_5912, 60, 0));

                sw.method_14199(class_2398.field_29644,
                    victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(),
                    20, 0.3, 0.8, 0.3, 0.2);
            }

            // 环形雷暴轨迹
            for (int ring = 0; ring < 2; ring++) {
                // Radii are 3 and 7. Stepping 8 degrees from 0 to 352 gives 45 points per ring,
                // each spawning 3 particles, centred on the player rather than the target.
                double radius = 3 + ring * 4;
                for (int deg = 0; deg < 360; deg += 8) {
                    double rad = Math.toRadians(deg);
                    double px = player.method_23317() + radius * Math.cos(rad);
                    double pz = player.method_23321() + radius * Math.sin(rad);
                    sw.method_14199(class_2398.field_29644,
                        px, player.method_23318() + 0.5, pz,
                        3, 0.0, 0.2, 0.0, 0.05);
                }
            }

            // 中心爆发
            sw.method_14199(class_2398.field_11221,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                2, 0.0, 0.0, 0.0, 0.0);
            sw.method_14199(class_2398.field_11207,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                40, 2.0, 2.0, 2.0, 0.2);
            sw.method_8396(null, player.method_24515(), class_3417.field_14865,
                class_3419.field_15248, 2.0F, 0.6F);
            sw.method_8396(null, player.method_24515(), class_3417.field_15152,
                class_3419.field_15248, 1.5F, 0.8F);

            player.method_7353(class_2561.method_43470("§6§l💥 雷霆万钧 💥"), true);
        }

        // ========== 九霄雷附魔效果 (加成，不替换) ==========
        if (lightningCharges > 0) {
            // Runs after either strike on the same hit. A stored 5 allows five bonus hits, and the
            // key is left at 0 afterwards rather than removed.
            nbt.method_10569("LightningCharges", lightningCharges - 1);

            // --- 天雷淬剑：记录在 NBT 并永久累积攻击成长 ---
            int thunderPower = nbt.method_10545("ThunderPower") ? nbt.method_10550("ThunderPower") : 0;
            // ThunderPower is never lowered in this class, so the bonus keeps growing by one per
            // charged hit across refills.
            thunderPower++;
            nbt.method_10569("ThunderPower", thunderPower);

            // 命中雷击（召唤真实闪电，成长值乘以 multiplier 倍）
            double multiplier = CultivationHelper.multiplier(player, "gongfa");
            target.field_6008 = 0;
            // Bonus damage is the updated ThunderPower times the helper's multiplier. With
            // ThunderPower 3 before this hit and a multiplier of 1.5, it deals 4 × 1.5 = 6.0.
            target.method_5643(player.method_48923().method_48809(),
                (float)(thunderPower * multiplier));
            class_1538 lightning = class_1299.field_6112.method_5883(sw);
            // The lightning entity is spawned only when method_5883 returns non-null; the damage
            // above is applied either way.
            if (lightning != null) {
                lightning.method_24203(target.method_23317(), target.method_23318(), target.method_23321());
                sw.method_8649(lightning);
            }
            target.method_5639(3);

            player.method_6092(new class_1293(class_1294.field_5912, 120, 0, false, false));

            sw.method_14199(class_2398.field_22246,
                target.method_23317(), target.method_23318() + 1.0, target.method_23321(),
                15, 0.3, 0.5, 0.3, 0.1);
            sw.method_14199(class_2398.field_29644,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                25, 0.5, 1.0, 0.5, 0.25);

            player.method_7353(
                class_2561.method_43470("§e§l天雷淬剑！§7 攻击成长 +1 §8(当前 +" + thunderPower + ")"), true
            );

            // lightningCharges still holds the value read before the decrement, so 1 here means
            // this hit spent the last charge.
            if (lightningCharges == 1) {
                player.method_7353(class_2561.method_43470("§7九霄神雷附魔已耗尽"), true);
            }
        }

        // 更新连招计数
        nbt.method_10569("Combo", combo);

        return result;
    }

    // --- K 键技能：九霄雷附魔 ---
    public static void applyLightningBuff(class_3222 player) {
        class_1799 mainHand = player.method_6047();
        // Does nothing unless the main-hand stack is this item. The count is set to 5, not added
        // to, so a stack with 3 left still ends at 5, and ThunderPower is untouched.
        if (!(mainHand.method_7909() instanceof TianQianSwordItem)) return;

        class_2487 nbt = mainHand.method_7948();
        nbt.method_10569("LightningCharges", 5); // 补满5次

        // Assumes the player's world is a class_3218, the same cast the hit handler makes after
        // its check.
        class_3218 sw = (class_3218) player.method_37908();

        // 蓄力音效与粒子
        sw.method_8396(null, player.method_24515(), class_3417.field_15119,
            class_3419.field_15248, 2.0F, 0.8F);
        sw.method_8396(null, player.method_24515(), class_3417.field_14865,
            class_3419.field_15248, 1.5F, 1.5F);

        sw.method_14199(class_2398.field_29644,
            player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
            60, 0.8, 1.5, 0.8, 0.3);
        sw.method_14199(class_2398.field_11207,
            player.method_23317(), player.method_23318() + 2.0, player.method_23321(),
            30, 0.5, 1.0, 0.5, 0.1);
        sw.method_14199(class_2398.field_11215,
            player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
            50, 1.0, 1.5, 1.0, 0.5);

        player.method_6092(new class_1293(class_1294.field_5912, 220, 0, false, false));

        player.method_7353(class_2561.method_43470("§e§l⚡ 九霄神雷附于剑身！§7 发光期间命中会召天雷，攻击成长 +1"), false);
    }

    // --- 附魔光效 ---
    public boolean method_7886(class_1799 stack) {
        // Returns true for every stack, whether or not it holds charges.
        return true;
    }

    // --- 物品说明 ---
    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        super.method_7851(stack, world, tooltip, context);
        tooltip.add(class_2561.method_43470("§6§l三界最强神兵之一"));
        tooltip.add(class_2561.method_43470("§7盘古开天时，第一道雷霆凝聚而成"));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("§e⚡ 第一击: §f九霄神雷 — 雷击单体"));
        tooltip.add(class_2561.method_43470("§6💥 第二击: §f雷霆万钧 — 范围冲击波"));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("§d按 K 键: 附魔九霄神雷 (5次)"));
        tooltip.add(class_2561.method_43473());

        // Uses method_7969 and checks for null, so a stack with no compound shows only the fixed
        // lines. ThunderPower is shown only when the LightningCharges key exists; because hits
        // leave that key at 0, the growth line stays visible after the charges run out.
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545("LightningCharges")) {
            int charges = nbt.method_10550("LightningCharges");
            if (charges > 0) {
                tooltip.add(class_2561.method_43470("§e§l⚡ 雷电附魔: " + charges + " 次剩余").method_27692(class_124.field_1054));
            }
            int growth = nbt.method_10545("ThunderPower") ? nbt.method_10550("ThunderPower") : 0;
            if (growth > 0) {
                tooltip.add(class_2561.method_43470("§b§l☄ 天雷淬剑: 攻击成长 +" + growth).method_27692(class_124.field_1075));
            }
        }

        // These two closing lines are added on every call, after any charge or growth lines.
        tooltip.add(class_2561.method_43470("§8§o天罚不可逃，神雷动九霄。"));
        tooltip.add(class_2561.method_43470("§8§o太初一剑出，万界尽折腰。"));
    }
}
