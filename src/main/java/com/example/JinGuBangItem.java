/*
 * Defines the staff item. In one equipment slot it reports two attribute modifiers, and using it
 * in one hand passes the pillar toggle to JinGuBangPillarSystem, which only ever receives a
 * class_3218 world.
 */
package com.example;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

public class JinGuBangItem extends class_1792 {
    public JinGuBangItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        // Only slot class_1304.field_6173 gets the modifiers, and a new immutable map is built on
        // each call; every other slot falls back to the parent's map.
        if (slot == class_1304.field_6173) {
            ImmutableMultimap.Builder<class_1320, class_1322> builder = ImmutableMultimap.builder();
            // Both values, 39.0 and -2.4, use operation field_6328 under the inherited identifiers
            // field_8006 and field_8001.
            builder.put(class_5134.field_23721, new class_1322(
                    field_8006, "Jin Gu Bang modifier", 39.0, class_1322.class_1323.field_6328));
            builder.put(class_5134.field_23723, new class_1322(
                    field_8001, "Jin Gu Bang modifier", -2.4, class_1322.class_1323.field_6328));
            return builder.build();
        }
        return super.method_7844(slot);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only hand class_1268.field_5808 does anything; the other hand returns its stack
        // unchanged through method_22430.
        if (hand != class_1268.field_5808) {
            return class_1271.method_22430(user.method_5998(hand));
        }
        // When method_8608 is true the call returns before the cast below, so no pillar state is
        // ever touched on that side.
        if (world.method_8608()) {
            return class_1271.method_22427(user.method_5998(hand));
        }
        return JinGuBangPillarSystem.togglePillar((class_3218)world, user, user.method_5998(hand));
    }
}
