/*
 * Holds one step of a sub-task, as stored among the values of SubTaskListBean's map in GameDetail:
 * its content text, a state and an index, and its fee and gold amounts with a unit, all kept as
 * the JSON sends them.
 */
package com.solnetor.app.app.bean;

public class Gbean {

    private int State;
    private int Index;
    private String TaskContent;
    /**
     * Amounts are strings, so they must be parsed before any sum across steps.
     */
    private String MtTaskFee;
    private String TaskGold;
    private String Unit;

    public String getTaskContent() {
        return TaskContent;
    }

    public void setTaskContent(String taskContent) {
        TaskContent = taskContent;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getMtTaskFee() {
        return MtTaskFee;
    }

    public void setMtTaskFee(String mtTaskFee) {
        MtTaskFee = mtTaskFee;
    }

    public String getTaskGold() {
        return TaskGold;
    }

    public void setTaskGold(String taskGold) {
        TaskGold = taskGold;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }
}
