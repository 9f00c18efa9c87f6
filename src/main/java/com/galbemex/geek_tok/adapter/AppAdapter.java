/*
 * Shows the apps held in GlobalAppData in order, each with an icon, a label, a position number in
 * the supplied typeface and its play time in whole minutes. The rows come from GlobalAppData's
 * list at construction, and clicks on the row's more button are reported as child clicks.
 */
package com.galbemex.geek_tok.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.galbemex.baseui.adapter.BaseSimpleAdapter;
import com.galbemex.baseui.adapter.BaseViewHolder;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.bean.MyAppInfo;
import com.galbemex.geek_tok.constants.GlobalAppData;
import com.galbemex.geek_tok.utils.ApkUtil;
import com.galbemex.geek_tok.utils.WordUtil;

public class AppAdapter extends BaseSimpleAdapter<MyAppInfo, BaseViewHolder> {
    /**
     * Typeface applied to the position number of every row.
     */
    Typeface typeface;

    public AppAdapter(Typeface typeface) {
        this.mDatas = GlobalAppData.getInstance().getGlobalAppData();
        this.typeface = typeface;

    }

    @Override
    protected int getViewHolderLayoutResId() {
        // Lets the host react to the more button separately from a tap on the whole row.
        addChildClickViewIds(R.id.tv_app_item_more);
        return R.layout.item_app;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyAppInfo myAppInfo, int position) {
        TextView tv_app_list_pos = baseViewHolder.itemView.findViewById(R.id.tv_app_list_pos);
        ShapeableImageView iv_app_icon = baseViewHolder.itemView.findViewById(R.id.siv_app_icon);
        TextView tv_app_name = baseViewHolder.itemView.findViewById(R.id.tv_app_name);
        TextView tv_app_time = baseViewHolder.itemView.findViewById(R.id.tv_app_time);
        iv_app_icon.setImageDrawable(ApkUtil.getIcon(BaseApplication.sAppInstance.getApplicationContext(), myAppInfo.packageName));
        tv_app_name.setText(myAppInfo.label);
        // Positions 0 to 8 (shown as 1 to 9) use the zero_b_d format and later ones use b_d; for
        // example, position 2 passes 3 to zero_b_d.
        tv_app_list_pos.setText(position < 9 ? String.format(WordUtil.getString(R.string.zero_b_d), (position + 1)) : String.format(WordUtil.getString(R.string.b_d), (position + 1)));
        tv_app_list_pos.setTypeface(typeface);
        // Divides by 1000 and then by 60 with integer truncation, so 150000 gives 2 and anything
        // under 60000 gives 0.
        int min = (int) (myAppInfo.playTime / 1000 / 60);
        tv_app_time.setText(String.format(WordUtil.getString(R.string.play_teim_b_d_m), min));
    }
}
