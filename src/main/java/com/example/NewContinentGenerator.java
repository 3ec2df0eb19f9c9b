/*
 * Builds a fixed sky settlement once and sends players to it. enter resolves the world and derives
 * the center from the world spawn. It runs generate only while the marker block under the center
 * is absent, then moves the player above the center and gives an item, a message and a sound.
 * generate lays five disc islands (one central, four 70 blocks out on the axes) and decorates
 * each. It then joins the center to each outer island with a rail route, spawns six villagers and
 * writes the marker last. Every builder places its layout relative to the center it is handed.
 */
package com.example;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1695;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

public final class NewContinentGenerator {
    /**
     * Height of every island's top layer; the teleport target of 172 is two blocks above it.
     */
    private static final int Y = 170;
    /**
     * Added to both spawn x and z, so a spawn at (0, 64, 0) gives a center of (3200, 170, 3200).
     */
    private static final int OFFSET = 3_200;
    /**
     * Added to the player as a command tag on each entry, besides naming the marker idea.
     */
    private static final String BUILT_TAG = "new_continent_built";
    private NewContinentGenerator() {}
    public static void enter(class_3222 player) {
        // The world comes from a fixed key on the player's server, not from the player's current
        // world, so every entry lands in the same place; a missing world ends the call with no
        // effect.
        class_3218 world = player.method_5682().method_3847(class_1937.field_25179);
        if (world == null) return;
        class_2338 center = getCenter(world);
        // Generation, including the villager and cart spawns, happens only while the marker is
        // missing, so later entries reuse the built area.
        if (!isBuilt(world, center)) generate(world, center);
        player.method_5780(BUILT_TAG);
        // Lands the player on the block center at y 172, facing yaw 180 with level pitch.
        player.method_14251(world, center.method_10263()+0.5, 172.0, center.method_10260()+0.5, 180f, 0f);
        player.method_31548().method_7398(new class_1799(class_1802.field_8045));
        player.method_7353(class_2561.method_43470("§b§l你抵达了【新大陆】。四座车站通往桃源、云瀑、星台与仙市。"), false);
        world.method_8396(null, center, class_3417.field_14703, class_3419.field_15248, 1.2f, 1.35f);
    }
    /**
     * The spawn's y is ignored in favour of the fixed Y.
     */
    private static class_2338 getCenter(class_3218 world) {
        class_2338 spawn = world.method_43126();
        return new class_2338(spawn.method_10263() + OFFSET, Y, spawn.method_10260() + OFFSET);
    }
    // The block under the center marks a continent that has already been generated
    private static boolean isBuilt(class_3218 world, class_2338 center) { return world.method_8320(center.method_10074()).method_27852(class_2246.field_10234); }
    /**
     * Islands go down before decorations because several builders overwrite surface blocks at the
     * islands' top layer.
     */
    private static void generate(class_3218 world, class_2338 c) {
        buildIsland(world,c,40); buildIsland(world,c.method_10069(70,0,0),27); buildIsland(world,c.method_10069(-70,0,0),27);
        buildIsland(world,c.method_10069(0,0,70),27); buildIsland(world,c.method_10069(0,0,-70),27);
        buildPlaza(world,c); buildPeachGarden(world,c.method_10069(70,0,0)); buildImmortalMarket(world,c.method_10069(-70,0,0));
        buildCloudFalls(world,c.method_10069(0,0,70)); buildStarObservatory(world,c.method_10069(0,0,-70));
        buildRailRoute(world,c.method_10069(9,1,8),c.method_10069(63,1,8)); buildRailRoute(world,c.method_10069(-9,1,-8),c.method_10069(-63,1,-8));
        buildRailRoute(world,c.method_10069(8,1,-9),c.method_10069(8,1,-63)); buildRailRoute(world,c.method_10069(-8,1,9),c.method_10069(-8,1,63));
        // Each villager stands one above its island's surface; the star observatory's disc covers
        // that layer, so its villager stands one higher, on the disc.
        spawnImmortal(world,c.method_10069(3,1,3),"§e太白金星"); spawnImmortal(world,c.method_10069(-5,1,4),"§b云游散仙");
        spawnImmortal(world,c.method_10069(70,1,-4),"§d桃源仙子"); spawnImmortal(world,c.method_10069(-70,1,5),"§6仙市掌柜");
        spawnImmortal(world,c.method_10069(5,1,70),"§f云瀑守望者"); spawnImmortal(world,c.method_10069(-5,2,-70),"§9司天星君");
        // Written after everything else, so isBuilt reports true only once a whole generate call
        // has run.
        world.method_8501(c.method_10074(), class_2246.field_10234.method_9564());
    }
    /**
     * Fills every column inside x*x+z*z <= r*r with a four-block stack: one block three below, two
     * of another block below, and a top block at c's height. For r = 27, (27, 0) is included and
     * (20, 20), at 800 > 729, is not.
     */
    private static void buildIsland(class_3218 w, class_2338 c, int r) {
        int r2=r*r; for(int x=-r;x<=r;x++)for(int z=-r;z<=r;z++)if(x*x+z*z<=r2){class_2338 p=c.method_10069(x,0,z); w.method_8501(p.method_10087(3),class_2246.field_10340.method_9564()); w.method_8501(p.method_10087(2),class_2246.field_10566.method_9564()); w.method_8501(p.method_10074(),class_2246.field_10566.method_9564()); w.method_8501(p,class_2246.field_10219.method_9564());}
    }
    private static void buildPlaza(class_3218 w, class_2338 c) {
        // A 15 by 15 square of two blocks: cells with x*x+z*z <= 45 form the inner disc, e.g. (6,
        // 3) at 45 is inside and (6, 4) at 52 is outside, so the corners get the other block.
        for(int x=-7;x<=7;x++)for(int z=-7;z<=7;z++){class_2338 p=c.method_10069(x,0,z); w.method_8501(p,(x*x+z*z<=45?class_2246.field_9978:class_2246.field_10205).method_9564());}
        w.method_8501(c,class_2246.field_10327.method_9564()); w.method_8501(c.method_10084(),class_2246.field_10174.method_9564());
        // The four lanterns stand at (±10, ±10), three blocks outside the plaza square.
        for(int x:new int[]{-10,10})for(int z:new int[]{-10,10})lantern(w,c.method_10069(x,1,z));
    }
    private static void buildPeachGarden(class_3218 w, class_2338 c) {
        // Offsets -16 to 16 in steps of 8 give a 5 by 5 grid of 25 trees whose trunks start one
        // above the surface.
        for(int x=-16;x<=16;x+=8)for(int z=-16;z<=16;z+=8)placePeachTree(w,c.method_10069(x,1,z));
        // Runs after the trees, so the block at c.up replaces the lowest trunk block of the middle
        // tree at offset (0, 0).
        w.method_8501(c,class_2246.field_42751.method_9564()); w.method_8501(c.method_10084(),class_2246.field_16332.method_9564());
    }
    private static void buildImmortalMarket(class_3218 w, class_2338 c) {
        // Three stalls at x = -12, 0, 12. Each has a 5 by 5 roof two above its base, chequered by
        // (dx+dz)&1, which gives 1 for odd negative sums where % would give -1. Each also gets
        // four corner blocks at base height, one block at the base and one north of it.
        for(int x:new int[]{-12,0,12}){class_2338 b=c.method_10069(x,1,0); for(int dx=-2;dx<=2;dx++)for(int dz=-2;dz<=2;dz++)w.method_8501(b.method_10069(dx,2,dz),((dx+dz)&1)==0?class_2246.field_10314.method_9564():class_2246.field_10446.method_9564()); for(int dx:new int[]{-2,2})for(int dz:new int[]{-2,2})w.method_8501(b.method_10069(dx,0,dz),class_2246.field_10620.method_9564()); w.method_8501(b,class_2246.field_16328.method_9564()); w.method_8501(b.method_10095(),class_2246.field_16541.method_9564());}
    }
    private static void buildCloudFalls(class_3218 w, class_2338 c) {
        // A wall 15 wide and 11 tall, five blocks from c along +z.
        for(int x=-7;x<=7;x++)for(int y=0;y<=10;y++)w.method_8501(c.method_10069(x,y,5),class_2246.field_10153.method_9564());
        // A row of 11 blocks along the wall's top, one block nearer c.
        for(int x=-5;x<=5;x++)w.method_8501(c.method_10069(x,10,4),class_2246.field_10382.method_9564());
        for(int x:new int[]{-12,12})lantern(w,c.method_10069(x,1,0));
    }
    private static void buildStarObservatory(class_3218 w, class_2338 c) {
        // A disc of radius 8 one above the surface; (8, 0) at 64 is on it, while the corner
        // lanterns at (±8, ±8), at 128, stand outside it.
        for(int x=-8;x<=8;x++)for(int z=-8;z<=8;z++)if(x*x+z*z<=64)w.method_8501(c.method_10069(x,1,z),class_2246.field_28896.method_9564());
        // A six-block column from y+2 to y+7, capped at y+8.
        for(int y=2;y<=7;y++)w.method_8501(c.method_10069(0,y,0),class_2246.field_27159.method_9564()); w.method_8501(c.method_10069(0,8,0),class_2246.field_10455.method_9564());
        for(int x:new int[]{-8,8})for(int z:new int[]{-8,8})lantern(w,c.method_10069(x,2,z));
    }
    private static void buildRailRoute(class_3218 w, class_2338 a, class_2338 b) {
        // Routes are axis-aligned, so Integer.compare makes one of sx, sz zero and the other ±1,
        // and len is the single-axis span. (9,1,8) to (63,1,8) gives sx = 1, sz = 0, len = 54: 55
        // rails, powered at i = 0, 8, …, 48, lanterns at 0, 12, 24, 36, 48 offset by (0, 1, 2). A
        // support block goes under every rail, so the route also spans the open gap between island
        // edges.
        int sx=Integer.compare(b.method_10263(),a.method_10263()), sz=Integer.compare(b.method_10260(),a.method_10260()); int len=Math.abs(b.method_10263()-a.method_10263())+Math.abs(b.method_10260()-a.method_10260());
        // Every 8th block gets the powered variant over its own support block and every 12th a
        // lantern two blocks to the side, across the route's direction; i = 0 gets both.
        for(int i=0;i<=len;i++){class_2338 p=a.method_10069(sx*i,0,sz*i); boolean powered=i%8==0; w.method_8501(p.method_10074(),(powered?class_2246.field_10002:class_2246.field_10161).method_9564()); w.method_8501(p,(powered?class_2246.field_10425:class_2246.field_10167).method_9564()); if(i%12==0)lantern(w,p.method_10069(2*Math.abs(sz),1,2*Math.abs(sx)));}
        // One cart is placed at the route's start, centered on the block and 0.0625 above its
        // base; if creation returns null the route stays without a cart.
        class_1695 cart=class_1299.field_6096.method_5883(w); if(cart!=null){cart.method_5808(a.method_10263()+0.5,a.method_10264()+0.0625,a.method_10260()+0.5,0,0);w.method_8649(cart);}
    }
    /**
     * Places the villager at the block center in x and z at p's exact y, initializes it with the
     * local difficulty at p, sets and shows its name and calls two more setters before adding it.
     * A null from creation skips that villager silently.
     */
    private static void spawnImmortal(class_3218 w, class_2338 p, String name) { class_1646 e=class_1299.field_6077.method_5883(w); if(e==null)return; e.method_5808(p.method_10263()+0.5,p.method_10264(),p.method_10260()+0.5,0,0); e.method_5943(w,w.method_8404(p),class_3730.field_16474,null,null); e.method_5665(class_2561.method_43470(name)); e.method_5880(true); e.method_5684(true); e.method_5971(); w.method_8649(e); }
    /**
     * Four-block trunk from base; the canopy fills y 3 to 5 where |x|+|z|+|y-4| <= 4, so corner
     * (2, 2) is filled at y 4 but not at y 3 or 5, and the canopy block at (0, 3, 0) replaces the
     * trunk top.
     */
    private static void placePeachTree(class_3218 w, class_2338 base) { for(int h=0;h<4;h++)w.method_8501(base.method_10086(h),class_2246.field_42729.method_9564()); for(int x=-2;x<=2;x++)for(int z=-2;z<=2;z++)for(int y=3;y<=5;y++)if(Math.abs(x)+Math.abs(z)+Math.abs(y-4)<=4)w.method_8501(base.method_10069(x,y,z),class_2246.field_42731.method_9564()); }
    /**
     * A two-block post: one block at p and another directly on top.
     */
    private static void lantern(class_3218 w, class_2338 p){w.method_8501(p,class_2246.field_10620.method_9564());w.method_8501(p.method_10084(),class_2246.field_16541.method_9564());}
}
