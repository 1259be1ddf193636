package com.sec.android.ngen.common.alib.systemcommon.program;

/**
 * How the programs are ordered: the order type and the order itself (JSON text), kept under a
 * config id by the program provider.
 */
public class ProgramSetting {

    private int mConfigId;

    private int mOrderType;

    private String mProgramOrder;

    public int getConfigId() {
        return mConfigId;
    }

    public void setConfigId(int configId) {
        mConfigId = configId;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public String getProgramOrder() {
        return mProgramOrder;
    }

    public void setProgramOrder(String programOrder) {
        mProgramOrder = programOrder;
    }
}
