/*
 * Holds three search source labels loaded from app strings when the interface is first
 * initialized, so MyApplication.getInstance() must already return the application by then.
 */
package com.jalvonia.met.calllog;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;

interface SearchLabels {
    String localizedLabel1 = MyApplication.getInstance().getString(R.string.SearchContactNameAndNumber);
    String localizedLabel2 = MyApplication.getInstance().getString(R.string.SearchNames);
    String localizedLabel3 = MyApplication.getInstance().getString(R.string.SearchRestaureantNameAndNumber);
    /**
     * Evaluated in that same initialization, so loadLabels runs once.
     */
    boolean labelsLoaded = loadLabels();

    static boolean loadLabels() {
        MyApplication.getInstance().getString(R.string.collection_tag);
        MyApplication.getInstance().getString(R.string.stock_tag);
        return true;
    }
}
