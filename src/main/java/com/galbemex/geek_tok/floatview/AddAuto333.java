/*
 * Shows an AbsFloatManager panel and, on top of it, one draggable 40dp dot window per ActionBean,
 * each labelled with its index and a fixed click label. Dragging a dot writes its centre back into
 * the bean on UP. A long press opens the shared AddAuto444 picker for the list entry at that dot's
 * index. When the picker is confirmed, all dot windows are removed and Callback is notified, so
 * the caller has to show the list again to see it.
 */
package com.galbemex.geek_tok.floatview;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.adapter.Auto1Adapter;
import com.galbemex.geek_tok.bean.ActionBean;
import com.galbemex.geek_tok.utils.L;
import com.galbemex.geek_tok.widget.IconTypeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import me.jessyan.autosize.utils.AutoSizeUtils;

class AddAuto333 extends AbsFloatManager {
    /**
     * Assigned at the start of each onAddAction, before createDotParams reads it for the window
     * size. The touch handler also reads it to convert the window corner back to a centre.
     */
    private int mDotW;
    public List<View> viewList = new ArrayList<>();
    public List<LayoutParams> params = new ArrayList<>();
    private TextView tvCancel1;
    private Auto1Adapter mAuto1Adapter;
    private int mMorePosition;
    private AddAuto222 addAuto222;
    private List<ActionBean> mActionList;
    /**
     * A single picker shared by all dots. Each long press rebinds its target bean and confirm
     * listener.
     */
    private final AddAuto444 addAuto444;
    public List<ActionBean> actionList;
    private ActionBean autoActionBean;
    private IconTypeTextView ittvAddAuto;
    private RecyclerView rvAutoList;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    interface Callback {
        void onCallback();
    }

    public AddAuto333() {
        addAuto444 = new AddAuto444();
    }


