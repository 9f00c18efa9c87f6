/*
 * Shows installed apps as pickable rows with icon and label, and filters those rows by label text.
 * Each row is marked with a check and its 1-based order when the app is already in the
 * GlobalAppData selection, which is read again on every bind. The constructor points mDatas (the
 * rows shown) and filterDatas (the rows searched) at the same list. A filter result replaces only
 * mDatas, so later searches still scan every app.
 */
package com.galbemex.geek_tok.adapter;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.galbemex.baseui.adapter.BaseSimpleAdapter;
import com.galbemex.baseui.adapter.BaseViewHolder;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.bean.MyAppInfo;
import com.galbemex.geek_tok.constants.GlobalAppData;
import com.galbemex.geek_tok.utils.ApkUtil;

import java.util.ArrayList;
import java.util.List;

public class AddAppAdapter extends BaseSimpleAdapter<MyAppInfo, BaseViewHolder> implements Filterable {
    /**
     * Source list the filter searches; it is never replaced after construction, unlike mDatas.
     */
    protected List<MyAppInfo> filterDatas;

    public AddAppAdapter(List<MyAppInfo> mData) {
        // Both fields start as the same list object, so a filter that matches everything shows the
        // original rows.
        mDatas = mData;
        filterDatas = mData;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyAppInfo myAppInfo, int position) {
        ShapeableImageView iv_app_icon = baseViewHolder.itemView.findViewById(R.id.siv_app_icon);
        View v_check = baseViewHolder.itemView.findViewById(R.id.v_check);
        TextView tv_app_name = baseViewHolder.itemView.findViewById(R.id.tv_app_name);
        TextView tv_position = baseViewHolder.itemView.findViewById(R.id.tv_position);
        tv_app_name.setText(myAppInfo.label);
        iv_app_icon.setImageDrawable(ApkUtil.getIcon(BaseApplication.sAppInstance.getApplicationContext(), myAppInfo.packageName));
        // Position of this app in the global selection, or -1 when it has not been picked.
        int index = GlobalAppData.getInstance().globalAppDataCheckPosition(myAppInfo);
        if (index != -1) {
            v_check.setVisibility(View.VISIBLE);
            tv_position.setVisibility(View.VISIBLE);
            // Converts the zero-based index for display: index 0 shows "1", index 3 shows "4".
            tv_position.setText(String.format("%d", index + 1));
        } else {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the app is
            // checked.
            v_check.setVisibility(View.INVISIBLE);
            tv_position.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getViewHolderLayoutResId() {
        return R.layout.item_add_app;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on the filter's worker thread, so the shown rows are left alone here. An
                // empty query restores the full list. Any other text keeps the apps whose label
                // contains it, and the match is case-sensitive.
                List<MyAppInfo> shown;
                if (charString.isEmpty()) {
                    shown = filterDatas;
                } else {
                    List<MyAppInfo> filteredList = new ArrayList<>();
                    for (int i = 0; i < filterDatas.size(); i++) {
                        if (filterDatas.get(i).label.contains(charString)) {
                            filteredList.add(filterDatas.get(i));
                        }
                    }
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, where swapping the shown rows is allowed; the cast holds
                // because performFiltering always stores a List<MyAppInfo>, which for an empty
                // query is filterDatas itself.
                mDatas = (List<MyAppInfo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
