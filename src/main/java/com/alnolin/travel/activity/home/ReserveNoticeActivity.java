/*
 * Shows the booking-notes layout; it loads no data, so initView and getData have empty bodies to
 * meet the BaseActivity contract.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;

/**
 * 文件描述：预订须知
 */
public class ReserveNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservenotice);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getData() {

    }
}
