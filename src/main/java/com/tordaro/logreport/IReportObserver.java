package com.tordaro.logreport;

/** What the SDK hands a plug-in to report data back on. */
public interface IReportObserver {
}
