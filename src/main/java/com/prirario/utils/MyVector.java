package com.prirario.utils;

import java.util.Vector;

/**
 * 游戏信息列表（VariableData 中只用作类型）
 */
public class MyVector<T> extends Vector<T> {
}
