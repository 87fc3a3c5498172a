// 替身：Minecraft 1.21.1 的复合标签（net.minecraft.nbt.CompoundTag）
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * 按键名保存数值与子标签；缺少的键读出该类型的空值
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Tag value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public float getFloat(String key) {
        // Reads only a value stored by putFloat. Minecraft's getFloat converts any numeric tag, so
        // a double under this key gives 0.0f only in this stub.
        return values.get(key) instanceof Float value ? value : 0.0f;
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Double value ? value : 0.0;
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    /**
     * 取列表标签（本替身不按类型编号筛选）
     */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag value ? value : new ListTag();
    }
}
