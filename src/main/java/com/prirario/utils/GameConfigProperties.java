package com.prirario.utils;

/**
 * 游戏配置（VariableData 中只用作类型）
 */
public class GameConfigProperties {
}
