/*
 * A lazily created singleton that probes SIM slots 0 and 1 once, by reflection on telephony
 * services, and keeps an operator entry for each slot whose result maps to a known operator. The
 * first service and method that work are cached and tried first for the next slot. It also places
 * calls on a chosen slot, using a set of intent extras.
 */
package com.jalvonia.met.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 双SIM卡信息获取类
 */
public final class SimOperatorHelper {

    /**
     * Set only by the first getInstance call; contexts passed later are ignored.
     */
    private Context context = null;
    /**
     * Cached with method after the first successful probe, so later slots skip the full scan when
     * this pair answers.
     */
    private Object service = null;
    private Method method = null;
    private List<SimInfo> simInfos = new ArrayList<SimInfo>();
    private static SimOperatorHelper instance = null;

    /**
     * 获取SimOperatorHelper对象
     */
    public static SimOperatorHelper getInstance(Context context) {
        if (null == instance) {
            instance = new SimOperatorHelper();
            instance.context = context;
            try {
                instance.amendSimInfos();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * 查询各SIM卡的运营商信息并加入列表
     */
    private void amendSimInfos() {
        simInfos.clear();
        SimInfo info;
        // 多SIM
        for (int i = 0; i < 2; i++) {
            String operator = "";
            try {
                operator = querySimOperator(i);
            }catch (Exception e){
                e.printStackTrace();
            }
            // A slot with no recognizable operator is left out, so an index in the list need not
            // equal the slot number.
            if (!TextUtils.isEmpty(operator)) {
                info = new SimInfo();
                info.setOperator(operator);
                instance.simInfos.add(info);
            }
        }
    }

    /**
     * Tries the cached service and method first; if they give nothing, every service is scanned
     * with every getter name. For example, if getSubscriberIdDs answers for slot 0, that pair is
     * tried first for slot 1. Returns "" when nothing matches.
     */
    private String querySimOperator(int slot){
        String imsi = "";
        if(service !=null && method!=null){
            try {
                imsi = parseOperatorName(method.invoke(service,slot));
                if(!TextUtils.isEmpty(imsi)){
                    return imsi;
                }
            } catch (Exception e) {
            }
        }

        for(String serviceName:SimConfig.SERVICE_NAMES){
            Object tmService = context.getSystemService(serviceName);
            if(tmService==null){
                continue;
            }
            for(String methodName:SimConfig.SUBSCRIPTION_GETTERS){
                try {
                    // Requires a public method with a single int parameter; when a name has none,
                    // NoSuchMethodException is caught and the next name is tried.
                    Method tmMethod =tmService.getClass().getMethod(methodName,int.class) ;
                    if( tmMethod != null){
                        try {
							/*
							 * IMSI号前面3位460是国家，紧接着后面2位00 中国移动，01中国联通，03中国电信
							 */
                            tmMethod.setAccessible(true);
                            imsi = parseOperatorName(tmMethod.invoke(tmService,slot));
                            if(!TextUtils.isEmpty(imsi)){
                                service = tmService;
                                method = tmMethod;
                                return imsi;
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (NoSuchMethodException e) {
                }
            }
        }
        return "";
    }

    /**
     * Maps a getter's result to a fixed operator name: first by IMSI prefix, then by an operator
     * keyword in text that getters returning names produce. A null result, an empty string or
     * anything unmatched gives "", and the slot is then treated as having no operator.
     */
    private static String parseOperatorName(Object op){

        String imsi = (op==null?"":op.toString());
        if("".equals(imsi)){
            return "";
        }

        if ( imsi.startsWith("46000") || imsi.startsWith("46002") ) {
            return "中国移动";
        } else if ( imsi.startsWith("46001") ) {
            return "中国联通";
        } else if ( imsi.startsWith("46003") ) {
            return "中国电信";
        } else if ( imsi.contains("电信") ){
            return "中国电信";
        } else if ( imsi.contains("联通") ){
            return "中国联通";
        } else if ( imsi.contains("移动") ){
            return "中国移动";
        } else {
            return "";
        }

    }

    /**
     * 直接拨打电话
     */
    public static void callWithSim(Context context, String phoneNumber,final int simId){
        Intent intent = new Intent(Intent.ACTION_CALL)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNumber));

        int simSlot = simId;

        if(simId == 0){
            simSlot = 0;
        } else if(simId == 1){
            if(SimConfig.SLOT_OVERRIDES.containsKey(DEVICE_KEY)){
                simSlot = SimConfig.SLOT_OVERRIDES.get(DEVICE_KEY);
            }
        }

        // 兼容不同系统的选卡参数
        for (final String key : SimConfig.EXTRA_KEYS) {
            intent.putExtra(key, simSlot);
        }
        // This key takes a boolean, true for any nonzero simId, instead of a slot number.
        intent.putExtra("android.phone.extra.slot2", simId != 0);
        context.startActivity(intent);
    }


    /**
     * Computed once when the class loads, from the uppercased manufacturer and model joined by
     * '|'.
     */
    private static final String DEVICE_KEY;

    static {
        // 机型标识：厂商|型号
        StringBuilder buffer = new StringBuilder();
        buffer.append(Build.MANUFACTURER.toUpperCase());
        buffer.append("|");
        buffer.append(Build.MODEL.toUpperCase());
        DEVICE_KEY = buffer.toString();
    }
    // SIM卡信息列表
    public List<SimInfo> getSimInfos() {
        // Returns the internal list itself, so a caller's changes affect later isDualSim results.
        return simInfos;
    }
    // 是否双SIM卡
    public boolean isDualSim() {
        // True only when both probed slots produced a recognized operator.
        return simInfos.size() == 2;
    }
}
