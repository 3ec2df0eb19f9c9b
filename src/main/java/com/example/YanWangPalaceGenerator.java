/*
 * Builds a palace centred on the given point by placing blocks one at a time in a fixed order,
 * then spawns a YanWangEntity on its throne. The steps are: clear the site and lay a floor, lay a
 * circular ring, build square walls and a flat roof, then add pillars, a dais and throne, an
 * entrance, lanterns and braziers. Each step writes over whatever an earlier step left at the same
 * position, so the order decides the final result. The lantern step also reads the world and
 * depends on the cells that earlier steps left empty.
 */
package com.example;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

public class YanWangPalaceGenerator {
    public static void generate(class_3218 world, int centerX, int centerY, int centerZ) {
        // A radius of 15 puts the walls on the perimeter of a 31 by 31 square. The site loops add
        // 3 more, so the cleared floor is 37 by 37 blocks.
        int palaceRadius = 15;
        int palaceHeight = 10;
        int y = centerY;

        // 1. Foundation
        for (int dx = -palaceRadius - 3; dx <= palaceRadius + 3; dx++) {
            for (int dz = -palaceRadius - 3; dz <= palaceRadius + 3; dz++) {
                // The column is cleared from the floor level y up to y + 13, which is 3 above the
                // roof. The floor block written just after this replaces the cleared cell at dy 0.
                for (int dy = 0; dy <= palaceHeight + 3; dy++) {
                    // Clear space above
                    world.method_8501(new class_2338(centerX + dx, y + dy, centerZ + dz), class_2246.field_10124.method_9564());
                }
                // Main foundation
                world.method_8501(new class_2338(centerX + dx, y, centerZ + dz), class_2246.field_23869.method_9564());
            }
        }

        // Ring around the palace
        for (int dx = -palaceRadius - 3; dx <= palaceRadius + 3; dx++) {
            for (int dz = -palaceRadius - 3; dz <= palaceRadius + 3; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                // The ring is circular but the walls are square, so the ring also covers floor
                // inside the square's corners. For example, dx = dz = 12 gives a distance of about
                // 16.97, which gets the ring block. At dx = dz = 18 the distance is about 25.5, so
                // that cell keeps the floor block.
                if (dist > palaceRadius && dist <= palaceRadius + 3) {
                    world.method_8501(new class_2338(centerX + dx, y, centerZ + dz), class_2246.field_10164.method_9564());
                }
            }
        }

        // 2. Outer Walls
        for (int dx = -palaceRadius; dx <= palaceRadius; dx++) {
            for (int dz = -palaceRadius; dz <= palaceRadius; dz++) {
                boolean isWall = Math.abs(dx) == palaceRadius || Math.abs(dz) == palaceRadius;
                boolean isCorner = (Math.abs(dx) == palaceRadius && Math.abs(dz) == palaceRadius);
                
                if (isWall) {
                    for (int dy = 1; dy <= palaceHeight; dy++) {
                        class_2338 pos = new class_2338(centerX + dx, y + dy, centerZ + dz);
                        // Corners are tested first, so the four corner columns use one block type
                        // all the way up. The bands at dy 3, 6 and 9 and the coping at dy 10 apply
                        // only to the rest of the wall.
                        if (isCorner) {
                            world.method_8501(pos, class_2246.field_23880.method_9564());
                        } else if (dy == palaceHeight) {
                            world.method_8501(pos, class_2246.field_10266.method_9564()); // Roof coping
                        } else if (dy % 3 == 0) {
                            world.method_8501(pos, class_2246.field_23874.method_9564()); // Decorative
                        } else {
                            world.method_8501(pos, class_2246.field_23873.method_9564());
                        }
                    }
                }
                
                // Roof Layer
                if (Math.abs(dx) <= palaceRadius && Math.abs(dz) <= palaceRadius) {
                    // This condition holds for every cell of the loop. The roof therefore covers
                    // the whole 31 by 31 square at y + 10 and overwrites every wall top, corner
                    // columns included.
                    world.method_8501(new class_2338(centerX + dx, y + palaceHeight, centerZ + dz), class_2246.field_10266.method_9564());
                }
            }
        }

        // 3. Interior Structures
        
        // Pillars
        int[][] pillarPositions = {{8, 8}, {-8, 8}, {8, -8}, {-8, -8}, {8, 0}, {-8, 0}, {0, 8}, {0, -8}};
        for (int[] p : pillarPositions) {
            // Pillars stop at y + 9, just under the roof. Their blocks at dy 3, 6 and 9 use a
            // different type, as the walls do.
            for (int dy = 1; dy < palaceHeight; dy++) {
                class_2338 pos = new class_2338(centerX + p[0], y + dy, centerZ + p[1]);
                if (dy % 3 == 0) {
                    world.method_8501(pos, class_2246.field_22110.method_9564());
                } else {
                    world.method_8501(pos, class_2246.field_9986.method_9564());
                }
            }
        }

        // Throne
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // Dais
                world.method_8501(new class_2338(centerX + dx, y + 1, centerZ + dz), class_2246.field_23873.method_9564());
                world.method_8501(new class_2338(centerX + dx, y + 2, centerZ + dz), class_2246.field_10106.method_9564());
            }
        }
        // Throne itself
        for (int dx = -1; dx <= 1; dx++) {
            world.method_8501(new class_2338(centerX + dx, y + 2, centerZ), class_2246.field_23880.method_9564());
            world.method_8501(new class_2338(centerX + dx, y + 3, centerZ), class_2246.field_23880.method_9564());
        }

        // Entrance - Grand Stairs
        int entranceZ = centerZ - palaceRadius; // the gate is cut through the wall itself, not one block inside it
        // The stairs are 12 rows deep, from the wall line at -15 to -4. They stop one row short of
        // the dais edge at -3.
        for (int dz = entranceZ; dz <= centerZ - 4; dz++) {
            for (int dx = -1; dx <= 1; dx++) {
                world.method_8501(new class_2338(centerX + dx, y + 1, dz), class_2246.field_10536.method_9564());
            }
        }
        // Entrance Arch
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = 1; dy <= 6; dy++) {
                // Columns at dx = ±3 and the row at dy 6 become the arch frame, leaving an opening
                // 5 wide and 5 tall. Because this runs after the stairs, the stair blocks on the
                // wall line at y + 1 are cleared as part of the opening. The wall above dy 6 stays
                // in place.
                if (Math.abs(dx) > 2 || dy > 5) {
                    world.method_8501(new class_2338(centerX + dx, y + dy, entranceZ), class_2246.field_9986.method_9564()); // Pillars
                } else {
                    world.method_8501(new class_2338(centerX + dx, y + dy, entranceZ), class_2246.field_10124.method_9564()); // Gate
                }
            }
        }

        // 4. Decor (Lanterns)
        int[][] lanternPositions = {{5, 5}, {-5, 5}, {5, -5}, {-5, -5}, {12, 0}, {-12, 0}, {0, 12}, {0, -12}};
        for (int[] lp : lanternPositions) {
            class_2338 base = new class_2338(centerX + lp[0], y + 1, centerZ + lp[1]);
            // A lantern is placed only where y + 1 is still empty after the earlier steps. For
            // example, (0, -12) lies on the stair path at dx 0, so that lantern is skipped.
            // Positions such as (12, 0) fall on open floor.
            if (world.method_8320(base).method_26215()) {
                world.method_8501(base, class_2246.field_22089.method_9564());
                // This also replaces the floor block directly under the lantern, at level y.
                world.method_8501(base.method_10074(), class_2246.field_22090.method_9564());
            }
        }
        
        // Braziers
        for (int dx = -12; dx <= 12; dx += 6) {
            // The step of 6 gives dx = -12, -6, 0, 6, 12. Skipping 0 leaves four columns along the
            // z + 12 row, each five blocks high with a cap at y + 6.
            if (dx == 0) continue;
            for (int dy = 1; dy <= 5; dy++) {
                world.method_8501(new class_2338(centerX + dx, y + dy, centerZ + 12), class_2246.field_22132.method_9564());
            }
            world.method_8501(new class_2338(centerX + dx, y + 6, centerZ + 12), class_2246.field_22110.method_9564());
        }

        // 5. Spawn Yan Wang
        YanWangEntity yanWang = ExampleMod.YAN_WANG.method_5883(world);
        if (yanWang != null) {
            // Yaw 180 turns it toward negative Z, where the entrance is; y+4 stands it on the
            // throne, whose top block is at y+3.
            yanWang.method_5808(centerX + 0.5, y + 4, centerZ + 0.5, 180, 0); // Face the entrance
            // The entity is positioned and initialised before being added to the world at the next
            // line. Initialisation uses the local difficulty read at the palace centre.
            yanWang.method_5943(world, world.method_8404(new class_2338(centerX, y, centerZ)), class_3730.field_16474, null, null);
            world.method_8649(yanWang);
        }
    }
}
