package com.prirario.utils;

/**
 * 键位按钮（VariableData 和 IKeyboardEvent 中只用作类型）
 */
public class KeyboardBtnBean {
}
