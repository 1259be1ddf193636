package printer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a network printer's raw print port (9100), which can't be had here: a TCP server on
 * 127.0.0.1, on a free port, that keeps each job it receives (all bytes of one connection, also
 * when the sender breaks it off) and reads the PWG Raster page streams in them as a printer would.
 * Runs and tests point the printer address setting at it: address() gives "127.0.0.1:port".
 */
public class LoopbackPrinter implements Closeable {

	private final ServerSocket server;
	private final List<byte[]> jobs = new CopyOnWriteArrayList<byte[]>();

	public LoopbackPrinter() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						new Thread(new Runnable() {
							public void run() {
								receive(socket);
							}
						}).start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, "LoopbackPrinter");
		accept.setDaemon(true);
		accept.start();
	}

	public String address() {
		return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
	}

	private void receive(Socket socket) {
		ByteArrayOutputStream job = new ByteArrayOutputStream();
		try (Socket s = socket; InputStream in = s.getInputStream()) {
			byte[] buffer = new byte[64 * 1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				job.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// broken off: what came is kept
		}
		synchronized (jobs) {
			jobs.add(job.toByteArray());
			jobs.notifyAll();
		}
	}

	/** The jobs received so far, each once its connection has ended. */
	public List<byte[]> jobs() {
		return jobs;
	}

	/** Waits up to timeout milliseconds for count jobs. */
	public List<byte[]> awaitJobs(int count, long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		synchronized (jobs) {
			while (jobs.size() < count && System.currentTimeMillis() < end) {
				jobs.wait(Math.max(1, end - System.currentTimeMillis()));
			}
		}
		return jobs;
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	/** One whole page of a job: its header's sizes and a proof of it at 30 dots per inch. */
	public static class Page {
		public int dpiX, dpiY, pointsWidth, pointsHeight, width, height;
		public BufferedImage proof;
	}

	/**
	 * The whole pages of a job in PWG Raster ("RaS2", then per page a 1796-byte header and its
	 * lines: a line repeat byte, then runs: 0-127 the next pixel that many times and once more,
	 * 129-255 257 minus it pixels as they are), 24-bit colour. Empty when the job is not PWG Raster.
	 */
	public static List<Page> pages(byte[] job) {
		List<Page> pages = new ArrayList<Page>();
		ByteBuffer in = ByteBuffer.wrap(job);
		if (job.length < 4 || !new String(job, 0, 4).equals("RaS2")) {
			return pages;
		}
		in.position(4);
		try {
			while (in.remaining() >= 1796) {
				Page page = new Page();
				int start = in.position();
				page.dpiX = in.getInt(start + 276);
				page.dpiY = in.getInt(start + 280);
				page.pointsWidth = in.getInt(start + 352);
				page.pointsHeight = in.getInt(start + 356);
				page.width = in.getInt(start + 372);
				page.height = in.getInt(start + 376);
				in.position(start + 1796);
				int stepX = Math.max(1, page.dpiX / 30), stepY = Math.max(1, page.dpiY / 30);
				page.proof = new BufferedImage(page.width / stepX, page.height / stepY, BufferedImage.TYPE_INT_RGB);
				int[] line = new int[page.width];
				for (int y = 0; y < page.height;) {
					int repeat = (in.get() & 0xff) + 1;
					for (int x = 0; x < page.width;) {
						int run = in.get() & 0xff;
						if (run < 128) {
							int pixel = rgb(in);
							for (int i = 0; i <= run; i++) {
								line[x++] = pixel;
							}
						} else {
							for (int i = 0; i < 257 - run; i++) {
								line[x++] = rgb(in);
							}
						}
					}
					for (int i = 0; i < repeat; i++, y++) {
						for (int x = 0; y % stepY == 0 && y / stepY < page.proof.getHeight() && x / stepX < page.proof.getWidth(); x += stepX) {
							page.proof.setRGB(x / stepX, y / stepY, line[x]);
						}
					}
				}
				pages.add(page);
			}
		} catch (RuntimeException e) {
			// the page was cut short
		}
		return pages;
	}

	private static int rgb(ByteBuffer in) {
		return (in.get() & 0xff) << 16 | (in.get() & 0xff) << 8 | in.get() & 0xff;
	}
}
