package com.obmenia.reporter.observer;

/** Told of each heartbeat answer, and of the notice that one carries. */
public interface IReportObserver {
    void onDataArrived(String result);

    void onHeartArrived(String data);
}
