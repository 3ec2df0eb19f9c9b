package com.example;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Generates the "wukong_hut" structure at coordinates (100, 48~58, 0).
 */
public class WukongHutGenerator {

    /**
     * Generate the wukong_hut structure using direct block placement.
     */
    public static void generate(class_3218 world, class_3222 player) {
        // Check if wukong encounter already closed - don't generate
        if (ExampleMod.isWukongEncounterClosed(player, world)) {
            // Returning before any block is placed leaves the area untouched once the encounter is
            // closed, including the spawn below.
            return;
        }

        // The site is fixed in the world, not placed relative to the player, so each call rebuilds
        // the same spot.
        int cx = 100;
        int cz = 0;
        int y = 48;
        int palaceRadius = 12;
        int height = 10;

        // === CLEAR LARGE AREA (2 blocks larger than palace) ===
        for (int dx = -palaceRadius - 2; dx <= palaceRadius + 2; dx++) {
            // The clear pass covers a 29x29 square, radius plus 2 on each side, from one to 13
            // blocks above the base, so leftover blocks around the circular palace are removed.
            for (int dz = -palaceRadius - 2; dz <= palaceRadius + 2; dz++) {
                // Clear vertical column above the base
                for (int dy = 1; dy <= height + 3; dy++) {
                    world.method_8501(new class_2338(cx + dx, y + dy, cz + dz), class_2246.field_10124.method_9564());
                }

                // BASE: ground layer under the palace (extends 1 more block out)
                double d = Math.sqrt(dx * dx + dz * dz);
                // The base disc reaches radius 13, one block past the wall, so the wall always
                // stands on solid ground.
                if (d <= palaceRadius + 1) {
                    world.method_8501(new class_2338(cx + dx, y, cz + dz),
                            class_2246.field_10462.method_9564());
                }
            }
        }

        // === OUTER PERIMETER WALL ===
        for (int dx = -palaceRadius; dx <= palaceRadius; dx++) {
            for (int dz = -palaceRadius; dz <= palaceRadius; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Only cells within the circle, with distance at most 12, are built, giving a
                // round palace inside the square clearing.
                if (dist > palaceRadius) continue;

                for (int dy = 0; dy <= height; dy++) {
                    class_2338 pos = new class_2338(cx + dx, y + dy, cz + dz);

                    if (dy == 0) {
                        // Floor with a diagonal accent pattern
                        if ((dx + dz) % 5 == 0) {
                            world.method_8501(pos, class_2246.field_10205.method_9564());
                        } else {
                            world.method_8501(pos, class_2246.field_23873.method_9564());
                        }
                    } else if (dy == height) {
                        // Top: roof, outer ring differs from the center
                        if (dist > palaceRadius - 2) {
                            world.method_8501(pos, class_2246.field_10286.method_9564());
                        } else {
                            world.method_8501(pos, class_2246.field_10462.method_9564());
                        }
                    } else if (dist >= palaceRadius - 1) {
                        // Perimeter wall with periodic reinforcement blocks
                        if (dy % 3 == 0 && (dx + dz) % 4 == 0) {
                            world.method_8501(pos, class_2246.field_10455.method_9564());
                        } else {
                            world.method_8501(pos, class_2246.field_10286.method_9564());
                        }
                    } else {
                        // Interior: air (open palace grounds)
                        world.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }

        // === RING OF 8 PILLARS (radius 8) ===
        for (int t = 0; t < 8; t++) {
            double angle = t * Math.PI / 4;
            // The int cast truncates toward zero, so the diagonal pillars land at about 5.66 cut
            // to 5, for example at (105, 5), and axis pillars sit at 8.
            int tx = cx + (int)(8 * Math.cos(angle));
            int tz = cz + (int)(8 * Math.sin(angle));
            for (int dy = 1; dy < height; dy++) {
                class_2338 pos = new class_2338(tx, y + dy, tz);
                // The ends are at dy 1 and 9; dy 3 and 6 get a different block, and the rest use
                // the main pillar block.
                if (dy == 1 || dy == height - 1) {
                    world.method_8501(pos, class_2246.field_10205.method_9564()); // end rings
                } else if (dy % 3 == 0) {
                    world.method_8501(pos, class_2246.field_10171.method_9564());
                } else {
                    world.method_8501(pos, class_2246.field_10505.method_9564());
                }
            }
        }

        // === CENTRAL PLATFORM ===
        // First tier: 7x7
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // Placement order matters: the 3x3 and peak passes below overwrite parts of these
                // tiers, so moving them earlier would bury the raised center.
                world.method_8501(new class_2338(cx + dx, y + 1, cz + dz), class_2246.field_10205.method_9564());
                // Second tier: 5x5
                if (Math.abs(dx) <= 2 && Math.abs(dz) <= 2) {
                    world.method_8501(new class_2338(cx + dx, y + 2, cz + dz), class_2246.field_9977.method_9564());
                }
            }
        }
        // Raised 3x3 center
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                world.method_8501(new class_2338(cx + dx, y + 2, cz + dz), class_2246.field_10205.method_9564());
                world.method_8501(new class_2338(cx + dx, y + 3, cz + dz), class_2246.field_9977.method_9564());
            }
        }
        // Peak
        world.method_8501(new class_2338(cx, y + 3, cz), class_2246.field_10205.method_9564());
        world.method_8501(new class_2338(cx, y + 4, cz), class_2246.field_9977.method_9564());

