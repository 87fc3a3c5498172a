// 替身：Minecraft 1.21.1 的伤害类型（net.minecraft.world.damagesource.DamageType），只含消息 ID
package net.minecraft.world.damagesource;

/**
 * 伤害类型，如 "fall"、"mob"、"arrow"
 */
public record DamageType(String msgId) {
}
