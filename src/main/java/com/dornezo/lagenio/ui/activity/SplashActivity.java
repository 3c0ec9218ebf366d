package com.dornezo.lagenio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页: 会话的恢复由 MainActivity 完成 (没有登录去登录页, 没有设备去绑定页), 这里只转到 MainActivity
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
