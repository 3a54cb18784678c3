/*
 * An empty type with no methods, taken by LogReportAdapter.setDataCallback.
 */
package com.tordaro.logreport;

public interface IReportObserver {
}
