/*
 * Runs a floating overlay menu for a Service: it inflates a menu layout and a full-screen
 * background layout, builds window parameters for both, and adds, updates and removes them through
 * the WindowManager. Dragging the app icon moves the menu window, and after release a delayed
 * main-thread message slides it back to x = 0. A RecyclerView lists the automation functions for a
 * package: a click starts one and unchecks the rest, and a long click opens or saves an editing
 * overlay. Play, pause and custom-function runs go to BleManager, and many UI changes are routed
 * through mHandler so callers need not be on the main thread.
 */
package com.galbemex.geek_tok.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirario.utils.SPUtils;
import com.prirario.utils.VariableData;
import com.galbemex.baseui.listener.OnRecyclerViewItemClick;
import com.galbemex.baseui.listener.OnRecyclerViewItemLongClick;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.adapter.FloatFunctionAdapter;
import com.galbemex.geek_tok.auto.BaseAutoManage;
import com.galbemex.geek_tok.auto.BaseAutoUIManage;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.ble.BleManager;
import com.galbemex.geek_tok.data.FloatFunctionUIDataManage;
import com.galbemex.geek_tok.interfaces.IFloatViewMenuEvent;
import com.galbemex.geek_tok.utils.L;
import com.galbemex.geek_tok.utils.WordUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import me.jessyan.autosize.utils.AutoSizeUtils;

//这里是表示由App侧悬浮窗管理的类,用来监听悬浮窗操作
public class FloatViewMenuManager {
	public static final String TAG = "FVMManager";
	/**
	 * Message codes for mHandler; they share numbers with the state values below but are a
	 * separate set.
	 */
	private final int MSG_MENU_MOVE_TO_LEFT_HIDE = 0;
	private final int BLUETOOTH_STATE_CHANGE = 1;
	private final int MSG_HIDE_MENU = 2;
	/**
	 * Values kept in float_view_menu_state, not message codes.
	 */
	private final int MENU_HIDE = 0;//根菜单隐藏
	private final int MENU_SHOW = 1;//根菜单显示
	private final int MENU_MOVE = 2;//根菜单移动
	private final int MSG_MENU_HIDE = 11;
	private final int MSG_MENU_VISIBILITY = 12;
	private final int UPDATE_FLOAT_APP_PLAY_TIME = 13;
	private final int MENU_VISIBILITY_STATE = 14;
	public static boolean mFloatViewHide = false;
	private View mFloatview_menu_background;
	private RelativeLayout mRl_float_view_menu;
	private TextView tv_back, tv_playStatus, tv_state;
	private TextView tv_pause_icon;
	private LinearLayout ll_pause;
	private LinearLayout ll_mine_icon;
	private RelativeLayout rl_half_app_icon;
	private ImageView iv_app_icon;
	private int firstTypeItemWidth = 0, secondTypeItemWidth = 0;

	//添加功能悬浮窗
	private LinearLayout view_add_auto , view_add_auto_action;
	private WindowManager.LayoutParams mMenuParamsAddAutoAction;        //动作悬浮窗
	private WindowManager.LayoutParams MenuParams,MenuParams2;                    //悬浮窗参数
	private WindowManager.LayoutParams backgroundParams;                //背景参数
	private WindowManager mWm;
	private BaseApplication application;
	private LinearLayout ll_fun_vessel;
	private TextView mTvShowCfg;

	/**
	 * Set by show() and cleared by hide(), so show() does not add the menu window a second time.
	 */
	private boolean isShow;

	//悬浮窗菜单事件回调
	private IFloatViewMenuEvent iMenuEvent=null;

