/*
 * Receives the outcome of a sign-in: a user id and token, or an error text.
 */
package com.cloud.sdk.huaweisdk;

public interface ILoginResultListener {
    void onSuccess(String userId, String token);

    void onFailure(String errMsg);
}
