/*
 * Builds a sealed box arena high above the player, then spawns the boss and four minions inside it
 * and teleports the player in. Blocks are placed first, so the entities and the player arrive in
 * cleared air on a finished floor. Each call rebuilds at the player's current horizontal position
 * and overwrites whatever blocks were in that space.
 */
package com.example;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * 猗窝座擂台生成器
 */
public class BossArenaGenerator {
    public static void generate(class_3218 world, class_3222 player) {
        class_2338 playerPos = player.method_24515();
        // 擂台中心点 (以玩家水平位置为中心)
        int cx = playerPos.method_10263();
        int y = 250; // 建在高空
        int cz = playerPos.method_10260();
        int radius = 15;
        int height = 15;

        // Fills a 31 by 17 by 31 box. Layer dy -1 is the floor at height 249 and dy 15 is the
        // ceiling at 265. Every layer between them is wall on the outer ring and air inside, which
        // clears any terrain or earlier build.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -1; dy <= height; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    class_2338 pos = new class_2338(cx + dx, y + dy, cz + dz);
                    
                    if (dy == -1) {
                        // 地面平台
                        if (Math.abs(dx) < radius - 2 && Math.abs(dz) < radius - 2) {
                            world.method_8501(pos, class_2246.field_10266.method_9564()); // 擂台内圈
                        } else {
                            world.method_8501(pos, class_2246.field_10540.method_9564()); // 外圈
                        }
                    } else if (dy == height) {
                        // 天花板
                        world.method_8501(pos, class_2246.field_10540.method_9564());
                    } else {
                        // 围墙
                        if (Math.abs(dx) == radius || Math.abs(dz) == radius) {
                            // dy > 0 together with dy % 4 == 0 limits lamps to wall layers 4, 8
                            // and 12.
                            if (dy % 4 == 0 && dy > 0 && (dx % 5 == 0 || dz % 5 == 0)) {
                                world.method_8501(pos, class_2246.field_22122.method_9564()); // 装饰灯
                            } else {
                                world.method_8501(pos, class_2246.field_10540.method_9564());
                            }
                        } else {
                            // 空气
                            world.method_8501(pos, class_2246.field_10124.method_9564());
                        }
                    }
                }
            }
        }

        // 中心 7x7 区域铺设特殊方块
        for (int dx = -3; dx <= 3; dx++) {
            // Runs after the main pass, so it overwrites the centre 7 by 7 of the inner floor on
            // the same layer.
            for (int dz = -3; dz <= 3; dz++) {
                 world.method_8501(new class_2338(cx + dx, y - 1, cz + dz), class_2246.field_23866.method_9564());
            }
        }

        // 召唤 Boss 在平台中心
        AkazaEntity akaza = ExampleMod.AKAZA.method_5883(world);
        // Spawning is skipped if method_5883 returns null. Otherwise the boss is placed on the
        // floor surface at y + 1, initialized, and only then added to the world.
        if (akaza != null) {
            akaza.method_5808(cx, y + 1.0, cz, 0.0F, 0.0F);
            akaza.method_5943(world, world.method_8404(new class_2338(cx, y, cz)), class_3730.field_16474, null, null);
            world.method_8649(akaza);
        }

        // 召唤小怪 (四个角落)
        int[][] offsets = {{-11, -11}, {11, -11}, {-11, 11}, {11, 11}};
        for (int[] offset : offsets) {
            AkazaMinionEntity minion = ExampleMod.AKAZA_MINION.method_5883(world);
            if (minion != null) {
                // Offsets of 11 keep each minion inside the 25 by 25 inner floor, one per corner.
                // Difficulty for initialization is sampled at the arena centre, not at the
                // minion's own spot.
                minion.method_5808(cx + offset[0], y + 1.0, cz + offset[1], 0.0F, 0.0F);
                minion.method_5943(world, world.method_8404(new class_2338(cx, y, cz)), class_3730.field_16474, null, null);
                world.method_8649(minion);
            }
        }
        
        // 将玩家传送到擂台内
        player.method_14251(world, cx - 10.5, y + 1.0, cz - 10.5, 45F, 0F);
    }
}