	/**
	 * Holds MENU_HIDE, MENU_SHOW or MENU_MOVE; the icon click handler reads it to pick the slide
	 * delay, and the drag code reads it to decide whether to move the window.
	 */
	private int float_view_menu_state = MENU_HIDE;
	private List<AutoActionBean> functionData;
	//对于根菜单显示状态描述：
	private final int ROOT_MENU_SHOW=3;//根菜单显示
	private final int ROOT_MENU_HIDE=4;//根菜单隐藏
	private final int WZ_AIGUN_STATUS_BAR_SHOW = 5;//游戏内状态栏显示
	private final int WZ_AIGUN_STATUS_BAR_HIDE = 6;//游戏内状态栏隐藏
	private boolean gameing = false;
	private boolean show_or_hide = true;
	public static boolean mExit = false;
	private final AddAuto111 addAuto111;
	/**
	 * Position whose action list is open in the editing overlay; a second long click on the same
	 * position saves that list instead of reopening it.
	 */
	private int longClickPosition;
	private List<AutoActionBean> uiData;

	public boolean mNotify = false;
	private final BaseAutoUIManage mBaseAutoUIManage;
	private final BaseAutoManage mBaseAutoManage;

	private final FloatFunctionUIDataManage floatFunctionUIDataManage;
	private FloatFunctionAdapter floatFunctionAdapter;
	private RecyclerView rv_function_vessel;
	private final LinearLayoutManager linearLayoutManager;

	/**
	 * The Service's application must be a BaseApplication or the cast throws. initMenu must run
	 * before initEvent, because the listeners attach to the views it inflates. mHandler is a field
	 * initializer, so it exists before this body runs.
	 */
	public FloatViewMenuManager(Service context) {
		application = (BaseApplication) context.getApplication();
		mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		initMenu(context);
		initData();
		initEvent();
		addAuto111 = new AddAuto111();

		functionData = new ArrayList<>();

		floatFunctionUIDataManage = new FloatFunctionUIDataManage();
		floatFunctionAdapter = new FloatFunctionAdapter();
		linearLayoutManager = new LinearLayoutManager(application);

		mBaseAutoManage = new BaseAutoManage();
		mBaseAutoUIManage = new BaseAutoUIManage();
	}

	/**
	 * 在主线程处理所有UI相关操作
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so window and view changes requested from any thread happen on
		// the UI thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_MENU_MOVE_TO_LEFT_HIDE:
					Menu_move_to_left_hide();
					break;
				case MSG_HIDE_MENU:
					// Acts only while the menu is shown: it marks the menu hidden and schedules
					// the slide to the edge with no delay.
					if (float_view_menu_state == MENU_SHOW) {
						L.d(TAG, "MSG_HIDE_MENU: Enter.");
						hideMenu(true);
						resetMenuMoveToLeftHideDelay(0);
						L.d(TAG, "MSG_HIDE_MENU: Exit.");
					}
					break;
				case ROOT_MENU_SHOW:
					L.d(TAG, "ROOT_MENU_SHOW: Enter.");
					// The menu is removed and then added again, so it is attached with the current
					// params whether or not it was attached before; removeView throws when it is
					// not attached, and that is caught.
					MenuParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

					float_view_menu_state = MENU_SHOW;
					MenuParams.x=0;
					hideBackground();
					try {
						mWm.removeView(mRl_float_view_menu);
					}catch (Exception e){
						L.d(TAG, "ROOT_MENU_SHOW: Exit1."+e.getMessage().toString());
						e.printStackTrace();
					}
					try {
						mWm.addView(mRl_float_view_menu, MenuParams);
					}catch (Exception e){
						L.d(TAG, "ROOT_MENU_SHOW: Exit2."+e.getMessage().toString());
						e.printStackTrace();
					}
					L.d(TAG, "ROOT_MENU_SHOW: Exit.");
					break;
				case ROOT_MENU_HIDE:
					// Removes both the background and the menu window; either may already be
					// detached, and the exception is caught.
					hideBackground();
					try {
						mWm.removeView(mRl_float_view_menu);
					}catch (Exception e){
						L.d(TAG, "ROOT_MENU_SHOW: Exit1."+e.getMessage().toString());
						e.printStackTrace();
					}
					L.d(TAG, "ROOT_MENU_SHOW: Exit.");
					break;
				case UPDATE_FLOAT_APP_PLAY_TIME:
					// msg.obj is the String passed to updatePlayTime.
					tv_state.setText((String) msg.obj);
					break;
				// A new run starts playing, so the label shows pause, in step with isPaused.
				case MSG_MENU_VISIBILITY:
					tv_playStatus.setText(R.string.pause);
					tv_pause_icon.setText(R.string.pause_icon_text);
					break;
				case MENU_VISIBILITY_STATE:
					// arg1 is a View visibility constant such as View.VISIBLE or View.GONE, passed
					// in by setMenuVisibility.
					if (mRl_float_view_menu != null) {
						mRl_float_view_menu.setVisibility(msg.arg1);
					}
					break;
				default:
			}

		}
	};


	/**
	 * 外部控制自响应菜单显示或隐藏
	 */
	public void setMenuVisibility(int state) {
		// Callable from any thread; the visibility change runs later on the main looper.
		Message msg = Message.obtain();
		msg.what = MENU_VISIBILITY_STATE;
		msg.arg1 = state;
		mHandler.sendMessage(msg);
	}

