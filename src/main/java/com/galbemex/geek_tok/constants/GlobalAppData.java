/*
 * Keeps the user's chosen apps in one lazily created shared list, loaded once from SPUtils as a
 * JSON array under SAVE_APP_LOCAL_KEY. The list is written back only when saveApp2Local is called,
 * so edits made by position are lost unless a caller saves afterwards. One entry can be marked as
 * the priority app. orderSwipe, singleSwipe and randomSwipe each build a new list from the saved
 * entries and that mark, and appTimeIsZero reports whether any entry still has play time.
 */
package com.galbemex.geek_tok.constants;

import com.alibaba.fastjson.JSONObject;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.Constants;
import com.galbemex.geek_tok.bean.MyAppInfo;
import com.prirario.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已选应用列表：首次使用时从本地读取，saveApp2Local 写回
 */
public class GlobalAppData {
    private static GlobalAppData instance;
    /**
     * getGlobalAppData returns this list itself, so every caller shares it and any change they
     * make is what saveApp2Local writes.
     */
    private final List<MyAppInfo> mAppData = new ArrayList<>();
    /**
     * The app the next run starts with; set by dataPriority4Position.
     */
    private MyAppInfo mPriorityApp;

    private GlobalAppData() {
        String jsonStr = SPUtils.getInstance(BaseApplication.sAppInstance).getString(Constants.SAVE_APP_LOCAL_KEY);
        List<MyAppInfo> localList = JSONObject.parseArray(jsonStr, MyAppInfo.class);
        // When nothing is parsed, the list stays empty rather than failing.
        if (localList != null) {
            mAppData.addAll(localList);
        }
    }

    public static synchronized GlobalAppData getInstance() {
        if (instance == null) {
            instance = new GlobalAppData();
        }
        return instance;
    }

    public void saveApp2Local() {
        SPUtils.getInstance(BaseApplication.sAppInstance).put(Constants.SAVE_APP_LOCAL_KEY, JSONObject.toJSONString(mAppData));
    }

    public List<MyAppInfo> getGlobalAppData() {
        return mAppData;
    }

    public void addAppData(MyAppInfo myAppInfo) {
        mAppData.add(myAppInfo);
    }

    public void removeAppData4Position(int position) {
        MyAppInfo removed = mAppData.remove(position);
        // The mark is compared by reference and cleared when its entry is removed, so singleSwipe
        // never returns an app that is no longer in the list.
        if (removed == mPriorityApp) {
            mPriorityApp = null;
        }
    }

    public MyAppInfo getAppInfo4Position(int position) {
        return mAppData.get(position);
    }

    /**
     * 按包名查找，返回下标，没有则返回 -1
     */
    public int globalAppDataCheckPosition(MyAppInfo myAppInfo) {
        for (int i = 0; i < mAppData.size(); i++) {
            // Matching is by package name, not by reference, so a newly built MyAppInfo for an app
            // already in the list is still found.
            if (mAppData.get(i).packageName.equals(myAppInfo.packageName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 置顶
     */
    public void onTheTop4Position(int position) {
        // Moves the entry to the front and shifts the entries before it back by one, for example
        // [A, B, C] with position 2 becomes [C, A, B]. The priority mark follows the object, so it
        // is kept.
        mAppData.add(0, mAppData.remove(position));
    }

    /**
     * 标记下次从这个应用开始刷，位置不变
     */
    public void dataPriority4Position(int position) {
        mPriorityApp = mAppData.get(position);
    }

    /**
     * 顺序：有剩余时间的应用按列表顺序，被标记的排第一
     */
    public List<MyAppInfo> orderSwipe() {
        List<MyAppInfo> list = new ArrayList<>();
        for (MyAppInfo myAppInfo : mAppData) {
            if (myAppInfo.playTime > 0) {
                // For example, [A(10), B(0), C(5)] with C marked gives [C, A]. B is skipped
                // because it has no time left, and a marked app with zero time is left out as
                // well.
                if (myAppInfo == mPriorityApp) {
                    list.add(0, myAppInfo);
                } else {
                    list.add(myAppInfo);
                }
            }
        }
        return list;
    }

    /**
     * 单个：只刷被标记的应用
     */
    public List<MyAppInfo> singleSwipe() {
        List<MyAppInfo> list = new ArrayList<>();
        if (mPriorityApp != null) {
            // playTime is not checked here, so the marked app is returned even with no time left.
            // Without a mark the list is empty.
            list.add(mPriorityApp);
        }
        return list;
    }

    /**
     * 随机：有剩余时间的应用打乱顺序
     */
    public List<MyAppInfo> randomSwipe() {
        List<MyAppInfo> list = new ArrayList<>();
        for (MyAppInfo myAppInfo : mAppData) {
            if (myAppInfo.playTime > 0) {
                list.add(myAppInfo);
            }
        }
        Collections.shuffle(list);
        return list;
    }

    /**
     * Also returns true for an empty list.
     */
    public boolean appTimeIsZero() {
        for (MyAppInfo myAppInfo : mAppData) {
            if (myAppInfo.playTime > 0) {
                return false;
            }
        }
        return true;
    }
}
