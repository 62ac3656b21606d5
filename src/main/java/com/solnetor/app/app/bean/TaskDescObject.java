package com.solnetor.app.app.bean;

/**
 * One row of an offer-wall task's steps: the main task or an extra task, with its status, text
 * and points.
 */
public class TaskDescObject {

    private int status;
    private String desc;
    private int points;

    public TaskDescObject(int status, String desc, int points) {
        this.status = status;
        this.desc = desc;
        this.points = points;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public int getPoints() {
        return points;
    }
}