	public void visibilityMenu(){
		mHandler.sendEmptyMessage(MSG_MENU_VISIBILITY);
	}
	/**
	 * Loads the package's function list into the adapter and installs click and long-click
	 * handlers that capture packageName, so both handlers reread the same package's data.
	 */
	public void initAppFunction(String packageName) {
		functionData.clear();
		uiData = floatFunctionUIDataManage.getUIData(packageName);
		floatFunctionAdapter.addAll(uiData);
		floatFunctionAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClick<AutoActionBean>() {
			@Override
			public void onItemClick(View v, AutoActionBean item, int position) {
				// Any open editing overlay is closed before the run state changes.
				if (mBaseAutoUIManage.isShow) {
					mBaseAutoUIManage.removeAllView();
				}
				List<AutoActionBean> data = floatFunctionAdapter.getData();
				//已经被选中了
				if (item.isCheck()){
					//设置为未选中
					item.setCheck(false);
					//把该功能停止
					mBaseAutoManage.stopAuto();
				}else {
					uiData = floatFunctionUIDataManage.getUIData(packageName);//重新读取为了获取最新的
					// The loop walks the adapter's list, so exactly one item ends up checked.
					// Example: items 0 to 2 with 0 checked; tapping 1 sets 0 to false, sets 1 to
					// true and starts it, and sets 2 to false.
					for (int i = 0; i < data.size(); i++) {
						AutoActionBean actionBean = data.get(i);
						//找到被点击了同一个
						if (position == i) {
							//设置其为选中
							actionBean.setCheck(true);
							mBaseAutoManage.startAuto(actionBean);
						} else {
							//其他取消选中
							actionBean.setCheck(false);
						}
					}
				}
				floatFunctionAdapter.notifyDataSetChanged();

			}
		});
		// Example: a long press on 2 opens its actions; a second long press on 2 saves them as
		// JSON under the item's SP key and closes the overlay; a long press on 1 while 2 is open
		// only closes it, without saving.
		floatFunctionAdapter.setOnRecyclerViewItemLongClick(new OnRecyclerViewItemLongClick<AutoActionBean>() {
			@Override
			public void OnItemLongClick(View v, AutoActionBean item, int position) {
				//如果是有显示UI
				if (mBaseAutoUIManage.isShow){
					//如果显示的是我目前长按的功能，则保存
					if (position == longClickPosition){
						String presetAction = JSONObject.toJSONString(mBaseAutoUIManage.getmActionBeanList());
						SPUtils.getInstance(BaseApplication.sAppInstance).put(item.getSaveSPKey(),presetAction);
					}
					//如果有显示 则删除
					mBaseAutoUIManage.removeAllView();
				}else {
					longClickPosition = position;

					//重新通过manage去获取值
					uiData = floatFunctionUIDataManage.getUIData(packageName);
					// The list is reloaded before the bean is read, so the overlay shows the most
					// recently saved actions for that position.
					floatFunctionAdapter.addAll(uiData);

					AutoActionBean actionBean = floatFunctionAdapter.getData().get(position);
					mBaseAutoUIManage.setAutoBeanList(actionBean.getActionBeanList());
					//如果没有显示UI
					mBaseAutoUIManage.showView();
				}


			}
		});
		// Posted to the main looper so the RecyclerView is touched on the UI thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				//设置适配器
				rv_function_vessel.setAdapter(floatFunctionAdapter);
				//设置布局管理器
				rv_function_vessel.setLayoutManager(linearLayoutManager);
				floatFunctionAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Layouts are inflated with no parent because their size and position come from the
	 * WindowManager params. Both windows use the overlay type on O and later and TYPE_SYSTEM_ERROR
	 * below it. FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
	 */
	private void initMenu(Context context) {
		mFloatview_menu_background = LayoutInflater.from(context).inflate(R.layout.floatview_menu_background, null);
		mRl_float_view_menu = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.float_view_menu, null);
		tv_back= mRl_float_view_menu.findViewById(R.id.tv_back);
		tv_playStatus =  mRl_float_view_menu.findViewById(R.id.tv_pause);
		tv_pause_icon =  mRl_float_view_menu.findViewById(R.id.tv_pause_icon);
		ll_pause =  mRl_float_view_menu.findViewById(R.id.ll_pause);
		tv_state =  mRl_float_view_menu.findViewById(R.id.tv_state);
		rl_half_app_icon =  mRl_float_view_menu.findViewById(R.id.rl_half_app_icon);
		ll_mine_icon =  mRl_float_view_menu.findViewById(R.id.ll_mine_icon);
		iv_app_icon =  mRl_float_view_menu.findViewById(R.id.iv_app_icon);
		rv_function_vessel = mRl_float_view_menu.findViewById(R.id.rv_function_vessel);
		ll_fun_vessel = mRl_float_view_menu.findViewById(R.id.ll_fun_vessel);

