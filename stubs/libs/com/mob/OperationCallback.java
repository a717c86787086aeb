// Stand-in for MobSDK (com.mob): callback type of MobSDK.submitPolicyGrantResult.
package com.mob;

public abstract class OperationCallback<T> {

    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}
