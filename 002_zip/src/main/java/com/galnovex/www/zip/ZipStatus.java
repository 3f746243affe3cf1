package com.galnovex.www.zip;

import java.io.File;
import java.util.HashSet;

/**
 * Class zip operation status, for the overall zip operation that may span multiple zip files. Statuses can be merged
 * with the combine() method.
 * 
 */
public class ZipStatus {

	/**
	 * Excluded files
	 */
	private final HashSet<File> excludedFiles_ = new HashSet<File>();
	/**
	 * Included files
	 */
	private final HashSet<File> includedFiles_ = new HashSet<File>();
	/**
	 * Created zip files
	 */
	private final HashSet<File> createdZips_ = new HashSet<File>();
	/**
	 * Initial zip file name
	 */
	private final String initialName_;
	/**
	 * Zip operation size limit on each zip file
	 */
	private final long zipFileLimit_;

	/**
	 * Constructor with initial name and size limit
	 * 
	 * @param initialName
	 *            Initial name
	 * @param zipFileLimit
	 *            Maximum zip size limit for each created zip file
	 */
	public ZipStatus(String initialName, long zipFileLimit) {
		// The name is only used in the toString() header. Zipper passes the absolute path of the
		// first zip file.
		initialName_ = initialName;
		zipFileLimit_ = zipFileLimit;
	}

	/**
	 * Add excluded file
	 * 
	 * @param file
	 *            Excluded file
	 */
	void exclude(File file) {
		excludedFiles_.add(file);
	}

	/**
	 * Add included file
	 * 
	 * @param file
	 *            Included file
	 */
	void include(File file) {
		includedFiles_.add(file);
	}

	/**
	 * Add created zip file
	 * 
	 * @param file
	 *            Created zip file
	 */
	void addZipFile(File file) {
		createdZips_.add(file);
	}

	/**
	 * Get excluded files set
	 * 
	 * @return Excluded files set
	 */
	public HashSet<File> getExcludedFiles() {
		// This returns the live set, not a copy, so changes made by the caller alter this status.
		return excludedFiles_;
	}

	/**
	 * Get created zip files set
	 * 
	 * @return Created zip files set
	 */
	public HashSet<File> getCreatedZips() {
		return createdZips_;
	}

	/**
	 * Combine with another zip status
	 * 
	 * @param status
	 *            Another zip status
	 */
	void combine(ZipStatus status) {
		// Each set becomes a union, so a file reported by both statuses appears once. File
		// equality compares paths.
		excludedFiles_.addAll(status.excludedFiles_);
		includedFiles_.addAll(status.includedFiles_);
		createdZips_.addAll(status.createdZips_);
	}

	/**
	 * String representation of status
	 * 
	 * @return String representation of status
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		// Long.MAX_VALUE is the limit Zipper uses when none was given, so it is shown as N/A.
		String limit = (zipFileLimit_ == Long.MAX_VALUE) ? "N/A" : "" + zipFileLimit_;
		String ls = System.getProperty("line.separator");
		result.append("Status representation for zip file created with initial name: " + initialName_ +
				" and size limit " + limit);
		result.append(ls);
		result.append("Created zips:" + ls);
		// HashSet order is unspecified, so entries may print in any order.
		for (File file : createdZips_)
			result.append("    " + file.getAbsolutePath() + ls);
		result.append("Included files:" + ls);
		for (File file : includedFiles_)
			result.append("    " + file.getAbsolutePath() + ls);
		result.append("Excluded files:" + ls);
		for (File file : excludedFiles_)
			result.append("    " + file.getAbsolutePath() + ls);
		return result.toString();
	}

}
