/*
 * Constant tables for SimOperatorHelper: a slot override for each device, the reflective getter
 * names and service names probed for a slot's operator, and the intent extra keys that select a
 * slot when calling.
 */
package com.jalvonia.met.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 双卡查询所用的反射方法名、拨号参数及特殊机型的卡槽配置
 *
 */
final class SimConfig {
	
	/**
	 * Keys use the uppercased "MANUFACTURER|MODEL" form built for DEVICE_KEY; the value replaces
	 * slot 1 when dialing with simId 1.
	 */
	static final Map<String, Integer> SLOT_OVERRIDES;
	static{
       SLOT_OVERRIDES = new HashMap<String, Integer>();
       SLOT_OVERRIDES.put("SAMSUNG|SM-G7109",2);
	}

    /**
     * Each name is looked up as a public method that takes one int slot argument, in array order,
     * and the first one that yields a known operator wins, so order sets priority.
     */
    static final String[] SUBSCRIPTION_GETTERS = {
        "getSubscriberIdDs",
        "getNetworkOperatorDs",
        "getNetworkOperatorNameDs",
        "getNetworkOperatorNameGemini",
        "getNetworkOperatorGemini",
        "getSimOperatorGemini",
        "getSimOperatorNameGemini",
        "getSubscriberExt",
        "getSubscriberIdExt",
        "getNetworkOperatorExt",
        "getNetworkOperatorNameExt",
        "getIccOperator",
        "getSubscriberId",
        "getNetworkOperator",
        "getNetworkOperatorName",
        "getSimOperator",
        "getSimOperatorName",
        "getNetworkOperatorMSMS",
        "getNetworkOperatorNameMSMS",
        "getSimOperatorMSMS",
        "getSimOperatorNameMSMS"
    };

    static final String[] SIM_STATE_GETTERS = new String[]{
        "getSimState",
        "getSimStateGemini"
    };

	/**
	 * callWithSim puts the same slot number under every one of these keys.
	 */
	static final String[] EXTRA_KEYS = {
		"subscription",
		"Subscription",
		"com.android.phone.extra.slot",
		"phone",
		"phone_id",
		"com.android.phone.DialingMode",
		"simId",
		"simnum",
		"phone_type",
		"simSlot",
		"linkID"
	};

    /**
     * Tried in this order; a name the device does not provide returns a null service and is
     * skipped.
     */
    static final String[] SERVICE_NAMES = new String[]{
        Context.TELEPHONY_SERVICE, // Default
        "phone_msim"
    };

}
