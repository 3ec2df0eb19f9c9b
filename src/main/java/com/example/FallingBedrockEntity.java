/*
 * Drives a falling block of bedrock that drops, lands, pins entities around its base for a while
 * and then disappears. Every tick ages it; past MAX_AGE it is discarded on both sides, while the
 * falling and pinning logic runs only on the server. While falling it speeds up downward and
 * crushes nearby entities each tick. On the tick it touches ground or hits a wall, it sets the
 * synced LANDED flag, starts the pin timer and deals a large impact. After that it crushes every
 * 10 ticks until the timer runs out.
 */
package com.example;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class FallingBedrockEntity extends class_1297 {
    /** Synced, so the client's renderer sees the landing too. */
    private static final class_2940<Boolean> LANDED = class_2945.method_12791(FallingBedrockEntity.class, class_2943.field_13323);
    /**
     * May be null. When set, it is excluded from hits and credited as the attacker.
     */
    private class_1309 owner;
    /**
     * Counted on client and server alike; the renderer reads it for the spin.
     */
    private int weaponAge = 0;
    private int pinTimer = 0;

    private static final int PIN_DURATION = 100; // 5秒
    /**
     * Caps total life whatever the phase: the pin lasts 100 ticks after landing, so a fall longer
     * than about 60 ticks ends in removal before the pin finishes.
     */
    private static final int MAX_AGE = 160; // 总共8秒

    public FallingBedrockEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void setOwner(class_1309 owner) {
        this.owner = owner;
    }

    public int getWeaponAge() { return weaponAge; }
    public boolean hasLanded() { return this.field_6011.method_12789(LANDED); }
    public int getPinTimer() { return pinTimer; }

    @Override
    protected void method_5693() { this.field_6011.method_12784(LANDED, false); }
    @Override
    protected void method_5749(class_2487 nbt) {}
    @Override
    protected void method_5652(class_2487 nbt) {}

    @Override
    public void method_5773() {
        super.method_5773();
        weaponAge++;

        if (weaponAge > MAX_AGE) {
            this.method_31472();
            return;
        }

        if (this.method_37908().method_8608()) return;
        class_3218 sw = (class_3218) this.method_37908();

        // 1. 下落阶段
        if (!hasLanded()) {
            // 每 tick 向下加速
            method_18799(method_18798().method_1031(0, -0.15, 0));
            // Velocity gains -0.15 per tick, so starting from rest it is -0.6 after four ticks.
            method_5784(class_1313.field_6308, method_18798());

            // A horizontal collision counts as landing too, so hitting a wall also stops it and
            // pins.
            if (method_24828() || field_5992) {
                this.field_6011.method_12778(LANDED, true);
                pinTimer = PIN_DURATION;
                method_18800(0, 0, 0);

                // 落地视觉效果：仅限钉子脚下
                sw.method_14199(class_2398.field_11221, method_23317(), method_23318(), method_23321(), 2, 1.0, 0.5, 1.0, 0);
                sw.method_14199(class_2398.field_11204, method_23317(), method_23318(), method_23321(), 40, 3.0, 0.5, 3.0, 0.1);
                sw.method_8396(null, method_24515(), class_3417.field_15152, class_3419.field_15251, 2.0f, 0.3f);
                sw.method_8396(null, method_24515(), class_3417.field_15236, class_3419.field_15251, 1.5f, 0.5f);

                crushNearbyEntities(30.0f, true); // 落地冲击力极大
            } else {
                crushNearbyEntities(15.0f, false); // 下落沿路碾压
            }
        }
        // 2. 驻留阶段
        else {
            // Decrementing first means that from 100 it crushes at 90, 80, down to 10 (nine
            // times), sparks at 80, 60, 40 and 20, and dissipates when it reaches 0.
            pinTimer--;
            if (pinTimer > 0) {
                // 驻留时持续对脚下输出
                if (pinTimer % 10 == 0) {
                    crushNearbyEntities(5.0f, false);
                }
                // 每 20 tick 蹦出火星
                if (pinTimer % 20 == 0) {
                    sw.method_14199(class_2398.field_11251, method_23317(), method_23318() + 0.5, method_23321(), 10, 2.0, 0.3, 2.0, 0.02);
                    sw.method_8396(null, method_24515(), class_3417.field_15217, class_3419.field_15251, 0.5f, 0.3f);
                }
            } else {
                // 驻留结束，消散
                sw.method_14199(class_2398.field_11204, method_23317(), method_23318(), method_23321(), 20, 2.0, 0.5, 2.0, 0.05);
                this.method_31472();
            }
        }
    }

    private void crushNearbyEntities(float damage, boolean isImpact) {
        // 判定范围只盯着脚下
        class_238 hitBox = new class_238(method_23317() - 2.5, method_23318() - 0.5, method_23321() - 2.5, method_23317() + 2.5, method_23318() + 1.5, method_23321() + 2.5);
        List<class_1309> entities = this.method_37908().method_8390(class_1309.class, hitBox,
                e -> e != owner && !(e instanceof RuLaiFoZuEntity) && e.method_5805());

        for (class_1309 hit : entities) {
            // 有主人时记为主人的攻击，否则为普通伤害
            class_1282 src = owner != null ? this.method_48923().method_48812(owner) : this.method_48923().method_48830();
            // Clearing the hurt cooldown lets every call land, including the per-tick hits while
            // falling.
            hit.field_6008 = 0;
            hit.method_5643(src, damage);

            // 落地冲击时控制时间更长，其余情况较短
            int duration = (isImpact) ? 100 : 30;
            hit.method_6092(new class_1293(class_1294.field_5909, duration, 127));
            hit.method_6092(new class_1293(class_1294.field_5901, duration, 4));
            hit.method_6092(new class_1293(class_1294.field_5919, duration, 0));

            // 物理压制：落地后把目标按在地上
            if (hasLanded()) {
                hit.method_18800(0, -0.5, 0); // 持续向下压
                hit.field_6037 = true;
            }

            if (isImpact && this.method_37908() instanceof class_3218 s) {
                s.method_14199(class_2398.field_11205, hit.method_23317(), hit.method_23318() + 1.0, hit.method_23321(), 20, 0.5, 0.5, 0.5, 0.2);
            }
        }
    }

    @Override
    public boolean method_5863() { return false; }
    @Override
    public boolean method_30948() { return false; }
}
