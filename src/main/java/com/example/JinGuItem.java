/*
 * Implements a single-stack item with two stages, and it acts only on the server. Each use first
 * gathers the living QiTianDaShengEntity within 30 blocks of the player's bounding box, and fails
 * if there are none. If one close by has no band, placeHeadband gives it one. That branch comes
 * first, so one use never both bands and casts. Otherwise activateSpell runs on every banded one
 * in range and the item goes on cooldown. The only entity state involved is the hasJinGu/setJinGu
 * flag.
 */
package com.example;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * 紧箍——两段式使用：
 *   贴近未戴金箍的齐天大圣右键 → 把金箍戴到他头上（setJinGu(true)）；
 *   之后右键 → 对附近所有已戴金箍的齐天大圣念紧箍咒。
 */
public class JinGuItem extends class_1792 {

    public JinGuItem(class_1792.class_1793 settings) {
        // Stack size is forced to 1 whatever the incoming settings say.
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The client side returns pass with the stack unchanged; every lookup, state change and
        // message happens in the server branch below.
        if (world.method_8608()) return class_1271.method_22430(stack);
        if (world instanceof class_3218 sw) {
            // 扫描 30 格内所有齐天大圣。
            class_238 spellBox = player.method_5829().method_1014(30.0);
            // The alive filter drops dead entities, so an empty list means failure with a hint in
            // the action bar.
            List<QiTianDaShengEntity> allWukongs = sw.method_8390(QiTianDaShengEntity.class, spellBox, class_1297::method_5805);
            if (allWukongs.isEmpty()) {
                player.method_7353(class_2561.method_43470("§7附近没有齐天大圣……"), true);
                return class_1271.method_22431(stack);
            }

            // Step 1: 距离 ≤1.5 格内第一个还没戴金箍的齐天大圣，给他戴上。
            class_238 closeBox = player.method_5829().method_1014(1.5);
            // The close area is the player's box grown by 1.5 on each axis, not a round distance,
            // and it lies inside the 30-block box. Only the first unbanded entity in list order is
            // banded, and the method returns at once.
            List<QiTianDaShengEntity> closeWukongs = sw.method_8390(QiTianDaShengEntity.class, closeBox, class_1297::method_5805);
            for (QiTianDaShengEntity w : closeWukongs) {
                if (!w.hasJinGu()) {
                    return placeHeadband(sw, player, w, stack);
                }
            }

            // Step 2: 范围内所有已戴金箍的悟空一起受紧箍咒。
            boolean anyAffected = false;
            // Every banded entity in the 30-block box is hit in the same use, e.g. three banded
            // ones get three separate spell applications.
            for (QiTianDaShengEntity wukong : allWukongs) {
                if (!wukong.hasJinGu()) continue;
                anyAffected = true;
                activateSpell(sw, player, wukong);
            }
            // Reached when entities exist but none wears the band and none was close enough to get
            // one; this fails and sets no cooldown.
            if (!anyAffected) {
                player.method_7353(class_2561.method_43470("§c齐天大圣还没有戴上紧箍！先近距离右键给他戴上。"), true);
                return class_1271.method_22431(stack);
            }
            // The 200-tick cooldown is set only after at least one spell; placing a band never
            // sets it.
            player.method_7357().method_7906(this, 200);
            return class_1271.method_22427(stack);
        }
        return class_1271.method_22430(stack);
    }

