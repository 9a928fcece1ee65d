package com.calreTor;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface UaReportListener {

}
