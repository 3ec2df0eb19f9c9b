/*
 * A consumable item whose use, taken only for the field_5808 hand and only when method_8608 is
 * false, teaches a one-time technique: it adds the "learned_gongfa" tag, sets the "gongfa" level
 * to 1 through CultivationHelper, applies health and attack bonuses, plays sounds and particles,
 * and uses up one item. The static activateSkill entry checks that same tag, then either hands off
 * to TianQianSwordItem.applyLightningBuff when that sword is the stack from method_6047, or
 * strikes nearby class_1588 mobs directly. The bonuses and the strike both scale with
 * CultivationHelper.multiplier for "gongfa". The strike's 600-tick cooldown lives in a player tag
 * that holds the world time of its last use.
 */
package com.example;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * 混元太极诀 - 太初三大神力之一
 *
 * 右键学习后：
 * - 生命值 +100，攻击力 +20
 * - 解锁技能：九天神雷（K 键释放）
 */
public class GongFaItem extends class_1792 {

    /**
     * Fixed identifiers let applyModifiers remove the earlier bonus before adding a new one, so
     * repeated calls replace the bonus instead of stacking it; the two must stay distinct from
     * each other.
     */
    private static final UUID HEALTH_MODIFIER_UUID =
        UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final UUID DAMAGE_MODIFIER_UUID =
        UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");

    public GongFaItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Any hand other than field_5808 returns the held stack through method_22430 without
        // learning anything.
        if (hand != class_1268.field_5808) return class_1271.method_22430(user.method_5998(hand));
        class_1799 stack = user.method_5998(hand);
        // While method_8608 is true the stack comes back unchanged; every state change happens on
        // the other side, which is what makes the later cast to class_3218 hold.
        if (world.method_8608()) return class_1271.method_22427(stack);

        // The tag is the only record of learning, so a second use just shows a message and returns
        // through method_22431 without using up the item.
        if (user.method_5752().contains("learned_gongfa")) {
            user.method_7353(class_2561.method_43470("§c你已经领悟了混元太极诀！"), true);
            return class_1271.method_22431(stack);
        }

        // 学习混元太极诀
        user.method_5780("learned_gongfa");
        // The level has to be set before applyModifiers, because the bonuses are read from
        // CultivationHelper.multiplier for "gongfa".
        CultivationHelper.setLevel(user, "gongfa", 1);
        applyModifiers(user);
        // Runs after applyModifiers, so the value passed to method_6033 is read with the new
        // health bonus already in place.
        user.method_6033(user.method_6063());

        // Sounds and particles all center on the player; the four bursts add 100, 200, 80 and 50
        // particles, and the last one sits one block lower than the rest.
        class_3218 sw = (class_3218) world;
        sw.method_8396(null, user.method_24515(), class_3417.field_15195, class_3419.field_15248, 2.0f, 1.0f);
        sw.method_8396(null, user.method_24515(), class_3417.field_14709, class_3419.field_15248, 2.0f, 0.5f);
        sw.method_8396(null, user.method_24515(), class_3417.field_14703, class_3419.field_15248, 2.0f, 1.2f);
        sw.method_14199(class_2398.field_11207, user.method_23317(), user.method_23318()+1, user.method_23321(), 100, 2, 3, 2, 0.2);
        sw.method_14199(class_2398.field_11215, user.method_23317(), user.method_23318()+1, user.method_23321(), 200, 3, 3, 3, 1.0);
        sw.method_14199(class_2398.field_11220, user.method_23317(), user.method_23318()+1, user.method_23321(), 80, 1.5, 2, 1.5, 0.5);
        sw.method_14199(class_2398.field_11216, user.method_23317(), user.method_23318(), user.method_23321(), 50, 2, 0.5, 2, 0.1);

        // 学成增益（发光 + 再生 + 抗性）
        user.method_6092(new class_1293(class_1294.field_5912, 200, 0, false, false));
        // These two last 600 ticks with amplifiers 4 and 3, while the first effect runs for 200
        // ticks and has both boolean flags set to false.
        user.method_6092(new class_1293(class_1294.field_5924, 600, 4, false, true));
        user.method_6092(new class_1293(class_1294.field_5907, 600, 3, false, true));

