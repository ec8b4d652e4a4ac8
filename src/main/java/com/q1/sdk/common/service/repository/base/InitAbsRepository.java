/*
 * Base repository that holds server data: init replaces the stored value, and data stays null
 * until init is first called.
 */
package com.q1.sdk.common.service.repository.base;

import com.q1.sdk.common.constants.Q1Object;

/**
 * A repository that is initialised with the data the server sent.
 */
public abstract class InitAbsRepository<T> extends Q1Object.Q1UtilsObject {

    protected T data;

    public void init(T data) {
        this.data = data;
    }
}
