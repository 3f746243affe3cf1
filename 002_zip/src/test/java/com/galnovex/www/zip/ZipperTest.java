/*
 * Runs Zipper against real files in a per-test temporary folder and reads each result back with
 * ZipFile, comparing entry names and bytes. Covers the entry names given to single files and
 * folders, per-call exclusions, splitting into numbered parts under a byte limit, the text of the
 * status report, and how I/O failures are wrapped in ZipException.
 */
package com.galnovex.www.zip;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipperTest {

	@TempDir
	File dir_;

	/**
	 * A fixed seed makes the generated contents, and thus the part sizes, the same on every run.
	 */
	private final Random random_ = new Random(7);

	/**
	 * Writes random bytes, which do not compress, to a new file under the temporary folder.
	 */
	private File write(String path, int size) throws IOException {
		byte[] data = new byte[size];
		random_.nextBytes(data);
		File file = new File(dir_, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return file;
	}

	/**
	 * Reads a zip file back as entry name to content.
	 */
	private Map<String, byte[]> read(File zip) throws IOException {
		Map<String, byte[]> entries = new TreeMap<String, byte[]>();
		try (ZipFile zipFile = new ZipFile(zip)) {
			for (ZipEntry entry : Collections.list(zipFile.entries()))
				entries.put(entry.getName(), zipFile.getInputStream(entry).readAllBytes());
		}
		return entries;
	}

	@Test
	void zipsOneFileUnderItsBareName() throws Exception {
		File file = write("in/deep/a.txt", 100);
		// The out folder does not exist yet, so the zip's parent folder must be created when the
		// zip is opened.
		File zip = new File(dir_, "out/one.zip");
		Zipper zipper = new Zipper(zip.getAbsolutePath());
		zipper.addFile(file);
		zipper.close();
		Map<String, byte[]> entries = read(zip);
		// Only the file name is kept; in/deep is dropped.
		assertEquals(Set.of("a.txt"), entries.keySet());
		assertArrayEquals(Files.readAllBytes(file.toPath()), entries.get("a.txt"));
	}

	@Test
	void zipsFolderRecursively() throws Exception {
		File a = write("folder/a.txt", 10);
		File b = write("folder/sub/b.txt", 20);
		Zipper zipper = new Zipper(dir_, "all.zip");
		// Entry names take "/" even where the system's separator is a backslash.
		String separator = System.getProperty("file.separator");
		System.setProperty("file.separator", "\\");
		try {
			zipper.addFolder(new File(dir_, "folder"));
		} finally {
			System.setProperty("file.separator", separator);
		}
		zipper.close();
		Map<String, byte[]> entries = read(new File(dir_, "all.zip"));
		// Entries keep the added folder's own name as their first segment and preserve subfolders.
		assertEquals(Set.of("folder/a.txt", "folder/sub/b.txt"), entries.keySet());
		assertArrayEquals(Files.readAllBytes(a.toPath()), entries.get("folder/a.txt"));
		assertArrayEquals(Files.readAllBytes(b.toPath()), entries.get("folder/sub/b.txt"));
	}

	@Test
	void excludesFilesForThatCallOnly() throws Exception {
		write("folder/keep.txt", 10);
		File skip = write("folder/skip.txt", 10);
		Zipper zipper = new Zipper(dir_, "less.zip");
		// The exclusion applies only to this addFolder call, so the following addFile still adds
		// skip.txt under its bare name.
		zipper.addFolder(new File(dir_, "folder"), skip);
		zipper.addFile(skip);
		zipper.close();
		assertEquals(Set.of("folder/keep.txt", "skip.txt"), read(new File(dir_, "less.zip")).keySet());
	}

	@Test
	void splitsOverPartsAndSkipsFilesTooLargeAlone() throws Exception {
		write("folder/a.bin", 1000);
		write("folder/b.bin", 1000);
		write("folder/c.bin", 1000);
		File big = write("folder/big.bin", 5000);
		File out = new File(dir_, "out");
		// With a 2,500-byte limit, two 1,000-byte files plus entry overhead fit in one part while
		// a third does not, and the 5,000-byte file cannot fit in any part.
		Zipper zipper = new Zipper(out, "backup.zip", 2500);
		zipper.addFolder(new File(dir_, "folder"));
		zipper.close();

		File first = new File(out, "backup.zip");
		// Further parts insert _1 before the extension of the initial name.
		File second = new File(out, "backup_1.zip");
		ZipStatus status = zipper.getStatus();
		assertEquals(Set.of(first, second), status.getCreatedZips());
		assertEquals(Set.of(big), status.getExcludedFiles());
		Map<String, byte[]> entries = read(first);
		assertEquals(2, entries.size());
		entries.putAll(read(second));
		assertEquals(Set.of("folder/a.bin", "folder/b.bin", "folder/c.bin"), entries.keySet());
		// No _tmp file named after the zip may remain after close.
		assertFalse(new File(out, "backup_tmp.zip").exists());
		assertTrue(status.toString().contains(" and size limit 2500"));
		assertTrue(status.toString().contains("Excluded files:" + System.lineSeparator() + "    " + big.getAbsolutePath()));
	}

	@Test
	void deletesPartLeftEmpty() throws Exception {
		File big = write("big.bin", 3000);
		File zip = new File(dir_, "small.zip");
		// The only file exceeds the 1,000-byte limit, so the part receives nothing and no zip is
		// left after close.
		Zipper zipper = new Zipper(zip.getAbsolutePath(), 1000);
		zipper.addFile(big);
		zipper.close();
		assertFalse(zip.exists());
		assertFalse(new File(dir_, "small_tmp.zip").exists());
		assertTrue(zipper.getStatus().getCreatedZips().isEmpty());
		assertEquals(Set.of(big), zipper.getStatus().getExcludedFiles());
	}

	@Test
	void reportsWhatWasZipped() throws Exception {
		File file = write("a.txt", 10);
		File zip = new File(dir_, "report.zip");
		Zipper zipper = new Zipper(dir_, "report.zip");
		zipper.addFile(file);
		zipper.close();
		String ls = System.lineSeparator();
		// Without a limit the header shows N/A; each section lists absolute paths indented by four
		// spaces, and an empty section still ends its heading with a line separator.
		assertEquals("Status representation for zip file created with initial name: " + zip.getAbsolutePath()
				+ " and size limit N/A" + ls + "Created zips:" + ls + "    " + zip.getAbsolutePath() + ls
				+ "Included files:" + ls + "    " + file.getAbsolutePath() + ls + "Excluded files:" + ls,
				zipper.getStatus().toString());
	}

	@Test
	void wrapsUnreadableFile() throws Exception {
		Zipper zipper = new Zipper(dir_, "broken.zip");
		ZipException error = assertThrows(ZipException.class, () -> zipper.addFile(new File(dir_, "missing.txt")));
		// The message names only the file's name, not its path, and keeps the
		// FileNotFoundException as cause.
		assertEquals("Cannot find file: missing.txt", error.getMessage());
		assertInstanceOf(FileNotFoundException.class, error.getCause());
		// A folder occupying the zip's name makes opening the output fail already in the
		// constructor.
		new File(dir_, "taken.zip").mkdir();
		error = assertThrows(ZipException.class, () -> new Zipper(dir_, "taken.zip"));
		assertEquals("Cannot open zip file: taken.zip", error.getMessage());
		assertInstanceOf(FileNotFoundException.class, error.getCause());
	}
}
