/*
 * Builds the floating menu's script list for one package. It reads every saved script from the
 * JSON array under SAVE_APP_AUTO_KEY and keeps those whose page name equals the package. For each
 * script kept, it replaces the actions with any list stored under that script's own save key.
 */
package com.galbemex.geek_tok.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.Constants;
import com.galbemex.geek_tok.bean.ActionBean;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.prirario.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮菜单的功能列表：当前应用的已保存脚本。悬浮菜单第二次长按保存在脚本 saveSPKey 下的
 * 动作位置会替换脚本原来的动作，直到脚本在 AddAuto222 里再次保存。
 */
public class FloatFunctionUIDataManage {

    public List<AutoActionBean> getUIData(String packageName) {
        List<AutoActionBean> result = new ArrayList<>();
        SPUtils sp = SPUtils.getInstance(BaseApplication.sAppInstance);
        String json = sp.getString(Constants.SAVE_APP_AUTO_KEY);
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        List<AutoActionBean> all = JSONObject.parseArray(json, AutoActionBean.class);
        if (all == null) {
            return result;
        }
        for (AutoActionBean bean : all) {
            // A null package name skips every script, so the result is an empty list.
            if (bean == null || packageName == null || !packageName.equals(bean.getPageName())) {
                continue;
            }
            String preset = sp.getString(bean.getSaveSPKey());
            // If the override is empty or does not parse, the script keeps the actions it was
            // saved with.
            if (!TextUtils.isEmpty(preset)) {
                List<ActionBean> actions = JSONObject.parseArray(preset, ActionBean.class);
                if (actions != null) {
                    bean.setActionBeanList(actions);
                }
            }
            result.add(bean);
        }
        // A new list is built on every call, so changes to it do not affect what is stored.
        return result;
    }
}
