/*
 * Builds a fixed shrine around a centre column in one pass of block writes, in a set order:
 * platform, temple shell, roofs and spire, seat, pillars, pond, then a path with lamp posts, a
 * spawned entity and a stocked chest. Later steps overwrite earlier ones where they overlap, so
 * the order decides the final blocks. generate fixes the height at 150 and forwards to
 * generateAtY. All positions are offsets from centerX, y and centerZ; y is the walking level and
 * the platform floor sits at y-1.
 */
package com.example;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/**
 * 灵山生成器：搭建平台、寺庙、莲台、池塘、小路和宝箱，并生成如来佛祖。
 */
public class LingShanGenerator {

    public static void generate(class_3218 world, int centerX, int centerZ) {
        // Fixed build height of 150; call generateAtY directly for any other height.
        generateAtY(world, centerX, 150, centerZ);
    }

    public static void generateAtY(class_3218 world, int centerX, int y, int centerZ) {

        // 圆形平台，并清空上方空间
        int platformRadius = 20;
        for (int dx = -platformRadius; dx <= platformRadius; dx++) {
            for (int dz = -platformRadius; dz <= platformRadius; dz++) {
                // Disc test on squared offsets with radius 20, so 400 or less is inside. Each
                // column in the disc is cleared from y to y+20 (21 layers) before its floor is
                // set.
                if (dx * dx + dz * dz <= platformRadius * platformRadius) {
                    for (int clearY = y; clearY <= y + 20; clearY++) {
                        world.method_8501(new class_2338(centerX + dx, clearY, centerZ + dz), class_2246.field_10124.method_9564());
                    }
                    // Squared distances from 361 to 400 form a rim about one block wide, e.g.
                    // (19,0) gives 361 and is rim, while (18,5) gives 349 and is interior.
                    if (dx * dx + dz * dz >= (platformRadius - 1) * (platformRadius - 1)) {
                        // 边框
                        world.method_8501(new class_2338(centerX + dx, y - 1, centerZ + dz), class_2246.field_10205.method_9564());
                    } else {
                        // 平台内部
                        world.method_8501(new class_2338(centerX + dx, y - 1, centerZ + dz), class_2246.field_9978.method_9564());
                    }
                }
            }
        }

        // 寺庙
        int templeW = 8;
        int templeD = 10;
        int templeH = 10;

        // The temple box spans 17 by 21 columns (dx ±8, dz ±10) and 11 layers. Every cell is
        // written, so floor, roof, wall or air replaces whatever the platform pass left there.
        for (int dx = -templeW; dx <= templeW; dx++) {
            for (int dz = -templeD; dz <= templeD; dz++) {
                for (int dy = 0; dy <= templeH; dy++) {
                    class_2338 pos = new class_2338(centerX + dx, y + dy, centerZ + dz);
                    boolean isWall = (Math.abs(dx) == templeW || Math.abs(dz) == templeD);
                    boolean isFloor = (dy == 0);
                    boolean isRoof = (dy == templeH);

                    // Floor is tested first, then roof, so the wall branch only sees layers 1 to
                    // 9. Java's % keeps the sign, so odd negative sums give -1 and still take the
                    // else branch, and the checkerboard stays regular across the centre.
                    if (isFloor) {
                        // 地板有方格
                        if ((dx + dz) % 2 == 0) {
                            world.method_8501(pos, class_2246.field_10153.method_9564());
                        } else {
                            world.method_8501(pos, class_2246.field_9978.method_9564());
                        }
                    } else if (isRoof) {
                        // 屋顶
                        world.method_8501(pos, class_2246.field_10500.method_9564());
                    } else if (isWall) {
                        // 墙：墙中间挖一个大门
                        if (dz == -templeD && Math.abs(dx) <= 2 && dy <= 4) {
                            // 大门口
                            world.method_8501(pos, class_2246.field_10124.method_9564());
                        } else if (dy % 3 == 0 && (dx + dz) % 4 == 0) {
                            // 装饰
                            world.method_8501(pos, class_2246.field_10171.method_9564());
                        } else {
                            // With dy from 1 to 9, the doorway at dz=-10 is 5 wide (|dx| ≤ 2) and
                            // 4 tall. Decoration falls on layers 3, 6 and 9 where dx+dz is a
                            // multiple of 4, e.g. dx=8, dz=-4, dy=3.
                            world.method_8501(pos, class_2246.field_10437.method_9564());
                        }
                    } else {
                        // 内部清空
                        world.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }

        // 屋檐
        for (int dx = -templeW - 2; dx <= templeW + 2; dx++) {
            for (int dz = -templeD - 2; dz <= templeD + 2; dz++) {
                // The eaves are a two-block ring at roof height, covering dx ±10 by dz ±12 minus
                // the temple footprint.
                if (Math.abs(dx) > templeW || Math.abs(dz) > templeD) {
                    world.method_8501(new class_2338(centerX + dx, y + templeH, centerZ + dz),
                            class_2246.field_10500.method_9564());
                }
            }
        }

        // 屋顶第二层
        for (int dx = -templeW + 2; dx <= templeW - 2; dx++) {
            // The second roof layer is inset by 2 on each side (13 by 17) and sits one layer
            // higher, at y+11.
            for (int dz = -templeD + 2; dz <= templeD - 2; dz++) {
                world.method_8501(new class_2338(centerX + dx, y + templeH + 1, centerZ + dz),
                        class_2246.field_10500.method_9564());
            }
        }

        // 塔尖
        for (int dy = templeH + 2; dy <= templeH + 5; dy++) {
            // The spire runs from y+12 to y+15 on top of the second roof layer and is capped at
            // y+16.
            world.method_8501(new class_2338(centerX, y + dy, centerZ), class_2246.field_10205.method_9564());
        }
        world.method_8501(new class_2338(centerX, y + templeH + 6, centerZ), class_2246.field_10171.method_9564());

        // 莲台（如来坐的地方）
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // The seat is 7 by 5 columns centred on dz=4, two layers high at y+1 and y+2; the
                // spawned entity later stands on it at y+3.
                world.method_8501(new class_2338(centerX + dx, y + 1, centerZ + dz + 4),
                        class_2246.field_10205.method_9564());
                world.method_8501(new class_2338(centerX + dx, y + 2, centerZ + dz + 4),
                        class_2246.field_10512.method_9564());
            }
        }

        // 殿内四根柱子
        int[][] pillarPos = {{-5, -6}, {5, -6}, {-5, 6}, {5, 6}};
        // Pillars at (±5, ±6) fill layers 1 to 9 inside the walls, using the other block on layers
        // 3, 6 and 9. They miss the seat, which spans dx -3 to 3.
        for (int[] p : pillarPos) {
            for (int dy = 1; dy < templeH; dy++) {
                class_2338 pos = new class_2338(centerX + p[0], y + dy, centerZ + p[1]);
                if (dy % 3 == 0) {
                    world.method_8501(pos, class_2246.field_10171.method_9564());
                } else {
                    world.method_8501(pos, class_2246.field_10437.method_9564());
                }
            }
        }

        // 大门外的池塘
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= -2; dz++) {
                // The pond is a disc of squared radius 20 around dz=-4, shifted 13 further toward
                // -z (templeD+3). It lands in front of the door and replaces part of the platform
                // floor at y-1. That floor is one layer, so the pond gets its own bottom at y-2;
                // its outer row at dz=-6 reaches the platform's edge, where the rim is closed.
                int pondDist = dx * dx + (dz + 4) * (dz + 4);
                // Example: dx=4, dz=-6 gives 16+4=20, which is inside; dx=5, dz=-6 gives 29, which
                // is outside. World z is dz-13, so the pond covers z -19 to -15.
                if (pondDist <= 20) {
                    class_2338 pondPos = new class_2338(centerX + dx, y - 1, centerZ + dz - templeD - 3);
                    world.method_8501(pondPos, class_2246.field_10382.method_9564());
                    world.method_8501(pondPos.method_10074(), class_2246.field_9978.method_9564());
                    if (dz == -6) world.method_8501(pondPos.method_10095(), class_2246.field_10205.method_9564());
                    // Only the inner part (squared distance 12 or less) gets surface blocks, and
                    // only where dx+dz is an exact multiple of 3 under Java's signed %, e.g. dx=1,
                    // dz=-4.
                    if (pondDist <= 12 && (dx + dz) % 3 == 0) {
                        // 池面点缀
                        world.method_8501(pondPos.method_10084(), class_2246.field_10588.method_9564());
                    }
                }
            }
        }

