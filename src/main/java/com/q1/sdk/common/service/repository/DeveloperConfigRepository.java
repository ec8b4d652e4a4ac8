/*
 * Keeps the developer logging and reporting configuration entity in preferences and derives a
 * static key-to-value map from its customParams JSON array. init stores the entity and rebuilds
 * that map, while getDevValue reads from the map and builds it lazily if it was never set.
 * setQ1Config copies the stored entity's fields into a DeveloperConfig and passes it to
 * Q1ConfigRepository. Before that, it injects the locally supplied q1Config as "sdkEventWhiteList"
 * when the server sent no usable white list. With no stored entity, only that white list is passed
 * on.
 */
package com.q1.sdk.common.service.repository;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.data.DeveloperConfigEntity;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.base.InitAbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeveloperConfigRepository extends InitAbsRepository<DeveloperConfigEntity> {

    //sp 键名前缀，防止产生冲突，例如 InitConfigEntity -> DeveloperConfigRepository_InitConfigEntity。
    private static final String KEY_PRE = "DeveloperConfigRepository_";

    /**
     * These are key names for getDevValue lookups, and each must match a "Key" in the customParams
     * array to yield a value.
     */
    public static final String KEY_NAME_PAY_RETRY_REPEAT_TIME = "payRetryRepeatTime";
    public static final String KEY_NAME_PAY_RETRY_REPEAT_CONTROL = "payRetryRepeatControl";
    public static final String KEY_NAME_REPORT_BLACK_EVENTS = "report_black_events";
    public static final String KEY_NAME_Q1HELPER_ACCESS_PATH = "q1helperAccessPath";
    public static final String KEY_NAME_Q1HELPER_CONFIG_PATH = "q1helperSdkConfigPath";
    public static final String KEY_NAME_TWITTER_TYPE_CONTROL = "twitterTypeCONTROL";
    public static final String KEY_NAME_TWITTER_V1_ACCESS_URL = "twitterV1AccessURL";
    public static final String KEY_NAME_TWITTER_V1_AUTHORIZE_URL = "twitterV1AuthorizeURL";
    public static final String KEY_NAME_TWITTER_V1_REQUEST_URL = "twitterV1RequestURL";
    public static final String KEY_NAME_TWITTER_V2_CONTROL = "twitterV2CONTROL";
    public static final String KEY_NAME_TWITTER_V2_URL = "twitterV2URL";

    public static final String SP_NAME_COLD_COUNT = "coldCount";
    public static final String SP_NAME_FREQUENT_THRESHOLD = "frequentThreshold";
    public static final String SP_NAME_CLOSE_COLD_INTERCEPT = "closeColdIntercept";

    //配置实体及其版本号的 sp 键名
    private static final String SP_KEY_DEVELOPER_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";
    private static final String SP_KEY_DEVELOPER_CONFIG_ENTITY_VERSION = KEY_PRE + "InitConfigEntity_Version";

    /**
     * The map is static and shared by all instances. It stays null until init or the first
     * getDevValue, and each rebuild replaces it whole instead of merging into it.
     */
    private static Map<String, Object> customParamsMap;
    private static final String TAG = "DeveloperConfigRepository.";

    @Override
    public void init(DeveloperConfigEntity developerConfigEntity) {
        super.init(developerConfigEntity);
        // A null entity only logs a warning, so the stored entity and the map keep their earlier
        // contents.
        if (developerConfigEntity == null) {
            SDKLogger.w(TAG + "初始化异常，configEntity == null.");
            return;
        }
        if (developerConfigEntity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, developerConfigEntity);
            // The map is rebuilt from the entity just stored, so getDevValue sees the new values
            // right after init.
            setCustomParamsMap();
        }
    }

    /**
     * 获取配置信息
     *
     * @return 配置信息
     */
    public synchronized DeveloperConfigEntity getConfigInfo() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, DeveloperConfigEntity.class);
    }

    /**
     * 使用的时候先执行这个方法，设置好customParamsMap的值
     */
    private synchronized void setCustomParamsMap() {
        DeveloperConfigEntity configEntity = getConfigInfo();
        // This needs a stored entity with non-empty customParams text. Otherwise the map becomes
        // empty, and getDevValue returns "" for every key.
        if (configEntity != null && !TextUtils.isEmpty(configEntity.getResult().getCustomParams())) {
            List<DeveloperConfigEntity.resultBean.CustomParams> saveDataList = GsonUtils.toBean(configEntity.getResult().getCustomParams(), new TypeToken<List<DeveloperConfigEntity.resultBean.CustomParams>>() {
            }.getType());
            Map<String, Object> customParamsSaveData = new HashMap<>();
            for (int i = 0; i < saveDataList.size(); i++) {
                // With duplicate keys the later item wins: [{Key:x,Value:1},{Key:x,Value:2}] maps
                // x to 2.
                customParamsSaveData.put(saveDataList.get(i).getKey(), saveDataList.get(i).getValue());
            }
            // The new map is filled locally and then swapped in with a single assignment rather
            // than cleared and refilled in place.
            customParamsMap = customParamsSaveData;
            return;
        }
        customParamsMap = new HashMap<String, Object>();
    }

    /**
     * 获取配置版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        // The version is stored apart from the entity, and init does not touch it.
        return Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY_VERSION, String.class);
    }

    /**
     * 设置配置版本号
     *
     * @param version 版本号
     */
    public void setVersion(String version) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY_VERSION, version);
    }

    public void setQ1Config(JSONObject q1Config) {
        // The entity is read through the repository that CacheFactory supplies. Its getConfigInfo
        // reads the same fixed preference key as this instance would.
        DeveloperConfigRepository repository = CacheFactory.obtainRepository(DeveloperConfigRepository.class);
        DeveloperConfigEntity developerConfigEntity = repository.getConfigInfo();

        if (developerConfigEntity != null) {
            //白名单为空时，将本地配置写入自定义参数
            String sdkEventWhiteList = getDevValue("sdkEventWhiteList");
            // The white list counts as absent when it is empty or exactly "{}". In that case
            // q1Config's text goes into the shared map, and the whole map is written back as
            // [{"Key":k,"Value":v},...]. For example, {a:1} becomes
            // [{"Key":"a","Value":1},{"Key":"sdkEventWhiteList","Value":"..."}], with HashMap
            // order not fixed.
            if (TextUtils.isEmpty(sdkEventWhiteList) || TextUtils.equals(sdkEventWhiteList, "{}")) {
                customParamsMap.put("sdkEventWhiteList", q1Config.toString());
                JSONArray customParamArray = new JSONArray();
                Iterator<Map.Entry<String, Object>> entries = customParamsMap.entrySet().iterator();
                while (entries.hasNext()) {
                    JSONObject itemObj = new JSONObject();
                    Map.Entry<String, Object> entry = entries.next();
                    try {
                        itemObj.put("Key", entry.getKey());
                        itemObj.put("Value", entry.getValue());
                        customParamArray.put(itemObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only the in-memory entity changes, because nothing is saved back. getConfigInfo
                // still returns the server's customParams, while getDevValue("sdkEventWhiteList")
                // now returns q1Config's text.
                developerConfigEntity.getResult().setCustomParams(customParamArray.toString());
            }
        }

        //设置
        if (developerConfigEntity == null) {
            // With no stored entity, only the white list is forwarded, and every other
            // DeveloperConfig field keeps its default.
            setLocaleQ1Config(q1Config);
        } else {
            //直接设置
            DeveloperConfig developerConfig = new DeveloperConfig();

            // String.valueOf turns a null reference into the text "null", so these text fields are
            // never null.
            developerConfig.setId(String.valueOf(developerConfigEntity.getResult().getId()));
            developerConfig.setName(String.valueOf(developerConfigEntity.getResult().getName()));
            developerConfig.setOpenLog(developerConfigEntity.getResult().isOpenLog());
            developerConfig.setLogcatLevel(developerConfigEntity.getResult().getLogcatLevel());

            developerConfig.setReportLevel(developerConfigEntity.getResult().getReportLevel());
            developerConfig.setLogLevel(developerConfigEntity.getResult().getLogLevel());
            developerConfig.setLogKey(String.valueOf(developerConfigEntity.getResult().getLogKey()));
            developerConfig.setLogValidity(developerConfigEntity.getResult().getLogValidity());
            developerConfig.setLogUpLoading(developerConfigEntity.getResult().getLogUpLoading());
            developerConfig.setLogUpLoadingUrl(String.valueOf(developerConfigEntity.getResult().getLogUpLoadingUrl()));

            developerConfig.setOpenCrash(developerConfigEntity.getResult().isOpenCrash());

            developerConfig.setOpenBlocked(developerConfigEntity.getResult().isOpenBlocked());
            developerConfig.setBlockedFps(developerConfigEntity.getResult().getBlockedFps());
            developerConfig.setBlockedIntervalValue(developerConfigEntity.getResult().getBlockedIntervalValue());

            developerConfig.setReportBlackList(developerConfigEntity.getResult().getReportBlackList());
            developerConfig.setParamsBlackList(developerConfigEntity.getResult().getParamsBlackList());
            developerConfig.setReportParams(developerConfigEntity.getResult().getReportParams());
            developerConfig.setReportEvent(developerConfigEntity.getResult().getReportEvent());
            // These customParams may now include the injected white list from the branch above.
            developerConfig.setCustomParams(developerConfigEntity.getResult().getCustomParams());

            Q1ConfigRepository.getInstance().setLogConfig(developerConfig);
        }
    }

    /**
     * Builds a one-item array in the same Key/Value shape that setQ1Config produces, holding only
     * the white list.
     */
    private void setLocaleQ1Config(JSONObject q1Config) {
        JSONArray customParamArray = new JSONArray();
        JSONObject itemObj = new JSONObject();
        try {
            itemObj.put("Key", "sdkEventWhiteList");
            itemObj.put("Value", q1Config.toString());
            customParamArray.put(itemObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeveloperConfig developerConfig = new DeveloperConfig();
        developerConfig.setCustomParams(customParamArray.toString());
        Q1ConfigRepository.getInstance().setLogConfig(developerConfig);
    }

    /**
     * On the first call the map is built lazily from the stored entity. A found value is turned
     * into text with String.valueOf, and a missing key yields "", never null.
     */
    public String getDevValue(String key) {
        if (customParamsMap == null) {
            setCustomParamsMap();
        }
        Object result = customParamsMap.get(key);
        if (result != null) {
            return String.valueOf(result);
        } else {
            return "";
        }
    }
}
