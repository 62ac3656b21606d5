package com.solnetor.app.widget;

/** One row of the new-user task popup: the task, its reward and its state. */
public class MainPopBean {

    private String title;
    private String price;
    private String status;

    public MainPopBean(String title, String price, String status) {
        this.title = title;
        this.price = price;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }
}