    @Override
    protected void initWmParams() {
        super.initWmParams();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.view_add_auto_action_3;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {


    }

    /**
     * The panel is shown before the dots are added. Each dot is a separate window, not a child of
     * the panel.
     */
    public void show(List<ActionBean> actionBeans) {
        super.show();
        actionList = actionBeans;
        for (ActionBean bean : actionBeans) {
            onAddAction(bean);
        }
    }

    public void onAddAction(ActionBean actionBean) {
        //新增动作按钮相对位置浮到坐标上
        mDotW = AutoSizeUtils.dp2px(mApplication, 40);
        LayoutParams dotParams = createDotParams();
        dotParams.gravity = Gravity.START | Gravity.TOP;
        dotParams.x = actionBean.getX() - mDotW / 2;
        dotParams.y = actionBean.getY() - mDotW / 2;

        L.d(actionBean.getX() + "__" + actionBean.getY() + "_____________");

        LinearLayout dotTextView = (LinearLayout) LayoutInflater.from(mApplication).inflate(R.layout.view_auto_action_dot, null);
        viewList.add(dotTextView);
        params.add(dotParams);
        TextView tvActionName = dotTextView.findViewById(R.id.tv_action_name);
        TextView tv_action_index = dotTextView.findViewById(R.id.tv_action_index);
        tv_action_index.setText(actionBean.getIndex() + "");
        tvActionName.setText("单击");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The tag holds the 1-based index that the long-press and touch handlers use to
                // find the bean in actionList.
                dotTextView.setTag(actionBean.getIndex());
                mWm.addView(dotTextView, dotParams);
            }
        });
        //增加长按点击效果
        dotTextView.setOnLongClickListener(v -> {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int index = (int) v.getTag();
                    // getIndex must lie between 1 and actionList.size(). The picker edits the
                    // entry at that position, which is the same bean as actionBean only if the
                    // indices match list order.
                    ActionBean bean = actionList.get(index - 1);
                    L.d("h_______" + actionBean.getX() + "_____________" + actionBean.getY());
                    addAuto444.show();
                    // The listener is bound after show. On confirm, clearView removes every dot,
                    // not just this one, before Callback runs.
                    addAuto444.setmConfirmListener(bean, () -> {
                        clearView();
                        if (callback!=null) {
                            callback.onCallback();
                        }
                    });
                }
            });
            return true;
        });
        //增加拖动
        dotTextView.setOnTouchListener(new View.OnTouchListener() {
            // Per-dot state: the finger-to-corner offset from DOWN and the queue of copied events.
            float touch_margin_x = 0, touch_margin_y = 0;
            private Vector<MotionEvent> motionEvents = new Vector<>();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WindowManager.LayoutParams wl = (WindowManager.LayoutParams) v.getLayoutParams();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Offset example: raw x 500 with wl.x 440 gives margin 60, so a later raw x
                    // 700 puts the window at 640.
                    touch_margin_x = event.getRawX() - wl.x;
                    touch_margin_y = event.getRawY() - wl.y;
                    // Returning false lets DOWN reach the view's own touch handling, which the
                    // long-press listener depends on. DOWN is never queued.
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int index = (int) v.getTag();
                    ActionBean bean = actionList.get(index - 1);
                    float x = wl.x;
                    float y = wl.y;
                    // Stores the dot centre, the window corner plus half of mDotW, in the bean
                    // this dot was created for.
                    actionBean.setX((int) x + mDotW / 2);
                    actionBean.setY((int) y + mDotW / 2);
                    L.d(" event.getRawX()___" + (int) event.getRawX() + " event.getRawY()" + (int) event.getRawY());
                }

                // Every event is queued as a copy, since the framework reuses the one it hands
                // over. processMenuTouch decides whether the gesture counts as a drag.
                motionEvents.add(MotionEvent.obtain(event));
                return processMenuTouch(v, touch_margin_x, touch_margin_y, motionEvents);
            }

        });


    }

    /**
     * Removes only the dot windows and empties both parallel lists. The panel opened by
     * super.show() is not hidden here.
     */
    private void clearView() {
        for (int i = 0; i < viewList.size(); i++) {
            mWm.removeView(viewList.get(i));
        }
        viewList.clear();
        params.clear();
    }

    /**
     * With fewer than 10 queued events the gesture is not a drag: this returns false so long press
     * still works, and the queue is emptied on UP. After that, each MOVE moves the window to the
     * finger and is dropped again, and the UP empties the queue.
     */
    private boolean processMenuTouch(View view, float touch_margin_x, float touch_margin_y, Vector<MotionEvent> motionEvents) {

        if (motionEvents.size() < 10) {
            if (motionEvents.get(motionEvents.size() - 1).getAction() == MotionEvent.ACTION_UP) {
                motionEvents.clear();
            }
            return false;
        } else {
            MotionEvent event = motionEvents.lastElement();
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                LayoutParams wl = (LayoutParams) view.getLayoutParams();
                moveWindowView(event.getRawX() - touch_margin_x, event.getRawY() - touch_margin_y, wl, view);
                // Dropping the handled MOVE keeps the queue size at 10, so each following MOVE
                // also moves the window.
                motionEvents.remove(event);
                return true;
            }
            // UP or any other non-MOVE action past the threshold ends the drag and is consumed.
            motionEvents.clear();
            return true;
        }
    }


    /**
     * Coordinates are truncated to int. Exceptions from updateViewLayout are printed and otherwise
     * ignored.
     */
    private void moveWindowView(final float mTouchCurrentX, final float mTouchCurrentY, final LayoutParams wl, final View view) {
        wl.x = (int) mTouchCurrentX;
        wl.y = (int) mTouchCurrentY;
        try {
            mWm.updateViewLayout(view, wl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private LayoutParams createDotParams() {
        final LayoutParams params = new LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = LayoutParams.TYPE_SYSTEM_ERROR;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | LayoutParams.FLAG_HARDWARE_ACCELERATED
                | LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Unlike the wrap-content dots in BaseAutoUIManage, the size is fixed to mDotW, which
        // onAddAction must have set before this call.
        params.width = mDotW;
        params.height = mDotW;
        return params;
    }

}
