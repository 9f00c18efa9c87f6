package com.prirario.utils;

import com.prirario.utils.bean.DynamicRange;
import com.prirario.utils.bean.PressGunForceBean;
import com.prirario.utils.bean.WeaponBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class VariableData {
    public static Vector<GameConfigProperties> gcproperties;
    public static GameConfigProperties useGcp;
    public static MyVector<String> useGameInfo;//所有配置文件中的游戏信息
    public static String curGamePkgName = "";
    public static boolean isKaijing = false;//是否开镜
    public static int marcoid = -1;//lua脚本 数字 
    public static String last_gun_name = "";
    public static boolean isGameing;
    public static int press_gun_force;//压枪力度
    public static int mode = 0;//模式
    public static int lastPressGunRange = 0;
    public static boolean isHostMode = false;
    public static String appPackageName;//游戏包名
    public static boolean isDebug = false;
    public static String AppName = "";
    public static String AppVersionName;
    public static int AppVersionCode;
    public static boolean AISightEnable = true;
    public static boolean AIPeijianEnable = true;//AI是否识别配件
    public static boolean sightsIdentifyVibration = false;
    public static int AppServerVersionCode;
    public static byte USB_MODE;
    public static boolean ignoreBatteryOptimizations = true;
    public static int ScreenRotationType = 0; // 投影方向
    public static boolean USB_Connect = false;
    public static String ModelName = "";
    public static boolean Ble_connected = false; // 是否连接手柄
    public static boolean OpenPressGun = false;
    public static int Device_crc = 0;
    public static long UserTouchTime = 0;
    public static byte DEVICE_MODE = 0;
    public static int mProjectionWidth;
    public static int mProjectionHeight;
    public static boolean mStoragePermissionStatus = false; // 是否已经获得存储权限
    public static boolean mIsHDMIPlugged = false; // 是否插入HDMI
    public static String BleDeviceVersion = "";
    public static String BleFirmwareVersion = "";
    public static String BleName = "";
    public static int DisplayDensity = 0;
    public static boolean mFloatViewHide = false;
    public static boolean sFloatViewHide = false;

    public static boolean screenFlipMode=false;
    public static boolean mProjectionSizeEnable=false; // 是否支持从获取投影窗口大小

    public static boolean mIsBtUpgrading = false;
    public static boolean mIsMcuBtUpgrading = false;
    public static boolean ScreenOpen = true;
    public static ArrayList<WeaponBean> mWeaponList;//AI识别列表
    public static String mMasterAddr = "";
    public static int sSwipeMode = 0; // 滑动模式
    public static int mMcuOtaType = 0;//升级类型
    public static boolean isActived = false; // AI模型是否已经激活
    public static int mActivationMethod = 0; // AI激活方式
    public static String UsbName = "";
    public static boolean AIQuickSightEnable;
    public static String AIWeaponScreenList = null;
    public static boolean AIProcessRunning = false; // AI进程是否正在运行
    public static boolean BluetoothDataReading = false;
    public static boolean USBDataReading = false;
    public static String ConfigPath = "";
    public static boolean networkProcessActiving = false;
    public static int TaskID = 0; // 任务ID
    public static int mAdbConnPort = 3035;
    public static KeyboardBtnBean downGUNPA;
    public static KeyboardBtnBean middleGUNPA;
    public static KeyboardBtnBean upGUNPA;
    public static int SUM_MODE = 7;
    public static int screen_dir = 0;
    public static DynamicRange[] mDynamicRangeArr;

    public static boolean IOSMODE = false;
    public static byte DEVICE_TYPE = -1;//设备类型

    public static String UsbModelName = "";
    public static String UsbFirmwareVersion = "";
    public static int serverOtaVersion = 0;
    public static HashMap<String, PressGunForceBean.PressGunForce> PUBGPressGunForceHashMapSightOff;
    public static HashMap<String, PressGunForceBean.PressGunForce> PUBGPressGunForceHashMap;
    public static int logopen = 0;
    public static int screenHeight;
    public static int screenOriginalWidth;
    public static int screenOriginalHeight;

    public static int debugNumb=0;

    public static int P_Screen_Height;
    public static int P_Screen_Width;
    public static double quickSightScale;//倍镜配件缩放比例
    public static double weaponScale;//普通瞄具配件缩放比例
    public static double peijianScale;//单个配件缩放比例
    public static int straightClickRange = 30;//压枪开镜范围
    public static boolean straightClickEnable = true;//压枪开关
    public static int zkmVersion=16;//zkm版本
    public static String screen_symbol = "";
    public static int mCfgEditMode=1;
    public static int MinitouchVersion=0;
    public static boolean USBHDMI=false;
    public static int DEV_ATT=0;
    public static String tessSerVersion;
    public static int screenWidth;
}
