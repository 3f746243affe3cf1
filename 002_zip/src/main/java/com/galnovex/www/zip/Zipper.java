package com.galnovex.www.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Class for zipping operations with size limits. Issues multiple zip files if it cannot fit input folder/file into a
 * single zip file, in accordance with the size limit provided to this class.
 * 
 */
public class Zipper {

	/**
	 * Zip output stream
	 */
	private ZipOutputStream zip_;
	/**
	 * Currently excluded files array
	 */
	private File[] excludedFiles_;
	/**
	 * Zip operation status
	 */
	private final ZipStatus status_;
	/**
	 * Single zip file created as part of bigger zip operation
	 */
	private File zipFile_;
	/**
	 * Destination directory to put created zip files in
	 */
	private final File directory_;
	/**
	 * Zip file initial name
	 */
	private final String zipName_;
	/**
	 * Maximum size limit of a single zip file. Useful for spanning the whole zip operation over multiple zip files.
	 */
	private final long sizeLimit_;
	/**
	 * Part counter to differentiate between different parts of the bigger zip operation
	 */
	private int partCounter_;
	/**
	 * Temporary zip file used to measure the compressed size of a file that may not fit into the current zip file
	 */
	private final File tempZipFile_;
	/**
	 * Should temporary zip file be deleted after adding a file? Disabled while a folder is being added
	 */
	private boolean deleteTempZipFile_;

	/**
	 * Constructor with absolute path of the file
	 * 
	 * @param absolutePath
	 *            File absolute path
	 */
	public Zipper(String absolutePath) throws ZipException {
		this(new File(absolutePath));
	}

	/**
	 * Constructor with file.
	 * 
	 * @param file
	 *            Input file
	 */
	private Zipper(File file) throws ZipException {
		this(file.getParentFile(), file.getName());
	}

	/**
	 * Constructor with absolute path of the file
	 * 
	 * @param absolutePath
	 *            File absolute path
	 * @param sizeLimit
	 *            Maximum zip file size limit
	 */
	public Zipper(String absolutePath, long sizeLimit) throws ZipException {
		this(new File(absolutePath), sizeLimit);
	}

	/**
	 * Constructor with file.
	 * 
	 * @param file
	 *            Input file
	 * @param sizeLimit
	 *            Maximum zip file size limit
	 */
	private Zipper(File file, long sizeLimit) throws ZipException {
		this(file.getParentFile(), file.getName(), sizeLimit);
	}

	/**
	 * Constructor with directory and file name.
	 * 
	 * @param directory
	 *            Directory to put the zip file into. If null, uses current directory
	 * @param zipName
	 *            Zip file name
	 */
	public Zipper(File directory, String zipName) throws ZipException {
		this(directory, zipName, Long.MAX_VALUE);
	}

	/**
	 * Constructor with directory, file name and maximum size limit of the zip file.
	 * 
	 * @param directory
	 *            Directory to put the zip file into. If null, uses current directory
	 * @param zipName
	 *            Zip file name
	 * @param sizeLimit
	 *            Maximum zip file size limit
	 */
	public Zipper(File directory, String zipName, long sizeLimit) throws ZipException {
		directory_ = directory;
		zipName_ = zipName;
		if (directory_ != null)
			directory_.mkdirs();
		// open() runs before partCounter_ is assigned. It relies on the field's default 0, so the
		// first part keeps zipName unchanged.
		open();
		excludedFiles_ = null;
		sizeLimit_ = sizeLimit;
		status_ = new ZipStatus(new File(directory, zipName).getAbsolutePath(), sizeLimit_);
		partCounter_ = 0;
		// For zipName "backup.zip" the temporary file is "backup_tmp.zip", in the same directory
		// as the parts.
		tempZipFile_ = new File(directory, getFileName(zipName) + "_tmp.zip");
		deleteTempZipFile_ = true;
	}

	/**
	 * Add a folder recursively
	 * 
	 * @param folder
	 *            Folder to be added
	 */
	public void addFolder(File folder) throws ZipException {
		// The temp file is kept across all files of the folder and removed once at the end.
		deleteTempZipFile_ = false;
		addFolder(folder, 0);
		deleteTempZipFile_ = true;
		if (tempZipFile_.exists())
			tempZipFile_.delete();
	}

	/**
	 * Add a folder recursively, excluding the provided files.
	 * 
	 * @param folder
	 *            Folder to be added
	 * @param excludeFiles
	 *            Files to be excluded from adding. This property only applies to the folder added during this method
	 *            call.
	 */
	public void addFolder(File folder, File... excludeFiles) throws ZipException {
		// These exclusions hold only for this call and are cleared afterwards.
		excludedFiles_ = excludeFiles;
		addFolder(folder);
		excludedFiles_ = null;
	}

	/**
	 * Add a file.
	 * 
	 * @param file
	 *            File to be added
	 */
	public void addFile(File file) throws ZipException {
		addFile(file, 0);
	}

