/*
 * Lets a tester type a deep-link action into a text field and run it through YdRouter with a
 * button. Each result of the navigation is reported back as a toast.
 */
package com.wellatro.news.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.wellatro.news.R;
import com.wellatro.news.util.ToastUtils;
import com.wellatro.router.YdRouter;
import com.wellatro.router.YdRouterCallback;

public class TemplateTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_action_test);
        findViewById(R.id.do_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action text is read at click time, so each press uses whatever is currently
                // typed.
                String action = ((EditText) findViewById(R.id.template_action)).getText().toString();
                // The router map is reset before every attempt, so each click starts from a
                // freshly reset map.
                YdRouter.getInstance().resetRouterMap();
                YdRouter.getInstance().openAppDeepLink(TemplateTestActivity.this, action,
                        new YdRouterCallback.PostCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                // A failed navigation shows the router's error code and message.
                                ToastUtils.showToast("onError: code = " + code + ", msg = " + msg);
                            }

                            @Override
                            public void onPostNavigate(Bundle metaBundle) {
                                // A successful navigation shows the meta bundle, as produced by
                                // its toString.
                                ToastUtils.showToast("onPostNavigate: metaBundle = " + metaBundle);
                            }
                        });
            }
        });
    }
}
