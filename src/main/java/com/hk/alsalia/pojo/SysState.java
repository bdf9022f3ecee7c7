/*
 * One system state entry with its fix flag, ID, type and names in three languages.
 */
package com.hk.alsalia.pojo;

public class SysState {
    public Integer id;
    public Long time = 0L;
    public String StateFixFlag;
    public String StateId;
    public String CNStateName;
    public String ENStateName;
    public String TWStateName;
    public String StateType;

    public SysState(){}
    /**
     * Sets three fields only; ENStateName, TWStateName and StateType stay null, and time stays 0.
     */
    public SysState(String StateFixFlag, String StateId, String CNStateName) {
        this.StateFixFlag = StateFixFlag;
        this.StateId = StateId;
        this.CNStateName = CNStateName;
    }
}
