/*
 * Shows the app's about screen. `init` looks up the views, puts the app version in the version
 * label and registers this object as the click listener for three rows. `onClick` then turns a tap
 * on one of those rows into an ACTION_VIEW intent for a web page. `getLayoutId` names the layout
 * that `init` expects to find the views in.
 */
package com.galbemex.geek_tok.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.utils.VersionUtil;
import com.galbemex.geek_tok.views.AbsMainViewHolder;

public class AboutViewHolder extends AbsMainViewHolder implements View.OnClickListener {

    private TextView tvAppVersion;

    public AboutViewHolder(Context context, ViewGroup parentView, Activity activity) {
        super(context, parentView, activity);
    }

    @Override
    public void init() {
        tvAppVersion = findViewById(R.id.tv_app_version);
        LinearLayout llUserAgreement = findViewById(R.id.ll_user_agreement);
        LinearLayout llPrivacyAgreement = findViewById(R.id.ll_privacy_agreement);
        LinearLayout llTeach = findViewById(R.id.ll_teach);
        llUserAgreement.setOnClickListener(this);
        llPrivacyAgreement.setOnClickListener(this);
        llTeach.setOnClickListener(this);
        // The version gets a "v" prefix, so a version of "1.2" is shown as "v1.2".
        tvAppVersion.setText(String.format("v%s", VersionUtil.getVersion()));
    }

    @Override
    public void onClick(View view) {
        // Each row id gets its own VIEW intent for a page address, and taps on any other view are
        // ignored.
        if (view.getId() == R.id.ll_user_agreement) {
            Intent intent=new Intent();
            // `mContext` may not be an Activity context, and Android refuses to start an activity
            // from such a context unless FLAG_ACTIVITY_NEW_TASK is set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://docs.example/policy/geektok/agreement.php"));
            intent.setAction("android.intent.action.VIEW");
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.ll_privacy_agreement) {
            Intent intent=new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://docs.example/policy/geektok/privacypolicy.php"));
            intent.setAction("android.intent.action.VIEW");
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.ll_teach) {
            Intent intent=new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://docs.example/policy/geektok/privacypolicy.php"));
            intent.setAction("android.intent.action.VIEW");
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.viewholder_about;
    }
}
