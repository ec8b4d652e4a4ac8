/*
 * Immutable player details for customer service, made with UserConfigBuilder: set the fields in
 * any order, then call build.
 */
package com.q1.sdk.customer.server.data.v2;

/**
 * The player as the customer-service platform shows it: id, name and tags.
 */
public class UserConfig {

    private final String userId;
    private final String userName;
    private final String userTags;

    /**
     * Private, so a UserConfig only comes from build(); the values are copied once, so later
     * builder changes never alter it.
     */
    private UserConfig(UserConfigBuilder builder) {
        this.userId = builder.userId;
        this.userName = builder.userName;
        this.userTags = builder.userTags;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTags() {
        return userTags;
    }

    /**
     * Fields left unset stay null in the built config; each setter returns the builder so calls
     * can be chained.
     */
    public static class UserConfigBuilder {
        private String userId;
        private String userName;
        private String userTags;

        public UserConfigBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserConfigBuilder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public UserConfigBuilder userTags(String userTags) {
            this.userTags = userTags;
            return this;
        }

        /**
         * Can be called again to make further configs from the same builder state.
         */
        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
