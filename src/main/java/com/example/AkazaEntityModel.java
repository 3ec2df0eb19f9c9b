/*
 * Poses a biped-style model for AkazaEntity, overriding both arm rotations whenever the entity's
 * synced charging flag is set, after the parent has applied its usual animation.
 */
package com.example;

import net.minecraft.class_572;
import net.minecraft.class_630;

public class AkazaEntityModel extends class_572<AkazaEntity> {
    
    public AkazaEntityModel(class_630 root) {
        super(root);
    }

    @Override
    public void method_17087(AkazaEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        super.method_17087(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        
        if (entity.isCharging()) {
            // Raised arms while charging; negative X rotation lifts the arms up off the body
            this.field_3401.field_3654 = -1.5F;
            this.field_3401.field_3675 = 0.0F;
            this.field_3401.field_3674 = 0.0F;
            
            // The second arm swings to -3.0, almost twice the first arm's angle, so the pose is
            // asymmetric.
            this.field_27433.field_3654 = -3.0F;
            this.field_27433.field_3675 = 0.0F;
            this.field_27433.field_3674 = 0.0F;
        }
    }
}
