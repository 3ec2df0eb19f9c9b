/*
 * Stores per-technique levels and plain integer counters as player tags of the form prefix:value,
 * so they persist with the player's tag set. getLevel and setLevel read and rewrite those tags.
 * The upgrade helpers raise the level of each learned technique and then reapply every learned
 * technique's modifiers. Levels read or written here are clamped between 1 and MAX_LEVEL.
 */
package com.example;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

public final class CultivationHelper {
    public static final int MAX_LEVEL = 5;

    private CultivationHelper() {
    }

    /**
     * Returns the first tag found with the matching prefix, clamped to 1..5. A missing tag or a
     * non-numeric suffix yields 1; for example, cultivation:gongfa:9 reads as 5.
     */
    public static int getLevel(class_1657 player, String id) {
        String prefix = "cultivation:" + id + ":";
        for (String tag : player.method_5752()) {
            if (tag.startsWith(prefix)) {
                try {
                    return clampLevel(Integer.parseInt(tag.substring(prefix.length())));
                } catch (NumberFormatException ignored) {
                    return 1;
                }
            }
        }
        return 1;
    }

    public static void setLevel(class_1657 player, String id, int level) {
        String prefix = "cultivation:" + id + ":";
        // Removing every tag with this prefix first keeps at most one level tag per id, so
        // getLevel cannot pick up a stale value.
        player.method_5752().removeIf(tag -> tag.startsWith(prefix));
        player.method_5780(prefix + clampLevel(level));
    }

    public static int upgrade(class_1657 player, String id) {
        int current = getLevel(player, id);
        // At MAX_LEVEL this stays 5, so upgrade rewrites the same tag and upgradeIfLearned reports
        // no change.
        int next = clampLevel(current + 1);
        setLevel(player, id, next);
        return next;
    }

    public static double multiplier(class_1657 player, String id) {
        // Adds 0.25 per level above 1: level 1 gives 1.0, level 3 gives 1.5 and level 5 gives 2.0.
        return 1.0D + (getLevel(player, id) - 1) * 0.25D;
    }

    public static String stageName(int level) {
        return switch (clampLevel(level)) {
            case 1 -> "\u5c0f\u6210";
            case 2 -> "\u7cbe\u901a";
            case 3 -> "\u5706\u6ee1";
            case 4 -> "\u5316\u5883";
            default -> "\u5927\u6210";
        };
    }

    /**
     * Works like getLevel but without clamping, and returns 0 for a missing or non-numeric value.
     */
    public static int getInt(class_1657 player, String key) {
        String prefix = key + ":";
        for (String tag : player.method_5752()) {
            if (tag.startsWith(prefix)) {
                try {
                    return Integer.parseInt(tag.substring(prefix.length()));
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public static void setInt(class_1657 player, String key, int value) {
        String prefix = key + ":";
        player.method_5752().removeIf(tag -> tag.startsWith(prefix));
        // Negative values are stored as 0.
        player.method_5780(prefix + Math.max(0, value));
    }

    public static void applyAllLearned(class_1657 player) {
        if (player.method_5752().contains("learned_gongfa")) GongFaItem.applyModifiers(player);
        if (player.method_5752().contains("learned_xuanwu")) XuanWuGongFaItem.applyModifiers(player);
        if (player.method_5752().contains("learned_wanjian")) WanJianGuiZongItem.applyModifiers(player);
        if (player.method_5752().contains("learned_taotie")) TaotieGongFaItem.applyModifiers(player);
    }

    public static int upgradeAllLearned(class_1657 player) {
        int upgraded = 0;
        upgraded += upgradeIfLearned(player, "learned_gongfa", "gongfa");
        upgraded += upgradeIfLearned(player, "learned_xuanwu", "xuanwu");
        upgraded += upgradeIfLearned(player, "learned_wanjian", "wanjian");
        upgraded += upgradeIfLearned(player, "learned_taotie", "taotie");
        // Modifiers are reapplied after all upgrades so they reflect the new levels. The return
        // value counts only techniques whose level actually rose, from 0 to 4.
        applyAllLearned(player);
        return upgraded;
    }

    private static int upgradeIfLearned(class_1657 player, String learnedTag, String id) {
        if (!player.method_5752().contains(learnedTag)) return 0;
        int before = getLevel(player, id);
        int after = upgrade(player, id);
        return after > before ? 1 : 0;
    }

    public static void sendStageMessage(class_1657 player, String name, String id) {
        int level = getLevel(player, id);
        player.method_7353(class_2561.method_43470("\u00a7d" + name + " \u00a77\u5883\u754c: \u00a7e" + stageName(level) + " \u00a78(" + level + "/" + MAX_LEVEL + ")"), false);
    }

    private static int clampLevel(int level) {
        return Math.max(1, Math.min(MAX_LEVEL, level));
    }
}
