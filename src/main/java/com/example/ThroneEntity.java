/*
 * An invulnerable, motionless seat entity that a player mounts by right-clicking it. It keeps no
 * extra tracked or saved data, so the data and NBT hooks are empty.
 */
package com.example;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

/**
 * 王座实体 - 玩家可以坐在上面
 */
public class ThroneEntity extends class_1297 {
    
    public ThroneEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
    
    @Override
    protected void method_5693() {
        // 当前实体暂无额外的同步数据，留空即可。
    }
    
    @Override
    protected void method_5749(class_2487 nbt) {
        // 无需读取额外的保存数据，保持默认。
    }
    
    @Override
    protected void method_5652(class_2487 nbt) {
        // 无需写入额外的保存数据，保持默认。
    }
    
    /**
     * 右键点击时让玩家坐下
     */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Mounting happens only on the server, with the main hand, and only while nobody rides it;
        // every path returns success so the click is consumed.
        if (!this.method_37908().method_8608()) {
            if (hand == class_1268.field_5808 && this.method_5685().isEmpty()) {
                player.method_5804(this);
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5812;
    }
    
    @Override
    public double method_5621() {
        return 0.4D; // 乘坐位置的高度
    }
    
    /**
     * Being hittable lets clicks reach the interact handler; it is collidable but never pushed.
     */
    @Override
    public boolean method_5863() {
        return true;
    }
    
    @Override
    public boolean method_5810() {
        return false;
    }
    
    @Override
    public boolean method_30948() {
        return true;
    }
    
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // 无敌
        return false;
    }
    
    @Override
    public void method_5773() {
        // Velocity is zeroed after the base tick each tick, so it stays in place.
        super.method_5773();
        // 不需要移动
        this.method_18800(0, 0, 0);
    }
}