    /**
     * Sets the band flag before any effects, then plays two sounds, draws a ring and a burst above
     * the head and tells nearby players. It always returns success and sets no cooldown, so the
     * next use can cast right away.
     */
    private class_1271<class_1799> placeHeadband(class_3218 sw, class_1657 player, QiTianDaShengEntity wukong, class_1799 stack) {
        wukong.setJinGu(true);
        sw.method_8396(null, wukong.method_24515(), class_3417.field_14785, class_3419.field_15248, 2.0F, 1.8F);
        sw.method_8396(null, wukong.method_24515(), class_3417.field_17265, class_3419.field_15248, 2.0F, 1.5F);
        double headY = wukong.method_23318() + 1.9;
        // 20 particles spaced 2π/20 apart on a 0.45 circle at 1.9 above the feet, e.g. i=5 gives
        // angle π/2, an offset of (0, +0.45) in x/z.
        for (int i = 0; i < 20; i++) {
            double angle = i * Math.PI * 2 / 20.0;
            double radius = 0.45;
            sw.method_14199(class_2398.field_11207,
                wukong.method_23317() + radius * Math.cos(angle),
                headY,
                wukong.method_23321() + radius * Math.sin(angle),
                1, 0, 0, 0, 0);
        }
        sw.method_14199(class_2398.field_11215,
            wukong.method_23317(), wukong.method_23318() + 2.0, wukong.method_23321(),
            30, 0.5, 0.3, 0.5, 0.3);
        for (class_3222 p : sw.method_18456()) {
            // Squared distance is compared with 50², so every player within 50 blocks, the user
            // included, gets both chat lines.
            if (wukong.method_5858(p) < 50.0 * 50.0) {
                p.method_7353(class_2561.method_43470("§6§l齐天大圣: §f这是什么？！"), false);
                p.method_7353(class_2561.method_43470("§c§l齐天大圣: §f头疼！头疼啊！！！"), false);
            }
        }
        player.method_7353(class_2561.method_43470("§a紧箍已戴上齐天大圣的头上！再次右键即可念紧箍咒。"), true);
        return class_1271.method_22427(stack);
    }

    /**
     * Deals 150 damage credited to the player and applies four effects. It then draws twisted
     * rings, bursts, sounds and messages at the target; it returns nothing, and the caller decides
     * the cooldown.
     */
    private void activateSpell(class_3218 sw, class_1657 player, QiTianDaShengEntity wukong) {
        // The counter is cleared just before the 150-point hit, so a window left running by an
        // earlier hit does not block or reduce it.
        wukong.field_6008 = 0;
        wukong.method_5643(player.method_48923().method_48831(), 150.0f);
        // Four effects of 200, 200, 160 and 100 ticks at amplifiers 4, 3, 0 and 2, not ambient,
        // with particles shown.
        wukong.method_6092(new class_1293(class_1294.field_5909, 200, 4, false, true));
        wukong.method_6092(new class_1293(class_1294.field_5911, 200, 3, false, true));
        wukong.method_6092(new class_1293(class_1294.field_5916, 160, 0, false, true));
        wukong.method_6092(new class_1293(class_1294.field_5901, 100, 2, false, true));
        double headY = wukong.method_23318() + 1.9;
        // Five rings of 20 particles, each turned 0.3 rad and raised 0.05, give 100 particles
        // twisting over 0.2 blocks above the 1.9 head height.
        for (int ring = 0; ring < 5; ring++) {
            for (int i = 0; i < 20; i++) {
                double angle = i * Math.PI * 2 / 20.0 + ring * 0.3;
                double radius = 0.5;
                sw.method_14199(class_2398.field_11207,
                    wukong.method_23317() + radius * Math.cos(angle),
                    headY + ring * 0.05,
                    wukong.method_23321() + radius * Math.sin(angle),
                    1, 0, 0, 0, 0);
            }
        }
        sw.method_14199(class_2398.field_11215,
            wukong.method_23317(), wukong.method_23318() + 2.0, wukong.method_23321(),
            50, 1.0, 0.5, 1.0, 0.5);
        sw.method_14199(class_2398.field_11220,
            wukong.method_23317(), wukong.method_23318() + 1.5, wukong.method_23321(),
            30, 0.5, 0.5, 0.5, 0.3);
        sw.method_8396(null, wukong.method_24515(), class_3417.field_17265, class_3419.field_15248, 3.0F, 2.0F);
        sw.method_8396(null, wukong.method_24515(), class_3417.field_19167, class_3419.field_15248, 2.0F, 1.5F);
        sw.method_8396(null, wukong.method_24515(), class_3417.field_14865, class_3419.field_15248, 2.0F, 1.5F);
        // Uses the same 50-block squared check as placeHeadband; the first line goes to the action
        // bar and the second to chat.
        for (class_3222 p : sw.method_18456()) {
            if (wukong.method_5858(p) < 50.0 * 50.0) {
                p.method_7353(class_2561.method_43470("§6§l紧箍咒！"), true);
                p.method_7353(class_2561.method_43470("§e金箍收紧！齐天大圣痛苦万分！"), false);
            }
        }
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Every stack reports true, so the item always shows the enchantment glint.
        return true;
    }
}
