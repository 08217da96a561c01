/*
 * Holds the operator name of one SIM slot, as set by SimOperatorHelper.
 */
package com.jalvonia.met.util;

/**
 * 双SIM信息
 */
public final class SimInfo {
    private String operator;

    public final String getOperator() {
        return operator;
    }

    public final void setOperator(String operator) {
        this.operator = operator;
    }
}