        // 通往大门的小路
        for (int dz = -templeD - 10; dz <= -templeD; dz++) {
            // The path runs from dz -20 to -10, three wide at walking level, and ends on the floor
            // row under the doorway. It is written after the pond, which lies beneath z -19 to
            // -15, so it replaces any surface blocks there with |dx| ≤ 1.
            for (int dx = -1; dx <= 1; dx++) {
                world.method_8501(new class_2338(centerX + dx, y, centerZ + dz), class_2246.field_10536.method_9564());
            }
            // Only dz values -20, -16 and -12 pass, giving three pairs of two-block posts at dx
            // ±3, each with a lantern on top; the -16 pair stands over the pond.
            if (dz % 4 == 0) {
                // 路两侧的灯柱
                for (int side : new int[]{-3, 3}) {
                    class_2338 poleBase = new class_2338(centerX + side, y, centerZ + dz);
                    world.method_8501(poleBase, class_2246.field_10132.method_9564());
                    world.method_8501(poleBase.method_10084(), class_2246.field_10132.method_9564());
                    world.method_8501(poleBase.method_10086(2), class_2246.field_16541.method_9564()); // 灯笼
                }
            }
        }

        // 生成如来佛祖
        RuLaiFoZuEntity buddha = ExampleMod.RULAI_FOZU.method_5883(world);
        // Creation can return null; then nothing spawns, but the chest is still placed. Otherwise
        // the entity is set on the seat centre facing yaw 180, initialised with the local
        // difficulty at the centre, and then added to the world.
        if (buddha != null) {
            buddha.method_5808(centerX + 0.5, y + 3, centerZ + 4.5, 180f, 0f);
            buddha.method_5943(world, world.method_8404(new class_2338(centerX, y, centerZ)),
                    class_3730.field_16474, null, null);
            world.method_8649(buddha);
        }

        // 宝箱
        class_2338 chestPos = new class_2338(centerX - 5, y + 1, centerZ + 5);
        world.method_8501(chestPos, class_2246.field_10034.method_9564());
        // The block entity is fetched after the block is set, and only if it is a chest are slots
        // 13 and 15 filled, one item each.
        class_2586 be = world.method_8321(chestPos);
        if (be instanceof class_2595 chest) {
            chest.method_5447(13, new class_1799(ExampleMod.WAN_JIAN_GUI_ZONG, 1));
            chest.method_5447(15, new class_1799(ExampleMod.ENCHANT_FRUIT, 1));
        }

        // 宝箱周围装饰
        world.method_8501(chestPos.method_10074(), class_2246.field_10205.method_9564());
        world.method_8501(chestPos.method_10095(), class_2246.field_10171.method_9564());
        world.method_8501(chestPos.method_10072(), class_2246.field_10171.method_9564());
    }
}
