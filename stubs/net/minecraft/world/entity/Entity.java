// 替身：Minecraft 1.21.1 的实体（net.minecraft.world.entity.Entity），含 NeoForge 的持久化数据
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

/**
 * 世界中的实体：类型、UUID、坐标与持久化数据
 */
public class Entity {
    private final EntityType type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** 名称，默认为类型名 */
    public Component getName() {
        // This is always the type name here. Minecraft's getName uses an entity's custom name
        // first when one is set.
        return type.getDescription();
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Level level() {
        return level;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    /** NeoForge 为每个实体提供的持久化数据 */
    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
