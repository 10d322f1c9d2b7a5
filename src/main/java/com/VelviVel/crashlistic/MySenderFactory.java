/*
 * A ReportSenderFactory whose enabled returns true for any configuration; each create call returns
 * a new TokenReportSender.
 */
package com.VelviVel.crashlistic;

import android.content.Context;

import org.acra.config.CoreConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class MySenderFactory implements ReportSenderFactory {

    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        return new TokenReportSender();
    }

    @Override
    public boolean enabled(CoreConfiguration config) {
        return true;
    }
}
