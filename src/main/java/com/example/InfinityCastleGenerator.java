/*
 * Builds a boss arena beside the calling player and then spawns the boss in it. generate sweeps a
 * 61 by 61 by 22 block volume centred 25 blocks along x from the player. The sweep clears each
 * cell, lays a floor and collects random spots for floating platforms, and buildFloatingPlatform
 * runs on those spots only after the sweep ends. A causeway from the player to the centre and the
 * throne from buildThrone come next, and the boss entity is created last so the structure already
 * surrounds it. Blocks of type field_10540 or field_10316 are skipped by the sweep and the
 * causeway, but not by the two builders.
 */
package com.example;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

public class InfinityCastleGenerator {

    /**
     * The player's block coordinates anchor everything: the floor and causeway go at y - 1, and
     * the throne's base layer lands at y itself.
     */
    public static void generate(class_3218 world, class_3222 player) {
        class_2338 playerPos = player.method_24515();
        int startX = playerPos.method_10263();
        int y = playerPos.method_10264();
        int startZ = playerPos.method_10260();

        // Generate Arena Platform
        int cx = startX + 25;
        // cz equals startZ, so the arena is offset only along x; with startX 100, cx is 125 and
        // the swept area spans x 95 to 155.
        int cz = startZ;
        List<class_2338> platforms = new ArrayList<>();
        // 61 x 22 x 61 = 81,862 positions are visited, with x and z running -30..30 around the
        // centre and y_offset running from -1 (the floor layer) up to 20.
        for (int x = -30; x <= 30; x++) {
            for (int y_offset = -1; y_offset <= 20; y_offset++) {
                for (int z = -30; z <= 30; z++) {
                    class_2338 pos = new class_2338(cx + x, y + y_offset, cz + z);
                    // The block is read before anything is written, so the protected test sees
                    // what the world held before this sweep.
                    class_2248 block = world.method_8320(pos).method_26204();
                    
                    // Leave protected blocks untouched
                    if (block == class_2246.field_10540 || block == class_2246.field_10316) continue;

                    // Clear space
                    world.method_8501(pos, class_2246.field_10124.method_9564());

                    // Floor (y_offset == -1)
                    if (Math.abs(x) < 28 && Math.abs(z) < 28) {
                        // Floor and platforms only appear inside offsets -27..27; the band from 28
                        // to 30 on each side stays air at every height, the floor layer included.
                        if (y_offset == -1) {
                            // The inner floor is 23 by 23 (offsets -11..11) and always solid. Each
                            // cell in the ring from 12 to 27 gets a block with 60% chance and
                            // otherwise keeps the air just written, which leaves a gap.
                            if (Math.abs(x) < 12 && Math.abs(z) < 12) {
                                // Inner floor
                                world.method_8501(pos, class_2246.field_10266.method_9564());
                            } else if (world.method_8409().method_43057() < 0.6f) {
                                // Outer floor with gaps
                                world.method_8501(pos, class_2246.field_22126.method_9564());
                            }
                        }

                        // Floating Platforms and obstacles (浮空平台与障碍物)
                        if (y_offset > 3 && y_offset % 5 == 0 && world.method_8409().method_43057() < 0.05f && (Math.abs(x) > 5 || Math.abs(z) > 5)) {
                            // Platforms are only noted here and built once the sweep is done, so
                            // later iterations cannot clear them again.
                            platforms.add(pos);
                        }
                    }
                }
            }
        }
        // Centres come only from y_offset 5, 10, 15 or 20, with a 5% chance per cell, and never
        // from the central column where both |x| and |z| are at most 5. Each centre becomes a 7 by
        // 7 slab, since size is 3.
        for (class_2338 pos : platforms) {
            // Slabs are built in list order, so overlapping ones simply overwrite each other, and
            // any protected blocks in their way are replaced.
            buildFloatingPlatform(world, pos, 3);
        }

        // Add a bridge/causeway from spawn to the castle (连接主岛与城堡的通路)
        for (int i = startX - 2; i <= cx; i++) {
            // i runs from startX - 2 to cx, 28 columns, across a 5-wide strip in z. The whole
            // strip lies inside the arena, so on the floor layer it fills the random gaps with a
            // solid path from the player to the centre.
            for (int j = -2; j <= 2; j++) {
                class_2338 pos = new class_2338(i, y - 1, startZ + j);
                class_2248 b = world.method_8320(pos).method_26204();
                if (b != class_2246.field_10540 && b != class_2246.field_10316) {
                    world.method_8501(pos, class_2246.field_22126.method_9564());
                }
            }
        }

        // Build Throne and structural pillars (王座及结构支柱)
        buildThrone(world, cx, y - 1, cz);

        // Spawn Akaza on the throne
        AkazaEntity boss = ExampleMod.AKAZA.method_5883(world);
        // If method_5883 returns null, the arena stays built but no boss appears.
        if (boss != null) {
            // Positioned at the arena centre at the player's y, with yaw -90 and pitch 0, before
            // it is initialised and added to the world.
            boss.method_5808(cx, y, cz, -90.0f, 0.0f);
            boss.method_5943(world, world.method_8404(playerPos), class_3730.field_16474, null, null);
            world.method_8649(boss);
        }
    }