		//悬浮窗管理
		MenuParams = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			BaseApplication.setHUAWEIFullScreenWindowLayoutInDisplayCutout(MenuParams);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			//适配刘海屏（异形屏）
			MenuParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			MenuParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			MenuParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}
		MenuParams.format = PixelFormat.RGBA_8888;
		MenuParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL        //不拦截悬浮窗外的触摸事件
				| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED   //设置硬件加速
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner; the drag and slide
		// code changes only these two values.
		MenuParams.gravity = Gravity.LEFT | Gravity.TOP;
		MenuParams.x = 0;
		MenuParams.y = 200;
		MenuParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		MenuParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		backgroundParams = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			BaseApplication.setHUAWEIFullScreenWindowLayoutInDisplayCutout(backgroundParams);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			//适配刘海屏（异形屏）
			backgroundParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			backgroundParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			backgroundParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}
		backgroundParams.format = PixelFormat.RGBA_8888;
		backgroundParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL        //不拦截悬浮窗外的触摸事件
				| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED   //设置硬件加速
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		backgroundParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The background covers the whole screen, so a tap outside the menu reaches its click
		// listener.
		backgroundParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		backgroundParams.height = WindowManager.LayoutParams.MATCH_PARENT;


	}

	private void initData() {
		Resources resources =application.getResources();
		firstTypeItemWidth = BitmapFactory.decodeResource(resources, R.mipmap.ic_float_bg_second).getWidth();
		secondTypeItemWidth = BitmapFactory.decodeResource(resources, R.mipmap.ic_float_bg_second).getWidth();
	}
	/**
	 * The back and pause handlers do nothing until setMenuEvent has supplied a listener.
	 */
	private void initEvent(){
		tv_back.setOnClickListener(v->{
			if (iMenuEvent != null) {
				iMenuEvent.onClickBackMyApp();
			}
		});
		ll_pause.setOnClickListener(v -> {
			if (iMenuEvent != null) {
				String textString = tv_playStatus.getText().toString();
				// The label decides the action: while it reads pause, a tap stops the device and
				// switches the label to play; otherwise the tap starts the device and switches it
				// back to pause.
				if (WordUtil.getString(R.string.pause).equals(textString)) {
					//当前显示暂停，切换为播放状态
					tv_playStatus.setText(R.string.play);
					tv_pause_icon.setText(R.string.play_icon_text);
					BleManager.getInstance().devStop();
				} else {
					tv_playStatus.setText(WordUtil.getString(R.string.pause));
					tv_pause_icon.setText(WordUtil.getString(R.string.pause_icon_text));
					BleManager.getInstance().devStart();
				}
				iMenuEvent.onClickPauseOrResume();
			}
		});

		// ACTION_DOWN is not queued. It cancels any pending slide and stores the finger's offset
		// from the window origin, so the touched point stays under the finger. Example: window x =
		// 100 and raw x = 130 give a margin of 30; a finger at 250 then puts the window at x =
		// 220.
		iv_app_icon.setOnTouchListener(new View.OnTouchListener() {
			float touch_margin_x = 0;
			float touch_margin_y = 0;
			private Vector<MotionEvent> MotionEvents = new Vector<MotionEvent>();

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mHandler.removeMessages(MSG_MENU_MOVE_TO_LEFT_HIDE);
					touch_margin_x = event.getRawX() - MenuParams.x;
					touch_margin_y = event.getRawY() - MenuParams.y;
					// Returning false on down lets a short touch still count as a click.
					return false;
				}
				// A copy, since the framework reuses the event it hands over.
				MotionEvents.add(MotionEvent.obtain(event));
				return processMenuTouch(touch_margin_x, touch_margin_y, MotionEvents);
			}
		});
		// A hidden or moving menu slides back after 1000 ms; a shown menu slides back after 300
		// ms.
		iv_app_icon.setOnClickListener(v -> {
			//重新设立移动和隐藏菜单的时间
			if (float_view_menu_state == MENU_HIDE) {
				resetMenuMoveToLeftHideDelay(1000);
			} else if (float_view_menu_state == MENU_SHOW) {
				resetMenuMoveToLeftHideDelay(300);
			} else if (float_view_menu_state == MENU_MOVE) {
				resetMenuMoveToLeftHideDelay(1000);
			}
			L.d(TAG, "Float menu handle exit.");
		});

		ll_mine_icon.setOnClickListener(v -> addAuto111.show());

		// A tap outside the menu removes the background, marks the menu hidden and slides it back
		// after 300 ms.
		mFloatview_menu_background.setOnClickListener(v -> {
			hideBackground();
			hideMenu(true);
			resetMenuMoveToLeftHideDelay(300);
		});
	}

	/**
	 * Fewer than 10 queued events counts as a tap: returning false lets the OnClickListener fire,
	 * and the queue is cleared on ACTION_UP. From the 10th event on, each ACTION_MOVE moves the
	 * window to the finger and is consumed, and the ACTION_UP ends the drag.
	 */
	private boolean processMenuTouch(float touch_margin_x, float touch_margin_y, Vector<MotionEvent> motionEvents) {
		if (motionEvents.size() < 10) {
			//事件太少时按点击处理,抬起后清空
			if (motionEvents.get(motionEvents.size() - 1).getAction() == MotionEvent.ACTION_UP) {
				motionEvents.clear();
			}
			return false;
		}
		MotionEvent me = motionEvents.lastElement();
		if (me.getAction() == MotionEvent.ACTION_MOVE) {
			// A hidden menu becomes MENU_MOVE, so a drag that starts while the menu is hidden
			// still moves it.
			if (float_view_menu_state == MENU_HIDE) {
				float_view_menu_state = MENU_MOVE;
			}
			mHandler.removeMessages(MSG_MENU_MOVE_TO_LEFT_HIDE);//触摸menu则不允许隐藏
			// Passing false keeps the current state; only the width is reset to WRAP_CONTENT
			// during the drag.
			hideMenu(false);
			if (float_view_menu_state == MENU_SHOW || float_view_menu_state == MENU_MOVE) {
				float_view_menu_state = MENU_MOVE;
				moveWindowView(me.getRawX() - touch_margin_x, me.getRawY() - touch_margin_y, MenuParams, mRl_float_view_menu);
				// The handled move is removed from the queue, so while a drag lasts the queue
				// stays at 9 or 10 events and each new move passes the size check.
				motionEvents.remove(me);
				return true;
			}
		}
		// Once the finger is up, the slide back to the edge is scheduled later the further
		// right the menu sits, e.g. x = 600 gives 600 / 6 + 300 = 400 ms.
		resetMenuMoveToLeftHideDelay(MenuParams.x / 6 + 300);
		//清除之前收集得去抖后的所有event
		motionEvents.clear();
		return true;
	}

	/**
	 * With re_draw false the state is left as it is, which the drag code relies on. A failed
	 * layout update, such as on a detached window, is caught and ignored.
	 */
	public void hideMenu(boolean re_draw) {
		if (re_draw) {
			float_view_menu_state = MENU_HIDE;
		}
		MenuParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		try {
			mWm.updateViewLayout(mRl_float_view_menu, MenuParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Float coordinates are truncated to int pixels before the window is updated.
	 */
	private void moveWindowView(float x, float y, WindowManager.LayoutParams windowParams, View mView) {
		windowParams.x = (int) x;
		windowParams.y = (int) y;
		try {
			mWm.updateViewLayout(mView, windowParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removing the pending message first keeps at most one slide queued, so the latest call sets
	 * the delay.
	 */
	private void resetMenuMoveToLeftHideDelay(long delay) {
		mHandler.removeMessages(MSG_MENU_MOVE_TO_LEFT_HIDE);
		mHandler.sendEmptyMessageDelayed(MSG_MENU_MOVE_TO_LEFT_HIDE, delay);
	}

	/**
	 * Animates x from its current value to 0 over a time that grows with the distance. Example: x
	 * = 540 with screenHeight = 1080 gives 540 × 500 / 1080 = 250 ms, and x = 0 gives 0 ms. When
	 * the animation ends, the background is removed and the state becomes hidden.
	 */
	private void Menu_move_to_left_hide() {
		ValueAnimator o_animator = ValueAnimator.ofInt(MenuParams.x, 0);
		o_animator.setDuration((long) (Math.abs(MenuParams.x) * 500.0F / VariableData.screenHeight));
		o_animator.addUpdateListener(valueAnimator -> {
			MenuParams.x = (int) valueAnimator.getAnimatedValue();
			try {
				mWm.updateViewLayout(mRl_float_view_menu, MenuParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		o_animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				hideBackground();
				float_view_menu_state = MENU_HIDE;
			}
		});
		o_animator.start();
	}

	/**
	 * removeView throws when the background is not attached; the exception is caught, so this can
	 * be called in either case.
	 */
	private void hideBackground(){
		try {
			mWm.removeView(mFloatview_menu_background);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Custom functions are files in the app files dir named
	 * "<package>_<name>_<loop>_<timestamp>.json". A .json name with fewer than four "_" parts
	 * throws here. A file matches when its first part is contained in appPackageName.
	 */
	public void floatViewAddAutoFun(String appPackageName){
		//清空之前的
		mHandler.post( ()->{
			// The clear and the adds are all posted to the same looper, so the clear runs before
			// any new item is added.
			ll_fun_vessel.removeAllViews();
		});


		//添加新的
		File[] files = application.getFilesDir().listFiles();
		for (int i = 0; i < files.length; i++){
			File file = files[i];
			//如果是json 是自定义功能
			if (file.getPath().endsWith(".json")){
				String fileName = file.getName();
				// Example: "com.example_Like_1_42.json" splits into "com.example", "Like", "1" and
				// "42.json", so the timestamp part keeps its extension.
				String[] strings = fileName.split("_");
				String filePackageName = strings[0];
				String name = strings[1];
				String loop_flag = strings[2];
				String timestamp = strings[3];
				// The test is containment, so the prefix "com.example" also matches a package such
				// as "com.example.player".
				if (appPackageName.contains(filePackageName)){
					TextView textView = new TextView(application);
					textView.setText(name);
					textView.setGravity(Gravity.CENTER);
					//设置相关的参数,宽为match_parent 高为48dp
					textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					// The fixed height is 48 dp converted to pixels.
					textView.setHeight(AutoSizeUtils.dp2px(application,48));
					textView.setTextSize(10);
					textView.setTextColor(Color.WHITE);

					//添加到功能容器里面
					mHandler.post(()->{
						ll_fun_vessel.addView(textView);
					});
					// The file is opened only when the item is tapped, so its contents as they are
					// at that moment are parsed into an AutoActionBean and sent to BleManager.
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//点击文件就是执行该功能
							FileInputStream fileInputStream = null;
							try {
								fileInputStream = application.openFileInput(file.getName());
							} catch (FileNotFoundException e) {
								// Its file was removed after the list was built: nothing runs.
								e.printStackTrace();
								return;
							}
							String s = readInStream(fileInputStream);
							AutoActionBean autoActionBean = JSON.parseObject(s, AutoActionBean.class);
							BleManager.getInstance().execCustomAuto(autoActionBean);

						}
					});
				}
			}
		}
	}


    /*
    把文件的缓存字节数组转化为字符串数组输出
     */
	public static String readInStream(FileInputStream inStream) {
		// Reads the stream in 1 KB chunks into memory, then decodes the bytes with the platform
		// default charset. On an IOException it logs and returns null.
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while((len=inStream.read(buffer))!=-1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			inStream.close();
			return outStream.toString();
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
		}
		return null;
	}

	public void ShowRootMenu(int delay) {
		// Nothing is scheduled while the exit flag or the global float-view-hide flag is set;
		// delay is in milliseconds.
		if (!mExit&&!VariableData.sFloatViewHide) {
			mHandler.sendEmptyMessageDelayed(ROOT_MENU_SHOW, delay);
		}
	}
	public void hideRootMenu(int delay) {
		if (!mExit&&!VariableData.sFloatViewHide) {
			mHandler.sendEmptyMessageDelayed(ROOT_MENU_HIDE, delay);
		}
	}

	public void setMenuEvent(IFloatViewMenuEvent posEvent) {
		iMenuEvent = posEvent;
	}

	/**
	 * The flag is static, so it applies to every instance and also blocks ShowRootMenu and
	 * hideRootMenu.
	 */
	public static void setExit(boolean exit) {
		mExit = exit;
	}

	/**
	 * The text reaches tv_state later on the main looper, so callers may run on any thread.
	 */
	public void updatePlayTime(String times) {
		Message msg = Message.obtain();
		msg.what = UPDATE_FLOAT_APP_PLAY_TIME;
		msg.obj = times;
		mHandler.sendMessage(msg);
	}

	public void show(){
		if(!isShow){
			mWm.addView(mRl_float_view_menu,MenuParams);
		}
		isShow = true;
	}

	/**
	 * A failed remove is logged, and isShow is cleared in either case so a later show() adds the
	 * window again.
	 */
	public void hide(){
		try {
			mWm.removeView(mRl_float_view_menu);
		}catch (Exception e){
			L.e(e.getMessage());
		}
		isShow = false;
	}

    /**
     * The automation stops at once on the caller's thread, while the editing overlay is removed
     * later on the main looper.
     */
    public void DotViewHide() {
		mBaseAutoManage.stopAuto();//把之前的关掉

		//删除UI
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mBaseAutoUIManage.isShow){
					mBaseAutoUIManage.removeAllView();
				}
			}
		});
	}
}
