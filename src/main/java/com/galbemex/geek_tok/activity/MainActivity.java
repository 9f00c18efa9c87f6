/*
 * Main screen. On creation it requests location and overlay permissions, plus Bluetooth connect
 * from API 31, unless a stored flag is set. If the overlay permission is missing it offers a
 * dialog, and it starts the floating-view service. It then builds a two-page ViewPager from a home
 * and an about view holder, and registers both as lifecycle listeners. On each page selection it
 * updates the holders' shown flags and loads data for the selected page. When the activity stops,
 * the shared app selection is saved.
 */
package com.galbemex.geek_tok.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.prirario.utils.SPUtils;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.adapter.ViewPagerAdapter;
import com.galbemex.geek_tok.constants.GlobalAppData;
import com.galbemex.geek_tok.fw_permission.FloatWinPermissionCompat;
import com.galbemex.geek_tok.holder.AboutViewHolder;
import com.galbemex.geek_tok.holder.HomeViewHolder;
import com.galbemex.geek_tok.service.FloatViewManagerService;
import com.galbemex.geek_tok.views.AbsMainViewHolder;
import com.galbemex.geek_tok.widget.TabButtonGroup;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsActivity {
    private HomeViewHolder homeViewHolder;

    private TabButtonGroup mTabButtonGroup;
    private View mBottom;
    private AbsMainViewHolder[] mViewHolders;
    private ViewPager mViewPager;
    private static final int RC_LOCATION_CONTACTS_PERM = 124;
    /**
     * Static, and rebuilt in every initView to match the running API level.
     */
    private static String[] PERMISSIONS;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * 提示开启悬浮窗权限
     */
    private void requestPermissionAndShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The positive button starts the overlay permission flow, and any exception from it is
        // only printed. Cancelling leaves the permission off.
        builder.setTitle("悬浮窗权限未开启").setMessage(getString(R.string.app_name) + "获得悬浮窗权限，才能正常使用应用").setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    FloatWinPermissionCompat.getInstance().apply(MainActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    @Override
    protected void initView() {
        // From API 31 (S), BLUETOOTH_CONNECT is a runtime permission and is requested together
        // with the others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, //悬浮窗的权限
                    Manifest.permission.BLUETOOTH_CONNECT //api 31以上需要蓝牙连接权限
            };
        } else {
            PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, //悬浮窗的权限
            };
        }


        /* android 6.0 动态请求地理位置权限 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is skipped once the stored flag locationPermissionTag is true. While the
            // flag is false, the request is made on every launch.
            if (!SPUtils.getInstance(mContext).getBoolean("locationPermissionTag", false)) {
                requestPermissions(PERMISSIONS, 1100);
            }
        }
        /* 请求悬浮窗权限 */
        if (!FloatWinPermissionCompat.getInstance().check(mContext)) {
            requestPermissionAndShow();
        }
        // The service is started even while the overlay permission is still missing.
        startServer();


        mTabButtonGroup = findViewById(R.id.tab_group);
        mViewPager = findViewById(R.id.viewPager);
        // A limit of 2 covers every other page of a two-page pager, so both pages stay alive while
        // swiping.
        mViewPager.setOffscreenPageLimit(2);
        mBottom = findViewById(R.id.bottom);
        // The array order fixes the page index, 0 for home and 1 for about, and onPageSelected
        // indexes this array directly.
        mViewHolders = new AbsMainViewHolder[2];
        homeViewHolder = new HomeViewHolder(mContext, mViewPager, this);
        mViewHolders[0] = homeViewHolder;
        mViewHolders[1] = (new AboutViewHolder(mContext, mViewPager, this));

        List<View> viewList = new ArrayList<>();
        for (AbsMainViewHolder vh : mViewHolders) {
            // The holders register after AbsActivity created the list in onCreate, so they receive
            // onStart and the later callbacks but not onCreate.
            addLifeCycleListener(vh); //添加生命周期监听
            viewList.add(vh.getContentView());
        }
        //设置适配器
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(viewList);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Exactly one holder is marked as shown. For page 1, holder 0 gets false and
                // holder 1 gets true, and holder 1 then loads its data.
                int length = mViewHolders.length;
                for (int j = 0; j < length; j++) {
                    mViewHolders[j].setShowed(j == i);
                }
                mViewHolders[i].loadData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //设置tabBar
        mTabButtonGroup.setViewPager(mViewPager);
    }

    @Override
    protected void main() {
        super.main();
    }

    /**
     * 启动悬浮窗服务
     */
    public void startServer() {
        // The Intent is built on the application context, and the service is started from the
        // activity's context.
        Intent intent = new Intent(BaseApplication.sAppInstance, FloatViewManagerService.class);
        mContext.startService(intent);
        // From API 26 (O), startForegroundService is used, which obliges the service to call
        // startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // Saves the app selection before super.onStop, so changes made in AddAppActivity are
        // stored each time this screen stops.
        GlobalAppData.getInstance().saveApp2Local();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
