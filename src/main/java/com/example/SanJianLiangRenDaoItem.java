/*
 * An item extending class_1829 that puts two timed effects on the target with every hit, before
 * the parent hit logic runs.
 */
package com.example;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;

public class SanJianLiangRenDaoItem extends class_1829 {
    public SanJianLiangRenDaoItem(class_1792.class_1793 settings) {
        // 攻击伤害 20，攻击速度 -2.4
        super(class_1834.field_22033, 20, -2.4f, settings);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Both effects last 100 ticks; amplifiers 0 and 2 mean levels 1 and 3.
        target.method_6092(new class_1293(class_1294.field_5912, 100, 0));
        target.method_6092(new class_1293(class_1294.field_5909, 100, 2));
        return super.method_7873(stack, target, attacker);
    }
}
