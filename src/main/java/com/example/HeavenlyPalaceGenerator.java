/*
 * Builds a floating palace at the fixed height 150 around a given X and Z by setting blocks one at
 * a time. It lays a disc platform of radius 80 with a rim and a low wall, eight paved roads, nine
 * pavilions and a gold throne, then spawns the throne, emperor and Erlang entities and fills a
 * reward chest in fixed slots. The emperor is spawned only when the throne entity is created, and
 * it is made to ride the throne. A separate method scans Y 151, where generate places the chest,
 * for a chest holding GONG_FA, and puts an END_PALACE_KEY into it if none is there.
 */
package com.example;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * 太初天宫生成器
 * 在 Y=150 建造一座悬浮天宫
 * 内含：宝座与玉皇大帝、二郎神、宝箱（功法+神兵+钥匙）
 */
public class HeavenlyPalaceGenerator {

    /** 以玩家所在位置为中心建造天宫 */
    public static void generate(class_3218 world, class_3222 player) {
        class_2338 playerPos = player.method_24515();
        // Only X and Z of the player position are used; Y is replaced by 150.
        generate(world, playerPos);
    }

    /** 以指定位置为中心，在 Y=150 建造天宫 */
    public static void generate(class_3218 world, class_2338 playerPos) {
        int cx = playerPos.method_10263();
        int cy = 150;
        int cz = playerPos.method_10260();
        int R = 80;

        // ── 1. 主天宫圆形平台（半径80格）──────────────────────
        for (int ddx = -R; ddx <= R; ddx++) {
            for (int ddz = -R; ddz <= R; ddz++) {
                // Squared distances avoid square roots; for example (48, 64) gives 2304 + 4096 =
                // 6400 = 80², which lies on the edge and is included.
                if (ddx*ddx + ddz*ddz <= R*R) {
                    class_2338 p = new class_2338(cx + ddx, cy, cz + ddz);
                    // Grid points every 5 blocks inside radius 78 get field_10171. Java's % can be
                    // negative for negative offsets, but it is still zero on multiples of 5, so
                    // the grid stays symmetric.
                    if (ddx % 5 == 0 && ddz % 5 == 0 && ddx*ddx + ddz*ddz < (R-2)*(R-2)) {
                        world.method_8501(p, class_2246.field_10171.method_9564());
                    } else if (ddx*ddx + ddz*ddz >= (R-1)*(R-1)) {
                        if ((ddx+ddz) % 3 == 0) world.method_8501(p, class_2246.field_10174.method_9564());
                        else world.method_8501(p, class_2246.field_23868.method_9564());
                        world.method_8501(p.method_10084(), class_2246.field_10237.method_9564());
                    } else {
                        world.method_8501(p, class_2246.field_10153.method_9564());
                    }
                }
            }
        }

        // 八条大路（对角线+四正方向）
        int pw = 1;
        int[][] pathDirs = {{1,1},{-1,1},{1,-1},{-1,-1},{1,0},{-1,0},{0,1},{0,-1}};
        for (int[] d : pathDirs) {
            // Diagonal roads run from step 5 to 55 and straight roads to 35, ending at the
            // diagonal halls at (±55, ±55) and the side halls 35 out.
            int len = (d[0]!=0 && d[1]!=0) ? 55 : 35;  // 对角线更长，正交线更短
            for (int i = 5; i <= len; i++) {
                int px = cx + d[0]*i, pz = cz + d[1]*i;
                for (int w = -pw; w <= pw; w++) {
                    class_2338 bp;
                    if (d[0]!=0 && d[1]!=0) {
                        // The width offset for diagonals is (d[1], -d[0]), at right angles to the
                        // road; for d = (1, 1) and w = 1 it shifts by (1, -1). Every road is three
                        // cells wide at cy+1.
                        bp = new class_2338(px+w*d[1], cy+1, pz+w*(-d[0]));
                    } else if (d[0]!=0) {
                        bp = new class_2338(px, cy+1, pz+w);
                    } else {
                        bp = new class_2338(px+w, cy+1, pz);
                    }
                    // 路面
                    world.method_8501(bp, class_2246.field_9978.method_9564());
                    // 每6格两侧各点缀一块装饰
                    if (Math.abs(w) == pw && i % 6 == 0) {
                        world.method_8501(bp.method_10084(), class_2246.field_10174.method_9564());
                    }
                }
            }
        }

        // ── 2. 九座宫殿（中央主殿+四正方向+四对角线外围）──────────────────
        buildPavilion(world, cx, cy, cz, 16, 14);  // 中央主殿
        int sub = 35;  // 四正方向子宫距中心
        buildPavilion(world, cx+sub, cy, cz, 7, 7);  // 东
        buildPavilion(world, cx-sub, cy, cz, 7, 7);  // 西
        buildPavilion(world, cx, cy, cz+sub, 7, 7);  // 南
        buildPavilion(world, cx, cy, cz-sub, 7, 7);  // 北
        // 四对角线外围大殿
        int comp = 55;  // 对角线大殿距中心更远
        buildPavilion(world, cx+comp, cy, cz+comp, 9, 8);  // 东南大殿
        buildPavilion(world, cx-comp, cy, cz+comp, 9, 8);  // 西南大殿
        buildPavilion(world, cx+comp, cy, cz-comp, 9, 8);  // 东北大殿
        buildPavilion(world, cx-comp, cy, cz-comp, 9, 8);  // 西北大殿

        // ── 3. 玉皇大帝登基宝座（正中央）───────────────────────────
        int tx = cx, tz = cz, ty = cy;
        // 3x3 金块台基
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            world.method_8501(new class_2338(tx+dx, ty+1, tz+dz), class_2246.field_10205.method_9564());
        // 扶手宝座
        world.method_8501(new class_2338(tx, ty+2, tz), class_2246.field_10205.method_9564());              // 座垫
        world.method_8501(new class_2338(tx-1, ty+2, tz), class_2246.field_10451.method_9564());            // 左扶手
        world.method_8501(new class_2338(tx+1, ty+2, tz), class_2246.field_10451.method_9564());            // 右扶手
        world.method_8501(new class_2338(tx, ty+2, tz-1), class_2246.field_10205.method_9564());            // 靠背底
        world.method_8501(new class_2338(tx, ty+3, tz-1), class_2246.field_10205.method_9564());            // 靠背中
        world.method_8501(new class_2338(tx, ty+4, tz-1), class_2246.field_10171.method_9564());            // 靠背顶
        // 宝座前铺道
        for (int dz = 1; dz <= 8; dz++)
            world.method_8501(new class_2338(tx, ty+1, tz+dz), class_2246.field_10314.method_9564());

        // ── 4. 生成实体 ──────────────────────────────────────
        ThroneEntity throne = ExampleMod.THRONE.method_5883(world);
        // The emperor is spawned only inside this branch, so a null throne skips both entities.
        if (throne != null) {
            throne.method_5808(tx+0.5, ty+2.5, tz+0.5, 180, 0);
            world.method_8649(throne);

            // 玉皇大帝坐上宝座
            JadeEmperorEntity emperor = ExampleMod.JADE_EMPEROR.method_5883(world);
            if (emperor != null) {
                // Placed half a block above the throne; riding with method_5873 runs after both
                // entities are added to the world.
                emperor.method_5808(tx+0.5, ty+3.0, tz+0.5, 180, 0);
                emperor.method_5943(world, world.method_8404(playerPos), class_3730.field_16474, null, null);
                world.method_8649(emperor);
                emperor.method_5873(throne, true);
            }
        }

        // 二郎神立于宝座附近
        ErlangShenEntity erlang = ExampleMod.ERLANG_SHEN.method_5883(world);
        if (erlang != null) {
            // Placed at the block corner (cx+8, cz+8) instead of a block center as the throne is,
            // and facing yaw 0 instead of 180.
            erlang.method_5808(cx + 8, cy + 2.0, cz + 8, 0, 0);
            erlang.method_5943(world, world.method_8404(playerPos), class_3730.field_16474, null, null);
            world.method_8649(erlang);
        }

        // ── 5. 宝库（宝箱：功法 + 神兵 + 钥匙 + 附魔果等）──────────
        class_2338 chestPos = new class_2338(cx + 5, cy + 1, cz + 3);
        world.method_8501(chestPos, class_2246.field_10034.method_9564());
        class_2586 be = world.method_8321(chestPos);
        // Filling depends on the block entity matching class_2595; otherwise the chest is left
        // empty, but the blocks below and beside it are still placed.
        if (be instanceof class_2595 chest) {
            chest.method_5447(13, new class_1799(ExampleMod.GONG_FA, 1));
            chest.method_5447(4,  new class_1799(ExampleMod.TIAN_QIAN_SWORD, 1));
            chest.method_5447(20, new class_1799(ExampleMod.END_PALACE_KEY, 1));
            chest.method_5447(11, new class_1799(class_1802.field_8463, 8));
            chest.method_5447(15, new class_1799(class_1802.field_8367, 2));
            chest.method_5447(22, new class_1799(ExampleMod.ENCHANT_FRUIT, 2));
        }
        // 宝箱底座与南北两侧装饰
        world.method_8501(chestPos.method_10074(), class_2246.field_10205.method_9564());
        world.method_8501(chestPos.method_10095(), class_2246.field_10174.method_9564());
        world.method_8501(chestPos.method_10072(), class_2246.field_10174.method_9564());
    }

