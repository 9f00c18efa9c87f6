/*
 * Builds a nine-byte device settings command from the user's choices and sends it over BLE when
 * the title bar's right button is tapped. initView seeds the command from the GlobalDevSetBean
 * singleton, then fills four four-column grids: a fixed set of seven modes, like intervals, like
 * probabilities and slide start/end ranges. Clicking a value tile overwrites one or two command
 * bytes and marks only that tile checked; the last tile of each editable grid opens the shared
 * EditDialog to add a value. The editable lists are saved as JSON through SPUtils, so user-added
 * values appear again on the next visit.
 */
package com.galbemex.geek_tok.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prirario.utils.HexTools;
import com.prirario.utils.SPUtils;
import com.galbemex.baseui.listener.OnRecyclerViewItemClick;
import com.galbemex.baseui.listener.OnRecyclerViewItemLongClick;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.adapter.SlideIntervalAdapter;
import com.galbemex.geek_tok.adapter.SlidingScreenAdapter;
import com.galbemex.geek_tok.bean.DevSetBean;
import com.galbemex.geek_tok.bean.MyMultipleBean;
import com.galbemex.geek_tok.ble.BleManager;
import com.galbemex.geek_tok.constants.GlobalDevSetBean;
import com.galbemex.geek_tok.utils.L;
import com.galbemex.geek_tok.widget.EditDialog;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends AbsTitleBarActivity {
    private RecyclerView mRvSlidingScreenTime, mRvRandomLikes;
    private RecyclerView rv_sliding_mode;
    private List<MyMultipleBean> slidingMode;
    private SlidingScreenAdapter slidingModeAdapter;
    /**
     * Command being built, one slot per index: 0 is the 0xA5 header, 1 is the length (0 here,
     * filled on save), 2 is BleManager.CMD_SET, 3 the mode, 4 and 5 slide start and end, 6 like
     * interval, 7 like probability, 8 a trailing 0. Click handlers write these slots by fixed
     * index, so this order must not change.
     */
    List<Byte>setArray;
    SlideIntervalAdapter mSlidingScreenAdapter;
    /**
     * Slide range tiles. The whole list, including its trailing add tile, is saved under
     * SLIDE_SCREEN_INTERVAL.
     */
    List<MyMultipleBean> mSlidingScreenData;
    private List<MyMultipleBean> mRandomLikesData;
    private SlidingScreenAdapter mRandomLikesAdapter;
    /**
     * Array form of setArray, rebuilt on every save and handed to BleManager.
     */
    private byte[] devSet;
    private String mConnectDevAddress;
    /**
     * Holds the start time from the first dialog step until the end-time step completes it. It is
     * replaced each time a new range entry begins.
     */
    DevSetBean slidingGapSetBean;
    /**
     * A single dialog reused by every add tile. Each use replaces its title, hint and confirm
     * listener, so only the most recently set listener is active.
     */
    EditDialog editDialog;
    private SlidingScreenAdapter likeChanceAdapter;
    private RecyclerView likeChance;
    private List<MyMultipleBean> likeChanceData;
    private LinearLayout vessel_like_chance;
    private LinearLayout vessel_random_likes;

    /**
     * Opens this screen from any Context with no extras. Its state comes from GlobalDevSetBean and
     * saved preferences.
     */
    public static void start(Context context){
        Intent intent  = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        // Order matters here. The admin defaults must exist before initRandomLike and initLikeGap
        // use them, setArray must exist before initSlidingMode reads byte 3, and findview must run
        // before any init method touches the views.
        initAdminData();
        setRightText(R.string.save);
        initSetArray();
        setTitleText(R.string.set);
        findview();
        initSlidingMode();
        initRandomLike();
        initLikeGap();
        initSlidingGap();
    }
    /**
     * Built-in values. They seed the lists when nothing usable is saved, and long click ignores
     * them, so they can never be deleted.
     */
    private List<Integer> adminRandomLikeData;
    private List<Integer> adminLikeGapData;

    private void initAdminData() {
        adminRandomLikeData = new ArrayList<>();
        adminRandomLikeData.add(20);
        adminRandomLikeData.add(50);
        adminRandomLikeData.add(100);

        adminLikeGapData = new ArrayList<>();
        adminLikeGapData.add(1);
        adminLikeGapData.add(5);
        adminLikeGapData.add(8);
    }

    private void findview() {
        mRvSlidingScreenTime = findViewById(R.id.rv_sliding_screen_time);
        mRvRandomLikes = findViewById(R.id.rv_sliding_random_likes);
        rv_sliding_mode = findViewById(R.id.rv_sliding_mode);
        vessel_like_chance = findViewById(R.id.vessel_like_chance);
        vessel_random_likes = findViewById(R.id.vessel_random_likes);
        likeChance = findViewById(R.id.rv_like_chance);
    }

    /**
     * Each GlobalDevSetBean value is narrowed by a (byte) cast, which keeps only its low 8 bits;
     * e.g. 120 becomes 0x78.
     */
    private void initSetArray() {
        setArray = new ArrayList<>();
        setArray.add((byte)0xA5);
        setArray.add((byte)0x00);
        setArray.add((byte) BleManager.CMD_SET);
        setArray.add((byte) GlobalDevSetBean.getInstance().currentMode);
        setArray.add((byte) GlobalDevSetBean.getInstance().customSlidingStart);
        setArray.add((byte) GlobalDevSetBean.getInstance().customSlidingEnd);
        setArray.add((byte) GlobalDevSetBean.getInstance().likeFrequency);
        setArray.add((byte) GlobalDevSetBean.getInstance().likeRandom);
        setArray.add((byte)0x00);
        // Created here so it exists before any grid handler can open it.
        editDialog = new EditDialog(mContext);
    }
    /**
     * Preference keys for the user's like probability list and like interval list, each stored as
     * a JSON integer array.
     */
    private final String RANDOM_LIKE_SP_KEY = "random_like";
    private final String LIKE_GAP_SP_KEY = "like_gap";
    private List<Integer> randomLikeData;
    private List<Integer> likeGapData;
    /**
     * Builds the like interval grid: saved or default values, plus the device's current
     * likeFrequency, one tile each, followed by an add tile. Selecting a tile writes byte 6; the
     * add tile appends a new value and saves it.
     */
    private void initLikeGap() {
        likeChanceData = new ArrayList<>();
        // A null result means nothing usable is stored, and the branch below falls back to the
        // defaults.
        likeGapData = JSONObject.parseArray(SPUtils.getInstance(mContext).getString(LIKE_GAP_SP_KEY),Integer.class);
        if (likeGapData == null) {
            likeGapData = new ArrayList<>();
            likeGapData.addAll(adminLikeGapData);//若获取为空，代表没有编辑过，  获取默认值列表
        }
        // The current interval is added when missing so that one tile can show it checked. This
        // extra value reaches preferences only when the list is next saved by an add or a delete.
        if(!likeGapData.contains(GlobalDevSetBean.getInstance().likeFrequency)){
            likeGapData.add(GlobalDevSetBean.getInstance().likeFrequency);
        }
        for (int i = 0; i < likeGapData.size() ; i++) {
            MyMultipleBean bean = new MyMultipleBean();
            DevSetBean devSetBean = new DevSetBean();
            // checkText is only the label. startTime holds the value itself and is compared with
            // likeFrequency to pre-check the matching tile.
            devSetBean.checkText = String.format(getString(R.string.once_second),likeGapData.get(i));
            devSetBean.startTime = likeGapData.get(i);
            devSetBean.isCheck = GlobalDevSetBean.getInstance().likeFrequency == devSetBean.startTime;
            bean.setDevSetBean(devSetBean);
            likeChanceData.add(bean);
        }
        // The trailing tile with itemType 1 is the add tile. Selection loops stop at size() - 1 to
        // skip it.
        MyMultipleBean bean = new MyMultipleBean();
        bean.setItemType(1);
        likeChanceData.add(bean);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        likeChanceAdapter = new SlidingScreenAdapter();
        likeChanceAdapter.setOnRecyclerViewItemLongClick(new OnRecyclerViewItemLongClick<MyMultipleBean>() {
            @Override
            public void OnItemLongClick(View itemView, MyMultipleBean mItemBean, int position) {
                // Admin values return early, so built-in tiles never enter edit state.
                if(adminLikeGapData.contains(mItemBean.getDevSetBean().startTime)){
                   return;
                }
                mItemBean.getDevSetBean().isEdit = !mItemBean.getDevSetBean().isEdit;
                likeChanceAdapter.notifyDataSetChanged();
            }
        });
        // Removes the tile from the adapter data and from likeChanceData, drops its value from
        // likeGapData and rewrites the saved JSON. The value is located with indexOf; e.g.
        // deleting 3 from [1, 5, 8, 3] removes index 3.
        likeChanceAdapter.setOnRecyclerViewItemChildClick((view, myMultipleBean, position) -> {
                likeChanceAdapter.getData().remove(myMultipleBean);
                likeChanceData.remove(myMultipleBean);
                L.d(myMultipleBean.getDevSetBean() + "________________________" + myMultipleBean.getDevSetBean().startTime);
                likeGapData.remove(likeGapData.indexOf(myMultipleBean.getDevSetBean().startTime));
                String likeGapDataString = JSONObject.toJSONString(likeGapData);
                L.d(likeGapDataString+"\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                SPUtils.getInstance(BaseApplication.sAppInstance).put(LIKE_GAP_SP_KEY, likeGapDataString);
                likeChanceAdapter.notifyDataSetChanged();
        });
        likeChanceAdapter.addAll(likeChanceData);
        likeChance.setAdapter(likeChanceAdapter);
        likeChance.setLayoutManager(gridLayoutManager);

        // A value tile (itemType 0) becomes the selection: byte 6 gets its startTime, and only the
        // tile at the clicked position stays checked. The add tile opens the dialog instead.
        likeChanceAdapter.setOnRecyclerViewItemClick((view, myMultipleBean, likeChancePosition) -> {
            if(myMultipleBean.itemType() == 0) {
                DevSetBean devSetBean = myMultipleBean.getDevSetBean();
                setArray.set(6, (byte) devSetBean.startTime);
                for (int i = 0; i < likeChanceData.size() - 1; i++) {
                    DevSetBean item = likeChanceData.get(i).getDevSetBean();
                    if (i == likeChancePosition) {
                        item.isCheck = true;
                    } else {
                        item.isCheck = false;
                    }
                    likeChanceAdapter.notifyDataSetChanged();
                }
            }else {
                editDialog.setTitle(getString(R.string.like_chance));
                editDialog.setHint(getString(R.string.second_once));
                editDialog.show();
                // The listener is replaced each time the dialog opens, so this confirm handling
                // applies until another add tile reopens it.
                editDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
                    @Override
                    public void confirmClickListener(int startTime) {
                        // A duplicate only shows a toast; nothing is added or saved.
                        if (likeGapData.contains(startTime)) {
                            Toast.makeText(mContext, getString(R.string.valeue_is_there), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        DevSetBean devSetBean = new DevSetBean();
                        MyMultipleBean bean = new MyMultipleBean();
                        devSetBean.startTime = startTime;
                        devSetBean.checkText = String.format(getString(R.string.once_second), devSetBean.startTime);
                        bean.setDevSetBean(devSetBean);
                        // Inserted at size() - 1 so the add tile stays last. The new tile starts
                        // unchecked and leaves setArray unchanged until it is clicked.
                        likeChanceData.add(likeChanceData.size() - 1, bean);
                        likeChanceAdapter.addAll(likeChanceData);
                        likeChanceAdapter.notifyDataSetChanged();
                        // likeGapData mirrors the value tiles without the add tile, and this list
                        // is what gets saved.
                        likeGapData.add(startTime);
                        String likeGapDataString = JSONObject.toJSONString(likeGapData);
                        SPUtils.getInstance(BaseApplication.sAppInstance).put(LIKE_GAP_SP_KEY, likeGapDataString);
                    }
                });
            }
        });
    }

    /**
     * Same structure as initLikeGap, applied to the like probability grid. Values come from
     * RANDOM_LIKE_SP_KEY or the admin defaults, the current likeRandom is added if missing, labels
     * use d_probability, and selecting a tile writes byte 7.
     */
    private void initRandomLike() {
        mRandomLikesData = new ArrayList<>();
        randomLikeData = JSONObject.parseArray(SPUtils.getInstance(mContext).getString(RANDOM_LIKE_SP_KEY),Integer.class);
        if (randomLikeData == null) {
            randomLikeData = new ArrayList<>();
            randomLikeData.addAll(adminRandomLikeData);//若获取为空，代表没有编辑过，  获取默认值列表
        }
        // Added when missing so the device's current probability has a tile to check. It is saved
        // only on the next add or delete.
        if(!randomLikeData.contains(GlobalDevSetBean.getInstance().likeRandom)){
            randomLikeData.add(GlobalDevSetBean.getInstance().likeRandom);
        }
        for (int i = 0; i < randomLikeData.size() ; i++) {
            MyMultipleBean bean = new MyMultipleBean();
            DevSetBean devSetBean = new DevSetBean();
            devSetBean.startTime = randomLikeData.get(i);
            devSetBean.isCheck = GlobalDevSetBean.getInstance().likeRandom == devSetBean.startTime;
            devSetBean.checkText = String.format(getString(R.string.d_probability),devSetBean.startTime);
            bean.setDevSetBean(devSetBean);
            mRandomLikesData.add(bean);
        }

        MyMultipleBean bean = new MyMultipleBean();
        bean.setItemType(1);
        mRandomLikesData.add(bean);

        mRandomLikesAdapter = new SlidingScreenAdapter();
        mRandomLikesAdapter.setOnRecyclerViewItemLongClick(new OnRecyclerViewItemLongClick<MyMultipleBean>() {
            @Override
            public void OnItemLongClick(View itemView, MyMultipleBean mItemBean, int position) {
                // Admin values (20, 50, 100) return early, so they can never be toggled into edit
                // state.
                if(adminRandomLikeData.contains(mItemBean.getDevSetBean().startTime)){
                    return;
                }
                mItemBean.getDevSetBean().isEdit = !mItemBean.getDevSetBean().isEdit;
                mRandomLikesAdapter.notifyDataSetChanged();
            }
        });
        mRandomLikesAdapter.setOnRecyclerViewItemChildClick((view, myMultipleBean, position) -> {
                mRandomLikesAdapter.getData().remove(myMultipleBean);
                mRandomLikesData.remove(myMultipleBean);
                // The cast to Integer selects List.remove(Object), which deletes the value itself;
                // e.g. removing 50 deletes the element 50, not the element at index 50.
                randomLikeData.remove((Integer)myMultipleBean.getDevSetBean().startTime);
                String randomLikeDataString = JSONObject.toJSONString(randomLikeData);
                SPUtils.getInstance(BaseApplication.sAppInstance).put(RANDOM_LIKE_SP_KEY, randomLikeDataString);
                mRandomLikesAdapter.notifyDataSetChanged();
        });

        // Same selection rule as the interval grid, but writes byte 7. The loop stops before the
        // add tile.
        mRandomLikesAdapter.setOnRecyclerViewItemClick((view, myMultipleBean, position) -> {
            if(myMultipleBean.itemType() == 0) {
                 DevSetBean devSetBean = myMultipleBean.getDevSetBean();
                 setArray.set(7, (byte) devSetBean.startTime);
                 for (int i = 0; i < mRandomLikesData.size() - 1; i++) {
                       DevSetBean item = mRandomLikesData.get(i).getDevSetBean();
                       if (i == position) {
                           item.isCheck = true;
                       } else {
                           item.isCheck = false;
                       }
                       mRandomLikesAdapter.notifyDataSetChanged();
                 }
            }
            else {
                editDialog.setTitle(getString(R.string.random_likes));
                editDialog.setHint("%");
                editDialog.show();
                editDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
                    @Override
                    public void confirmClickListener(int likeRandom) {
                        // Values above 100 are refused before the duplicate check. With the
                        // defaults loaded, entering 50 shows probability_is_there and adds
                        // nothing.
                        if(likeRandom > 100) {
                            Toast.makeText(mContext, getString(R.string.not_100), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(randomLikeData.contains(likeRandom)){
                            Toast.makeText(mContext, getString(R.string.probability_is_there), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        DevSetBean devSetBean = new DevSetBean();
                        MyMultipleBean bean = new MyMultipleBean();
                        devSetBean.startTime = likeRandom;
                        devSetBean.checkText = String.format(getString(R.string.d_probability),devSetBean.startTime);
                        bean.setDevSetBean(devSetBean);
                        // Kept ahead of the add tile; the new value is appended to randomLikeData
                        // and the list is saved.
                        mRandomLikesData.add(mRandomLikesData.size() - 1, bean);
                        mRandomLikesAdapter.addAll(mRandomLikesData);
                        mRandomLikesAdapter.notifyDataSetChanged();
                        randomLikeData.add(likeRandom);
                        String randomLikeDataString = JSONObject.toJSONString(randomLikeData);
                        SPUtils.getInstance(BaseApplication.sAppInstance).put(RANDOM_LIKE_SP_KEY, randomLikeDataString);
                    }
                });
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRandomLikesAdapter.addAll(mRandomLikesData);
        mRvRandomLikes.setAdapter(mRandomLikesAdapter);
        mRvRandomLikes.setLayoutManager(gridLayoutManager);
    }

    /**
     * 初始化滑屏时间间隔
     */
    private final String SLIDE_SCREEN_INTERVAL = "Slide_screen_interval";
    /**
     * Loads the slide range tiles as whole MyMultipleBean objects, so a saved list already
     * contains its add tile. With nothing usable saved, it builds four default start/end pairs and
     * an add tile. Unlike the other grids, no tile is pre-checked from GlobalDevSetBean, and the
     * current custom range is not added.
     */
    private void initSlidingGap() {
        mSlidingScreenData = JSONObject.parseArray(SPUtils.getInstance(mContext).getString(SLIDE_SCREEN_INTERVAL),MyMultipleBean.class);
        // Defaults are 5–16, 10–25, 15–35 and 50–120. These beans get no checkText here.
        if (mSlidingScreenData == null) {
            mSlidingScreenData = new ArrayList<>();
            MyMultipleBean bean = new MyMultipleBean();
            DevSetBean devSetBean = new DevSetBean();
            devSetBean.startTime = 5;
            devSetBean.endTime = 16;
            MyMultipleBean bean1 = new MyMultipleBean();
            DevSetBean devSetBean1 = new DevSetBean();
            devSetBean1.startTime = 10;
            devSetBean1.endTime = 25;
            MyMultipleBean bean2 = new MyMultipleBean();
            DevSetBean devSetBean2 = new DevSetBean();
            devSetBean2.startTime = 15;
            devSetBean2.endTime = 35;
            MyMultipleBean bean3 = new MyMultipleBean();
            DevSetBean devSetBean3 = new DevSetBean();
            devSetBean3.startTime = 50;
            devSetBean3.endTime = 120;
            bean.setDevSetBean(devSetBean);
            bean1.setDevSetBean(devSetBean1);
            bean2.setDevSetBean(devSetBean2);
            bean3.setDevSetBean(devSetBean3);

            mSlidingScreenData.add(bean);
            mSlidingScreenData.add(bean1);
            mSlidingScreenData.add(bean2);
            mSlidingScreenData.add(bean3);

            // Add tile for this grid. A saved list already contains it, so it is created only with
            // the defaults.
            MyMultipleBean bean4 = new MyMultipleBean();
            bean4.setItemType(1);
            mSlidingScreenData.add(bean4);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mSlidingScreenAdapter = new SlideIntervalAdapter();
        mSlidingScreenAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClick<MyMultipleBean>() {
            @Override
            public void onItemClick(View itemView, MyMultipleBean slidingSetBean, int position) {
                // Selecting a range writes both ends; e.g. the default 50–120 tile sets byte 4 to
                // 0x32 and byte 5 to 0x78.
                if (slidingSetBean.getItemType() == 0) {
                    DevSetBean devSetBean = slidingSetBean.getDevSetBean();
                    setArray.set(4, (byte) devSetBean.startTime);
                    setArray.set(5, (byte) devSetBean.endTime);
                    for (int i = 0; i < mSlidingScreenData.size() - 1; i++) {
                        DevSetBean item = mSlidingScreenData.get(i).getDevSetBean();
                        if (i == position) {
                            item.isCheck = true;
                        } else {
                            item.isCheck = false;
                        }
                        mSlidingScreenAdapter.notifyDataSetChanged();
                    }
                } else {
                    editDialog.setTitle(getString(R.string.sliding_start_time));
                    editDialog.setHint(getString(R.string.second));
                    editDialog.show();
                    // Adding a range takes two dialog rounds: this confirm captures the start,
                    // then the same dialog is shown again for the end.
                    editDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
                        @Override
                        public void confirmClickListener(int startTime) {
                            // A fresh bean is made for each entry and kept in the field so the
                            // nested end-time callback can complete it.
                            slidingGapSetBean = new DevSetBean();
                            slidingGapSetBean.startTime = startTime;
                            editDialog.setTitle(getString(R.string.sliding_end_time));
                            // The reshow is posted to the main looper with a 100 ms delay rather
                            // than called inline, so it runs after this confirm callback has
                            // returned. The end-time listener is attached at that point.
                            new Handler(getMainLooper()).postDelayed(() -> {
                                editDialog.show();
                                editDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
                                    @Override
                                    public void confirmClickListener(int endTime) {
                                        // A range counts as a duplicate only when both ends match;
                                        // e.g. 5–20 is accepted alongside 5–16.
                                        slidingGapSetBean.endTime = endTime;
                                        // The add tile, last in the list, has no bean to compare.
                                        if (valueExist(mSlidingScreenData.subList(0, mSlidingScreenData.size() - 1), slidingGapSetBean)) {
                                            Toast.makeText(mContext, getString(R.string.valeue_is_there), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // The label is set only after the duplicate check passes.
                                        slidingGapSetBean.checkText = String.format(getString(R.string.slidingScreenTime),slidingGapSetBean.startTime, slidingGapSetBean.endTime);
                                        MyMultipleBean myMultipleBean = new MyMultipleBean();
                                        myMultipleBean.setDevSetBean(slidingGapSetBean);
                                        mSlidingScreenData.add(mSlidingScreenData.size() - 1, myMultipleBean);
                                        mSlidingScreenAdapter.addAll(mSlidingScreenData);
                                        mSlidingScreenAdapter.notifyDataSetChanged();
                                        // The whole list is serialized, add tile included, which
                                        // is why the load path can use it unchanged.
                                        String slidingScreenGapDataString = JSONObject.toJSONString(mSlidingScreenData);

                                        SPUtils.getInstance(BaseApplication.sAppInstance).put(SLIDE_SCREEN_INTERVAL,slidingScreenGapDataString);
                                    }
                                });
                            }, 100);
                        }
                    });
                }
            }
        });
        mSlidingScreenAdapter.addAll(mSlidingScreenData);
        mRvSlidingScreenTime.setAdapter(mSlidingScreenAdapter);
        mRvSlidingScreenTime.setLayoutManager(gridLayoutManager);
    }

    /**
     * Linear scan that returns true on the first entry whose start and end both equal value's.
     * Every item must carry a DevSetBean, so callers pass the list without the add tile.
     */
    private boolean valueExist(List<MyMultipleBean> data, DevSetBean value) {
        for (MyMultipleBean item : data) {
            if (item.getDevSetBean().startTime == value.startTime && item.getDevSetBean().endTime == value.endTime) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 初始化滑屏模式的控件
     */

    private void initSlidingMode() {
        // Seven fixed tiles whose index is the mode value: swipe up, swipe down, swipe left, swipe
        // right, like, swipe up plus like, and swipe down plus like.
        slidingMode = new ArrayList<>();
        String[] stringArray = new String[]{"上滑", "下滑", "左滑", "右滑", "点赞", "上滑+点赞", "下滑+点赞"};
        for (int i = 0; i < 7; i++) {
            MyMultipleBean bean = new MyMultipleBean();
            DevSetBean devSetBean = new DevSetBean();
            devSetBean.startTime = i;
            devSetBean.checkText = stringArray[i];
            // Pre-checks the tile whose index equals the device's current mode.
            devSetBean.isCheck = GlobalDevSetBean.getInstance().currentMode == devSetBean.startTime;
            bean.setDevSetBean(devSetBean);
            slidingMode.add(bean);
        }

        // Modes 4 to 6 include a like, so only then are the like interval and like probability
        // panels shown. This first check uses the starting mode already stored in byte 3.
        if (setArray.get(3) == 4 || setArray.get(3) == 5|| setArray.get(3) == 6) {
            vessel_like_chance.setVisibility(View.VISIBLE);
            vessel_random_likes.setVisibility(View.VISIBLE);
        } else {
            vessel_like_chance.setVisibility(View.GONE);
            vessel_random_likes.setVisibility(View.GONE);
        }
        slidingModeAdapter = new SlidingScreenAdapter();
       slidingModeAdapter.setOnRecyclerViewItemClick((view, myMultipleBean, position) -> {
           if(myMultipleBean.getItemType() == 0) {
               // The same visibility rule applies on click, with position standing for the new
               // mode.
               if (position == 4 || position == 5 || position == 6) {
                   vessel_like_chance.setVisibility(View.VISIBLE);
                   vessel_random_likes.setVisibility(View.VISIBLE);
               } else {
                   vessel_like_chance.setVisibility(View.GONE);
                   vessel_random_likes.setVisibility(View.GONE);
               }
               // position doubles as the mode value written into byte 3.
               setArray.set(3, ((byte) position));
               // This grid has no add tile, so the loop covers every item.
               for (int i = 0; i < slidingMode.size(); i++) {
                   DevSetBean item = slidingMode.get(i).getDevSetBean();
                   if (i == position) {
                       item.isCheck = true;
                   } else {
                       item.isCheck = false;
                   }
               slidingModeAdapter.notifyDataSetChanged();
           }
       }else {
               editDialog.show();
               editDialog.setTitle("随机点赞");
           }
       });
       GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
       slidingModeAdapter.addAll(slidingMode);
       rv_sliding_mode.setAdapter(slidingModeAdapter);
       rv_sliding_mode.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void titleRightClick(View view) {
        super.titleRightClick(view);
        devSet = new byte[setArray.size()];
        for (int i = 0; i < setArray.size(); i++) {
            devSet[i] = setArray.get(i);
        }
        // Byte 1 carries the total command length, 9 for the nine slots, overwriting the 0
        // placeholder.
        devSet[1] = (byte) devSet.length;
        BleManager.getInstance().setDevSet(devSet);
        L.d("BLEService", "hex)" + HexTools.Hex2String(devSet));
        Toast.makeText(mContext, getString(R.string.dev_set_save_success), Toast.LENGTH_SHORT).show();
        BleManager.getInstance().getDevSet();
        finish();
    }
}
