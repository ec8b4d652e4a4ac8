/*
 * Stores the server's init configuration entity under a prefixed preference key and reads its
 * fields back. init saves the whole entity, then parses its extKeys JSON and writes two things
 * through SpUtils: the raw JSON under "extKeys", and each key/value item under its own key. Every
 * getter reads the stored entity again on each call rather than keeping a copy in memory. When
 * nothing is stored, a getter logs a warning and returns a default. The version string lives under
 * its own key and is set separately from init.
 */
package com.q1.sdk.common.service.repository;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.service.repository.base.InitAbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

public class ConfigRepository extends InitAbsRepository<ConfigEntity> {
    //sp 键名前缀，防止产生冲突，例如 InitConfigEntity -> ConfigRepository_InitConfigEntity。
    private static final String KEY_PRE = "ConfigRepository_";
    //配置实体及其版本号的 sp 键名
    private static final String SP_KEY_INIT_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";
    private static final String SP_KEY_INIT_CONFIG_ENTITY_VERSION = KEY_PRE + "InitConfigEntity_Version";

    private static final String TAG = "SDK配置信息 ";
    /**
     * These are the codes getInternalTest can yield. This class itself only returns
     * INTERNALTEST_DEF, as the fallback when no entity is stored, and getIsPrivacyPolicy reuses
     * that same 0.
     */
    public static final int INTERNALTEST_DEF = 0; // 配置信息默认值
    public static final int INTERNALTEST_NOT_FOUND = 1;
    public static final int INTERNALTEST_NOT_IN = 2;
    public static final int INTERNALTEST_IN = 3;

    public static final String KEY_NAME_GOOGLE_PLAY_BTN = "GooglePlayBtn";
    public static final String KEY_NAME_WEB_PAGE = "webPage";

    @Override
    public void init(ConfigEntity configEntity) {
        // The base init runs first. The entity is saved only when it is non-null, so a null call
        // leaves the previously stored entity in place.
        super.init(configEntity);
        if (configEntity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, configEntity);
        }
        if (configEntity != null && configEntity.getResult() != null) {
            // Extension fields are written after the entity and only when the result part is
            // present.
            saveMemory(configEntity.getResult().getExtKeys());
        }
    }

    /**
     * 保存拓展字段
     *
     * @param extKeys 拓展字段 (json)
     */
    private void saveMemory(String extKeys) {
        //先保存全部
        savePersistence("extKeys", extKeys);
        //遍历保存 单个
        ConfigEntity.resultBean.extConfigBean extConfig = GsonUtils.toBean(extKeys, ConfigEntity.resultBean.extConfigBean.class);
        // Null or empty text parses to null: there are no extension fields to save.
        if (extConfig == null) {
            return;
        }
        // An item with an empty key or value is logged and skipped. Keys are written unprefixed,
        // so with duplicate keys the last one wins: [{a,1},{a,2}] leaves "2" under "a".
        for (ConfigEntity.resultBean.extConfigBean.itemBean ext : extConfig.getExtConfig()) {
            if (TextUtils.isEmpty(ext.getKey()) || TextUtils.isEmpty(ext.getValue())) {
                SDKLogger.w(TAG + "添加扩展字段错误, ext = " + GsonUtils.toJson(ext));
            } else {
                savePersistence(ext.getKey(), ext.getValue());
            }
        }
    }

    /**
     * 持久化保存字段
     *
     * @param key 字段 key
     * @param val 字段 value
     */
    private void savePersistence(String key, String val) {
        // An empty extKeys is rejected here with a warning, and saveMemory then stops because
        // parsing it yields null.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
            SDKLogger.w(TAG + "添加字段错误");
            return;
        }
        // Unlike the entity and version keys, these keys carry no KEY_PRE prefix and go through
        // SpUtils instead of Q1CacheUtils.
        SpUtils.putString(key, val);
    }

    /**
     * 获取配置版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        // Returns whatever setVersion last stored, since init never writes this key.
        return Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY_VERSION, String.class);
    }

    /**
     * 设置配置版本号
     *
     * @param version 版本号
     */
    public void setVersion(String version) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY_VERSION, version);
    }

    /**
     * 获取拓展字段
     *
     * @param key 键
     * @return 值
     */
    public String getExtKeys(String key) {
        // Searches the JSON inside the stored entity, not the per-key entries that saveMemory
        // wrote.
        ConfigEntity configEntity = Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, ConfigEntity.class);
        //遍历 单个判断是否存在
        if (null != configEntity && configEntity.getResult() != null
                && !TextUtils.isEmpty(configEntity.getResult().getExtKeys())) {
            ConfigEntity.resultBean.extConfigBean extConfig = GsonUtils.toBean(configEntity.getResult().getExtKeys(), ConfigEntity.resultBean.extConfigBean.class);
            for (ConfigEntity.resultBean.extConfigBean.itemBean ext : extConfig.getExtConfig()) {
                // The first match wins: for [{a,1},{a,2}] key "a" returns "1" here, while the
                // per-key store holds "2".
                if (TextUtils.equals(ext.getKey(), key)) {
                    return ext.getValue();
                }
            }
        }
        // A missing entity, empty extKeys or no matching key all end here with an empty string.
        SDKLogger.w(TAG + "获取扩展字段失败, key = " + key);
        return "";
    }

    /**
     * 获取配置信息
     *
     * @return 配置信息
     */
    public synchronized ConfigEntity getConfigInfo() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, ConfigEntity.class);
    }

    /**
     * 获取当前游戏是否在灰度测试列表
     *
     * @return 当前游戏是否在灰度测试列表
     */
    public int getInternalTest() {
        ConfigEntity configEntity = getConfigInfo();
        if (configEntity != null) {
            return configEntity.getResult().getInternalTest();
        }
        SDKLogger.w(TAG + "configEntity为空，getInternalTest失败");
        // With no stored entity this falls back to INTERNALTEST_DEF (0).
        return INTERNALTEST_DEF;
    }

    /**
     * 获取是否显示隐私协议
     *
     * @return 是否显示隐私协议
     */
    public int getIsPrivacyPolicy() {
        ConfigEntity configEntity = getConfigInfo();
        if (configEntity != null) {
            return configEntity.getResult().getIsPrivacyPolicy();
        }
        SDKLogger.w(TAG + "configEntity为空，getIsPrivacyPolicy失败");
        return INTERNALTEST_DEF;
    }

    /**
     * 获取协议页面路径
     *
     * @return 协议页面的url
     */
    public String getProtocalUrl() {
        ConfigEntity configEntity = getConfigInfo();
        if (configEntity != null) {
            return configEntity.getResult().getProtocalUrl();
        }
        SDKLogger.w(TAG + "configEntity为空，getProtocalUrl失败");
        // The URL getters return an empty string, never null, when no entity is stored.
        return "";
    }

    /**
     * 获取隐私政策页面路径
     *
     * @return 隐私政策页面的url
     */
    public String getPrivacyPolicyprotocalUrl() {
        ConfigEntity configEntity = getConfigInfo();
        if (configEntity != null) {
            return configEntity.getResult().getPrivacyPolicyprotocalUrl();
        }
        SDKLogger.w(TAG + "configEntity为空，getPrivacyPolicyprotocalUrl失败");
        return "";
    }
}
