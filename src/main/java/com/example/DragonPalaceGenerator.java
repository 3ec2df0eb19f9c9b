/*
 * Carves a round sunken basin into the world around a given center and builds a palace on its
 * floor. The stages run in order: terrain and water first, then a hollow cylindrical hall with
 * pillars, a raised dais, an entrance path and doorway, two walled vaults with filled chests, a
 * small side room, and two mod entities. generate fixes the floor level baseY once and then writes
 * block after block in a fixed order, so later stages overwrite earlier ones wherever their
 * footprints overlap. buildLockedVault is called twice from generate and also stocks its vault's
 * chest, including a written book.
 */
package com.example;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/**
 * 东海龙宫海底神殿 · 程序化生成
 */
public class DragonPalaceGenerator {

    /**
     * Has no return value and no failure path; only the two entity spawns can be skipped, when
     * creation yields null. The layout depends only on the center and the surface heights it
     * measures.
     */
    public static void generate(class_3218 world, int centerX, int centerZ) {
        // All heights hang off this one column height at the center; every later layer is
        // placed relative to it, so uneven ground around the center is not measured again except
        // in the terrain loop.
        int surfaceY = world.method_8624(class_2902.class_2903.field_13202, centerX, centerZ);

        // The terrain loop reaches 3 beyond waterRadius, and the slope of the shallow ring is
        // computed from waterDepth.
        final int waterRadius = 20;
        final int waterDepth = 20;
        // baseY is the basin floor, 20 below the center surface but never under 10. For example,
        // surfaceY 64 gives baseY 44 and waterTopY 63, while surfaceY 25 gives baseY 10 and only
        // 14 water layers (11 to 24).
        int baseY = Math.max(10, surfaceY - waterDepth);
        int waterTopY = surfaceY - 1;

        // 阶段1: 海域 + 海底地形
        for (int dx = -waterRadius - 3; dx <= waterRadius + 3; dx++) {
            for (int dz = -waterRadius - 3; dz <= waterRadius + 3; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Scans a square of offsets -23..23 but keeps only the disc of radius 23, which is
                // then split into three bands by distance.
                if (dist > waterRadius + 3) continue;

                // Each column's own top height decides only how far down to clear; the floor and
                // water levels still come from surfaceY, so the basin stays flat-bottomed on
                // sloping ground.
                int localSurfaceY = world.method_8624(class_2902.class_2903.field_13202, centerX + dx, centerZ + dz);

                if (dist <= waterRadius - 2) {
                    // Inner disc, dist up to 18: clears from two above the local top down to just
                    // above baseY, lays the floor at baseY, then fills baseY+1..waterTopY with the
                    // water-layer block, refilling most of the cleared span.
                    for (int y = localSurfaceY + 2; y > baseY; y--)
                        world.method_8501(new class_2338(centerX + dx, y, centerZ + dz), class_2246.field_10124.method_9564());
                    world.method_8501(new class_2338(centerX + dx, baseY, centerZ + dz),
                            class_2246.field_10102.method_9564());
                    for (int y = baseY + 1; y <= waterTopY; y++)
                        world.method_8501(new class_2338(centerX + dx, y, centerZ + dz),
                                class_2246.field_10382.method_9564());

                } else if (dist <= waterRadius) {
                    // The ring 18 < dist <= 20 slopes toward the rim, because edgeRatio runs from
                    // just above 0 up to 0.5 and depth falls from about 20 to 10. For example,
                    // dist 19 gives ratio 0.25 and depth 15, so with surfaceY 64 the floor sits at
                    // 49.
                    double edgeRatio = (dist - waterRadius + 2) / 4.0;
                    int shallowDepth = Math.max(1, (int)(waterDepth * (1.0 - edgeRatio)));
                    int shallowBase = surfaceY - shallowDepth;
                    for (int y = localSurfaceY + 1; y > shallowBase; y--)
                        world.method_8501(new class_2338(centerX + dx, y, centerZ + dz), class_2246.field_10124.method_9564());
                    // The floor block alternates where dx+dz is a multiple of three. Java's %
                    // keeps the sign, but a zero remainder still means a multiple, so negative
                    // offsets follow the same pattern.
                    world.method_8501(new class_2338(centerX + dx, shallowBase, centerZ + dz),
                            (dx + dz) % 3 == 0 ? class_2246.field_10460.method_9564() : class_2246.field_10255.method_9564());
                    for (int y = shallowBase + 1; y <= waterTopY; y++)
                        world.method_8501(new class_2338(centerX + dx, y, centerZ + dz), class_2246.field_10382.method_9564());

                } else {
                    // The outer band 20 < dist <= 23 only gets two blocks, at surfaceY-1 and
                    // surfaceY of the center column rather than the local height, so on uneven
                    // ground this rim does not follow the terrain.
                    world.method_8501(new class_2338(centerX + dx, surfaceY - 1, centerZ + dz),
                            class_2246.field_10566.method_9564());
                    world.method_8501(new class_2338(centerX + dx, surfaceY, centerZ + dz),
                            class_2246.field_10219.method_9564());
                }
            }
        }

        // 睡莲
        for (int angle = 0; angle < 360; angle += 15) {
            double rad = Math.toRadians(angle);
            // Places 24 points, one every 15 degrees; multiples of 30 use radius 15 and the others
            // 17, giving two staggered rings inside the inner disc. The (int) cast truncates
            // toward zero on each axis.
            int r = waterRadius - 3 - (angle % 30 == 0 ? 2 : 0);
            int lx = centerX + (int)(r * Math.cos(rad));
            int lz = centerZ + (int)(r * Math.sin(rad));
            class_2338 lilyPos = new class_2338(lx, waterTopY + 1, lz);
            // A pad is placed one above waterTopY only where the block directly below is the
            // water-layer block from the loop above.
            if (world.method_8320(lilyPos.method_10074()).method_27852(class_2246.field_10382))
                world.method_8501(lilyPos, class_2246.field_10588.method_9564());
        }

        // 阶段2: 宫殿主体
        int y = baseY;
        // The hall is a cylinder of radius 15 and height 12 on baseY. With the default depth, its
        // roof at baseY+12 lies 8 below the center surface.
        int palaceRadius = 15;
        int palaceHeight = 12;

        for (int dx = -palaceRadius; dx <= palaceRadius; dx++) {
            for (int dz = -palaceRadius; dz <= palaceRadius; dz++) {
                for (int dy = 0; dy <= palaceHeight; dy++) {
                    // The radius test sits inside the dy loop, so it repeats per level; columns
                    // beyond 15² = 225 are skipped at every level.
                    if (dx*dx + dz*dz > palaceRadius*palaceRadius) continue;
                    class_2338 pos = new class_2338(centerX + dx, y + dy, centerZ + dz);
                    // Columns with dx²+dz² from 196 to 225 form the shell, one to two blocks
                    // thick. For example, (0,-15) and (0,-14) are both shell, (10,10) at 200 is
                    // shell, and (10,9) at 181 is interior.
                    if (dx*dx + dz*dz >= (palaceRadius-1)*(palaceRadius-1)) {
                        // Shell floor and roof rows use one block; between them, each position
                        // where dx+dz is a multiple of 4 gets an accent block.
                        if (dy == 0 || dy == palaceHeight)
                            world.method_8501(pos, class_2246.field_10297.method_9564());
                        else if ((dx + dz) % 4 == 0)
                            world.method_8501(pos, class_2246.field_10174.method_9564());
                        else
                            world.method_8501(pos, class_2246.field_10006.method_9564());
                    } else {
                        // Inside the shell, the floor takes the accent block where dx+dz is a
                        // multiple of 6.
                        if (dy == 0) {
                            if ((dx + dz) % 6 == 0)
                                world.method_8501(pos, class_2246.field_10174.method_9564());
                            else
                                world.method_8501(pos, class_2246.field_10297.method_9564());
                        } else if (dy == palaceHeight) {
                            world.method_8501(pos, class_2246.field_10006.method_9564());
                        } else {
                            // Every interior level between floor and roof gets the clearing block,
                            // which replaces the water layers that phase one put inside the hall.
                            world.method_8501(pos, class_2246.field_10124.method_9564());
                        }
                    }
                }
            }
        }

        // 柱子
        int[][] pillarPositions = {{8,8},{-8,8},{8,-8},{-8,-8}};
        // There are four pillars, at (±8, ±8). On each level from y+1 to y+11 the column itself is
        // set, with accents at dy 4 and 8, plus the positions from method_10078, method_10072 and
        // both combined, which always get the plain block.
        for (int[] p : pillarPositions) {
            for (int dy = 1; dy < palaceHeight; dy++) {
                class_2338 pos = new class_2338(centerX + p[0], y + dy, centerZ + p[1]);
                if (dy % 4 == 0)
                    world.method_8501(pos, class_2246.field_10174.method_9564());
                else
                    world.method_8501(pos, class_2246.field_10006.method_9564());
                world.method_8501(pos.method_10078(),  class_2246.field_10006.method_9564());
                world.method_8501(pos.method_10072(), class_2246.field_10006.method_9564());
                world.method_8501(pos.method_10078().method_10072(), class_2246.field_10006.method_9564());
            }
        }

        // 主殿平台
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // Builds a 7x7 dais covering y+1 and y+2; the stair loop below then overwrites its
                // middle row at y+2.
                world.method_8501(new class_2338(centerX+dx, y+1, centerZ+dz),
                        class_2246.field_10205.method_9564());
                world.method_8501(new class_2338(centerX+dx, y+2, centerZ+dz),
                        class_2246.field_10536.method_9564());
            }
        }

        // 楼梯
        for (int dx = -1; dx <= 1; dx++) {
            world.method_8501(new class_2338(centerX+dx, y+2, centerZ),
                    class_2246.field_10205.method_9564());
            world.method_8501(new class_2338(centerX+dx, y+3, centerZ),
                    class_2246.field_10205.method_9564());
        }

        // 入口
        int entranceZ = centerZ - palaceRadius + 1;
        // entranceZ is centerZ-14, the inner face of the shell on the low-z side. The path runs 10
        // rows from there to centerZ-5, three wide at y+1, leaving row centerZ-4 before the dais.
        for (int dz = entranceZ; dz <= centerZ - 5; dz++) {
            for (int dx = -1; dx <= 1; dx++) {
                world.method_8501(new class_2338(centerX+dx, y+1, dz),
                        class_2246.field_10536.method_9564());
            }
        }

        // 入口门洞
        for (int dx = -5; dx <= 5; dx++) {
            for (int dy = 0; dy <= 8; dy++) {
                // The doorway plane at entranceZ is 11 wide and 9 high. A 5x6 opening (|dx| <= 2,
                // dy 0..5) is cleared, the row behind it at entranceZ+1 gets the water-layer
                // block, and the rest is walled. Because this runs after the path loop, the path's
                // first two rows are overwritten.
                if (Math.abs(dx) <= 2 && dy <= 5) {
                    world.method_8501(new class_2338(centerX+dx, y+dy, entranceZ), class_2246.field_10124.method_9564());
                    world.method_8501(new class_2338(centerX+dx, y+dy, entranceZ+1), class_2246.field_10382.method_9564());
                } else {
                    world.method_8501(new class_2338(centerX+dx, y+dy, entranceZ),
                            class_2246.field_10297.method_9564());
                }
            }
        }

        // 入口横梁
        for (int dx = -4; dx <= 4; dx++) {
            // The beam at y+7 replaces the wall blocks the doorway loop set there for dx -4..4,
            // leaving the ends at ±5 as wall.
            world.method_8501(new class_2338(centerX+dx, y+7, entranceZ),
                    class_2246.field_10174.method_9564());
        }

        // 珊瑚装饰
        int[][] coralPositions = {{6,4},{-6,4},{6,-4},{-6,-4},{4,10},{-4,10},{10,0},{-10,0}};
        for (int[] cp : coralPositions) {
            class_2338 base = new class_2338(centerX+cp[0], y+1, centerZ+cp[1]);
            // Coral is placed only where y+1 holds the clearing block or the shell and floor
            // block. The pairs at (±10, 0) lie inside the vault boxes built next, which overwrite
            // them.
            if (world.method_8320(base).method_27852(class_2246.field_10124) ||
                    world.method_8320(base).method_27852(class_2246.field_10297)) {
                world.method_8501(base, class_2246.field_10629.method_9564());
                world.method_8501(base.method_10084(), class_2246.field_10476.method_9564());
            }
        }

        // 左廊（太初之力）
        buildLockedVault(world, centerX+12, y, centerZ, 5, 8, true);

        // 右廊
        buildLockedVault(world, centerX-12, y, centerZ, 5, 8, false);

        // 龙王坐镇
        DragonKingEntity dragonKing = ExampleMod.DRAGON_KING.method_5883(world);
        // The null check leaves the structure complete when the entity cannot be created; only the
        // final spawn call adds it to the world, after it has been positioned and initialized.
        if (dragonKing != null) {
            // Yaw 180 turns the boss toward the south entrance; the .5 offsets center it on the
            // block, and y+4 stands it on the stair row, whose top block is at y+3.
            dragonKing.method_5808(centerX+0.5, y+4, centerZ+0.5, 180, 0);
            dragonKing.method_5943(world,
                    world.method_8404(new class_2338(centerX, y, centerZ)),
                    class_3730.field_16474, null, null);
            world.method_8649(dragonKing);
        }

        // 入口密室
        int roomCX = centerX + 8;
        // The side room is centered at (centerX+8, centerZ-9) as a 7x7 box six high. It contains
        // the pillar column at (8,-8) and replaces it from y+1 to y+5; the pillar continues above
        // from y+6.
        int roomCZ = centerZ - palaceRadius + 6;
        int roomSize = 3;
        int roomHeight = 5;
        for (int dx = -roomSize; dx <= roomSize; dx++) {
            for (int dz = -roomSize; dz <= roomSize; dz++) {
                for (int dy = 0; dy <= roomHeight; dy++) {
                    class_2338 pos = new class_2338(roomCX+dx, y+dy, roomCZ+dz);
                    boolean isWall  = Math.abs(dx) == roomSize || Math.abs(dz) == roomSize;
                    boolean isFloor = dy == 0;
                    boolean isCeiling = dy == roomHeight;
                    if (isFloor)
                        world.method_8501(pos, class_2246.field_10462.method_9564());
                    else if (isCeiling)
                        world.method_8501(pos, class_2246.field_10286.method_9564());
                    else if (isWall) {
                        // The room's only opening is in the dx = -3 wall: three wide (dz -1..1)
                        // and three high (dy 1..3).
                        if (dx == -roomSize && Math.abs(dz) <= 1 && dy <= 3)
                            world.method_8501(pos, class_2246.field_10124.method_9564());
                        else
                            world.method_8501(pos, class_2246.field_10056.method_9564());
                    } else {
                        world.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }

        // 密室装饰
        world.method_8501(new class_2338(roomCX-roomSize+1, y+2, roomCZ-roomSize+1),
                class_2246.field_22110.method_9564());
        // This placement and the one before it put two blocks at y+2 in opposite interior corners,
        // at (roomCX-2, roomCZ-2) and (roomCX+2, roomCZ+2).
        world.method_8501(new class_2338(roomCX+roomSize-1, y+2, roomCZ+roomSize-1),
                class_2246.field_22110.method_9564());
        // A 3x3 patch at y+1 fills the middle of the room's floor.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                world.method_8501(new class_2338(roomCX+dx, y+1, roomCZ+dz),
                        class_2246.field_9977.method_9564());
            }
        }

        // 孙悟空坐镇
        QiTianDaShengEntity wukong = ExampleMod.QI_TIAN_DA_SHENG.method_5883(world);
        if (wukong != null) {
            // Yaw 90 faces the west opening of the room; y+2 stands it on the 3x3 block at y+1.
            wukong.method_5808(roomCX+0.5, y+2, roomCZ+0.5, 90, 0);
            wukong.method_5943(world,
                    world.method_8404(new class_2338(roomCX, y, roomCZ)),
                    class_3730.field_16474, null, null);
            world.method_8649(wukong);
        }
    }

    /**
     * Builds a box of (2*size+1)² by height+1 blocks centered on cx and cz, with its floor at y,
     * marks a door in the low-z wall, and places a chest at the center whose contents depend on
     * hasJinGuBang. With size 5 and height 8 at cx = centerX±12, the box is 11x11x9 and spans
     * offsets 7..17, so it cuts through the hall's shell and out past radius 15.
     */
    private static void buildLockedVault(class_3218 world, int cx, int y, int cz,
                                         int size, int height, boolean hasJinGuBang) {
        for (int dx = -size; dx <= size; dx++) {
            for (int dz = -size; dz <= size; dz++) {
                for (int dy = 0; dy <= height; dy++) {
                    class_2338 pos = new class_2338(cx+dx, y+dy, cz+dz);
                    boolean isWall  = Math.abs(dx) == size || Math.abs(dz) == size;
                    boolean isFloor = dy == 0;
                    boolean isCeiling = dy == height;
                    if (isFloor || isCeiling)
                        world.method_8501(pos, class_2246.field_9987.method_9564());
                    else if (isWall) {
                        // Wall accents need dy to be a multiple of 3 and dx+dz a multiple of 4.
                        // Floor and ceiling are handled first, so with height 8 only dy 3 and 6
                        // can match.
                        if (dy % 3 == 0 && (dx + dz) % 4 == 0)
                            world.method_8501(pos, class_2246.field_10174.method_9564());
                        else
                            world.method_8501(pos, class_2246.field_9987.method_9564());
                    } else {
                        world.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }

        // 封闭大门
        int doorZ = cz - size;
        // The 1x3 column at dy 1..3 and the three accent blocks at dy 4 replace wall blocks in the
        // low-z face; none of them is the clearing block, so the wall stays closed.
        for (int dy = 1; dy <= 3; dy++)
            world.method_8501(new class_2338(cx, y+dy, doorZ), class_2246.field_10205.method_9564());
        world.method_8501(new class_2338(cx-1, y+4, doorZ), class_2246.field_10174.method_9564());
        world.method_8501(new class_2338(cx+1, y+4, doorZ), class_2246.field_10174.method_9564());
        world.method_8501(new class_2338(cx,   y+4, doorZ), class_2246.field_10174.method_9564());

        // 宝箱
        class_2338 chestPos = new class_2338(cx, y+1, cz);
        world.method_8501(chestPos, class_2246.field_10034.method_9564());

        class_2586 be = world.method_8321(chestPos);
        // Items are added only if the block entity at chestPos is of the chest type; otherwise the
        // chest stays empty.
        if (be instanceof class_2595 chest) {
            // Both branches fill slots 13, 4, 22 and 10, and the second also fills 16, 14 and 25.
            // Neither uses slot 0, which gets the book below.
            if (hasJinGuBang) {
                // 左廊：太初之力
                chest.method_5447(13, new class_1799(ExampleMod.FULL_JIN_GU_BANG, 1));
                chest.method_5447(4,  new class_1799(class_1802.field_8463, 8));
                chest.method_5447(22, new class_1799(class_1802.field_8367, 2));
                chest.method_5447(10, new class_1799(ExampleMod.JIN_GU, 1));
            } else {
                // 右廊
                chest.method_5447(13, new class_1799(class_1802.field_8547, 1));
                chest.method_5447(4,  new class_1799(class_1802.field_8864, 5));
                chest.method_5447(22, new class_1799(class_1802.field_8207, 1));
                chest.method_5447(10, new class_1799(class_1802.field_8477, 6));
                // 功法与附魔精品果
                chest.method_5447(16, new class_1799(ExampleMod.XUAN_WU_GONG_FA, 1));
                chest.method_5447(14, new class_1799(ExampleMod.TAOTIE_GONG_FA, 1));
                chest.method_5447(25, new class_1799(ExampleMod.ENCHANT_FRUIT, 2));
            }

            // 龙宫秘录
            class_1799 loreBook = new class_1799(class_1802.field_8360);
            // The code never writes this compound back onto the stack, so it relies on method_7948
            // returning the stack's own tag.
            class_2487 bookNbt = loreBook.method_7948();
            bookNbt.method_10582("title",  "东海龙宫秘录");
            bookNbt.method_10582("author", "龙王敖广");

            class_2499 pages = new class_2499();
            // Each page is a string tag holding a JSON text component. The section-sign codes
            // inside set colour and style, and the escaped \n sequences become line breaks once
            // the JSON is parsed.
            pages.add(class_2519.method_23256("{\"text\":\"§3§l【东海龙宫秘录】§r\\n\\n" +
                    "吾乃东海龙王敖广，记此秘录以警后人。\\n\\n" +
                    "太古之时，盘古开天，不周山为擎天之柱。共工怒撞不周山，天河倾覆，洪水滔天。\\n\\n" +
                    "玄武大帝以不灭之躯护我东海万灵。其不灭意志凝为§b不灭金身诀§r，吾珍藏于密室至今。\"}"));
            pages.add(class_2519.method_23256("{\"text\":\"§3§l【定海神针】§r\\n\\n" +
                    "大禹治水时，以§6如意金箍棒§r测定海水深浅。" +
                    "治水功成后，此神铁留于龙宫，化为§6定海神针§r。\\n\\n" +
                    "千年来，此物镇压海底暗流，保东海太平。\\n\\n" +
                    "直到……那只猴子来了。\"}"));
            pages.add(class_2519.method_23256("{\"text\":\"§c§l【大闹龙宫】§r\\n\\n" +
                    "花果山石猴孙悟空，修得七十二变。\\n\\n" +
                    "他来龙宫，强索兵器。试遍三千神兵，皆不趁手。唯独定海神针，随心意变化大小。\\n\\n" +
                    "他将此物取走，名曰§6如意金箍棒§r。又逼吾献出凤翅紫金冠、锁子黄金甲、藕丝步云履。\"}"));
            pages.add(class_2519.method_23256("{\"text\":\"§4§l【池水枯竭】§r\\n\\n" +
                    "失去定海神针后，东海暗流涌动，海底地脉失衡。\\n\\n" +
                    "更可怕的是，大圣取经归来后，性情大变。他重返龙宫，以妖力压制整座宫殿。\\n\\n" +
                    "大圣的滔天妖气使得龙宫池水日渐枯竭。吾已无力抵抗……§c龙宫危在旦夕§r。\"}"));
            pages.add(class_2519.method_23256("{\"text\":\"§e§l【求救于天命之人】§r\\n\\n" +
                    "若你能读到此书，说明你已找到龙宫。\\n\\n" +
                    "§b不灭金身诀§r就藏在密室宝箱中。此功法可大幅提升防御，是抵御大圣的关键。\\n\\n" +
                    "龙宫东方二十步外，§d灵山宝刹§r中有如来佛祖。击败他，可获得终极剑诀。\\n\\n" +
                    "§7集齐三道太初之力，终结这场浩劫。\\n" +
                    "§7——东海龙王 敖广 泣血记\"}"));

            // The pages list is attached only after all five pages have been added.
            bookNbt.method_10566("pages", pages);
            bookNbt.method_10556("resolved", true);
            chest.method_5447(0, loreBook);
        }
    }
}
