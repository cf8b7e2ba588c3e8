package org.ti.clockTreeTool.RegisterDump;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for folders and *.rd1 files. Only the lower-case extension is matched, as
 * the callers accept only "rd1". The description is fixed: the callers compare it to find which
 * extension a typed name lacks.
 */
public class rd1Filter extends FileFilter {

	@Override
	public boolean accept(File _file) {
		return _file.isDirectory() || _file.getName().endsWith(".rd1");
	}

	@Override
	public String getDescription() {
		return "Register dump, address value (*.rd1)";
	}
}
