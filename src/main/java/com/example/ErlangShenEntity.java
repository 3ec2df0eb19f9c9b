/*
 * A hostile boss mob that holds a fixed weapon, plays its music once, and fights with a charged
 * beam, melee and summoned wolves. The beam goal writes the target's entity id into a synced data
 * field. The entity's tick counts beamTicks up while that id is nonzero, and the renderer turns
 * that count into beam width and colour. A second goal spawns five boosted wolves aimed at the
 * current target when health is low. checkXiaoTianQuan rewards a player who brings a tamed wolf
 * nearby, taking the wolf and giving the weapon.
 */
package com.example;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1493;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class ErlangShenEntity extends class_1588 {
    /**
     * A synced boolean that is true once the music has played. It is also written to NBT so the
     * music does not replay after a reload.
     */
    private static final class_2940<Boolean> HAS_ENTERED = class_2945.method_12791(ErlangShenEntity.class, class_2943.field_13323);
    /**
     * A synced entity id of the beam target, where 0 means no beam. The client reads it through
     * getBeamTarget to draw the beam.
     */
    private static final class_2940<Integer> BEAM_TARGET_ID = class_2945.method_12791(ErlangShenEntity.class, class_2943.field_13327);
    
    /**
     * Counts ticks of an active beam from 0 up to getWarmupTime (60) and resets to 0 when the
     * target id is cleared. It runs on both sides and is not saved. It is separate from the goal's
     * own beamTicks counter.
     */
    public int beamTicks;

    protected ErlangShenEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        // The mob spawns holding the weapon. A drop chance of 0 stops the held copy from dropping,
        // so the explicit drop in method_16077 is the one source of the item.
        this.method_6122(class_1268.field_5808, new class_1799(ExampleMod.SAN_JIAN_LIANG_REN_DAO));
        this.method_5946(class_1304.field_6173, 0.0f);
    }

    /**
     * Base attributes for the mob. The same keys the dog code uses for HP, attack and speed here
     * give 800 health, 50 attack and 0.3 speed, plus further values of 25, 1.0 and 128.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 800.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23721, 50.0)
                .method_26868(class_5134.field_23724, 25.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 128.0);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(HAS_ENTERED, false);
        this.field_6011.method_12784(BEAM_TARGET_ID, 0);
    }

    public boolean hasEntered() {
        return this.field_6011.method_12789(HAS_ENTERED);
    }

    public void setHasEntered(boolean entered) {
        this.field_6011.method_12778(HAS_ENTERED, entered);
    }

    public void setBeamTarget(int entityId) {
        this.field_6011.method_12778(BEAM_TARGET_ID, entityId);
    }

    public boolean hasBeamTarget() {
        return this.field_6011.method_12789(BEAM_TARGET_ID) != 0;
    }

    /**
     * On the client, the server's target is not available, so the synced id is looked up in the
     * world. The cast assumes that id names a living entity. On the server it returns the current
     * attack target.
     */
    public class_1309 getBeamTarget() {
        if (!hasBeamTarget()) return null;
        if (this.method_37908().field_9236) {
            if (hasBeamTarget()) {
                return (class_1309) this.method_37908().method_8469(this.field_6011.method_12789(BEAM_TARGET_ID));
            }
            return null;
        }
        return this.method_5968();
    }

    public int getWarmupTime() { return 60; }

    /**
     * Gives the fraction of warmup elapsed, with the partial tick added for smooth rendering. For
     * example, beamTicks 30 with tickDelta 0.5 gives 30.5 / 60 ≈ 0.51. The result can reach just
     * over 1 (61 / 60) because beamTicks stops at 60.
     */
    public float getBeamProgress(float tickDelta) {
        return (beamTicks + tickDelta) / this.getWarmupTime();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // Only HasEntered is persisted; the beam target id starts at 0 again after loading.
        super.method_5652(nbt);
        nbt.method_10556("HasEntered", this.hasEntered());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if(nbt.method_10545("HasEntered")) this.setHasEntered(nbt.method_10577("HasEntered"));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Plays the music once, 40 ticks after spawning and only on the server; the synced and
        // saved flag stops it from repeating.
        if (!this.method_37908().method_8608() && !hasEntered() && this.field_6012 >= 40) {
            this.method_37908().method_8396(null, this.method_24515(), ExampleMod.ERLANG_BGM_EVENT, class_3419.field_15251, 20.0f, 1.0f);
            setHasEntered(true);
        }

        // This runs on both sides, so the client's beamTicks follows the synced target id. The
        // look control keeps the head turned toward the target while a beam is active.
        if (hasBeamTarget()) {
            if (beamTicks < getWarmupTime()) beamTicks++;
            class_1309 target = getBeamTarget();
            if (target != null) {
                this.method_5988().method_6226(target, 90.0f, 90.0f);
                this.method_5988().method_6231();
            }
        } else {
            beamTicks = 0;
        }
    }

    @Override
    protected void method_5959() {
        // Lower numbers have higher priority. The beam goal (2) outranks the summon (3) and melee
        // (4) goals and claims both move and look controls.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new ErlangLaserAttackGoal(this));
        this.field_6201.method_6277(3, new SummonDogsGoal(this));
        // Melee goal whose reach is the parent's squared attack distance plus 12. This lets blows
        // land from slightly further away than the parent would allow.
        this.field_6201.method_6277(4, new class_1366(this, 1.2, false) {
            @Override
            protected double method_6289(class_1309 entity) {
                return super.method_6289(entity) + 12.0;
            }
        });

        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 16.0f));
        this.field_6201.method_6277(7, new class_1394(this, 1.0));

        // The priority 1 target goal reacts to whoever hurt the mob before the hostile-mob scan at
        // priority 3.
        this.field_6185.method_6277(1, new class_1399(this));
        // Targets hostile mobs except other Erlang Shen entities and the three named allied entity
        // types.
        this.field_6185.method_6277(3, new class_1400<>(this, class_1588.class, 10, false, false, entity -> {
            return !(entity instanceof ErlangShenEntity) && 
                   !(entity instanceof QiTianDaShengEntity) &&
                   !(entity instanceof JadeEmperorEntity) &&
                   !(entity instanceof ZhuBajieEntity);
        }));
    }

    /**
     * Summons five wolves around the mob at most once per cooldown. It runs only on a server
     * world.
     */
    static class SummonDogsGoal extends class_1352 {
        private final ErlangShenEntity erlang;
        /**
         * Counts down once per start check, not per tick, so 600 means 600 calls to method_6264
         * before another summon is possible.
         */
        private int cooldown = 0;

        public SummonDogsGoal(ErlangShenEntity erlang) {
            this.erlang = erlang;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            if (cooldown > 0) { cooldown--; return false; }
            if (erlang.method_5968() == null) return false;
            // Starts only with a target, below 60% health (e.g. under 480 of 800), and on a 3%
            // random roll per check.
            return erlang.method_6032() < erlang.method_6063() * 0.6f && erlang.method_6051().method_43057() < 0.03f;
        }

        @Override
        public boolean method_6266() { return false; }

        @Override
        public void method_6269() {
            cooldown = 600;
            if (erlang.method_37908() instanceof class_3218 sw) {
                class_1309 target = erlang.method_5968();
                
                // Message players within range when summoning
                for (class_3222 p : sw.method_18456()) {
                    // 2500 is a squared distance, so players within 50 blocks get the message.
                    if (erlang.method_5858(p) < 2500.0) {
                        p.method_7353(class_2561.method_43470("§6§l二郎神：哮天犬，给我上！"), false);
                    }
                }

                // Summoning sounds
                sw.method_8396(null, erlang.method_24515(), class_3417.field_15117, class_3419.field_15251, 3.0f, 0.8f);
                sw.method_8396(null, erlang.method_24515(), class_3417.field_14575, class_3419.field_15251, 2.0f, 0.6f);
                
                // Places the wolves every 72 degrees on a circle of radius 3. For i = 1, the
                // offset is about cos 72° × 3 ≈ 0.93 in x and sin 72° × 3 ≈ 2.85 in z. Each wolf
                // faces its spawn angle.
                for (int i = 0; i < 5; i++) {
                    class_1493 dog = class_1299.field_6055.method_5883(sw);
                    // A wolf that fails to be created is skipped, so fewer than five may appear.
                    if (dog == null) continue;
                    double angle = Math.toRadians(i * 72);
                    double spawnX = erlang.method_23317() + Math.cos(angle) * 3.0;
                    double spawnZ = erlang.method_23321() + Math.sin(angle) * 3.0;
                    dog.method_5808(spawnX, erlang.method_23318(), spawnZ, i * 72f, 0.0f);
                    
                    // ✨ 顶级属性：60HP、20攻击、0.45速度
                    dog.method_5996(class_5134.field_23716).method_6192(60.0);
                    // Health is set after raising the maximum; otherwise the wolf would keep its
                    // old, lower current health.
                    dog.method_6033(60.0f);
                    dog.method_5996(class_5134.field_23721).method_6192(20.0);
                    dog.method_5996(class_5134.field_23719).method_6192(0.45);
                    
                    // ✨ 神圣光环：两种增益效果，持续 600 刻
                    dog.method_6092(new class_1293(class_1294.field_5904, 600, 1, false, false));
                    dog.method_6092(new class_1293(class_1294.field_5907, 600, 0, false, false));

                    dog.method_5665(class_2561.method_43470("§6神犬"));
                    dog.method_5880(true);
                    // Makes the wolf angry at the mob's current target by UUID for 1200 ticks, so
                    // it attacks without being tamed. The target cannot be null here because
                    // method_6264 required one.
                    dog.method_29513(target.method_5667());
                    dog.method_29514(1200);
                    sw.method_8649(dog);
                    
                    // Spawn particles for each dog
                    sw.method_14199(class_2398.field_11204, spawnX, erlang.method_23318() + 0.5, spawnZ, 10, 0.5, 0.3, 0.5, 0.1);
                    sw.method_14199(class_2398.field_11240, spawnX, erlang.method_23318() + 0.5, spawnZ, 5, 0.3, 0.3, 0.3, 0.05);
                }
                
                // Center summoning burst
                sw.method_14199(class_2398.field_11236, erlang.method_23317(), erlang.method_23318(), erlang.method_23321(), 3, 1.0, 0.5, 1.0, 0.0);
            }
        }
    }

    /**
     * A charged beam attack. After a 10-tick lead-in, the beam appears; after 60 more ticks facing
     * the target, it deals 30 damage and sets fire. The goal then clears the mob's target, which
     * ends it through method_6266.
     */
    static class ErlangLaserAttackGoal extends class_1352 {
        private final ErlangShenEntity erlang;
        private int beamTicks;

        public ErlangLaserAttackGoal(ErlangShenEntity erlang) {
            this.erlang = erlang;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = erlang.method_5968();
            if (target == null || !target.method_5805()) return false;
            double distSq = erlang.method_5858(target);
            return distSq > 64.0 && distSq < 1600.0;
        }

        @Override
        public boolean method_6266() {
            class_1309 target = erlang.method_5968();
            return target != null && target.method_5805() && erlang.method_5858(target) < 2500.0 && erlang.method_6057(target);
        }

        @Override
        public void method_6269() {
            // Starting at -10 gives a short aim delay before the beam shows. It is set to the
            // target id here as well, so the beam is drawn during the lead-in too.
            this.beamTicks = -10;
            erlang.method_5942().method_6340();
            erlang.method_5988().method_6226(erlang.method_5968(), 90.0f, 90.0f);
            erlang.field_6007 = true;
            erlang.setBeamTarget(erlang.method_5968().method_5628());
        }

        /**
         * Clearing the id to 0 makes the entity tick reset beamTicks and hides the beam on the
         * client.
         */
        @Override
        public void method_6270() { erlang.setBeamTarget(0); }

        @Override
        public void method_6268() {
            class_1309 target = erlang.method_5968();
            if (target != null) {
                erlang.method_5942().method_6340();
                erlang.method_5988().method_6226(target, 90.0f, 90.0f);
                // Losing sight clears the target, which fails method_6266 and stops the goal.
                if (!erlang.method_6057(target)) {
                    erlang.method_5980(null);
                } else {
                    // Counts nothing while the body yaw and head yaw differ by more than 45
                    // degrees. The charge only progresses while the mob is roughly facing its
                    // target.
                    float yawDiff = Math.abs(class_3532.method_15393(erlang.field_6283 - erlang.field_6241));
                    if (yawDiff > 45.0f) return;

                    beamTicks++;
                    // At tick 0, after the 10-tick lead-in, the target id is re-sent and the
                    // charge sound plays once.
                    if (beamTicks == 0) {
                        erlang.setBeamTarget(target.method_5628());
                        if (!erlang.method_37908().field_9236) {
                            erlang.method_37908().method_8396(null, erlang.method_24515(), class_3417.field_15203, class_3419.field_15251, 1.0f, 1.0f);
                        }
                    } else if (beamTicks >= erlang.getWarmupTime()) {
                        float damage = 30.0f;
                        target.method_5643(erlang.method_48923().method_48831(), damage);
                        target.method_5639(5);
                        if (!erlang.method_37908().field_9236) {
                            erlang.method_37908().method_8396(null, target.method_24515(), class_3417.field_15152, class_3419.field_15251, 2.0f, 1.0f);
                            // Explosion particles on hit
                            ((class_3218)erlang.method_37908()).method_14199(class_2398.field_11236, target.method_23317(), target.method_23323(0.5), target.method_23321(), 10, 0.5, 0.5, 0.5, 0.0);
                            // Knock the target back
                            target.method_6005(1.5, erlang.method_23317() - target.method_23317(), erlang.method_23321() - target.method_23321());
                        }
                        erlang.method_5980(null);
                    }
                }
            }
        }
    }

    public boolean method_17326() { return true; }

    public void method_5982() {
    }

    @Override
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        super.method_16077(source, causedByPlayer);
        // Adds the weapon to whatever the superclass drops on death. The held copy itself has drop
        // chance 0.
        this.method_5706(ExampleMod.SAN_JIAN_LIANG_REN_DAO);
    }

    /**
     * Looks for tamed wolves owned by this player within 10 blocks of the mob's bounding box. If
     * one is found, the first is removed from the world and the player receives the weapon plus a
     * thank-you message. Otherwise the player gets a request to bring a tamed wolf. Both branches
     * send a chat message; the sound plays only server-side.
     */
    public void checkXiaoTianQuan(class_3222 player) {
        List<class_1493> wolves = this.method_37908().method_8390(class_1493.class, this.method_5829().method_1014(10.0), 
            w -> w.method_6181() && w.method_6139() != null && w.method_6139().equals(player.method_5667()));
        
        if (!wolves.isEmpty()) {
            class_1493 xiaoTian = wolves.get(0);
            xiaoTian.method_31472();
            player.method_7270(new class_1799(ExampleMod.SAN_JIAN_LIANG_REN_DAO));
            player.method_7353(class_2561.method_43470("§e杨戬：干得好，你帮我找回了哮天犬，这把神兵【三尖两刃刀】赐予你了！"), false);
            if (!this.method_37908().field_9236) {
                this.method_37908().method_8396(null, this.method_24515(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
            }
        } else {
            player.method_7353(class_2561.method_43470("§c杨戬：我的哮天犬走失了，如果你能带一只驯服的狼来见我，必有重赏！"), false);
        }
    }
}
