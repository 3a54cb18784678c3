/*
 * An answer whose info holds a report integer and a money amount, alongside BaseData's ret and
 * msg.
 */
package com.tordaro.sdk.model;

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
