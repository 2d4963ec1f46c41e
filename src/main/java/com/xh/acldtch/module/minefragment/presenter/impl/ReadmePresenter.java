/*
 * Chooses which help page a readme screen loads, based on an int extra in the launching Intent,
 * and hands out that address through getUrl.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import android.content.Intent;

import com.xh.acldtch.module.minefragment.presenter.IReadmePresenter;
import com.xh.acldtch.module.minefragment.ui.IReadmeView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class ReadmePresenter extends XhBasePresenter<IReadmeView> implements IReadmePresenter {

    private String url;

    /**
     * Types 0 to 6 map to help-teacher1 to help-teacher7, one past the type; type 3, for example,
     * gives help-teacher4.html. A missing extra reads as -1 and, like any other value outside 0 to
     * 6, throws IllegalStateException, so no presenter is built without a url.
     */
    public ReadmePresenter(Intent intent) {
        int type = intent.getIntExtra("key_readme_type", -1);
        switch (type) {
            case 0:
                url = "https://files.example/CA103001/helpInfo/help-teacher1.html";
                break;
            case 1:
                url = "https://files.example/CA103001/helpInfo/help-teacher2.html";
                break;
            case 2:
                url = "https://files.example/CA103001/helpInfo/help-teacher3.html";
                break;
            case 3:
                url = "https://files.example/CA103001/helpInfo/help-teacher4.html";
                break;
            case 4:
                url = "https://files.example/CA103001/helpInfo/help-teacher5.html";
                break;
            case 5:
                url = "https://files.example/CA103001/helpInfo/help-teacher6.html";
                break;
            case 6:
                url = "https://files.example/CA103001/helpInfo/help-teacher7.html";
                break;
            default:
                throw new IllegalStateException("未知的帮助类型");
        }

    }

    public String getUrl() {
        return url;
    }
}