    /**
     * Lays a (2 * size + 1) square slab at center's height, so size 3 gives 7 by 7. Blocks are
     * written without checking what is already there.
     */
    private static void buildFloatingPlatform(class_3218 world, class_2338 center, int size) {
        // Platform
        for (int x = -size; x <= size; x++) {
            for (int z = -size; z <= size; z++) {
                class_2338 p = center.method_10069(x, 0, z);
                world.method_8501(p, class_2246.field_22126.method_9564());
            }
        }
        // Decorative elements along one edge
        for (int x = -size; x <= size; x++) {
            // Each of the 2 * size + 1 cells along the -size edge gets a two-block stack, at
            // heights 1 and 2 above the slab, with 50% chance.
            if (world.method_8409().method_43057() < 0.5f) {
                class_2338 p = center.method_10069(x, 1, -size);
                world.method_8501(p, class_2246.field_22119.method_9564());
                world.method_8501(center.method_10069(x, 2, -size), class_2246.field_22422.method_9564());
            }
        }
        // Centerpiece on top of the platform
        world.method_8501(center.method_10084(), class_2246.field_22110.method_9564());
    }

    /**
     * y is the layer below the throne, so every block here sits at y + 1 or above, and (cx, cz) is
     * the seat column.
     */
    private static void buildThrone(class_3218 world, int cx, int y, int cz) {
        // Walkway leading to the throne (通向王座的石阶)
        for (int x = -10; x <= -1; x++) {
            // The walkway spans x offsets -10..-1 and z -1..1 and reaches the seat from the
            // negative-x side. The 5 by 5 foundation written afterwards overwrites its last two
            // rows, at x -2 and -1.
            for (int z = -1; z <= 1; z++) {
                world.method_8501(new class_2338(cx + x, y + 1, cz + z), class_2246.field_10536.method_9564());
            }
        }

        // Core 5x5 foundation (核心 5x5 基座)
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                world.method_8501(new class_2338(cx + x, y + 1, cz + z), class_2246.field_23869.method_9564());
            }
        }

        // Throne seat with blocks on either side
        world.method_8501(new class_2338(cx, y + 2, cz), class_2246.field_22098.method_9564());
        // The seat is flanked along z, while the pillars at cx + 1 stand on the side away from the
        // walkway.
        world.method_8501(new class_2338(cx, y + 2, cz - 1), class_2246.field_22126.method_9564());
        world.method_8501(new class_2338(cx, y + 2, cz + 1), class_2246.field_22126.method_9564());

        // Pillars behind the throne
        for (int h = 2; h <= 4; h++) {
            // With h from 2 to 4, each pillar is three blocks tall and starts at the seat's level.
            world.method_8501(new class_2338(cx + 1, y + h, cz), class_2246.field_22126.method_9564());
            world.method_8501(new class_2338(cx + 1, y + h, cz - 1), class_2246.field_23866.method_9564());
            world.method_8501(new class_2338(cx + 1, y + h, cz + 1), class_2246.field_23866.method_9564());
        }

        // Side decorations (侧面灯光)
        world.method_8501(new class_2338(cx - 1, y + 2, cz - 2), class_2246.field_22092.method_9564());
        // The lights sit one block toward the walkway, at the foundation's z edges ±2.
        world.method_8501(new class_2338(cx - 1, y + 2, cz + 2), class_2246.field_22092.method_9564());
    }
}
