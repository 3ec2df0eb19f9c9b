/*
 * Implements class_1832 with constants through one shared INSTANCE: 9999, 12.0, 6.0, 4 and 22. The
 * ingredient method builds a new ingredient from the single item class_1802.field_8494 on each
 * call.
 */
package com.example;

import net.minecraft.class_1802;
import net.minecraft.class_1832;
import net.minecraft.class_1856;
import net.minecraft.class_1935;

public class JinGuBangMaterial implements class_1832 {
    public static final JinGuBangMaterial INSTANCE = new JinGuBangMaterial();

    @Override
    public int method_8025() {
        return 9999;
    }

    @Override
    public float method_8027() {
        return 12.0f;
    }

    @Override
    public float method_8028() {
        return 6.0f;
    }

    @Override
    public int method_8024() {
        return 4;
    }

    @Override
    public int method_8026() {
        return 22;
    }

    @Override
    public class_1856 method_8023() {
        return class_1856.method_8091(new class_1935[]{class_1802.field_8494});
    }
}
