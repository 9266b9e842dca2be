package com.ixvozo.ui.general.components;

import com.ixvozo.toolkit.zen.ReportBuilder;

/**
 * An activity that gives the report its device registers to Zen with.
 */
public interface ReportBuilderHost {

	ReportBuilder getReportBuilder();
}
