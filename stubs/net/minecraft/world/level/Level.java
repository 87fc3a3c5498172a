// 替身：Minecraft 1.21.1 的世界（net.minecraft.world.level.Level），本模组只把它当作类型传递
package net.minecraft.world.level;

/**
 * 实体所在的世界
 */
public class Level {
}
