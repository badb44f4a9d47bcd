// Stand-in for HUAWEI's hmf tasks.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
