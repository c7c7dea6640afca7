package com.zallavel.driver.activity;

import com.work.util.SharedUtils;
import com.zallavel.driver.R;

/** Opened from the me tab; once opened, the me tab no longer shows its dot. */
public class ComeOnActivity extends BaseActivity {

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.label_come_on);
        SharedUtils.putBoolean(ComeOnActivity.class.getSimpleName(), false);
    }
}
