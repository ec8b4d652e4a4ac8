/*
 * Routes a dynamic API request, given as JSON or as an ExpandData object, to the platform SDK that
 * should handle it. The fun tag selects a function module through a fixed QModuleApi route, and
 * the platform tag selects a PlatformConstants value. The module then supplies the matching
 * PlatformSDK, and reflection confirms the named method exists on it before the request is handed
 * over. Failures found along this path are reported through callback.onError with a CommonError,
 * and one shared instance comes from getInstance.
 */
package com.q1.sdk.common.sdk.dynamic;

import com.google.gson.Gson;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.PlatformSDK;
import com.q1.sdk.module.api.QModuleApi;

import java.lang.reflect.Method;

public class DynamicManager implements DynamicApi {

    /**
     * 动态请求远程接口
     *
     * @param request  请求数据
     * @param callback 接口回调
     */
    public void requestApi(String request, ExpandCallback callback) {
        // Any parse failure, including malformed JSON, is only printed; a null result, which also
        // comes from null or empty input, is reported as COMMON_PARAM_ERROR.
        ExpandData expandData = null;
        Gson gson = new Gson();

        try {
            expandData = gson.fromJson(request, ExpandData.class);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (null != expandData) {
            requestApi(expandData, callback);

        } else {
            callback.onError(new CommonError(CommonErrorMessage.COMMON_PARAM_ERROR));
        }
    }

    /**
     * 动态请求远程接口
     *
     * @param expandData 请求数据
     * @param callback   接口回调
     */
    @Override
    public void requestApi(ExpandData expandData, ExpandCallback callback) {
        // Checks run in the order module, platform, SDK, method, and the first failure ends the
        // request with its own error code. An unknown platform and a missing platform SDK share
        // INIT_WITHOUT_ERROR.
        final FunModule funModule = fundModule(expandData.getFun());

        if (null == funModule) {
            callback.onError(new CommonError(CommonErrorMessage.INIT_WITHOUT_MODULE_ERROR));
            return;
        }

        final PlatformConstants platform = findPlatform(expandData.getPlatform());

        if (platform == null) {
            callback.onError(new CommonError(CommonErrorMessage.INIT_WITHOUT_ERROR));
            return;
        }

        // The cast requires fundPlatformExt to return a PlatformSDK; any other type throws
        // ClassCastException instead of reaching the error callback.
        final PlatformSDK platformSDK = (PlatformSDK) funModule.fundPlatformExt(platform);

        if (null != platformSDK) {
            // Only the method name is compared, not its parameters, so any public method with that
            // name passes, including inherited ones such as toString.
            if (checkApiMethod(platformSDK, expandData.getMethod())) {
                platformSDK.requestApi(expandData, callback);

            } else {
                callback.onError(new CommonError(CommonErrorMessage.METHOD_DOES_NOT_EXIST_ERROR));
            }

        } else {
            callback.onError(new CommonError(CommonErrorMessage.INIT_WITHOUT_ERROR));
        }
    }

    /**
     * Holder class: the JVM creates DYNAMIC_MANAGER once, lazily, on the first getInstance call,
     * with no explicit locking.
     */
    private static final class Handler {

        private static final DynamicManager DYNAMIC_MANAGER = new DynamicManager();

    }

    public static DynamicManager getInstance() {
        return Handler.DYNAMIC_MANAGER;
    }

    /**
     * Default from platformTag2Platform is treated as no match, so an unknown tag and the Default
     * platform both become null.
     */
    private PlatformConstants findPlatform(String tag) {
        PlatformConstants platform = PlatformConstants.platformTag2Platform(tag);
        return platform == PlatformConstants.Default ? null : platform;
    }

    /**
     * An unrecognised tag, a function with no case below, or a null from QModuleApi all result in
     * null.
     */
    private FunModule fundModule(String fun) {
        final FunctionConstants function = FunctionConstants.findTagByFun(fun);

        if (null == function) {
            return null;
        }

        FunModule module = null;

        switch (function) {
            case LOGIN:
                module = QModuleApi.getModule("/login/Server");
                break;

            case PAY:
                module = QModuleApi.getModule("/pay/Server");
                break;

            case PUSH:
                module = QModuleApi.getModule("/push/Server");
                break;

            case SHARE:
                module = QModuleApi.getModule("/share/Server");
                break;

            case EXPAND:
                module = QModuleApi.getModule("/expand/Server");
                break;

            case UNITED:
                module = QModuleApi.getModule("/united/Server");
                break;

            case CUSTOMER:
                module = QModuleApi.getModule("/customer/Server");
                break;

            case AD:
                module = QModuleApi.getModule("/ad/Server");
                break;

            default:
                break;
        }

        return module;
    }

    /**
     * Scans getMethods(), which returns public methods including inherited ones; apiMethod must be
     * non-null, since equals is called on it.
     */
    public boolean checkApiMethod(Object platform, String apiMethod) {
        final Class<?> c = platform.getClass();
        final Method[] methods = c.getMethods();

        for (Method method : methods) {
            if (apiMethod.equals(method.getName())) {
                return true;
            }
        }

        return false;
    }

}
