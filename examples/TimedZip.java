import java.io.File;

import com.galnovex.www.time.Timer;
import com.galnovex.www.zip.ZipException;
import com.galnovex.www.zip.Zipper;

/**
 * Zips a folder or a file, optionally split over parts of a size limit, and prints the status and the elapsed time.
 */
public class TimedZip {

	public static void main(String[] args) throws ZipException {
		if (args.length < 2) {
			System.err.println("Usage: java -cp 001_time/target/classes:002_zip/target/classes examples/TimedZip.java SOURCE ZIP [LIMIT]");
			System.exit(1);
		}
		File source = new File(args[0]);
		String zipPath = new File(args[1]).getAbsolutePath();
		Timer.startSession();
		Zipper zipper = args.length > 2 ? new Zipper(zipPath, Long.parseLong(args[2])) : new Zipper(zipPath);
		if (source.isDirectory())
			zipper.addFolder(source);
		else
			zipper.addFile(source);
		zipper.close();
		Timer.completeSession();
		System.out.print(zipper.getStatus());
		Timer.printTime();
	}
}
