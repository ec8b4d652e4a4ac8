/*
 * Dialog that, once created, fills two labels from the stored user and the channel uuid and wires
 * four platform buttons to one unbind method. Each click looks up the login module afresh through
 * QModuleApi, asks it to unbind and writes a local status line. The real outcome reaches the user
 * by another path.
 */
package com.q1.sdk.plugins.platform.unbind.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.LoginFun;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.plugins.platform.unbind.R;
import com.q1.sdk.plugins.platform.unbind.util.ConfigHelper;
import com.q1.sdk.plugins.platform.unbind.util.ResUtils;

/**
 * Shows the signed-in user id and the uuid, and unbinds one platform per button through the login
 * module. The login module answers through the app's login callback chain (a toast and the app's
 * SDKLoginCallback), so the dialog itself shows that the request went out.
 */
public class UnbindDialog extends Dialog {
    private static final String LOGIN_MODULE_PATH = "/login/Server";

    private TextView tvResult;

    public UnbindDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unbind_dialog);

        // No user is stored before the first login: the id is then shown empty.
        String userId = UserSpUtils.getUserInfo().getUserId();
        userId = userId == null ? "" : userId;
        ((TextView) findViewById(R.id.tv_userid)).setText(String.format(ResUtils.getString("unbind_user_id"), userId));
        // A uuid from the channel is shown instead of the device's own.
        String uuid = TextUtils.isEmpty(ConfigHelper.getUuid()) ? AppParameter.uuid() : ConfigHelper.getUuid();
        ((TextView) findViewById(R.id.tv_uuid)).setText(String.format(ResUtils.getString("unbind_uuid"), uuid));

        // tvResult is assigned here, after the layout is set, and unbind writes to it; clicks can
        // only arrive after this assignment.
        tvResult = findViewById(R.id.log);
        findViewById(R.id.tv_google).setOnClickListener(v -> unbind(PlatformConstants.GOOGLE));
        findViewById(R.id.tv_facebook).setOnClickListener(v -> unbind(PlatformConstants.Facebook));
        findViewById(R.id.tv_huawei).setOnClickListener(v -> unbind(PlatformConstants.Huawei));
        findViewById(R.id.tv_twitter).setOnClickListener(v -> unbind(PlatformConstants.Twitter));
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * When no login module is registered, only the status text changes. Otherwise the text is set
     * after unBinding returns and names the platform by getClassName.
     */
    private void unbind(PlatformConstants platform) {
        // The assignment casts to LoginFun, so a different class registered under this path throws
        // ClassCastException.
        LoginFun<?, ?> loginFun = QModuleApi.getModule(LOGIN_MODULE_PATH);
        if (loginFun == null) {
            tvResult.setText(ResUtils.getString("unbind_no_login_module"));
            return;
        }
        loginFun.unBinding(platform);
        tvResult.setText(String.format(ResUtils.getString("unbind_requested"), platform.getClassName()));
    }
}
