package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

public class BaseActivity extends AppCompatActivity {

    public int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        // Each new screen goes in at index 0, so the list runs from newest to oldest; onDestroy
        // removes it again.
        ActivityStack.activities.add(0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing here keeps ActivityStack from holding destroyed activities; a subclass that
        // skips super.onDestroy leaves its entry behind.
        ActivityStack.activities.remove(this);
    }
    /**
     * Makes the status bar transparent and lets content draw under it. Below API 21 it falls back
     * to the translucent status flag.
     */
    public void applyImmersiveWindow(Activity activity){
        Window window = activity.getWindow();
        if(Build.VERSION.SDK_INT >= 21) {
            //版本大于等于5.0的系统，调用下面的方法
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // OR-ing onto the current visibility keeps flags that are already set and adds the
            // stable fullscreen layout.
            int option = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置导航栏的背景颜色
            window.setNavigationBarColor(Color.BLACK);
        }else{
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * 启动下一个Activity
     * @param nextClass 下一个Activity的类
     */
    public void launchActivity(Class<?> nextClass) {
        // Uses this activity as the Context, so nextClass must be an Activity declared in this
        // package's manifest.
        Intent intent = new Intent(this, nextClass);
        super.startActivity(intent);
    }

    /**
     * 携带序列化数据，启动指定的Activity
     * @param nextClass 下一个Activity的类
     * @param key 数据key
     * @param data 数据value
     */
    public void launchActivityWithExtra(Class<?> nextClass, String key, Serializable data) {
        Intent intent = new Intent(this, nextClass);
        // A null key or data is still put into the intent; the receiver reads it back with
        // getSerializableExtra(key).
        intent.putExtra(key, data);
        super.startActivity(intent);
    }
}
