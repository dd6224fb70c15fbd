package com.sellebex.mehood.base;

import com.sellebex.mehood.util.ToastUtil;

/**
 * The envelope every reply shares: {"status":0,"msg":"...","result":...}. status 0 is success.
 * result is read by parseData, not through this bean.
 */
public class ResultEntity {
    private int status;
    private String msg;

    public boolean isSuccess() {
        return status == 0;
    }

    /**
     * Shows the server's message as a toast.
     */
    public void showError() {
        ToastUtil.showShortToast(msg);
    }
}
