package org.ti.clockTreeTool.RegisterDump;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for folders and *.rd2 files. Only the lower-case extension is matched, as
 * the callers accept only "rd2". The description is fixed: the callers compare it to find which
 * extension a typed name lacks.
 */
public class rd2Filter extends FileFilter {

	@Override
	public boolean accept(File _file) {
		return _file.isDirectory() || _file.getName().endsWith(".rd2");
	}

	@Override
	public String getDescription() {
		return "Register dump, [address] value (*.rd2)";
	}
}
