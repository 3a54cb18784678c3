package com.tordaro.sdk.model;

/** The server's check whether an ad event is reported (report 1) and with what money. */
public class MediaCheckResultWrapper extends BaseData {
    private Info info;

    public Info getInfo() { return info; }

    public static class Info {
        private int report;
        private double money;

        public int getReport() { return report; }
        public double getMoney() { return money; }
    }
}