	/**
	 * Add a folder with a specific nesting level
	 * 
	 * @param folder
	 *            Folder to be added
	 * @param level
	 *            Nesting level
	 */
	private void addFolder(File folder, int level) throws ZipException {
		for (File file : folder.listFiles())
			addFile(file, level + 1);
	}

	/**
	 * Add a file with a specific nesting level
	 * 
	 * @param file
	 *            File to be added
	 * @param level
	 *            Nesting level
	 */
	private void addFile(File file, int level) throws ZipException {
		if (file.isDirectory())
			addFolder(file, level);
		else
			add(file, level);
	}

	/**
	 * Add a file with a specific nesting level, make super zip checks
	 * 
	 * @param file
	 *            File to be added
	 * @param level
	 *            Nesting level
	 */
	private void add(File file, int level) throws ZipException {
		if (shouldExcludeFromZip(file))
			return;
		// Raw sizes are a cheap first test. The compressed size is measured only when they exceed
		// the limit.
		if (file.length() + zipFile_.length() > sizeLimit_) {
			// The helper has no size limit, so its nested add never enters this branch. Passing
			// the same level gives the same entry path as here.
			Zipper tmpZipper = new Zipper(tempZipFile_);
			try {
				tmpZipper.add(file, level);
			} finally {
				tmpZipper.close();
			}
			// A file whose compressed form alone exceeds the limit cannot fit even in a new part,
			// so it is skipped and recorded as excluded.
			if (tempZipFile_.length() > sizeLimit_) {
				if (deleteTempZipFile_ && tempZipFile_.exists())
					tempZipFile_.delete();
				status_.exclude(file);
				return;
			}
			// Rotation happens only when the current part already holds data, since the temp size
			// alone is within the limit.
			if (tempZipFile_.length() + zipFile_.length() > sizeLimit_) {
				close();
				open();
			}
		}
		try (FileInputStream in = new FileInputStream(file)) {
			File current = file;
			String relativePath = current.getName();
			// This walks up level parents. With addFolder(dir), dir/sub/a.txt is at level 2 and
			// becomes "dir/sub/a.txt", while addFile gives the bare name.
			for (int i = 0; i < level; ++i) {
				current = current.getParentFile();
				relativePath = current.getName() + "/" + relativePath;
			}
			zip_.putNextEntry(new ZipEntry(relativePath));
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0)
				zip_.write(buf, 0, len);
			zip_.closeEntry();
			status_.include(file);
			// Flushing makes zipFile_.length() include this entry for the next size check.
			zip_.flush();
			if (deleteTempZipFile_ && tempZipFile_.exists())
				tempZipFile_.delete();
		} catch (FileNotFoundException e) {
			throw new ZipException("Cannot find file: " + file.getName(), e);
		} catch (IOException e) {
			throw new ZipException("Internal IO exception", e);
		}
	}

	/**
	 * Should exclude a particular file from zip? Useful when we compress a folder i.e. compressed out version of itself
	 * 
	 * @param file
	 *            File to check for exclusion
	 * @return True if should be excluded
	 */
	private boolean shouldExcludeFromZip(File file) {
		// Only files reach this check, since directories are always descended into. Paths are
		// compared in absolute form.
		if (excludedFiles_ == null)
			return false;
		for (File exclude : excludedFiles_)
			if (exclude.getAbsolutePath().equals(file.getAbsolutePath()))
				return true;
		return false;
	}

	/**
	 * Get zip operation status
	 * 
	 * @return Zip operation status
	 */
	public ZipStatus getStatus() {
		return status_;
	}

	/**
	 * Close zip operation, the current zip file, etc.
	 */
	public void close() throws ZipException {
		try {
			// A part of zero bytes is deleted and not counted, so the next part reuses its name.
			// Otherwise partCounter_ advances so open() names a new part.
			if (zipFile_.length() == 0) {
				zip_.close();
				zipFile_.delete();
			} else {
				zip_.close();
				status_.addZipFile(zipFile_);
				++partCounter_;
			}
		} catch (IOException e) {
			throw new ZipException("Cannot close zip file.", e);
		}
	}

	/**
	 * Open new zip file
	 */
	private void open() throws ZipException {
		try {
			String zipName = zipName_;
			// Parts after the first get a counter, giving backup.zip, backup_1.zip, backup_2.zip.
			if (partCounter_ != 0)
				zipName = getFileName(zipName_) + "_" + partCounter_ + ".zip";
			if (directory_ != null)
				zipFile_ = new File(directory_, zipName);
			else
				zipFile_ = new File(zipName);
			zip_ = new ZipOutputStream(new FileOutputStream(zipFile_));
		} catch (FileNotFoundException e) {
			throw new ZipException("Cannot open zip file: " + zipFile_.getName(), e);
		}
	}

	/**
	 * File name without extension
	 * 
	 * @param fileName
	 *            File name
	 * @return File name without extension
	 */
	private String getFileName(String fileName) {
		// Only the last extension is stripped: "a.b.zip" gives "a.b", and a name without a dot is
		// returned as is.
		int index = fileName.lastIndexOf(".");
		if (index < 0)
			return fileName;
		return fileName.substring(0, index);
	}

}
