package org.ti.clockTreeTool.RegisterDump;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for folders and *.txt files. Only the lower-case extension is matched, as
 * the callers accept only "txt". The description is fixed: the callers compare it to find which
 * extension a typed name lacks.
 */
public class txtFilter extends FileFilter {

	@Override
	public boolean accept(File _file) {
		return _file.isDirectory() || _file.getName().endsWith(".txt");
	}

	@Override
	public String getDescription() {
		return "Source clocks text file (*.txt)";
	}
}
