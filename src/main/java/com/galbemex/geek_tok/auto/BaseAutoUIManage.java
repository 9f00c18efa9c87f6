/*
 * Places one small numbered overlay window per ActionBean, centred on the bean's stored screen
 * point, and lets the user drag each one, writing the dropped position back into that bean. show,
 * or setAutoBeanList followed by showView, builds the dots from the action list. dismiss or
 * removeAllView removes every added window and returns the AutoActionBean last given to show.
 * viewList and params grow together, one entry per dot, and are cleared together. Windows are
 * added through the main-looper handler, while touch handling runs wherever the framework delivers
 * the events.
 */
package com.galbemex.geek_tok.auto;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.bean.ActionBean;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BaseAutoUIManage {
    /**
     * Set true by show and false by dismiss and clearView. Nothing else reads it here.
     */
    public boolean isShow=false;
    protected BaseApplication mApplication;
    protected WindowManager mWm;
    /**
     * Bound to the main looper, so the addView posted in onAddAction runs on the UI thread even if
     * show is called from another thread. handleMessage is empty because only post is used.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Parallel to params: entry i of each list belongs to the i-th dot added since the last
     * clearView.
     */
    public List<View> viewList = new ArrayList<>();
    public List<LayoutParams> params = new ArrayList<>();
    private Callback callback;
    /**
     * Indexed by a dot's 1-based index minus one in the ACTION_UP branch of the touch handler.
     */
    public List<ActionBean> actionList;
    private AutoActionBean autoActionBean;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    interface Callback {
        void onCallback(List<ActionBean> actionList);
    }

    public BaseAutoUIManage() {
        mApplication = BaseApplication.sAppInstance;
        mWm = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
    }


    /**
     * Does not clear existing dots first, so calling show twice without dismiss stacks a second
     * set of windows over the first.
     */
    public void show(AutoActionBean autoActionBean) {
        this.autoActionBean=autoActionBean;
        isShow = true;
        actionList = autoActionBean.getActionBeanList();
        for (ActionBean bean : actionList) {
            onAddAction(bean);
        }

    }

    /**
     * Returns the bean from the last show, or null if show was never called.
     */
    public AutoActionBean dismiss() {
        isShow = false;
        clearView();
        return autoActionBean;
    }

    // FloatViewMenuManager 调用：设置要显示的动作列表，再 showView 显示，removeAllView 移除
    public void setAutoBeanList(List<ActionBean> actionBeanList) {
        this.actionList = actionBeanList;
    }

    public List<ActionBean> getmActionBeanList() {
        return actionList;
    }

    public void showView() {
        // Wraps the current actionList in a new AutoActionBean, so a later dismiss returns this
        // wrapper rather than a bean the caller supplied.
        AutoActionBean bean = new AutoActionBean();
        bean.setActionBeanList(actionList);
        show(bean);
    }

    public void removeAllView() {
        dismiss();
    }


    public void onAddAction(ActionBean actionBean) {
        //新增动作按钮相对位置浮到坐标上
        int dotW = AutoSizeUtils.dp2px(mApplication, 30);
        // The window corner is shifted back by half of the 30dp dot so the dot's centre lands on
        // the stored point. Example: at 3x density dotW is 90, and point (500, 800) gives a window
        // at (455, 755).
        LayoutParams dotParams = createDotParams();
        dotParams.gravity = Gravity.START | Gravity.TOP;
        dotParams.x = actionBean.getX() - dotW / 2;
        dotParams.y = actionBean.getY() - dotW / 2;

        L.d(actionBean.getX() + "__" + actionBean.getY() + "_____________");

        // Inflated with a null parent, so the LayoutParams passed to addView decide the window
        // size.
        View dotTextView = LayoutInflater.from(mApplication).inflate(R.layout.view_auto_action_dot, null);
        viewList.add(dotTextView);
        params.add(dotParams);
        ((TextView) dotTextView.findViewById(R.id.tv_action_index)).setText(actionBean.getIndex() + "");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mWm.addView(dotTextView, dotParams);
            }
        });
        dotTextView.setOnTouchListener(new View.OnTouchListener() {
            // Per-dot state kept in the listener: the finger-to-corner offset taken on DOWN and
            // the queue of copied events.
            float touch_margin_x = 0, touch_margin_y = 0;
            private Vector<MotionEvent> motionEvents = new Vector<>();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LayoutParams wl = (LayoutParams) v.getLayoutParams();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Keeps the grabbed point of the dot under the finger. Example: raw x 480 with
                    // wl.x 455 gives margin 25, so a later raw x 600 moves the window to 575.
                    touch_margin_x = event.getRawX() - wl.x;
                    touch_margin_y = event.getRawY() - wl.y;
                    // DOWN returns before being queued, so the drag count in processMenuTouch
                    // starts with the first event after it.
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // The index comes back from the dot's tv_action_index text, which is the
                    // 1-based getIndex(). The text must stay a plain integer for parseInt.
                    int index = Integer.parseInt(((TextView) v.findViewById(R.id.tv_action_index)).getText().toString()) - 1;
                    ActionBean bean = actionList.get(index);
                    float x = wl.x;
                    float y = wl.y;
                    // Adds half of dotW back, undoing the offset applied when the dot was placed,
                    // so the bean again holds the dot centre. Example: window x 455 and dotW 90
                    // store x 500. This writes to the bean this dot was created for.
                    actionBean.setX((int) x + dotW / 2);
                    actionBean.setY((int) y + dotW / 2);
                    L.d(" event.getRawX()___" + (int) event.getRawX() + " event.getRawY()" + (int) event.getRawY());
                }

                // A copy, since the framework reuses the event it hands over.
                motionEvents.add(MotionEvent.obtain(event));
                // The result decides whether the event counts as consumed, so short taps are not
                // swallowed.
                return processMenuTouch(v, touch_margin_x, touch_margin_y, motionEvents);
            }
        });

    }

    /**
     * Removes the dot windows in the order they were added, then empties both parallel lists so a
     * later show starts from none.
     */
    private void clearView() {
        this.isShow = false;
        for (int i = 0; i < viewList.size(); i++) {
            mWm.removeView(viewList.get(i));
        }
        viewList.clear();
        params.clear();
    }

    private boolean processMenuTouch(View view, float touch_margin_x, float touch_margin_y, Vector<MotionEvent> motionEvents) {

        // Same drag logic as in AddAuto333: below 10 events the touch is not treated as a drag.
        // After that the window follows the newest MOVE, and the UP empties the queue.
        if (motionEvents.size() < 10) {
            if (motionEvents.get(motionEvents.size() - 1).getAction() == MotionEvent.ACTION_UP) {
                motionEvents.clear();
            }
            return false;
        } else {
            // This is the event that onTouch has just queued.
            MotionEvent event = motionEvents.lastElement();
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                LayoutParams wl = (LayoutParams) view.getLayoutParams();
                moveWindowView(event.getRawX() - touch_margin_x, event.getRawY() - touch_margin_y, wl, view);
                // Dropping the handled MOVE keeps the queue at the threshold, so every later MOVE
                // in the same gesture is also treated as a drag.
                motionEvents.remove(event);
                return true;
            }
            // Past the threshold, any other action, such as UP or CANCEL, ends the drag. It
            // empties the queue and still consumes the event.
            motionEvents.clear();
            return true;
        }
    }


    /**
     * Casting to int truncates the float coordinates. Failures from updateViewLayout, for example
     * on a view no longer attached, are printed and otherwise ignored.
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

    /**
     * On O and later the dot uses TYPE_APPLICATION_OVERLAY. NOT_FOCUSABLE keeps key focus with the
     * app underneath, and NOT_TOUCH_MODAL lets touches outside the dot pass through.
     * LAYOUT_IN_SCREEN together with START|TOP gravity makes x and y screen coordinates, and on P
     * and later the cutout mode allows dots over the short-edge cutout.
     */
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
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        return params;
    }


}
