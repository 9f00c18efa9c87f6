package com.prirario.utils.bean;

import android.text.TextUtils;

import com.prirario.utils.LanguageEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class PressGunForceBean {
   public String none="zh:无,en:none,force_param:0";
   public String buchangqi="zh:补偿器,en:Compensator,force_param:-2";
   public String xiaoyinqi="zh:消音器,en:Silencer,force_param:0";
   public String xiaoyanqi="zh:消焰器,en:Flame arrester,force_param:-3";
   public String zhijiaoqianwoba="zh:直角前握把,en:Right angle front grip,force_param:0";
   public String chuizhiwoba="zh:垂直握把,en:Vertical grip,force_param:-4";
   public String muzhiwoba="zh:拇指握把,en:Thumb grip,force_param:-2";
   public String banjieshiwoba="zh:半截式握把,en:Half grip,force_param:-2";
   public String qingxingwoba="zh:轻型握把,en:Lightweight grip,force_param:-3";
   public String jiguangmiaozhunqi="zh:激光瞄准器,en:Laser sight,force_param:-2";
   public String zhanshuqiangtuo="zh:战术枪托,en:Tactical Stock,force_param:-2";
   public String qiangtuo="zh:枪托,en:Buttstock,force_param:-2";
   public String tuosaiban="zh:托腮板,en:Cheek support,force_param:-8";
   public  ArrayList<GunListBean> gun_list = new ArrayList<GunListBean>();

   public String getNone() {
      return none;
   }

   public void setNone(String none) {
      this.none = none;
   }

   public String getBuchangqi() {
      return buchangqi;
   }

   public void setBuchangqi(String buchangqi) {
      this.buchangqi = buchangqi;
   }


   public String getXiaoyinqi() {
      return xiaoyinqi;
   }

   public void setXiaoyinqi(String yinqi) {
      this.xiaoyinqi = yinqi;
   }


   public String getXiaoyanqi() {
      return xiaoyanqi;
   }

   public void setXiaoyanqi(String xiaoyanqi) {
      this.xiaoyanqi = xiaoyanqi;
   }


   public String getZhijiaoqianwoba() {
      return zhijiaoqianwoba;
   }

   public void setZhijiaoqianwoba(String zhijiaoqianwoba) {
      this.zhijiaoqianwoba = zhijiaoqianwoba;
   }


   public String getChuizhiwoba() {
      return chuizhiwoba;
   }

   public void setChuizhiwoba(String chuizhiwoba) {
      this.chuizhiwoba = chuizhiwoba;
   }


   public String getMuzhiwoba() {
      return muzhiwoba;
   }

   public void setMuzhiwoba(String muzhiwoba) {
      this.muzhiwoba = muzhiwoba;
   }

   public String getBanjieshiwoba() {
      return banjieshiwoba;
   }

   public void setBanjieshiwoba(String banjieshiwoba) {
      this.banjieshiwoba = banjieshiwoba;
   }
   
   public String getQingxingwoba() {
      return qingxingwoba;
   }

   public void setQingxingwoba(String qingxingwoba) {
      this.qingxingwoba = qingxingwoba;
   }
   
   public String getJiguangmiaozhunqi() {
      return jiguangmiaozhunqi;
   }

   public void setJiguangmiaozhunqi(String jiguangmiaozhunqi) {
      this.jiguangmiaozhunqi = jiguangmiaozhunqi;
   }
   
   public String getZhanshuqiangtuo() {
      return zhanshuqiangtuo;
   }

   public void setZhanshuqiangtuo(String zhanshuqiangtuo) {
      this.zhanshuqiangtuo = zhanshuqiangtuo;
   }

   public void setQiangtuo(String qiangtuo) {
       this.qiangtuo = qiangtuo;
   }

   public String getQiangtuo() {
       return qiangtuo;
   }

   public void setTuosaiban(String tuosaiban) {
       this.tuosaiban = tuosaiban;
   }

   public String getTuosaiban() {
       return tuosaiban;
   }

   public ArrayList<GunListBean> getGun_list() {
      return gun_list;
   }

   public void setGun_list(List<GunListBean> list) {
      gun_list.addAll(list);
   }

    public HashMap<String,PressGunForce> BeantoHashMap() {
        HashMap<String,PressGunForce> map = new HashMap<String,PressGunForce>();
        String country = LanguageEnvironment.getCountry();
        String language = LanguageEnvironment.getLanguage();
        String[] strings;
        strings = none.split(",");
        PressGunForcePeiJian none=new PressGunForcePeiJian();
        boolean iscn=TextUtils.equals(language,"zh")&&TextUtils.equals(country,"CN");
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                none.force_param = 0;
            }else if(iscn&&TextUtils.equals(strs[0],"zh")){
                none.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                none.name = strs[1];
            }
        }

        strings = buchangqi.split(",");
        PressGunForcePeiJian buchangqi=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                buchangqi.force_param = Integer.parseInt(strs[1]);
            }else if(iscn&&TextUtils.equals(strs[0],"zh")){
                buchangqi.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")){
                buchangqi.name=strs[1];
            }
        }

        strings = xiaoyinqi.split(",");
        PressGunForcePeiJian xiaoyinqi=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                xiaoyinqi.force_param = Integer.parseInt(strs[1]);
            }
            else if(iscn&&TextUtils.equals(strs[0],"zh")){
                xiaoyinqi.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")){
                xiaoyinqi.name=strs[1];
            }
        }

        strings = xiaoyanqi.split(",");
        PressGunForcePeiJian xiaoyanqi=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                xiaoyanqi.force_param = Integer.parseInt(strs[1]);
            }
            else if(iscn&&TextUtils.equals(strs[0],"zh")){
                xiaoyanqi.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")){
                xiaoyanqi.name=strs[1];
            }
        }

        strings = zhijiaoqianwoba.split(",");
        PressGunForcePeiJian zhijiaoqianwoba=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                zhijiaoqianwoba.force_param = Integer.parseInt(strs[1]);
            }
            else if(iscn&&TextUtils.equals(strs[0],"zh")){
                zhijiaoqianwoba.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                zhijiaoqianwoba.name = strs[1];
            }
        }


        strings = chuizhiwoba.split(",");
        PressGunForcePeiJian chuizhiwoba=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                chuizhiwoba.force_param = Integer.parseInt(strs[1]);
            }else if(iscn&&TextUtils.equals(strs[0],"zh")){
                chuizhiwoba.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                chuizhiwoba.name = strs[1];
            }
        }

        strings = muzhiwoba.split(",");
        PressGunForcePeiJian muzhiwoba=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                muzhiwoba.force_param = Integer.parseInt(strs[1]);
            }else if(iscn&&TextUtils.equals(strs[0],"zh")){
                muzhiwoba.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                muzhiwoba.name = strs[1];
            }
        }

        strings = banjieshiwoba.split(",");
        PressGunForcePeiJian banjieshiwoba=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                banjieshiwoba.force_param = Integer.parseInt(strs[1]);
            }
            else if(iscn&&TextUtils.equals(strs[0],"zh")){
                banjieshiwoba.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                banjieshiwoba.name = strs[1];
            }
        }

        strings = qingxingwoba.split(",");
        PressGunForcePeiJian qingxingwoba=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                qingxingwoba.force_param = Integer.parseInt(strs[1]);
            }
            else if(iscn&&TextUtils.equals(strs[0],"zh")){
                qingxingwoba.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                qingxingwoba.name = strs[1];
            }
        }

        strings = jiguangmiaozhunqi.split(",");
        PressGunForcePeiJian jiguangmiaozhunqi=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                jiguangmiaozhunqi.force_param = Integer.parseInt(strs[1]);
            }
            else if(iscn&&TextUtils.equals(strs[0],"zh")){
                jiguangmiaozhunqi.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                jiguangmiaozhunqi.name = strs[1];
            }
        }

        strings = zhanshuqiangtuo.split(",");
        PressGunForcePeiJian zhanshuqiangtuo=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                zhanshuqiangtuo.force_param = Integer.parseInt(strs[1]);
            }
            else if(iscn&&TextUtils.equals(strs[0],"zh")){
                zhanshuqiangtuo.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                zhanshuqiangtuo.name = strs[1];
            }
        }

        strings = qiangtuo.split(",");
        PressGunForcePeiJian qiangtuo=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                qiangtuo.force_param = Integer.parseInt(strs[1]);
            }
            else if(iscn&&TextUtils.equals(strs[0],"zh")){
                qiangtuo.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                qiangtuo.name = strs[1];
            }
        }

        strings = tuosaiban.split(",");
        PressGunForcePeiJian tuosaiban=new PressGunForcePeiJian();
        for(String str:strings){
            String[] strs=str.split(":");
            if(strs[0].equals("force_param")){
                tuosaiban.force_param = Integer.parseInt(strs[1]);
            }
            else if(iscn&&TextUtils.equals(strs[0],"zh")){
                tuosaiban.name=strs[1];
            }else if(!iscn&&TextUtils.equals(strs[0],"en")) {
                tuosaiban.name = strs[1];
            }
        }

        for(GunListBean bean:gun_list){
            PressGunForce pressGunForce=new PressGunForce();
            pressGunForce.zhan_press_gun_force=bean.zhan_press_gun_force;
            pressGunForce.dun_press_gun_force=bean.dun_press_gun_force;
            pressGunForce.pa_press_gun_force=bean.pa_press_gun_force;
            pressGunForce.supportqiangkou.add(none);
            String[] strs;
            if(bean.qiangkou!=null){
                strs=bean.qiangkou.split(";");
                for(String str:strs){
                    switch (str) {
                        case "buchangqi":
                            pressGunForce.supportqiangkou.add(buchangqi);
                            break;
                        case "xiaoyinqi":
                            pressGunForce.supportqiangkou.add(xiaoyinqi);
                            break;
                        case "xiaoyanqi":
                            pressGunForce.supportqiangkou.add(xiaoyanqi);
                            break;
                    }
                }
            }

            pressGunForce.supportwoba.add(none);
            if(bean.woba!=null){
                strs=bean.woba.split(";");
                for(String str:strs){
                    switch (str) {
                        case "zhijiaoqianwoba":
                            pressGunForce.supportwoba.add(zhijiaoqianwoba);
                            break;
                        case "chuizhiwoba":
                            pressGunForce.supportwoba.add(chuizhiwoba);
                            break;
                        case "muzhiwoba":
                            pressGunForce.supportwoba.add(muzhiwoba);
                            break;
                        case "banjieshiwoba":
                            pressGunForce.supportwoba.add(banjieshiwoba);
                            break;
                        case "qingxingwoba":
                            pressGunForce.supportwoba.add(qingxingwoba);
                            break;
                        case "jiguangmiaozhunqi":
                            pressGunForce.supportwoba.add(jiguangmiaozhunqi);
                            break;
                    }
                }
            }

            pressGunForce.supportqiangtuo.add(none);
            if(bean.qiangtuo!=null){
                strs=bean.qiangtuo.split(";");
                for(String str:strs){
                    switch (str) {
                        case "zhanshuqiangtuo":
                            pressGunForce.supportqiangtuo.add(zhanshuqiangtuo);
                            break;
                        case "qiangtuo":
                            pressGunForce.supportqiangtuo.add(qiangtuo);
                            break;
                        case "tuosaiban":
                            pressGunForce.supportqiangtuo.add(tuosaiban);
                            break;
                    }
                }
            }

            map.put(bean.gun_name,pressGunForce);
        }
       return  map;
    }



    public static class PressGunForcePeiJian{
        public String name="";
        public int force_param = 0;
        public PressGunForcePeiJian(){

        }
        public PressGunForcePeiJian(String name,int force_param){
            this.name=name;
            this.force_param=force_param;
        }
    };

    public class PressGunForce{
        public int zhan_press_gun_force = 0;
        public int dun_press_gun_force = 0;
        public int pa_press_gun_force = 0;
        public Vector<PressGunForcePeiJian> supportqiangkou=new Vector<PressGunForcePeiJian>();
        public Vector<PressGunForcePeiJian> supportwoba=new Vector<PressGunForcePeiJian>();
        public Vector<PressGunForcePeiJian> supportqiangtuo=new Vector<PressGunForcePeiJian>();
    };

    public static class GunListBean {
        public int zhan_press_gun_force = 0;
        public int dun_press_gun_force = 0;
        public int pa_press_gun_force = 0;
        public String gun_name;
        public String qiangkou="";
        public String woba="";
        public String qiangtuo="";

        public int getZhan_press_gun_force() {
            return zhan_press_gun_force;
        }

        public void setZhan_press_gun_force(int zhan_press_gun_force) {
            this.zhan_press_gun_force = zhan_press_gun_force;
        }

        public int getDun_press_gun_force() {
            return dun_press_gun_force;
        }

        public void setDun_press_gun_force(int dun_press_gun_force) {
            this.dun_press_gun_force = dun_press_gun_force;
        }

        public int getPa_press_gun_force() {
            return pa_press_gun_force;
        }

        public void setPa_press_gun_force(int pa_press_gun_force) {
            this.pa_press_gun_force = pa_press_gun_force;
        }


        public String getGun_name() {
            return gun_name;
        }

        public void setGun_name(String gun_name) {
            this.gun_name = gun_name;
        }

        public String getQiangkou() {
            return qiangkou;
        }
        public void setQiangkou(String qiangkou) {
            this.qiangkou = qiangkou;
        }

        public String getWoba() {
            return woba;
        }
        public void setWoba(String woba) {
            this.woba = woba;
        }

        public String getQiangtuo() {
            return qiangtuo;
        }
        public void setQiangtuo(String qiangtuo) {
            this.qiangtuo = qiangtuo;
        }

    }
}
