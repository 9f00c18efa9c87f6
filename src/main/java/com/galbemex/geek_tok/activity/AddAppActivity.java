/*
 * Shows installed apps in a four-column grid so the user can choose which apps belong to the
 * shared app selection. The list is scanned on a pool thread and then handed to the main thread.
 * There the adapter is built, the loading state switches to empty or success, and the current
 * filter text is applied. Tapping an item adds the app to GlobalAppData, or removes it if it is
 * already there. The right title button finishes the screen with RESULT_OK.
 */
package com.galbemex.geek_tok.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.geek_tok.BuildConfig;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.adapter.AddAppAdapter;
import com.galbemex.geek_tok.bean.MyAppInfo;
import com.galbemex.geek_tok.constants.GlobalAppData;
import com.galbemex.geek_tok.task.GlobalThreadPools;
import com.galbemex.geek_tok.utils.ApkUtil;
import com.galbemex.geek_tok.utils.L;

import java.util.List;

/**
 * describe：添加app
 */
public class AddAppActivity extends AbsTitleBarActivity {
    private AddAppAdapter addAppAdapter;
    private RecyclerView rvInstallAppList;
    private EditText ed_filter;
    private TextView tv;
    public static void start(Context context) {
        // Starts the screen without requesting a result, so the RESULT_OK from the confirm button
        // reaches only callers that use startActivityForResult themselves.
        context.startActivity(new Intent(context, AddAppActivity.class));
    }

    @Override
    protected void initView() {
        setTitleText(R.string.add_application);
        setRightText(R.string.confirm);
        rvInstallAppList = findViewById(R.id.rv_install_app_list);
        ed_filter = findViewById(R.id.ed_filter);
        tv = findViewById(R.id.tv);
        // Focus moves to this view so that the filter field is not focused when the screen opens.
        tv.requestFocus();// 让输入框失去焦点
    }

    @Override
    protected void initEvent() {
        // addAppAdapter is assigned on the main thread once the scan is done. Text typed before
        // that is applied when the list arrives.
        getInstallApp();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvInstallAppList.setLayoutManager(layoutManager);
        ed_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                if (addAppAdapter != null) {
                    addAppAdapter.getFilter().filter(query.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void titleRightClick(View v) {
        super.titleRightClick(v);
        // RESULT_OK is set whether or not the selection changed; each change was already written
        // to GlobalAppData when the item was tapped.
        setResult(RESULT_OK);
        finish();
    }

    private void getInstallApp() {
        showLoading();
        // Scanning the installed packages runs on a pool thread; the result is used only after it
        // is posted back to the main thread.
        GlobalThreadPools.getInstance().execute(() -> {
            List<MyAppInfo> list = ApkUtil.scanLocalInstallAppList(getPackageManager(), BuildConfig.APPLICATION_ID);

            // The views and the adapter must be touched on the main thread, so the rest of the
            // work is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The adapter is assigned even for an empty list; in that case it is never
                // attached to the RecyclerView.
                addAppAdapter = new AddAppAdapter(list);
                if (list.isEmpty()) {
                    showLoadEmpty();
                    return;
                }
                showLoadSuccess();
                rvInstallAppList.setAdapter(addAppAdapter);
                addAppAdapter.getFilter().filter(ed_filter.getText().toString());
                addAppAdapter.setOnRecyclerViewItemClick((itemView, bean, position) -> {
                    // Returns -1 when the app is not yet selected and otherwise its index, so each
                    // tap toggles the app. For example, a selected app at index 2 is removed by
                    // removeAppData4Position(2).
                    int i = GlobalAppData.getInstance().globalAppDataCheckPosition(bean);
                    if (i != -1) {
                        GlobalAppData.getInstance().removeAppData4Position(i);

                        L.d("size:" + GlobalAppData.getInstance().getGlobalAppData().size());
                    } else {
                        GlobalAppData.getInstance().addAppData(bean);
                        L.d("size:" + GlobalAppData.getInstance().getGlobalAppData().size());
                    }
                    // A full refresh follows each toggle so that the grid reflects the changed
                    // selection.
                    addAppAdapter.notifyDataSetChanged();

                });
            });
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_app;
    }
}
