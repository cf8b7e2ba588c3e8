package org.ti.clockTreeTool.RegisterDump;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for folders and *.csv files. Only the lower-case extension is matched, as
 * the callers accept only "csv". The description is fixed: the callers compare it to find which
 * extension a typed name lacks.
 */
public class csvFilter extends FileFilter {

	@Override
	public boolean accept(File _file) {
		return _file.isDirectory() || _file.getName().endsWith(".csv");
	}

	@Override
	public String getDescription() {
		return "Frequency analyzer comma separated values (*.csv)";
	}
}
