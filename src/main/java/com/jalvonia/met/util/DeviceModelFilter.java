/*
 * Keeps a fixed table that maps brands to model-name fragments, filled once in the static block.
 * It answers whether a device's brand and model match an entry.
 */
package com.jalvonia.met.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeviceModelFilter {

    private static Map<String, List<String>> brandModels = new HashMap<>();

    static {
        addModel("MEIZU", "MX4");
        addModel("MEIZU", "MX3");
        addModel("ZTE", "STAR");
        addModel("NUBIA", "Z5S");
        addModel("COOLPAD", "8297");
    }

    private static void addModel(String brand, String model) {
        if (brandModels.containsKey(brand)) {
            brandModels.get(brand).add(model);
        } else {
            List<String> modelList = new ArrayList<>();
            modelList.add(model);
            brandModels.put(brand, modelList);
        }
    }

    /**
     * The brand must equal a key exactly, including case. The model matches when it contains any
     * listed fragment, so brand "MEIZU" with model "MX4 Pro" returns true. An unknown brand
     * returns false.
     */
    public static boolean isModelListed(String brand, String model) {
        if (brandModels.containsKey(brand)) {
            for (String checkModel : brandModels.get(brand)) {
                if (model.contains(checkModel)) {
                    return true;
                }
            }
        }
        return false;
    }

}
