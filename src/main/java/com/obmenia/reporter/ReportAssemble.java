package com.obmenia.reporter;

import com.obmenia.reporter.util.UrlConfig;

public class ReportAssemble {
    private final boolean debug;
    volatile UrlConfig urlConfig;
    volatile long sessionTime = 60000;
    volatile boolean useheart = true;

    private ReportAssemble(Builder builder) {
        debug = builder.debug;
        urlConfig = builder.urlConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    /** The backlog that goes to the batch, and the batch size. */
    public int getOverloadNumbers() {
        return 10;
    }

    /** The heartbeat interval in ms; a running heartbeat takes it from now on. */
    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
        TaskMaker.getInstance().scheduleHeartBeat(sessionTime);
    }

    public void setUseheart(boolean useheart) {
        this.useheart = useheart;
    }

    public static class Builder {
        private boolean debug;
        private UrlConfig urlConfig;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Reports always go through the database: there is no memory cache to skip. */
        public Builder skipMemoryCache(boolean skip) {
            return this;
        }

        public Builder setUrlConfig(UrlConfig urlConfig) {
            this.urlConfig = urlConfig;
            return this;
        }

        public ReportAssemble build() {
            return new ReportAssemble(this);
        }
    }
}
