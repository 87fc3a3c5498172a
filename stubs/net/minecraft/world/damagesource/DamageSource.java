// 替身：Minecraft 1.21.1 的伤害源（net.minecraft.world.damagesource.DamageSource）
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

/**
 * 伤害源：伤害类型、直接造成伤害的实体（如箭）与幕后的实体（如射箭的骷髅）
 */
public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageType type() {
        return type;
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }
}