        // === ENTRANCE GATE (wall opening at the minimum Z side) ===
        int entranceZ = cz - palaceRadius;
        // Gate passage: 5 wide x 5 tall opening through the wall
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = 1; dy <= 6; dy++) {
                if (Math.abs(dx) <= 2 && dy <= 5) {
                    world.method_8501(new class_2338(cx + dx, y + dy, entranceZ), class_2246.field_10124.method_9564()); // air
                    // The wall ring is two blocks thick, so the gate is cut through its inner layer too.
                    world.method_8501(new class_2338(cx + dx, y + dy, entranceZ + 1), class_2246.field_10124.method_9564());
                }
            }
        }
        // Gate pillars
        for (int dy = 1; dy <= 7; dy++) {
            world.method_8501(new class_2338(cx - 3, y + dy, entranceZ), class_2246.field_10505.method_9564()); // left pillar
            world.method_8501(new class_2338(cx + 3, y + dy, entranceZ), class_2246.field_10505.method_9564()); // right pillar
        }
        // Gate lintel (arch top)
        for (int dx = -2; dx <= 2; dx++) {
            world.method_8501(new class_2338(cx + dx, y + 6, entranceZ), class_2246.field_10205.method_9564());
        }
        // Entrance path leading from the gate
        for (int dz = entranceZ + 1; dz < cz - 4; dz++) {
            for (int dx = -1; dx <= 1; dx++) {
                world.method_8501(new class_2338(cx + dx, y + 1, dz), class_2246.field_9977.method_9564());
            }
        }

        // === BRAZIERS ===
        int[][] brazierPos = {{5, 5}, {-5, 5}, {5, -5}, {-5, -5}};
        for (int[] bp : brazierPos) {
            world.method_8501(new class_2338(cx + bp[0], y + 1, cz + bp[1]), class_2246.field_10515.method_9564()); // brazier base
            world.method_8501(new class_2338(cx + bp[0], y + 2, cz + bp[1]), class_2246.field_10036.method_9564()); // brazier top
        }

        // === SPAWN WUKONG (already retreated state) ===
        QiTianDaShengEntity wukong = ExampleMod.QI_TIAN_DA_SHENG.method_5883(world);
        // Creating the entity may yield null, in which case the structure stays and no Wukong
        // spawns.
        if (wukong != null) {
            // The entity stands at y+5 on the peak, whose top block is at y+4, centred in its
            // block with +0.5, facing yaw 180.
            wukong.method_5808(cx + 0.5, y + 5, cz + 0.5, 180, 0);
            wukong.method_5943(world, world.method_8404(new class_2338(cx, y, cz)),
                    class_3730.field_16474, null, null);
            // Both flags mark the entity as already entered and fled, so it starts in its
            // retreated state.
            wukong.setHasEntered(true);
            wukong.setHasFled(true);
            world.method_8649(wukong);
        }
    }
}
