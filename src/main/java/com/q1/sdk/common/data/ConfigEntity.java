/*
 * Describes the server's init config as beans that a JSON library fills: the top level only wraps
 * result, whose fields carry the switches and agreement page addresses. extConfigBean is not
 * reached from result; it is the shape that the extKeys string is parsed into in a second step.
 */
package com.q1.sdk.common.data;

import java.util.List;

/**
 * The SDK's init config from the server: "result" holds the switches, the agreement pages and the
 * extension fields ("extKeys", itself JSON of {"extConfig":[{"key":..,"value":..}]}).
 */
public class ConfigEntity {

    private resultBean result;

    public resultBean getResult() {
        return result;
    }

    public static class resultBean {
        /**
         * Raw JSON text, not an object; parse it as extConfigBean to get the key/value list.
         */
        private String extKeys;
        private int internalTest;
        private int isPrivacyPolicy;
        private String protocalUrl;
        private String privacyPolicyprotocalUrl;

        public String getExtKeys() {
            return extKeys;
        }

        public int getInternalTest() {
            return internalTest;
        }

        public int getIsPrivacyPolicy() {
            return isPrivacyPolicy;
        }

        public String getProtocalUrl() {
            return protocalUrl;
        }

        public String getPrivacyPolicyprotocalUrl() {
            return privacyPolicyprotocalUrl;
        }

        public static class extConfigBean {
            private List<itemBean> extConfig;

            public List<itemBean> getExtConfig() {
                return extConfig;
            }

            /**
             * Items keep the server's order, and nothing here merges or removes repeated keys.
             */
            public static class itemBean {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
