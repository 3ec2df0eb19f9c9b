/*
 * Defines a hostile minion that fights alongside the boss. createAttributes supplies its base
 * stats, method_5959 registers its movement and targeting goals, and method_6121 adds a timed
 * status effect on top of each successful melee hit. The targeting predicate stops minions and the
 * boss from picking each other as targets.
 */
package com.example;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class AkazaMinionEntity extends class_1588 {

    public AkazaMinionEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.method_49477(1.0F);
    }

    /**
     * Starts from the parent's default attribute set and overrides four attributes with 60.0,
     * roughly 0.35, 8.0 and 0.5.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 60.0)
                .method_26868(class_5134.field_23719, 0.3499999940395355)
                .method_26868(class_5134.field_23721, 8.0)
                .method_26868(class_5134.field_23718, 0.5);
    }

    @Override
    protected void method_5959() {
        // Goals in field_6201 drive behaviour and goals in field_6185 choose targets. A smaller
        // priority number wins when goals compete, so the melee goal at 2 takes over from
        // wandering at 3.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.2D, false)); // 近战攻击
        this.field_6201.method_6277(3, new class_1394(this, 1.0D));
        this.field_6201.method_6277(4, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(5, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        // Targets any class_1309 except the boss type and other minions, and only while
        // method_5805 holds, so the arena's mobs never turn on one another.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1309.class, 10, true, false, e -> !(e instanceof AkazaEntity || e instanceof AkazaMinionEntity) && e.method_5805()));
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // The effect is added only when the parent attack reports a hit and the target is a
        // class_1309. Amplifier 1 means the second effect level, and the original hit result is
        // returned unchanged.
        boolean hit = super.method_6121(target);
        if (hit && target instanceof class_1309 livingEntity) {
            // 命中后给目标附加一个持续100刻的负面效果
            livingEntity.method_37222(new class_1293(class_1294.field_5920, 100, 1), this);
        }
        return hit;
    }
}