    /** 补发钥匙：在附近含有混元太极诀的宝箱中放入一把钥匙（已有钥匙则不重复放入） */
    public static boolean addEndPalaceKeyToNearbyRewardChest(class_3218 world, class_2338 anchor) {
        // Radius 48 around the anchor's X and Z gives a 97×97 scan at Y 151 only; the anchor's own
        // Y is ignored.
        int radius = 48;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                class_2338 pos = new class_2338(anchor.method_10263() + x, 151, anchor.method_10260() + z);
                class_2586 be = world.method_8321(pos);
                if (!(be instanceof class_2595 chest)) continue;

                boolean hasGong = false;
                boolean hasKey = false;
                int firstEmpty = -1;
                // A single pass records whether GONG_FA and the key appear in any slot, and the
                // index of the first empty slot.
                for (int i = 0; i < chest.method_5439(); i++) {
                    class_1799 stack = chest.method_5438(i);
                    hasGong |= stack.method_31574(ExampleMod.GONG_FA);
                    hasKey |= stack.method_31574(ExampleMod.END_PALACE_KEY);
                    if (firstEmpty == -1 && stack.method_7960()) firstEmpty = i;
                }

                // Chests without GONG_FA are passed over. The first such chest that already has a
                // key, or has room for one, ends the search with true; a full chest without a key
                // lets the scan go on.
                if (hasGong) {
                    if (hasKey) return true;
                    if (firstEmpty != -1) {
                        chest.method_5447(firstEmpty, new class_1799(ExampleMod.END_PALACE_KEY, 1));
                        chest.method_5431();
                        return true;
                    }
                }
            }
        }
        // False when no chest with GONG_FA was found or every one found was full without a key.
        return false;
    }

    /**
     * Four pillars of height h stand at (±size, ±size), with every third block set to field_10174.
     * The roof at y+h+1 spans ±(size+2): the outer ring gets field_10451, the inner square of half
     * size gets field_10153 one layer higher, leaving roof level there open, and field_10171 sits
     * two above the center. For size 7: pillars at ±7, roof at ±9, inner square ±3 by integer
     * division.
     */
    private static void buildPavilion(class_3218 world, int cx, int y, int cz, int size, int h) {
        int[][] pillar = {{size,size},{-size,size},{size,-size},{-size,-size}};
        for (int[] p : pillar) {
            for (int dy = 1; dy <= h; dy++) {
                class_2338 pp = new class_2338(cx+p[0], y+dy, cz+p[1]);
                if (dy%3==0) world.method_8501(pp, class_2246.field_10174.method_9564());
                else world.method_8501(pp, class_2246.field_10437.method_9564());
            }
        }
        for (int dx = -(size+2); dx <= (size+2); dx++) {
            for (int dz = -(size+2); dz <= (size+2); dz++) {
                class_2338 rp = new class_2338(cx+dx, y+h+1, cz+dz);
                if (Math.abs(dx)==size+2||Math.abs(dz)==size+2)
                    world.method_8501(rp, class_2246.field_10451.method_9564());
                else if (Math.abs(dx)<=size/2&&Math.abs(dz)<=size/2) {
                    world.method_8501(rp.method_10084(), class_2246.field_10153.method_9564());
                    if (dx==0&&dz==0) world.method_8501(rp.method_10086(2), class_2246.field_10171.method_9564());
                } else world.method_8501(rp, class_2246.field_10237.method_9564());
            }
        }
    }
}
