/*
 * A boss entity with a boss bar, a one-item drop when it dies, and four skill classes that it
 * registers on field_6201 at slots 2 to 5, ahead of the generic melee, wander and look classes at
 * 6 to 8. Each skill class keeps a reference to the dragon and its own tick counters. Three of the
 * skills use a cooldown that counts down only inside their own method_6264. The tidal skill
 * instead reads and sets the dragon's shared hasUsedTidalSummon flag. Every skill announces itself
 * through broadcastSkillTitle, and its sounds, particles and damage run only when the world is a
 * class_3218.
 */
package com.example;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class DragonKingEntity extends class_1588 {
    /**
     * Built once in the constructor, fed the method_6032/method_6063 ratio in method_5958, and
     * given or stripped of players by method_5837 and method_5742.
     */
    private final class_3213 bossBar;
    /**
     * Set to true by TidalSummonGoal when it starts, and nothing in this class sets it back, so
     * that skill can run at most once for each dragon instance.
     */
    private boolean hasUsedTidalSummon = false;
    
    public DragonKingEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        // The cast narrows the result of the chained method_5406(true) call back to class_3213 so
        // it can be stored in the final field.
        this.bossBar = (class_3213)new class_3213(class_2561.method_43470("东海龙王"), class_1259.class_1260.field_5780, class_1259.class_1261.field_5795).method_5406(true);
        this.method_49477(1.0f);
    }
    
    public static class_5132.class_5133 createAttributes() {
        // Starts from class_1588's base builder and chains method_26868 once for each of the five
        // attributes it overrides.
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 800.0)
            .method_26868(class_5134.field_23719, 0.35f)
            .method_26868(class_5134.field_23721, 25.0)
            .method_26868(class_5134.field_23718, 1.0)
            .method_26868(class_5134.field_23717, 40.0);
    }
    
    /**
     * The skills at 2 to 5 are ordered so DragonRoarGoal is considered before the tidal,
     * water-column and sweep skills. Two entries share slot 8. field_6185 gets its own separate
     * pair of entries, both tied to class_1657.
     */
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new DragonRoarGoal(this));
        this.field_6201.method_6277(3, new TidalSummonGoal(this));
        this.field_6201.method_6277(4, new WaterColumnGoal(this));
        this.field_6201.method_6277(5, new DragonSweepGoal(this));
        this.field_6201.method_6277(6, new class_1366(this, 1.2, false));
        this.field_6201.method_6277(7, new class_1394(this, 1.0));
        this.field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this, new Class[0]));
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true));
    }
    
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        this.bossBar.method_14088(player);
    }
    
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }
    
    protected void method_5958() {
        super.method_5958();
        // Float division, so a dragon at 400 of 800 sets the bar to 0.5.
        this.bossBar.method_5408(this.method_6032() / this.method_6063());
        
        // Every 20th tick, when method_5799() holds and method_6032 is below method_6063, it adds
        // 4.0. Over 100 ticks that is five additions, 20.0 in total.
        if (this.method_5799() && this.field_6012 % 20 == 0 && this.method_6032() < this.method_6063()) {
            this.method_6025(4.0f);
        }
    }
    
    public boolean method_6094() {
        return true;
    }
    
    public boolean method_17326() {
        return true;
    }
    
    /**
     * The empty body replaces whatever the inherited method_5982 would do.
     */
    public void method_5982() {
    }
    
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        // The single DRAGON_KING_KEY stack is handed to method_5775 only when the world's
        // field_9236 flag is false.
        if (!this.method_37908().field_9236) {
            method_5775(new class_1799(ExampleMod.DRAGON_KING_KEY, 1));
        }
    }
    
    /**
     * Runs a title command from the dragon's own command source, raised to permission level 2 as
     * the command needs, so the distance selector is measured from the dragon and reaches players
     * within 50 blocks.
     */
    public void broadcastSkillTitle(String text, class_124 color) {
        if (this.method_37908() instanceof class_3218) {
            class_3218 sw = (class_3218)this.method_37908();
            // text and the color name are placed into the JSON by String.format with no escaping.
            // The callers in this class pass fixed titles that contain no quotes. On a world that
            // is not a class_3218, no command runs.
            sw.method_8503().method_3734().method_44252(this.method_5671().method_9206(2),
                String.format("/title @a[distance=..50] title {\"text\":\"%s\",\"color\":\"%s\",\"bold\":true}",
                    text, color.method_537()));
        }
    }
    
    /**
     * A channelled skill that becomes possible below 30% of method_6063. It lasts up to 100 ticks.
     * During that time it keeps the dragon in place, pins the target with field_5909 at amplifier
     * 127 and hits it for 12.0 every 10 ticks, which is at most ten hits or 120.0.
     */
    static class DragonRoarGoal extends class_1352 {
        private final DragonKingEntity dragon;
        private int cooldown = 0;
        private int castTicks = 0;
        
        public DragonRoarGoal(DragonKingEntity dragon) {
            this.dragon = dragon;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        
        /**
         * A positive cooldown is spent one step per call, and even the call that brings it to zero
         * returns false. So after a start, 400 failing calls pass before the 5% roll can happen
         * again.
         */
        public boolean method_6264() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            if (this.dragon.method_5968() == null) return false;
            return this.dragon.method_6032() < this.dragon.method_6063() * 0.3f && this.dragon.method_6051().method_43057() < 0.05f;
        }
        
        public void method_6269() {
            this.castTicks = 0;
            // The cooldown is armed at start, not when the skill ends.
            this.cooldown = 400;
            this.dragon.broadcastSkillTitle("龙啸", class_124.field_1062);
            if (this.dragon.method_37908() instanceof class_3218) {
                class_3218 sw = (class_3218)this.dragon.method_37908();
                sw.method_8396(null, this.dragon.method_24515(), class_3417.field_14671, class_3419.field_15251, 3.0f, 0.5f);
            }
        }
        
        public boolean method_6266() {
            // Ends at 100 ticks, or earlier if method_5968 becomes null or its method_5805 turns
            // false.
            return this.castTicks < 100 && this.dragon.method_5968() != null && this.dragon.method_5968().method_5805();
        }
        
        public void method_6268() {
            // Incremented before use, so the first tick counts as 1 and the hits land at 10, 20,
            // up to 100.
            this.castTicks++;
            class_1309 target = this.dragon.method_5968();
            if (target == null) return;
            
            // 龙王不能动，锁定目标
            this.dragon.method_5988().method_6226(target, 360, 360);
            this.dragon.method_5942().method_6340();
            this.dragon.method_18800(0.0, 0.0, 0.0);
            
            // 持续施加抗性提升效果
            this.dragon.method_6092(new class_1293(class_1294.field_5907, 10, 4, false, false));
            
            if (this.dragon.method_37908() instanceof class_3218) {
                class_3218 sw = (class_3218)this.dragon.method_37908();
                
                // 龙啸粒子效果 - 从龙王嘴巴到目标
                class_243 mouthPos = this.dragon.method_19538().method_1031(0, this.dragon.method_17682() * 0.8, 0);
                class_243 targetPos = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
                class_243 direction = targetPos.method_1020(mouthPos);
                double length = direction.method_1033();
                // The length is taken before normalising. When both points coincide the length is
                // 0, so the loop below never runs.
                direction = direction.method_1029();
                
                // 沿射线生成粒子
                for (double d = 0; d < length; d += 0.5) {
                    double px = mouthPos.field_1352 + direction.field_1352 * d;
                    double py = mouthPos.field_1351 + direction.field_1351 * d;
                    double pz = mouthPos.field_1350 + direction.field_1350 * d;
                    
                    sw.method_14199(class_2398.field_11238, px, py, pz, 2, 0.15, 0.15, 0.15, 0.02);
                    sw.method_14199(class_2398.field_11232, px, py, pz, 1, 0.1, 0.1, 0.1, 0.0);
                    
                    // True for d = 0, 2, 4 and so on, so every fourth sample gets the extra burst.
                    if (d % 2 < 0.5) {
                        sw.method_14199(class_2398.field_11202, px, py, pz, 3, 0.3, 0.3, 0.3, 0.1);
                    }
                }
                
                // 目标周围的粒子
                sw.method_14199(class_2398.field_11202, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 15, 0.5, 0.5, 0.5, 0.2);
                sw.method_14199(class_2398.field_11247, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 5, 0.3, 0.3, 0.3, 0.05);
                
                if (this.castTicks % 10 == 0) {
                    sw.method_8396(null, this.dragon.method_24515(), class_3417.field_14737, class_3419.field_15251, 2.0f, 0.6f);
                }
                
                // 定身效果 - 禁止目标移动
                target.method_6092(new class_1293(class_1294.field_5909, 15, 127, false, false));
                
                // 禁止目标向上移动
                target.method_18800(0.0, target.method_18798().field_1351 > 0 ? 0.0 : target.method_18798().field_1351, 0.0);
                target.field_6037 = true;
                
                // 每10tick扣血
                if (this.castTicks % 10 == 0) {
                    target.method_5643(this.dragon.method_48923().method_48812(this.dragon), 12.0f);
                }
            }
        }
        
        @Override
        public void method_6270() {
            // 结束时确保目标解除定身
            if (this.dragon.method_5968() != null) {
                // Removes the effect only from the current method_5968 result. A target that was
                // swapped out keeps it until its last 15-tick application expires.
                this.dragon.method_5968().method_6016(class_1294.field_5909);
            }
            super.method_6270();
        }
    }
    
    /**
     * Unlike the other skills it has no cooldown and no random roll. It starts the first time the
     * ratio drops below 0.5 while a target exists, and because of the shared flag it never starts
     * again.
     */
    static class TidalSummonGoal extends class_1352 {
        private final DragonKingEntity dragon;
        private int castTicks = 0;
        
        public TidalSummonGoal(DragonKingEntity dragon) {
            this.dragon = dragon;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        
        public boolean method_6264() {
            if (dragon.hasUsedTidalSummon) return false;
            return dragon.method_6032() < dragon.method_6063() * 0.5f && dragon.method_5968() != null;
        }
        
        public void method_6269() {
            // The flag is set before anything else, so method_6264 refuses every later start.
            dragon.hasUsedTidalSummon = true;
            castTicks = 0;
            dragon.method_5942().method_6340();
            dragon.broadcastSkillTitle("潮汐召唤", class_124.field_1062);
            
            if (dragon.method_37908() instanceof class_3218) {
                class_3218 sw = (class_3218)this.dragon.method_37908();
                sw.method_8396(null, this.dragon.method_24515(), class_3417.field_15203, class_3419.field_15251, 2.0f, 0.5f);
                sw.method_8396(null, this.dragon.method_24515(), class_3417.field_14756, class_3419.field_15251, 2.0f, 1.0f);
            }
            
            // 给自身加载效果
            dragon.method_6092(new class_1293(class_1294.field_5907, 200, 2));
            dragon.method_6092(new class_1293(class_1294.field_5904, 200, 1));
            dragon.method_6092(new class_1293(class_1294.field_5924, 200, 1));
        }
        
        public boolean method_6266() {
            // Only the tick count is checked, so the channel always runs its full 100 ticks even
            // if the target dies.
            return castTicks < 100;
        }
        
        public void method_6268() {
            castTicks++;
            dragon.method_5942().method_6340();
            dragon.method_18800(0, 0, 0);
            
            // 施加抗性提升效果
            dragon.method_6092(new class_1293(class_1294.field_5907, 10, 4, false, false));
            
            if (dragon.method_37908() instanceof class_3218) {
                class_3218 sw = (class_3218)this.dragon.method_37908();
                
                // 潮汐核心粒子效果 - 龙王周围形成水之屏障
                double radius = 4.0 + castTicks / 10.0;
                int particleCount = 40;
                
                for (int i = 0; i < particleCount; i++) {
                    // The 40 points sit 9 degrees apart, and the whole ring turns 0.15 radians
                    // each tick.
                    double angle = 2 * Math.PI * i / particleCount + castTicks * 0.15;
                    double px = dragon.method_23317() + radius * Math.cos(angle);
                    double pz = dragon.method_23321() + radius * Math.sin(angle);
                    
                    // 旋转的潮汐环
                    sw.method_14199(class_2398.field_11238, px, dragon.method_23318(), pz, 2, 0.2, 1.0, 0.2, 0.05);
                    sw.method_14199(class_2398.field_11202, px, dragon.method_23318() + 1.0, pz, 1, 0.1, 0.1, 0.1, 0.0);
                }
                
                // 中心强力粒子爆发
                sw.method_14199(class_2398.field_11238, dragon.method_23317(), dragon.method_23318(), dragon.method_23321(), 20, 1.0, 2.0, 1.0, 0.1);
                
                // 每20tick对周围生物造成伤害和减速
                if (castTicks % 20 == 0) {
                    sw.method_8396(null, this.dragon.method_24515(), class_3417.field_14737, class_3419.field_15251, 1.5f, 0.8f);
                    
                    class_238 tidalBox = new class_238(this.dragon.method_24515()).method_1014(radius);
                    // Matches any living class_1309 except the dragon, not only its target or
                    // players.
                    List<class_1309> victims = sw.method_8390(class_1309.class, tidalBox, e -> e != this.dragon && e.method_5805());
                    
                    for (class_1309 v : victims) {
                        v.method_5643(this.dragon.method_48923().method_48812(this.dragon), 20.0f);
                        v.method_6092(new class_1293(class_1294.field_5909, 40, 2));
                        
                        // 向上击飞
                        v.method_5762(0, 0.5, 0);
                    }
                }
            }
        }
        
        @Override
        public void method_6270() {
            super.method_6270();
        }
    }
    
    static class WaterColumnGoal extends class_1352 {
        private final DragonKingEntity dragon;
        /**
         * Captured in method_6264 and not refreshed while the skill runs, so the dragon keeps
         * facing this entity even if method_5968 changes.
         */
        private class_1309 target;
        private int cooldown = 0;
        private int spitTicks = 0;
        
        public WaterColumnGoal(DragonKingEntity dragon) {
            this.dragon = dragon;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406));
        }
        
        public boolean method_6264() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            this.target = this.dragon.method_5968();
            if (this.target == null || !this.target.method_5805()) return false;
            double distSq = this.dragon.method_5858(this.target);
            // Squared distances avoid a square root. 36 and 400 bound the real distance to between
            // 6 and 20 blocks.
            return distSq > 36 && distSq < 400 && this.dragon.method_6051().method_43057() < 0.15f;
        }
        
        public void method_6269() {
            this.spitTicks = 0;
            // With a 60-tick cooldown and a 15% roll on each later call, this skill can repeat far
            // more often than the roar.
            this.cooldown = 60;
            this.dragon.broadcastSkillTitle("水柱喷射", class_124.field_1075);
            if (this.dragon.method_37908() instanceof class_3218) {
                class_3218 sw = (class_3218)this.dragon.method_37908();
                sw.method_8396(null, this.dragon.method_24515(), class_3417.field_15203, class_3419.field_15251, 1.5f, 0.8f);
            }
        }
        
        public boolean method_6266() {
            // Ends after 30 ticks. It fires every 5 ticks, so a full run gives six volleys, at
            // ticks 5 to 30.
            return this.target != null && this.target.method_5805() && this.spitTicks < 30;
        }
        
        public void method_6268() {
            this.dragon.method_5988().method_6226(this.target, 360, 360);
            this.spitTicks++;
            
            if (this.spitTicks % 5 == 0 && this.dragon.method_37908() instanceof class_3218) {
                class_3218 sw = (class_3218)this.dragon.method_37908();
                
                // 巨大水柱喷射效果
                this.dragon.method_6104(class_1268.field_5808);
                sw.method_8396(null, this.dragon.method_24515(), class_3417.field_14737, class_3419.field_15251, 1.5f, 1.2f);
                
                // 水柱粒子 - 从龙口喷出
                class_243 lookVec = this.dragon.method_5828(1.0f).method_1029();
                for (int i = 1; i <= 20; i++) {
                    class_243 particlePos = this.dragon.method_19538().method_1031(0, this.dragon.method_17682() * 0.7, 0).method_1019(lookVec.method_1021(i));
                    sw.method_14199(class_2398.field_11247, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 3, 0.3, 0.3, 0.3, 0.02);
                    sw.method_14199(class_2398.field_11202, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 2, 0.2, 0.2, 0.2, 0.01);
                    sw.method_14199(class_2398.field_11232, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 1, 0.1, 0.1, 0.1, 0.0);
                }
                
                // 范围伤害检测
                double range = 20.0;
                class_238 aoe = new class_238(this.dragon.method_24515()).method_1014(range);
                List<class_1309> victims = sw.method_8390(class_1309.class, aoe, e -> e != this.dragon && e.method_5805());
                
                for (class_1309 v : victims) {
                    class_243 toVictim = v.method_19538().method_1020(this.dragon.method_19538());
                    double dist = toVictim.method_1033();
                    // The box is only a coarse filter. Real hits need a distance above 1.0 and
                    // below 20.0, and a dot product above 0.8 with the look direction, which is a
                    // cone of about 36.9 degrees. Each volley deals 15.0, so six volleys give at
                    // most 90.0.
                    if (dist < range && dist > 1.0) {
                        double dot = lookVec.method_1026(toVictim.method_1029());
                        if (dot > 0.8) {
                            v.method_5643(this.dragon.method_48923().method_48812(this.dragon), 15.0f);
                            // 击退
                            class_243 push = toVictim.method_1029().method_1021(1.5);
                            // The horizontal push is 1.5 along the line from the dragon, and the
                            // vertical push is a fixed 0.6 whatever the slope.
                            v.method_5762(push.field_1352, 0.6, push.field_1350);
                            // 水花四溅
                            sw.method_14199(class_2398.field_11202, v.method_23317(), v.method_23318() + 1.0, v.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * A close-range skill that needs a target within 5 blocks (squared distance under 25), a 20%
     * roll and an 80-tick cooldown. It lasts 20 ticks and strikes once, on tick 10.
     */
    static class DragonSweepGoal extends class_1352 {
        private final DragonKingEntity dragon;
        private class_1309 target;
        private int cooldown = 0;
        private int sweepTicks = 0;
        
        public DragonSweepGoal(DragonKingEntity dragon) {
            this.dragon = dragon;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }
        
        public boolean method_6264() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            this.target = this.dragon.method_5968();
            if (this.target == null || !this.target.method_5805()) return false;
            double distSq = this.dragon.method_5858(this.target);
            return distSq < 25 && this.dragon.method_6051().method_43057() < 0.2f;
        }
        
        public void method_6269() {
            this.sweepTicks = 0;
            this.cooldown = 80;
            this.dragon.broadcastSkillTitle("龙王横扫", class_124.field_1065);
            if (this.dragon.method_37908() instanceof class_3218) {
                class_3218 sw = (class_3218)this.dragon.method_37908();
                sw.method_8396(null, this.dragon.method_24515(), class_3417.field_14706, class_3419.field_15251, 2.0f, 0.5f);
            }
        }
        
        public boolean method_6266() {
            // Only the tick count is checked, so the wind-up finishes even if the target dies.
            return this.sweepTicks < 20;
        }
        
        public void method_6268() {
            this.sweepTicks++;
            if (this.target != null) {
                this.dragon.method_5988().method_6226(this.target, 360, 360);
            }
            
            if (this.sweepTicks == 10 && this.dragon.method_37908() instanceof class_3218) {
                class_3218 sw = (class_3218)this.dragon.method_37908();
                
                // 横扫动作
                this.dragon.method_6104(class_1268.field_5808);
                sw.method_8396(null, this.dragon.method_24515(), class_3417.field_15152, class_3419.field_15251, 1.5f, 1.5f);
                sw.method_8396(null, this.dragon.method_24515(), class_3417.field_14706, class_3419.field_15251, 2.0f, 0.7f);
                
                // 横扫粒子环 - 环形攻击范围
                for (int angle = 0; angle < 360; angle += 15) {
                    double rad = Math.toRadians(angle);
                    double px = this.dragon.method_23317() + 4.0 * Math.cos(rad);
                    double pz = this.dragon.method_23321() + 4.0 * Math.sin(rad);
                    
                    sw.method_14199(class_2398.field_11227, px, this.dragon.method_23318() + 1.0, pz, 1, 0.0, 0.0, 0.0, 0.0);
                    sw.method_14199(class_2398.field_11202, px, this.dragon.method_23318() + 1.0, pz, 3, 0.3, 0.3, 0.3, 0.05);
                }
                
                // 扫描范围内所有生物
                class_238 sweepBox = new class_238(this.dragon.method_24515()).method_1014(5.0);
                List<class_1309> victims = sw.method_8390(class_1309.class, sweepBox, e -> e != this.dragon && e.method_5805());
                
                for (class_1309 v : victims) {
                    // Every living class_1309 in the box takes 30.0, not only the target.
                    v.method_5643(this.dragon.method_48923().method_48812(this.dragon), 30.0f);
                    // 强力击退
                    class_243 push = v.method_19538().method_1020(this.dragon.method_19538()).method_1029().method_1021(2.0);
                    // The push is 2.0 horizontally away from the dragon, with a fixed 0.8 upward.
                    v.method_5762(push.field_1352, 0.8, push.field_1350);
                    // 扬尘效果
                    sw.method_14199(class_2398.field_11236, v.method_23317(), v.method_23318() + 1.0, v.method_23321(), 2, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }
    }
}