        user.method_7353(class_2561.method_43470("§6§l══════════════════════════════"), false);
        user.method_7353(class_2561.method_43470("§e§l  ✦ 混元太极诀 ✦"), false);
        user.method_7353(class_2561.method_43470(""), false);
        user.method_7353(class_2561.method_43470("§f  阴阳初分，道生一，一生二，二生三。"), false);
        user.method_7353(class_2561.method_43470("§f  天地至理化为经文，功力涌入全身……"), false);
        user.method_7353(class_2561.method_43470(""), false);
        user.method_7353(class_2561.method_43470("§a  ♥ 生命值 +100"), false);
        user.method_7353(class_2561.method_43470("§c  ⚔ 攻击力 +20"), false);
        user.method_7353(class_2561.method_43470("§d  ⚡ 解锁技能: §6§l九天神雷"), false);
        user.method_7353(class_2561.method_43470("§7     (按 K 键释放)"), false);
        user.method_7353(class_2561.method_43470("§6§l══════════════════════════════"), false);

        // One item is used up only after a successful first learning; both early returns above
        // leave the stack intact.
        stack.method_7934(1);
        return class_1271.method_22427(stack);
    }

    /** 技能：九天神雷 - 天雷轰击附近所有敌对生物 */
    public static void activateSkill(class_3222 player) {
        // The world is cast before the tag check; the learned tag is required for both the sword
        // buff and the direct strike.
        class_3218 sw = (class_3218) player.method_37908();

        if (!player.method_5752().contains("learned_gongfa")) {
            player.method_7353(class_2561.method_43470("§c你还没有学习功法！"), true);
            return;
        }

        // 有太初·天罚剑：改为天罚剑强化Buff
        if (player.method_6047().method_7909() instanceof TianQianSwordItem) {
            // On this path no cooldown tag is read or written; the sword's own buff replaces the
            // strike completely.
            TianQianSwordItem.applyLightningBuff(player);
            return;
        }

        // 直接召唤天雷（无需天罚剑）
        activateDirectLightning(player, sw);
    }

    private static void activateDirectLightning(class_3222 player, class_3218 sw) {
        // 冷却检查
        String cdTag = null;
        // Only the first tag that starts with "gongfa_cd:" counts; the text after the colon is the
        // world time from method_8510 at the last cast.
        for (String tag : player.method_5752()) {
            if (tag.startsWith("gongfa_cd:")) { cdTag = tag; break; }
        }
        if (cdTag != null) {
            long lastUsed = Long.parseLong(cdTag.split(":")[1]);
            // The cooldown is 600 ticks. With lastUsed 1000 and a current time of 1300, remaining
            // is 300 and the message shows 300/20 = 15 seconds; integer division means anything
            // from 1 to 19 ticks shows 0.
            long remaining = 600L - (sw.method_8510() - lastUsed);
            if (remaining > 0) {
                player.method_7353(class_2561.method_43470("§c九天神雷冷却中… " + (remaining / 20) + "秒"), true);
                return;
            }
            // The old tag is removed before the new one is added, so the player carries at most
            // one cooldown tag.
            player.method_5752().remove(cdTag);
        }

        // 冷却30秒
        player.method_5780("gongfa_cd:" + sw.method_8510());
        player.method_7353(class_2561.method_43470("§6§l⚡ 九天神雷 ⚡"), true);

        // 天雷咆哮音效
        sw.method_8396(null, player.method_24515(), class_3417.field_14865, class_3419.field_15248, 3.0f, 0.8f);
        sw.method_8396(null, player.method_24515(), class_3417.field_14956, class_3419.field_15248, 2.0f, 1.0f);
        sw.method_8396(null, player.method_24515(), class_3417.field_15236, class_3419.field_15248, 1.5f, 1.5f);

        // 玩家身周闪电粒子
        double mult = CultivationHelper.multiplier(player, "gongfa");
        sw.method_14199(class_2398.field_11207, player.method_23317(), player.method_23318() + 2.0, player.method_23321(),
                         (int)(50 * mult), 0.5, 2.0, 0.5, 0.3);
        sw.method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                         100, 1.0, 1.0, 1.0, 0.5);

        // 找15格内的所有敌对生物
        class_238 box = player.method_5829().method_1014(15);
        // Targets must be alive, must not be the caster or any class_1657, and must be instances
        // of class_1588.
        List<class_1309> targets = sw.method_8390(class_1309.class, box,
            e -> e != player && e.method_5805() && !(e instanceof class_1657)
                 && e instanceof class_1588);

        int hitCount = 0;
        for (class_1309 t : targets) {
            hitCount++;
            // 重置无敌帧确保伤害生效
            t.field_6008 = 0;
            // Each target takes 80 × multiplier from the source built through method_48923; the
            // counter reset on the line above lets consecutive casts land.
            t.method_5643(player.method_48923().method_48829(), (float)(80 * mult));
            // 减速 + 发光 + 虚弱
            t.method_6092(new class_1293(class_1294.field_5909, 100, 4));
            t.method_6092(new class_1293(class_1294.field_5912, 100, 0));
            t.method_6092(new class_1293(class_1294.field_5911, 60, 2));
            // 击飞
            t.method_18800(0, 1.2, 0);
            t.field_6037 = true;

            // 打击粒子
            sw.method_14199(class_2398.field_29644,
                t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 40, 0.5, 1.5, 0.5, 0.3);
            sw.method_14199(class_2398.field_11207,
                t.method_23317(), t.method_23318() + 5.0, t.method_23321(), 20, 0.2, 3.0, 0.2, 0.01);
            sw.method_14199(class_2398.field_17909,
                t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 3, 0.0, 0.0, 0.0, 0.0);
            sw.method_14199(class_2398.field_11221,
                t.method_23317(), t.method_23318() + 1.0, t.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            sw.method_8396(null, t.method_24515(), class_3417.field_14956, class_3419.field_15248, 1.5f, 1.2f);
        }

        // 三圈环形闪光（半径5/10/15）
        for (int ring = 0; ring < 3; ring++) {
            // Radii of 5, 10 and 15, with 60 points per ring at 6-degree steps and 2 particles
            // each, give 360 particles whether or not anything was hit.
            double r = 5 + ring * 5;
            for (int deg = 0; deg < 360; deg += 6) {
                double angle = Math.toRadians(deg);
                sw.method_14199(class_2398.field_29644,
                    player.method_23317() + r * Math.cos(angle), player.method_23318() + 0.5,
                    player.method_23321() + r * Math.sin(angle), 2, 0, 0.3, 0, 0.05);
            }
        }

        // hitCount equals the number of filtered targets, since every target in the list is
        // struck.
        if (hitCount > 0) {
            player.method_7353(class_2561.method_43470("§e§l⚡ 九天神雷命中 " + hitCount + " 个目标！"), false);
        } else {
            player.method_7353(class_2561.method_43470("§7九天神雷……附近没有敌人。"), false);
        }
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns true for every stack, whatever its state.
        return true;
    }

    /** 应用混元太极诀属性加成（按进阶倍率缩放，重复调用会替换旧加成） */
    public static void applyModifiers(class_1657 player) {
        // 生命值 +100（基础100，乘进阶倍率）
        class_1324 healthAttr = player.method_5996(class_5134.field_23716);
        // Each attribute is skipped if method_5996 returns null; otherwise the modifier with the
        // same UUID is removed first, so the new multiplier replaces the old bonus.
        if (healthAttr != null) {
            healthAttr.method_6200(HEALTH_MODIFIER_UUID);
            // Health bonus is 100 × multiplier; a multiplier of 2 adds 200 through operation
            // field_6328.
            double bonus = 100 * CultivationHelper.multiplier(player, "gongfa");
            healthAttr.method_26837(new class_1322(
                HEALTH_MODIFIER_UUID, "gongfa_health_bonus",
                bonus, class_1322.class_1323.field_6328));
        }
        // 攻击力 +20（基础20，乘进阶倍率）
        class_1324 dmgAttr = player.method_5996(class_5134.field_23721);
        if (dmgAttr != null) {
            dmgAttr.method_6200(DAMAGE_MODIFIER_UUID);
            // Attack bonus is 20 × multiplier; a multiplier of 2 adds 40.
            double bonus = 20 * CultivationHelper.multiplier(player, "gongfa");
            dmgAttr.method_26837(new class_1322(
                DAMAGE_MODIFIER_UUID, "gongfa_damage_bonus",
                bonus, class_1322.class_1323.field_6328));
        }
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // The custom lines follow whatever the superclass adds; the two method_43473 entries split
        // the text into groups.
        super.method_7851(stack, world, tooltip, context);
        tooltip.add(class_2561.method_43470("§6太初三大神力之一").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43470("§7阴阳初分时，天地至理化为经文"));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("§a右键: 学习功法").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43470("§7  ♥ 生命值 +100").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("§7  ⚔ 攻击力 +20").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("§7  ⚡ 解锁技能: 九天神雷").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("§7  ⚔ 解锁神兵: 太初·天罚剑").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("§8§o道生一，一生二，二生三，").method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43470("§8§o三生万物……").method_27692(class_124.field_1063));
    }
}
